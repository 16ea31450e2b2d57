package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.model.GameCategory
import app.db.CardRepository
import app.db.WinCountDao
import app.model2.Ring

class SummaryLoader(private val context: Context) {
    fun loadSummary(params: AppPreferences): Ring {
        val cardId = params.cardId
        val user = CardRepository(context).getCardData(cardId)

        return Ring().apply {
            if (user != null) {
                val mean = user.cricketDoubleBullRate
                val total = user.playCountCricket
                // Without both the double-bull rate and the cricket play count, every ring field
                // keeps its default.
                if (mean != null && total != null) {
                    doubleBullRate = null
                    // A positive play count is needed for doubleBullRate to take the rate.
                    if (total.toInt() > 0) doubleBullRate = mean
                    bullRate = user.cricketBullRate
                    winRate = user.cricketWinRate
                    closeRate = user.cricketCloseRate
                    openRate = user.cricketOpenRate
                    stats = user.cricketStats
                    numberHitRate = user.cricketNumberHitRate
                    tripleRate = user.cricketTripleRate
                }
            }
            // Loaded even when no user matches cardId.
            setWinCountDetail(WinCountDao(context).getWinCountDetail(cardId, GameCategory.cricket))
        }
    }
}
