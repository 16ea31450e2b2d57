/*
 * Sorts anniversary records in place, newest playedAt first, with ties on date broken by ascending
 * venue ordinal.
 */
package com.sysatix.tsubame.datamanager

import app.model2.GameRecord
import java.util.Collections

abstract class AnniversarySorterBase {

    /**
     * 日付順に並び替えます。
     */
    fun sortAnniversaries(anniversaries: List<GameRecord>): List<GameRecord> {
        // Collections.sort reorders the passed list itself, so the list must be mutable, and the
        // caller's list and the return value are the same object.
        Collections.sort(anniversaries, Comparator { item1, item2 ->
            fun compareAnniversary(
                item1: GameRecord, item2: GameRecord
            ): Int {
                val item1Date = item1.playedAt
                val item2Date = item2.playedAt
                // A null date sorts after every date; two null dates, or a null venue, compare as
                // equal.
                if (item1Date != null && item2Date != null) {
                    val dateCompareTo = item1Date.compareTo(item2Date)
                    if (dateCompareTo == 0) {
                        val event1 = item1.venue
                        val event2 = item2.venue
                        if (event1 != null && event2 != null) {
                            // The difference of ordinals orders them: ordinals 2 and 5 give -3, so
                            // the record with ordinal 2 comes first.
                            return event1.ordinal - event2.ordinal
                        } else {
                            return 0
                        }
                    } else {
                        // The result is negated so that a later date sorts before an earlier one.
                        return -dateCompareTo
                    }
                } else {
                    return if (item1Date != null) -1 else if (item2Date != null) 1 else 0
                }
            }

            compareAnniversary(item1,item2)
        })
        return anniversaries
    }

}
