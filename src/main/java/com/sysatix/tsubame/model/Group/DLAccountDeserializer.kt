/*
 * Gson deserializer that rebuilds a DLAccount from JSON. It parses the two invite dates from text
 * with or without an AM/PM suffix and decodes groupsInfo through a nested Gson that uses
 * DLGroupInfoDeserializer. Missing fields keep the start-date defaults.
 */
package com.sysatix.tsubame.model.Group

import app.cursor.DateCalculator
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
    自定义转换规则
 */
class DLAccountDeserializer : JsonDeserializer<DLAccount> {

    private val dateFormatToUsA = "MMM dd, yyyy hh:mm:ss a"
    private val dateFormatToUs = "MMM dd, yyyy hh:mm:ss"

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DLAccount {
        // A missing id becomes 0; a non-numeric id makes toLong below throw NumberFormatException.
        val userId: String = json?.asJsonObject?.get("id")?.asString ?: "0"
        val group = json?.asJsonObject?.get("groupInvitedNBadgeDate")?.asString
        val confirmedDateTabGroup = json?.asJsonObject?.get("confirmedDateTabGroupMyInvite")?.asString

        // The activity dates stay strings, so no parsing is done on them.
        val activityNBadgeDate = json?.asJsonObject?.get("activityNBadgeDate")?.asString ?: DateCalculator.dataStartDate.toString()
        val activityNBadgeSysatixDate = json?.asJsonObject?.get("activityNBadgeSysatixDate")?.asString ?: DateCalculator.dataStartDate.toString()

        // 群组信息
        val groupsInfo = json?.asJsonObject?.get("groupsInfo")?.asJsonObject

        var groupNB = DateCalculator.dataStartDate
        var confirmedDateTabGroupMyInvite = DateCalculator.dataStartDate
        // Both dates are parsed with the suffixed pattern first; if either fails, both are parsed
        // again with the plain pattern, and a second failure is rethrown as RuntimeException
        // rather than JsonParseException.
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing.
            val format = SimpleDateFormat(dateFormatToUsA, Locale.US) // 带AM/PM后缀的
            if (group != null) groupNB = format.parse(group) ?: groupNB
            if (confirmedDateTabGroup != null) confirmedDateTabGroupMyInvite = format.parse(confirmedDateTabGroup) ?: confirmedDateTabGroupMyInvite
        } catch (error: ParseException) {
            try {
                val format = SimpleDateFormat(dateFormatToUs, Locale.US) // 不带AM/PM后缀的
                if (group != null) groupNB = format.parse(group) ?: groupNB
                if (confirmedDateTabGroup != null) confirmedDateTabGroupMyInvite = format.parse(confirmedDateTabGroup) ?: confirmedDateTabGroupMyInvite
            } catch (error: ParseException) {
                throw RuntimeException(error)
            }
        }
        val userInstance = DLAccount(userId.toLong())
        userInstance.groupInvitedNBadgeDate = groupNB
        userInstance.confirmedDateTabGroupMyInvite = confirmedDateTabGroupMyInvite

        userInstance.activityNBadgeDate = activityNBadgeDate
        userInstance.activityNBadgeSysatixDate = activityNBadgeSysatixDate

        // Without groupsInfo the account keeps its empty map.
        if (groupsInfo != null) {
            val gson = GsonBuilder()
                .registerTypeAdapter(DLGroupInfo::class.java, DLGroupInfoDeserializer()) // 使用自定义转换规则来转换groupsInfo
                .setPrettyPrinting().create()
            // Gson's map adapter turns each object key into a Long, and each value goes through
            // DLGroupInfoDeserializer, producing a new map.
            userInstance.groupsInfo = gson.fromJson(groupsInfo, object : TypeToken<Map<Long, DLGroupInfo>>() {}.type)
        }
        return userInstance
    }
}
