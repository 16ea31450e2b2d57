/*
 * Sends locally stored nice counts to the server in batches. launchNiceSync starts a coroutine on
 * the Default dispatcher that first sends member anniversary counts and then group history counts.
 * Each list is read from its store and split into chunks of at most the configured limit. Each
 * chunk is sent as one request built from its CSV fields.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apirequest.updateGroupHistoryNiceCount
import com.sysatix.tsubame.connection.apirequest.updateGroupMemberAnniversaryNiceCount
import com.sysatix.tsubame.model.Group.TurnSummary
import com.sysatix.tsubame.model.Group.ScoreSummary
import com.sysatix.tsubame.model.Group.ScoreEntry
import com.sysatix.tsubame.model.Group.TurnEntry
import app.group.db.GroupAnniversaryNiceCountStore
import app.group.db.GroupHistoryNiceCountStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NiceCountSyncer(private val context: Context) {
    /**
     * Each instance has its own scope, so launchNiceSync returns at once and the work runs on a
     * background thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Splits the list into chunks of at most the configured limit
    private fun groupMemberAnniversaries(list: List<TurnEntry>): List<TurnSummary> {
        val limit = getNiceInfoLimit()
        val summaries = mutableListOf<TurnSummary>()
        // The chunk count is rounded up: 23 entries with a limit of 10 give 2 + 1 = 3 chunks of
        // 10, 10 and 3, and an empty list gives none.
        val loop = list.size / limit + if (list.size % limit > 0) 1 else 0
        var remaining = list
        for (i in 0 until loop) {
            val subList = remaining.take(limit)
            summaries.add(TurnSummary(subList))
            // When at most limit entries remain, this was the last chunk, so the list is left as
            // is.
            if (remaining.size > limit) {
                remaining = remaining.drop(limit)
            }
        }
        return summaries
    }

    // Splits the list into chunks of at most the configured limit
    private fun groupNiceCounts(list: List<ScoreEntry>): List<ScoreSummary> {
        val limit = getNiceInfoLimit()
        val summaries = mutableListOf<ScoreSummary>()
        val loop = list.size / limit + if (list.size % limit > 0) 1 else 0
        var remaining = list
        for (i in 0 until loop) {
            val subList = remaining.take(limit)
            summaries.add(ScoreSummary(subList))
            if (remaining.size > limit) {
                remaining = remaining.drop(limit)
            }
        }
        return summaries
    }

    private fun getNiceInfoLimit(): Int {
        // Falls back to 10 when the preference holds no value.
        return DLSharedPreference.sendNiceInfoLimit.get()?.toInt() ?: 10
    }

    private fun syncGroupNiceCounts() {
        // An exception from the store or from any request ends this list's sync and leaves later
        // chunks unsent. It is swallowed here, so a failed member sync does not stop the group
        // sync.
        try {
            val groupHistories = GroupHistoryNiceCountStore(context).groupHistoryNiceCounts
            if (groupHistories.size > 0) {
                groupNiceCounts(groupHistories).forEach {
                    DLApiRequestManager(context).updateGroupHistoryNiceCount(it.scoreCsv, it.countCsv, it.rateCsv)
                }
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    private fun syncMemberNiceCounts() {
        try {
            val groupMembers = GroupAnniversaryNiceCountStore(context).groupAnniversaryNiceCounts
            if (groupMembers.size > 0) {
                groupMemberAnniversaries(groupMembers).forEach {
                    DLApiRequestManager(context).updateGroupMemberAnniversaryNiceCount(it.hitCsv, it.valueCsv, it.rankCsv, it.flagCsv)
                }
            }
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    fun launchNiceSync() {
        scope.launch {
            try {
                syncMemberNiceCounts()
                syncGroupNiceCounts()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
