/*
 * Runs single SQL statements against UminekoDatabase: execute writes without bind arguments, and
 * hasRows reports whether a query returns at least one row.
 */
package app.database

import android.content.Context
import app.db.StatsBase
import com.sysatix.tsubame.common.DLException

class UminekoSqlHelper(context: Context) : StatsBase(context) {
    fun execute(dbManager: UminekoDatabase, sql: String) {
        dbManager.executeUpdate(sql, null)
    }

    @Throws(DLException::class)
    fun hasRows(dbManager: UminekoDatabase, sql: String): Boolean {
        val cursor = dbManager.rawQuery(sql)

        // The cursor is closed in finally even if moveToNext throws, and an empty result gives
        // false.
        return try { cursor.moveToNext() } finally { cursor.close() }
    }
}
