package com.sysatix.tsubame.datamanager

import android.content.Context
import app.db.CardRepository
import app.model.GameType
import com.sysatix.tsubame.common.AppPreferences
import java.util.ArrayList
import app.model2.Reading

class PlayStatsManager2(_context: Context) {

    private var context: Context = _context

    /**
     * Returns six readings in a fixed order, with radius holding the average and sides the best
     * score. If there is no card record, the list is empty.
     */
    fun getPlayStatistics(param: AppPreferences): MutableList<Reading> {
        val cardId = param.cardId
        val record = CardRepository(context).getCardData(cardId)
        val statistics: MutableList<Reading> = ArrayList()

        val statCountUp = Reading()
        val statCenterCountUp = Reading()
        val statCricketCountUp = Reading()
        val statEaglesEye = Reading()
        val statShootOut = Reading()
        val statSkillCheck = Reading()

        record?.let {
            statCountUp.shape = GameType.countUp
            // Only count-up clears best and average when its game count is zero or null. The other
            // games copy the stored values as they are.
            if ((record.countUpGames ?: 0) > 0)
            {
                statCountUp.radius = record.countUpAverage
                statCountUp.sides = record.countUpHiScore
            }
            else
            {
                statCountUp.radius = null
                statCountUp.sides = null
            }
            statistics.add(statCountUp)

            statCenterCountUp.shape = GameType.centerCountUp
            statCenterCountUp.radius = record.centerCountUpAverage
            statCenterCountUp.sides = record.centerCountUpHiScore
            statistics.add(statCenterCountUp)

            statCricketCountUp.shape = GameType.cricketCountUp
            statCricketCountUp.radius = record.cricketCountUpAverage
            statCricketCountUp.sides = record.cricketCountUpHiScore
            statistics.add(statCricketCountUp)

            statEaglesEye.shape = GameType.eaglesEye
            statEaglesEye.radius = record.eaglesEyeAverage
            statEaglesEye.sides = record.eaglesEyeHiScore
            statistics.add(statEaglesEye)

            statShootOut.shape = GameType.shootOut
            statShootOut.radius = record.shootOutAverage
            statShootOut.sides = record.shootOutHiScore
            statistics.add(statShootOut)

            statSkillCheck.shape = GameType.skillCheck
            statSkillCheck.radius = record.skillCheckAverage
            statSkillCheck.sides = record.skillCheckHiScore
            statistics.add(statSkillCheck)
            }
            return statistics
    }
}
