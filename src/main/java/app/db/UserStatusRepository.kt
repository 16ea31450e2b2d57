/*
 * Reads and writes per-card status values in UminekoDatabase: the last news read time and the
 * update times read from VSCLUDT and VTSHLUDT. The reads bind cid as a string argument to a keyed
 * raw query and close the cursor in finally. setLastNewsReadTime is the only writer. It calls
 * getUpdateCount to decide whether to create the status row first, then updates that row and
 * checks the result with a follow-up query, throwing DLException when the check fails.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.cursor.DateCalculator
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

class UserStatusRepository(context: Context): StatsBase(context) {

    /**
     * The setting table's name is formatted into the SQL text, while cid is bound as an argument. Only the
     * first column of the last row counts, and a null there keeps the previous value. No rows
     * gives 0.
     */
    private fun getUpdateCount(cid: Long): Int {
        var count = 0
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val query = SqlQuery.getUpdateCountCid
            cursor = database.rawQueryWithKey(
                query,
                String.format(query.sql(), settingKey),
                arrayOf(cid.toString())
            )
            // updateCount holds the last non-null value seen. It is copied to count only after the
            // loop finishes without an exception.
            var updateCount = 0
            while (cursor.moveToNext()) {
                CursorGetters.getIntOrNull(cursor, 0)?.let {
                    updateCount = it
                }
            }
            count = updateCount
        } finally {
            cursor?.close()
        }
        return count
    }

    /**
     * Returns the first non-null NWSVDT, parsed with the slash pattern that setLastNewsReadTime
     * also writes with. Earlier rows with a null value are skipped, and null is returned when no
     * row has a value.
     */
    fun getLastNewsReadTime(cid: Long): Date? {
        var cursor: Cursor? = null
        var date: Date? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val args = arrayOf(cid.toString())
            val query = SqlQuery.getLastNewsReadTime
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                val lastReadTime = CursorGetters.getStringByName(cursor, "NWSVDT")
                if (lastReadTime != null) {
                    date = DateFormatter.parse(lastReadTime, DateFormatPattern.yyyyMMddHHmmssOfSlash)
                    break
                }
            }
        } finally {
            cursor?.close()
        }
        return date
    }

    /**
     * Returns the VSCLUDT of the last row, even when earlier rows held a value and the last one is
     * null. When the result is null, including when there are no rows, it returns
     * DateCalculator.dataStartDate formatted as yyyyMMddHHmmss, the pattern without slashes.
     */
    fun getVsClubUpdateTime(cid: Long): String {
        var vsClubUpdateTime: String? = null
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val args = arrayOf(cid.toString())
            val query = SqlQuery.getVscludt
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                vsClubUpdateTime = CursorGetters.getStringByName(cursor, "VSCLUDT")
            }
            if (vsClubUpdateTime == null) {
                val initUpdateTime = DateCalculator.dataStartDate
                vsClubUpdateTime = DateFormatter.format(initUpdateTime, DateFormatPattern.yyyyMMddHHmmss)
            }
        } finally {
            cursor?.close()
        }
        return vsClubUpdateTime!!
    }

    /**
     * Follows the same rules as getVsClubUpdateTime, applied to VTSHLUDT through getVtshludt.
     */
    fun getVtShopUpdateTime(cid: Long): String {
        var vtShopUpdateTime: String? = null
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            val args = arrayOf(cid.toString())
            val query = SqlQuery.getVtshludt
            cursor = database.rawQueryWithKey(query, query.sql(), args)
            while (cursor.moveToNext()) {
                vtShopUpdateTime = CursorGetters.getStringByName(cursor, "VTSHLUDT")
            }
            if (vtShopUpdateTime == null) {
                val initUpdateTime = DateCalculator.dataStartDate
                vtShopUpdateTime = DateFormatter.format(initUpdateTime, DateFormatPattern.yyyyMMddHHmmss)
            }
        } finally {
            cursor?.close()
        }
        return vtShopUpdateTime!!
    }

    fun setLastNewsReadTime(cid: Long, lastReadTime: Date): Unit {
        var cursor: Cursor? = null
        try {
            val database = UminekoDatabase.getInstance(context)
            // The update and the verification query both use this one formatted string, so both
            // see the identical value.
            val lastReconnectTimeStr = DateFormatter.format(lastReadTime, DateFormatPattern.yyyyMMddHHmmssOfSlash)

            // A status row is created first when none exists for this card
            if (getUpdateCount(cid) == 0) {
                val query = SqlQuery.replaceUscMng
                // Passes cid plus three nulls. getUpdateCount has already closed its own cursor
                // before this write runs.
                database.executeUpdate(query.sql(), arrayOf(cid.toString(), null, null, null))
            }

            // Here cid is passed as a Long, unlike the string form used in the other argument
            // arrays.
            val args = arrayOf<Any?>(lastReconnectTimeStr, cid)
            val query = SqlQuery.updateLastNewsReadTime
            database.executeUpdate(query.sql(), args)

            val argsTwo = arrayOf(cid.toString(), lastReconnectTimeStr)
            val queryTwo = SqlQuery.getUpdateNewsRecords
            // Every returned row's first column must equal the default value, or an update
            // DLException is thrown. No rows passes without error.
            cursor = database.rawQueryWithKey(queryTwo, queryTwo.sql(), argsTwo)
            while (cursor.moveToNext()) {
                val returnUidValue = cursor.getInt(0)
                if (returnUidValue != defaultValue) {
                    val stack = Throwable().stackTrace[0]
                    throw DLException(
                        DLException.codeE1054,
                        "データ更新に失敗しました。",
                        "",
                        stack.className,
                        stack.methodName,
                        "${stack.lineNumber}"
                    )
                }
            }
        } finally {
            cursor?.close()
        }
    }
}
