/*
 * Reads a group's play history from GroupDatabase into PlayRecord objects and forwards nice-count
 * changes to GroupNiceCountDao. Both readers map the same columns. SID, GID, HID, DA and NC are
 * required; HSN, CN, GN and LUDT are optional and may stay null on the record. getGroupHistory
 * yields at most one record, while getAllGroupHistory collects every complete row. The two
 * nice-count methods differ only in whether the change is checked afterwards.
 */
package app.group.db

import android.content.Context
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery
import app.sort.TrophyType
import app.cursor.getIntByName
import app.cursor.getLongByName
import app.cursor.getStringByName
import com.sysatix.tsubame.model.Group.PlayRecord

class GroupHistoryDao(context: Context) : StatsBase(context) {

    fun getGroupHistory(groupId: Int): PlayRecord? {

        // The second argument narrows the query to TrophyType.foundation's value, passed as text
        // like every selection argument.
        val values = arrayOf(
            groupId.toString(),
            TrophyType.foundation.value.toString()
        )
        val dbManager = GroupDatabase.getInstance(context)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getGroupSpecificHistory,
            query = SqlQuery.getGroupSpecificHistory.sql(),
            selectionArgs = values
        )

        cursor.use {
            // Only the first row is ever inspected, because every path through the body returns.
            // If that row lacks a required column, the result is null even when later rows are
            // complete.
            while (it.moveToNext()) {

                val playCount = cursor.getIntByName("SID")
                val rankingForTheDay = cursor.getIntByName("GID")
                val highScoreRanking = cursor.getIntByName("HID")
                val createDate = cursor.getStringByName("DA")
                val highestScore = cursor.getIntByName("NC")
                val shopName = cursor.getStringByName("HSN")
                val playerName = cursor.getStringByName("CN")

                // These five columns feed the PlayRecord constructor. Any null among them means no
                // record can be built.
                if (playCount == null ||
                    rankingForTheDay == null ||
                    highScoreRanking == null ||
                    createDate == null ||
                    highestScore == null)  {

                    return null
                }

                // The positional order matches the named arguments in getAllGroupHistory: SID to
                // playCount, GID to rank, HID to totalPlays, DA to createDate and NC to points.
                val playRecord = PlayRecord(
                    playCount,
                    rankingForTheDay,
                    highScoreRanking,
                    createDate,
                    highestScore
                )

                // These optional values are assigned after construction and may be null.
                playRecord.shopName = shopName
                playRecord.playerName = playerName

                val lastDate = cursor.getStringByName("GN")
                playRecord.lastPlayDate = lastDate

                // LUDT is read as a Long, unlike the Int columns above.
                val max = cursor.getLongByName("LUDT")
                playRecord.bestScore = max

                return playRecord
            }
        }

        return null
    }

    fun getAllGroupHistory(groupId: Int): List<PlayRecord> {

        val values = arrayOf(
            groupId.toString()
        )
        val dbManager = GroupDatabase.getInstance(context)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getGroupAllHistory,
            query = SqlQuery.getGroupAllHistory.sql(),
            selectionArgs = values
        )

        cursor.use {

            // The list is created inside use, so an empty cursor yields an empty list rather than
            // null.
            val playRecords = mutableListOf<PlayRecord>()

            while (it.moveToNext()) {

                val playCount = cursor.getIntByName("SID")
                val rankingForTheDay = cursor.getIntByName("GID")
                val highScoreRanking = cursor.getIntByName("HID")
                val createDate = cursor.getStringByName("DA")
                val highestScore = cursor.getIntByName("NC")
                val shopName = cursor.getStringByName("HSN")
                val playerName = cursor.getStringByName("CN")

                if (playCount == null ||
                    rankingForTheDay == null ||
                    highScoreRanking == null ||
                    createDate == null ||
                    highestScore == null)  {

                    // Incomplete rows are skipped here, so the list can hold fewer records than
                    // the cursor has rows.
                    continue
                }

                val playRecord = PlayRecord(
                    playCount = playCount,
                    rank = rankingForTheDay,
                    totalPlays = highScoreRanking,
                    createDate = createDate,
                    points = highestScore
                )

                playRecord.shopName = shopName
                playRecord.playerName = playerName

                val lastDate = cursor.getStringByName("GN")
                playRecord.lastPlayDate = lastDate

                val max = cursor.getLongByName("LUDT")
                playRecord.bestScore = max
                playRecords.add(playRecord)
            }

            return playRecords
        }
    }

    /**
     * This overwrites the count with a single statement and does no before-and-after check.
     */
    fun updateNiceCount(groupId: Int, count: Int){
        val niceCountDao = GroupNiceCountDao(context)
        niceCountDao.setNiceCount(
            groupId,
            count,
            SqlQuery.updateGroupHistoryNiceCount
        )
    }

    /**
     * Passing both the read and the add query lets GroupNiceCountDao read the count before and
     * after adding, then compare the two.
     */
    fun addNiceCount(groupId: Int, count: Int){

        val niceCountDao = GroupNiceCountDao(context)
        niceCountDao.addToNiceCount(
            groupId,
            count,
            SqlQuery.getGroupHistoryNiceCount,
            SqlQuery.addGroupHistoryNiceCount
        )
    }
}
