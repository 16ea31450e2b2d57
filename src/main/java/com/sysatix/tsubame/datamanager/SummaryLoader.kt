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
                val mean = user.rank
                val total = user.loseCount
                // Without both rank and loseCount, every ring field keeps its default.
                if (mean != null && total != null) {
                    radius = null
                    // A positive loseCount is needed for radius to take rank.
                    if (total.toInt() > 0) radius = mean
                    endX = user.low
                    centerY = user.centerY
                    startY = user.startY
                    opacity = user.opacity
                    thickness = user.thickness
                    startX = user.startX
                    endY = user.endY
                    centerX = user.centerX
                }
            }
            // Loaded even when no user matches cardId.
            palette = WinCountDao(context).getWinCountDetail(cardId, GameCategory.cricket)
        }
    }
}
