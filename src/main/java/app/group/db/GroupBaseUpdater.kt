/*
 * Updates a group's base row from a PlayerStats value and checks the write by counting rows before
 * and after it. updateGroupBase counts the group's rows first and skips the write when there are
 * none. It then runs the update, counts rows matching both the group id and the new timestamp
 * string, and passes both counts to verifyUpdate. Both count queries splice baseKey into their SQL
 * with String.format before binding arguments.
 */
package app.group.db

import android.content.Context
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery
import com.sysatix.tsubame.model.Group.PlayerStats

class GroupBaseUpdater(context: Context) : StatsBase(context) {

    fun updateGroupBase(dbManager: GroupDatabase, data: PlayerStats){

        // position serves as the group id and duration as the update timestamp text. If either is
        // null, nothing is read or written.
        val groupId = data.position
        val updatedAt = data.duration?.toString()
        if (groupId == null || updatedAt == null) return

        val updateCount = queryUpdateCount(dbManager, groupId)

        // With no existing row for the group there is nothing to update, so the before and after
        // counts are never compared.
        if (updateCount == 0){
            return
        }

        // These bind positionally into updateGroupBase's SQL, so reordering them changes which
        // column gets which value. groupId stays last.
        val updateValues = arrayOf(
            data.playerName,
            data.lane,
            data.title,
            data.subtitle,
            updatedAt,
            groupId
        )

        dbManager.executeUpdate(SqlQuery.updateGroupBase.sql(), updateValues)

        // Counting by id and updatedAt together counts only rows that now carry the new timestamp,
        // which makes this count comparable with updateCount.
        val updatedCount = queryUpdatedCount(
            dbManager = dbManager,
            groupId = groupId,
            updatedAt = updatedAt
        )

        verifyUpdate(updateCount, updatedCount)
    }

    private fun queryUpdatedCount(
        dbManager: GroupDatabase,
        groupId: Int,
        updatedAt: String
    ): Int {

        val formattedQuery = String.format(
            SqlQuery.getUpdatedCountByGroupId.sql(),
            baseKey
        )

        val values = arrayOf(groupId.toString(), updatedAt)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getUpdateCountByGroupId,
            query = formattedQuery,
            selectionArgs= values
        )

        cursor.use {
            return super.readCount(cursor)
        }
    }

    private fun queryUpdateCount(
        dbManager: GroupDatabase,
        groupId: Int
    ): Int {

        val formattedQuery = String.format(
            SqlQuery.getUpdateCountByGroupId.sql(),
            baseKey
        )

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getUpdateCountByGroupId,
            query = formattedQuery,
            selectionArgs= arrayOf(groupId.toString())
        )

        cursor.use {
            return super.readCount(cursor)
        }
    }
}
