package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.model.FlightGrade
import app.model.MainFlagType
import app.model.TransferFlag
import app.db.CardRepository
import app.db.PlayDataSync
import app.credentials.UserRecord
import app.model2.GameRecord2
import app.model2.Metrics
import kotlin.math.floor

class DetailRecordMapper(private val context: Context) {

    /**
     * A null record yields a GameRecord2 with only its default values.
     */
    private fun toSummaryModel(record: UserRecord?): GameRecord2 {
        return GameRecord2().apply {
            if (record != null) {
                name = record.name
                memo = record.memo
                score = record.score?.toInt()
                type = record.type
                flightGrade = FlightGrade.flightFromScore(score)
                gameCount = record.gameCount
                roundCount = record.roundCount
                rank = record.rank
                average = record.average
                isCompleted = record.isCompleted
                comment = record.comment
                winCount = record.winCount
                loseCount = record.loseCount
                group = record.group
                mailAddress = record.mailAddress
                password = record.password
                deviceToken = record.deviceToken
                machineId = record.machineId
                // Inside apply, id, hasAward and hasRecord resolve to the new GameRecord2, not to
                // record.
                sysatix3Info = PlayDataSync(context).getAdditionalData(id)
                sysatix3Record = PlayDataSync(context).getPlayCount(id)
                isFavorite = hasAward == true || hasRecord == true

                val three = record.rate
                if (three != null) {
                    // rounded down to two decimal places
                    val rate = floor(three.toFloat().toDouble() * 100) / 100
                    averageRate = rate.toFloat()
                    // The grade uses the truncated integer part, e.g. 6.78 gives 6.
                    rateLabel = FlightGrade.flightFromScore(rate.toInt())
                    val div2 = averageRate?.toFloat()
                    val div1 = baseRate?.toFloat()
                    // baseRate is not assigned in this method, so diff is set only when the model
                    // already holds one.
                    if (div2 != null && div1 != null) {
                        diff = div2 - div1
                    }
                }

                // Null optional fields leave the model's defaults in place instead of overwriting
                // them.
                record.mainFlag?.let { mainFlag = MainFlagType.fromValue(it.toInt()) }
                record.transferFlag?.let { transferFlag = TransferFlag.fromValue(it.toInt()) }
                record.nickname?.let { nickname = it }
                record.shopName?.let { shopName = it }
                record.anniversaryId?.let { anniversaryId = it }

                record.groupName?.let { groupName = it }
                record.mailAddressText?.let { mailAddressText = it }

                record.password2?.let { password2 = it }
                record.passwordHash?.let { passwordHash = it }
                record.cardCount?.let { cardCount = it.toInt() }
                record.cardIdText?.let { cardIdText = it }
                record.level?.let { level = it.toInt() }

                // Copied even when null.
                totalScore = record.totalScore

                record.fileName?.let { fileName = it }
            }
        }
    }

    fun loadAllRecords(): List<UserRecord> {
        return CardRepository(context).getAllCardIds()
    }

    fun loadRecord(params: AppPreferences): GameRecord2 {
        return toSummaryModel(CardRepository(context).getCardData(params.cardId))
    }

    fun loadRecordsByParam(params: AppPreferences): List<GameRecord2> {
        return CardRepository(context).getAccountCards(params.accountId).map { toSummaryModel(it) }
    }

    fun loadDetailRecord(params: AppPreferences): Metrics {
        val result = CardRepository(context).getCardData(params.cardId)
        return Metrics().apply {
            if (result != null) {
                count = result.count
                // Extremes start cleared; high is kept only with a positive winCount, low only
                // with a positive loseCount.
                low = null
                high = null
                total = result.total?.toInt()
                label = FlightGrade.flightFromScore(total)
                peak = result.peak
                mean = result.mean
                margin = result.margin
                // Elvis binds tighter than >, so a null count compares as 0 and leaves high null.
                if (result.winCount?.toInt() ?: 0 > 0) high = result.high
                if (result.loseCount?.toInt() ?: 0 > 0) low = result.low
                val value = result.deviation
                if (value != null) {
                    // rounded down to two decimal places
                    val rounded = floor(value.toFloat().toDouble() * 100) / 100
                    deviation = rounded.toFloat()
                    note = FlightGrade.flightFromScore(rounded.toInt())
                    val current = deviation
                    val base = margin
                    if (current != null && base != null) {
                        spread = current.toFloat() - base.toFloat()
                    }
                }
            }
        }
    }
}
