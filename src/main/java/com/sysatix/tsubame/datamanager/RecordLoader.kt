/*
 * Loads a card's award slots from AwardDao, either its total awards or those of the month given by
 * params.date.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.db.AwardDao
import app.model2.TeamSlot

class RecordLoader(private val context: Context) {
    fun loadRecords(params: AppPreferences): List<TeamSlot> {
        val cardId = params.cardId
        val records: List<TeamSlot>
        val dao = AwardDao(context)
        records = if (params.total) {
            dao.getTotalAwards(cardId)
        } else {
            val date = params.date
            // The monthly query runs only when the card has an award up to that date; otherwise
            // the list is empty.
            if (dao.hasAwardUpTo(cardId, date)) {
                dao.getMonthlyAwards(cardId, date)
            } else {
                emptyList()
            }
        }
        return records
    }
}
