/*
 * Gson deserializer for DLGroupInfo, used by DLAccountDeserializer for each groupsInfo entry. It
 * mirrors that class's date handling for the group's history badge date and last confirmed history
 * date.
 */
package com.sysatix.tsubame.model.Group

import app.cursor.DateCalculator
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
    自定义转换规则
 */
class DLGroupInfoDeserializer : JsonDeserializer<DLGroupInfo> {

    private val dateFormatToUsA = "MMM dd, yyyy hh:mm:ss a"
    private val dateFormatToUs = "MMM dd, yyyy hh:mm:ss"

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DLGroupInfo {
        // A missing groupId becomes 0; non-numeric text makes toLong throw NumberFormatException.
        val groupId: String = json?.asJsonObject?.get("groupId")?.asString ?: "0"
        val groupHistoryNBadgeDate = json?.asJsonObject?.get("groupHistoryNBadgeDate")?.asString
        val confirmedDateTabGroupNewHistory = json?.asJsonObject?.get("confirmedDateTabGroupNewHistory")?.asString

        // Absent date fields keep the start-date default.
        var groupHistoryNB = DateCalculator.dataStartDate
        var confirmedHistory = DateCalculator.dataStartDate
        // The pattern with an AM/PM marker is tried for both dates first; one failure sends both
        // to the plain pattern.
        try {
            val format = SimpleDateFormat(dateFormatToUsA, Locale.US) // 带AM/PM后缀的
            if (groupHistoryNBadgeDate != null) groupHistoryNB = format.parse(groupHistoryNBadgeDate) ?: groupHistoryNB
            if (confirmedDateTabGroupNewHistory != null) confirmedHistory = format.parse(confirmedDateTabGroupNewHistory) ?: confirmedHistory
        } catch (error: ParseException) {
            try {
                val format = SimpleDateFormat(dateFormatToUs, Locale.US) // 不带AM/PM后缀的
                if (groupHistoryNBadgeDate != null) groupHistoryNB = format.parse(groupHistoryNBadgeDate) ?: groupHistoryNB
                if (confirmedDateTabGroupNewHistory != null) confirmedHistory = format.parse(confirmedDateTabGroupNewHistory) ?: confirmedHistory
            } catch (error: ParseException) {
                // If neither pattern fits, the error escapes as RuntimeException, failing the
                // whole account decode.
                throw RuntimeException(error)
            }
        }

        // The group id comes from the JSON body, not the map key it was stored under.
        val instance = DLGroupInfo(groupId.toLong())
        instance.groupHistoryNBadgeDate = groupHistoryNB
        instance.confirmedDateTabGroupNewHistory = confirmedHistory
        return instance
    }
}
