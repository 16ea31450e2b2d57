/*
 * Adjusts a group's nice count with caller-supplied SqlQuery statements, so one helper serves
 * several tables. addToNiceCount reads the count, runs the add statement, reads it again and
 * checks that the new value equals the old one plus the increment. setNiceCount writes without any
 * check. Every statement binds count first and groupId second.
 */
package app.group.db

import android.content.Context
import app.cursor.getLongByName
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery

open class GroupNiceCountDao(context: Context) : StatsBase(context) {

    fun addToNiceCount(groupId: Int, count: Int, getSql: SqlQuery, addSql: SqlQuery){

        val initNiceCount = getNiceCount(
            groupId,
            getSql
        )

        executeUpdate(
            groupId,
            count,
            addSql
        )

        val afterNiceCount = getNiceCount(
            groupId,
            getSql
        )

        // Verification runs only when both reads found a row. For example, 5 before and count 3
        // expects 8 afterwards. The Long counts are narrowed with toInt before the comparison.
        if (initNiceCount != null && afterNiceCount != null) {
            verifyUpdate(initNiceCount.toInt() + count, afterNiceCount.toInt())
        }
    }

    fun setNiceCount(groupId: Int, count: Int, sqlKey: SqlQuery){
        executeUpdate(
            groupId,
            count,
            sqlKey
        )
    }

    private fun executeUpdate(groupId: Int, count: Int, sqlKey: SqlQuery){
        // This order fixes the binding: count fills the first placeholder and groupId the second.
        val updateValues = arrayOf(count, groupId)

        val dbManager = GroupDatabase.getInstance(context)

        dbManager.executeUpdate(
            sql = sqlKey.sql(),
            params = updateValues
        )
    }

    private fun getNiceCount(groupId: Int, sqlKey: SqlQuery): Long? {

        val selectionArgs = arrayOf(
            groupId.toString()
        )
        val dbManager = GroupDatabase.getInstance(context)

        val cursor = dbManager.rawQueryWithKey(
            key = sqlKey,
            query = sqlKey.sql(),
            selectionArgs = selectionArgs
        )

        cursor.use {
            // Only the first row's NC is returned. An empty cursor falls through to null.
            while (it.moveToNext()) {
                return cursor.getLongByName("NC")
            }
        }

        return null
    }
}
