/*
 * Holds the shared base for statistics database access: a stored context, small cursor helpers and
 * a companion of key strings. The date-based getters pick between a "today" key and a general key
 * by comparing the stored clock date with the given date, and getLogKey then maps a chosen result
 * key to its matching log key. readCount and countRecords both walk a cursor to the end and keep
 * the last row's count. verifyUpdate turns a mismatch between expected and actual row counts into
 * a DLException.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getIntByName
import app.database.UminekoDatabase
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

abstract class StatsBase(_context: Context) {

    /**
     * Only this class can reassign the context; subclasses use it to open the database.
     */
    var context: Context = _context
        private set

    /**
     * Read-only alias that always returns the current value of context.
     */
    val mContext: Context
        get() = context

    /**
     * True only for exactly 1; null or any other number gives false.
     */
    fun isOne(integer: Int?): Boolean = integer == unitValue

    /**
     * Compares two strings, so today is only detected if the stored date uses the same yyyyMMdd
     * pattern as the formatter.
     */
    fun isToday(date: Date): Boolean =
            ClockSource.storedDate() == DateFormatter.format(date, DateFormatPattern.yyyyMMdd)

    fun getResultKey(date: Date): String = if (isToday(date)) todayResultKey else resultKey

    /**
     * Meant to take the output of getResultKey: the today result key maps to the today log key,
     * and any other value, null included, maps to the general log key.
     */
    fun getLogKey(resultKey: String?): String = if (todayResultKey == resultKey) todayLogKey else logKey

    fun getAddZeroKey(date: Date): String = if (isToday(date)) todayAddZeroKey else addZeroKey

    fun getAddCriticalKey(date: Date): String = if (isToday(date)) todayAddCriticalKey else addCriticalKey

    fun getThrowResultKey(date: Date): String = if (isToday(date)) todayThrowResultKey else throwResultKey

    /**
     * Keeps the last row's COUNT value, so it only makes sense for single-row results; it returns
     * 0 if the cursor has no rows or the last value is null. The cursor is not closed here, so the
     * caller must close it.
     */
    fun readCount(cursor: Cursor): Int {
        var count: Int? = 0
        while (cursor.moveToNext()) {
            count = cursor.getIntByName("COUNT")
        }
        return count ?: 0
    }

    fun verifyUpdate(expect: Int, result: Int) {
        if (expect != result) {
            // A freshly created Throwable's top stack frame supplies the class, method and line
            // number that are added to the exception.
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1054, "データ更新に失敗しました。", "",
                    ":${element.className}", ":${element.methodName}", ":${element.lineNumber}")
        }
    }

    /**
     * The table name is put into the query text by String.format, not bound as a parameter. The
     * value comes from the "count" column of the last row, or 0 if there are no rows. The cursor
     * is closed in finally even when the query throws.
     */
    fun countRecords(tableName: String): Int {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getDatabase(context)
            val query = String.format(SqlQuery.getTableRecords.sql(), tableName)
            cursor = db.rawQueryWithKey(SqlQuery.getCardData, query, null)
            var rows = 0
            while (cursor.moveToNext()) {
                rows = cursor.getInt(cursor.getColumnIndex("count"))
            }
            return rows
        } finally {
            cursor?.close()
        }
    }

    companion object keys {
        val countColumn = "count"
        val unitValue = 1
        val dayFormat = "%Y-%m-%d"
        val monthFormat = "%Y-%m"

        // Card
        val totalAwardKey = "r_c_ttl_awd"
        val monthlyAwardKey = "r_c_mly_awd"
        val bestDataKey = "r_c_bst_dat"
        val anniversaryKey = "r_c_anv"
        val ratingCardDataKey = "r_c_dat"
        val monthlyRegistHistoryKey = "i_c_mly_rg_his"
        val registHistoryKey = "i_c_rg_his"
        val monthlyStatusHistoryKey = "i_c_mly_sts_his"
        val statusHistoryKey = "i_c_sts_his"
        val userCardDataKey = "u_c_dat"
        /**
         * The private constants in this companion can only be reached through the getters above.
         */
        private const val frameDataKey = "i_f_fdat"

        // GAME
        val achievementDataKey = "r_a_dat"
        val gameDataKey = "r_g_dat"
        val dodRankKey = "r_g_dod_rnk"
        val gameMemoKey = "r_g_mem"
        val baseKey = "r_g_base"
        val infoKey = "r_g_inf"
        val vsCountKey = "r_p_vs_c"

        // PLAYER
        private const val todayResultKey = "i_p_tdy_rslt"
        private const val resultKey = "i_p_rslt"
        private const val todayAddZeroKey = "i_p_tdy_add_zo"
        private const val addZeroKey = "i_p_add_zo"
        private const val todayAddCriticalKey = "i_p_tdy_add_cri"
        private const val addCriticalKey = "i_p_add_cri"
        private const val todayThrowResultKey = "i_p_tdy_thr_rslt"
        private const val throwResultKey = "i_p_thr_rslt"

        // SETTING
        val settingKey = "u_s_c_mng"
        private const val todayLogKey = "i_p_tdy_log"
        private const val logKey = "i_p_log"
        val defaultValue = 1

    }

}
