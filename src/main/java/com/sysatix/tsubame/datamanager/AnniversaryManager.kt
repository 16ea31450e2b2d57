/*
 * Builds a card's anniversary ranking from records read through AnniversaryRecords.
 * getAnniversaryList sorts the card's records with AnniversarySorterBase. It then appends total
 * and count-up awards, minus those whose venue matches a sorted record. getAnniversaryInfo pairs
 * that list with the days since the card's last play.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.AppPreferences
import app.db.AnniversaryRecords
import app.model2.GameRecord
import app.model2.Ranking

class AnniversaryManager(private val context: Context) : AnniversarySorterBase() {

    fun getAnniversaryInfo(dlParam: AppPreferences): Ranking {
        val cardId: Long = dlParam.cardId
        val ranking = Ranking()
        ranking.total = AnniversaryRecords(context).getDaysSinceLastPlay(cardId)
        ranking.entries = getAnniversaryList(cardId)
        return ranking
    }

    /**
     * 記念日リストをデータベースから取得
     */
    fun getAnniversaryList(cardId: Long): List<GameRecord> {
        val records = AnniversaryRecords(context).findAllRecords(cardId)
        val sortedList = sortAnniversaries(records)

        val dbRecords = loadAnniversariesFromDb(cardId)
        val dbRecordsWithoutDup = excludeDuplicateAnniversaries(sortedList, dbRecords)

        // Sorted records come first, and the remaining awards follow in the order they were
        // loaded.
        val finalRecords = sortedList.toMutableList()
        finalRecords.addAll(dbRecordsWithoutDup)
        return finalRecords
    }

    /**
     * DBから記念日リストを取得
     */
    private fun loadAnniversariesFromDb(cardId: Long): List<GameRecord> {
        val anniversaryRecords = AnniversaryRecords(context)
        val totalAnniversaries = anniversaryRecords.findTotalAwards(cardId)
        val countAnniversaries = anniversaryRecords.findCountUpAwards(cardId)

        return totalAnniversaries + countAnniversaries
    }

    private fun excludeDuplicateAnniversaries(
        target: List<GameRecord>,
        compare: List<GameRecord>
    ): List<GameRecord> {
        // The cast works because List plus List in Kotlin yields an ArrayList, so removals change
        // the loaded list itself.
        val result: MutableList<GameRecord> = compare as MutableList<GameRecord>

        // Each target record removes at most one compare record with the same venue, the first one
        // found. For example, target venues [A] against compare [A, A, B] leave [A, B].
        target.forEach { anniv1 ->
            for (anniv2 in result) {
                if (anniv1.venue == anniv2.venue) {
                    result.remove(anniv2)
                    break
                }
            }
        }
        return result
    }

    fun hasAnniversaryToday(dlParam: AppPreferences): Boolean {
        return AnniversaryRecords(context).hasRecordSince(dlParam.cardId, dlParam.date)
    }
}
