/*
 * Reads the main group shown in the widget and updates a group's leader card id.
 * getMainGroupWidget returns the first row with a group id, name and GR rating, packed into
 * GroupInfo with a GroupAverage. updateLeaderCardId follows a count-before, update, count-after
 * sequence and hands both counts to verifyUpdate. It skips the write when the group has no rows.
 */
package app.group.db

import android.content.Context
import app.cursor.getFloatByName
import app.cursor.getIntByName
import app.cursor.getStringByName
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery
import app.model3.GroupAverage
import app.model3.GroupInfo

class GroupWidgetDao(context: Context) : StatsBase(context) {

    fun getMainGroupWidget(): GroupInfo? {

        val dbManager = GroupDatabase.getInstance(context)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getMainGroupWidget,
            query = SqlQuery.getMainGroupWidget.sql(),
            selectionArgs = null
        )

        cursor.use {
            while (it.moveToNext()) {

                val groupId = cursor.getIntByName("GID")

                val groupName = cursor.getStringByName(
                    "GN"
                )

                val average = cursor.getFloatByName(
                    "GR"
                )

                // Incomplete rows are skipped, so a later complete row can still be returned.
                if (groupId == null || groupName == null || average == null) {
                    continue
                }

                val groupInfo = GroupInfo()
                groupInfo.groupId = groupId
                groupInfo.name = groupName
                val groupAverage = GroupAverage()
                groupAverage.rating = average
                groupInfo.average =  groupAverage

                return groupInfo
            }
        }

        return null
    }

    fun updateLeaderCardId(leaderCardId: Long?, groupId: Int?, updateTime: String){

        // Both ids must be present. A null for either leaves the database untouched.
        if (leaderCardId == null) return

        if (groupId == null) return

        val dbManager = GroupDatabase.getInstance(context)

        val updateCount = queryGroupUpdateCount(dbManager, groupId)

        if (updateCount == 0){
            return
        }

        // Typed as Any? so the Long card id and the String time bind as they are. groupId comes
        // last, after the values being set.
        val updateValues = arrayOf<Any?>(
            leaderCardId,
            updateTime,
            groupId
        )

        dbManager.executeUpdate(SqlQuery.updateGroupLeaderCardId.sql(), updateValues)

        // Counting rows that carry updateTime shows how many rows the update actually reached.
        val updatedCount = queryUpdatedGroupCount(
            dbManager = dbManager,
            groupId = groupId,
            updatedAt = updateTime
        )

        verifyUpdate(updateCount, updatedCount)
    }

    private fun queryUpdatedGroupCount(
        dbManager: GroupDatabase,
        groupId: Int,
        updatedAt: String
    ): Int {

        // The SQL here is formatted with infoKey, while queryGroupUpdateCount formats the same
        // kind of query with baseKey.
        val formattedQuery = String.format(
            SqlQuery.getUpdatedCountByGroupId.sql(),
            infoKey
        )

        val values = arrayOf(groupId.toString(), updatedAt)

        val cursor = dbManager.rawQueryWithKey(
            key = SqlQuery.getUpdatedCountByGroupId,
            query = formattedQuery,
            selectionArgs= values
        )

        cursor.use {
            return super.readCount(cursor)
        }
    }

    private fun queryGroupUpdateCount(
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
