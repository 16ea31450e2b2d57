/*
 * Builds an Averages for a card from its stored card data plus its zero-one win breakdown.
 * getCardInfo copies the averages and rates only when both minimumAverage and minimumCount are
 * present. In that case it also attaches per-game points from getCardPoints. The WinCountDao
 * breakdown is set whatever the card data holds. getCardPoints turns each game's stored average
 * and total into a Measure keyed by game number.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.credentials.UserRecord
import app.db.WinCountDao
import app.db.CardRepository
import app.model.GameCategory
import app.model2.Averages
import app.model2.Measure

class PlayerCardManager(private val context: Context) {

    fun getCardInfo(
            param: AppPreferences
    ): Averages {
        //カードデータを読み出す
        val cardId = param.cardId
        val cardData = CardRepository(context).getCardData(cardId)

        // The averages object is returned even when no card data exists.
        val averages = Averages()
        // If the card is missing or either minimum is null, the card fields and history stay at
        // their defaults.
        if (cardData != null) {
            val minAverage = cardData.minimumAverage
            val minCount = cardData.minimumCount

            if (minAverage != null && minCount != null) {
                // A minimum count of zero leaves the stats null even when an average is stored.
                averages.stats = null
                // A negative count leaves stats null as well.
                if (minCount > 0) {
                    averages.stats = minAverage
                }
                averages.setMaximum(cardData.maximumAverage)
                averages.winRate = cardData.medianAverage
                averages.bullRate = cardData.zeroOneBullRate
                averages.doubleBullRate = cardData.zeroOneDoubleBullRate
                averages.arrangeSkill = cardData.zeroOneArrangeSkill
                averages.masterOutRate = cardData.zeroOneMasterOutRate
                averages.outStats = cardData.zeroOneOutStats
                averages.bustAverage = cardData.zeroOneBustAverage
                    averages.history = getCardPoints(cardData)
            }
        }

        //カードBreakdownを読み出す
        averages.setBreakdown(WinCountDao(context).getWinCountDetail(cardId, GameCategory.zeroOne))

        return averages
    }

    private fun createCardPoint(index: Int, rate: Float, total: Int): Measure {

        // The count field receives the game number, such as 301, not a position in the list.
        val count = index

        val measure = Measure()
        measure.count = count
        measure.ratio = rate
        measure.total = total
        return measure
    }

    /**
     * Checks games in the fixed order 301, 501, 701, 901, 1101 and 1501, skipping any game whose
     * average or total is null. The list therefore holds zero to six entries. For example, if only
     * 501 and 701 are stored, it gives two Measures, with counts 501 then 701.
     */
    fun getCardPoints(cardData: UserRecord): MutableList<Measure> {

        //各Averageをローカルリストにまとめる
        val local = mutableListOf<Measure>()

        val ratio301 = cardData.average301
        val total301 = cardData.total301
        if (ratio301 != null && total301 != null) {
            val localItem = createCardPoint(301, ratio301, total301)
            local.add(localItem)
        }

        val ratio501 = cardData.average501
        val total501 = cardData.total501
        if (ratio501 != null && total501 != null) {
            val localItem = createCardPoint(501, ratio501, total501)
            local.add(localItem)
        }

        val ratio701 = cardData.average701
        val total701 = cardData.total701
        if (ratio701 != null && total701 != null) {
            val localItem = createCardPoint(701, ratio701, total701)
            local.add(localItem)
        }

        val ratio901 = cardData.average901
        val total901 = cardData.total901
        if (ratio901 != null && total901 != null) {
            val localItem = createCardPoint(901, ratio901, total901)
            local.add(localItem)
        }

        val ratio1101 = cardData.average1101
        val total1101 = cardData.total1101
        if (ratio1101 != null && total1101 != null) {
            val localItem = createCardPoint(1101, ratio1101, total1101)
            local.add(localItem)
        }

        val ratio1501 = cardData.average1501
        val total1501 = cardData.total1501
        if (ratio1501 != null && total1501 != null) {
            val localItem = createCardPoint(1501, ratio1501, total1501)
            local.add(localItem)
        }
        return local
    }
}
