package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.model.FlightGrade
import app.model.MainFlagType
import app.model.TransferFlag
import app.db.CardRepository
import app.credentials.UserRecord
import app.model2.GameRecord2
import app.model2.Metrics
import kotlin.math.floor

class DetailRecordMapper(private val context: Context) {

    /**
     * A null record yields a GameRecord2 with only its default values. The card's columns are
     * copied under the names the card screens read.
     */
    private fun toSummaryModel(record: UserRecord?): GameRecord2 {
        return GameRecord2().apply {
            if (record != null) {
                cardId = record.cardId
                // The card logged in with and its password hash, which the login keeps in the preferences.
                loginedId = record.getLcid()
                hash = record.getPh()?.toString()
                name = record.cardName
                ringName = record.ringName
                rating = record.rating
                // The grade uses the truncated integer part, e.g. 6.78 gives 6.
                ratingLevel = record.rating?.toInt()
                flightGrade = FlightGrade.flightFromScore(ratingLevel)
                ratingReference = record.ratingReference
                ratingCount = record.ratingCount
                // A rating is fixed once its count-down (the games still to play) is over.
                isFixRating = record.ratingCount == 0
                isHandredEnabled = record.ratingCount100 == 0
                statsZeroOne = record.stats01
                statsCricket = record.cricketStats
                countUpAverage = record.countUpAverage
                countUpMax = record.countUpHiScore
                winRateZeroOne = record.zeroOneWinRate
                winRateCricket = record.cricketWinRate
                // The stats' differences, which the dashboard shows with showZeroOneDiff / showCricketDiff
                range01Game = record.zeroOneStatsDiff
                rangeCricket = record.cricketStatsDiff
                playCount01 = record.playCount01
                playCountCricket = record.playCountCricket
                playCountCountUp = record.playCountCountUp
                rangeValue = record.range
                countryCode = record.countryDomain
                // The card settings screen's values
                region = record.countryId
                home = record.homeShopName
                theme = record.themeName
                awardMovie = record.awardMovie
                awardPhrase = record.awardPhrase
                gender = record.gender
                birthday = record.birthday

                val three = record.ratingAverage
                if (three != null) {
                    // rounded down to two decimal places
                    val rate = floor(three.toFloat().toDouble() * 100) / 100
                    realtimeRating = rate.toFloat()
                }
                isRealtime = three != null
                showZeroOneDiff = record.zeroOneStatsDiff != null
                showCricketDiff = record.cricketStatsDiff != null

                // Null optional fields leave the model's defaults in place instead of overwriting
                // them.
                record.mainFlag?.let { mainFlag = MainFlagType.fromValue(it.toInt()) }
                record.transferFlag?.let { transferFlag = TransferFlag.fromValue(it.toInt()) }
                // The shop screens look a shop up by its encrypted id.
                record.encryptHomeShopId?.let { homeShopId = it }
                record.homeShopId?.let { homeShopKey = it.toString() }
            }
        }
    }

    fun loadAllRecords(): List<Long> {
        return CardRepository(context).getAllCardIds()
    }

    fun loadRecord(params: AppPreferences): GameRecord2 {
        return toSummaryModel(CardRepository(context).getCardData(params.cardId))
    }

    fun loadRecordsByParam(params: AppPreferences): List<GameRecord2> {
        return CardRepository(context).getCardsByAccountId(params.accountId).map { toSummaryModel(it) }
    }

    fun loadDetailRecord(params: AppPreferences): Metrics {
        val result = CardRepository(context).getCardData(params.cardId)
        return Metrics().apply {
            if (result != null) {
                // The 100-scale rating: its level picks the colours, the count-down is the number
                // of games left until it is fixed.
                count = result.rating100?.toInt()
                total = result.ratingCount100
                label = FlightGrade.flightFromScore(count)
                peak = result.zeroOne100Stats
                mean = result.cricket100Stats
                margin = result.zeroOne100StatsDiff
                deviation = result.cricket100StatsDiff
                low = result.rating100
                val value = result.ratingAverage100
                if (value != null) {
                    // rounded down to two decimal places
                    val rounded = floor(value.toFloat().toDouble() * 100) / 100
                    high = rounded.toFloat()
                    setNote(FlightGrade.flightFromScore(rounded.toInt()))
                    val current = high
                    val base = low
                    if (current != null && base != null) {
                        spread = current.toFloat() - base.toFloat()
                    }
                }
            }
        }
    }
}
