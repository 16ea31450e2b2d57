/*
 * Reads one group's anniversary rows into PlayerProfile objects and changes the nice count stored
 * for an award. getMemberAnniversaries formats two ClockSource offsets into the query text and
 * binds the group id as its only argument. It then walks the cursor and keeps only complete rows,
 * closing the cursor in finally. The two count methods pass their own SqlQuery entries to a fresh
 * NiceCountDao, which does the database work.
 */
package app.group.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.GroupDatabase
import app.db.NiceCountDao
import app.db.StatsBase
import app.model.AwardType
import app.model.SqlQuery
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.model.Group.PlayerProfile

class GroupMemberAnniversaryRepository(context: Context)
    : StatsBase(context) {

    fun getMemberAnniversaries(
        groupId: Int,
    ): MutableList<PlayerProfile> {

        val db = GroupDatabase.getInstance(context)
        val memberAnniversaries = mutableListOf<PlayerProfile>()
        // The cursor is held outside the try so that finally can close it even if reading a row
        // throws. It stays null if rawQueryWithKey itself fails.
        var cursor: Cursor? = null

        try {
            val query = db.rawQueryWithKey(
                SqlQuery.getGroupMemberAnniversary,
                String.format(
                    SqlQuery.getGroupMemberAnniversary.sql(),
                    ClockSource.noonOffsetMinutes(),
                    ClockSource.endTimeOffsetMinutes()
                ),
                arrayOf(groupId.toString())
            )
            cursor = query
            while (query.moveToNext()) {
                val groupId = CursorGetters.getIntByName(query, "GID")
                val playerId = CursorGetters.getLongByName(query, "CID")
                val awardId = CursorGetters.getIntByName(query, "AID")
                val ratingDate = CursorGetters.getStringByName(query, "RATING_DATE")
                val niceCount = CursorGetters.getIntByName(query, "NC")
                val playDate = CursorGetters.getStringByName(query, "PLAY_DATE")

                // A row missing any of these six columns is skipped without notice, so the list
                // can be shorter than the cursor.
                if (groupId != null && playerId != null
                    && awardId != null && ratingDate != null
                    && niceCount != null && playDate != null
                ) {
                    // An award id equal to or below AwardType.rating18Over.value takes
                    // RATING_DATE. Any higher id takes PLAY_DATE. For example, rating18Over.value
                    // + 1 uses the play date.
                    val awardDate = if (awardId <= AwardType.rating18Over.value) {
                        ratingDate
                    } else {
                        playDate
                    }

                    val profile = PlayerProfile(
                        groupId, playerId, awardId,
                        awardDate, niceCount
                    ).apply {
                        // SN and CN do not gate the row. A null is stored as is after
                        // construction.
                        nickname = CursorGetters.getStringByName(query, "SN")
                        avatarUrl = CursorGetters.getStringByName(query, "CN")
                    }

                    memberAnniversaries.add(profile)
                }
            }
        } finally {
            cursor?.close()
        }

        return memberAnniversaries
    }

    /**
     * NiceCountを加える
     */
    fun addNiceCount(
        awardId: Long, groupId: Int,
        plusCount: Int
    ) {
        // Both a read query and an add query are handed to NiceCountDao.updateNiceCount, which
        // adds plusCount to the stored count.
        NiceCountDao(context)
            .updateNiceCount(
                awardId, groupId, plusCount,
                SqlQuery.getGroupMemberAnniversaryNiceCount,
                SqlQuery.addGroupMemberAnniversaryNiceCount
            )
    }


    /**
     * NiceCountを上書き
     */
    fun updateNiceCount(
        awardId: Long, groupId: Int,
        niceCount: Int
    ) {
        // Only the update query is passed here, so niceCount replaces the stored value rather than
        // adding to it.
        NiceCountDao(context)
            .setNiceCount(
                awardId, groupId, niceCount,
                SqlQuery.updateGroupMemberAnniversaryNiceCount
            )
    }
}
