/*
 * Reads one player's per-day play counts, score maxima and averages, shops, opponents, rating
 * changes and memo from the shared database, and writes that day's memo. Most query methods follow
 * the same path. They format the start and end dates with ClockSource and put the key from
 * getResultKey(startDate) into the SQL template with String.format. They then bind the player id
 * and date strings by position, walk the cursor, and close it in a finally block, so the cursor is
 * released even when reading throws. Each bind array must follow the placeholder order of its
 * SqlQuery template.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.getFloatByName
import app.cursor.CursorGetters.getFloatOrNull
import app.cursor.CursorGetters.getIntOrNull
import app.cursor.CursorGetters.getLongOrNull
import app.cursor.CursorGetters.getStringOrNull
import app.database.UminekoDatabase
import app.credentials.UserRecord
import app.model.DateFormatPattern
import app.model.GameCategory
import app.model.SqlQuery
import app.model2.PlayCount
import app.model3.ShopInfo
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.datamanager.PlayStatsManager
import java.util.Date
import kotlin.math.floor

/**
 * Holds no fields of its own. The context goes to StatsBase and to each database lookup, so the
 * methods share no state and can be called in any order.
 */
internal class DayStatsRepository(context: Context) : StatsBase(context) {

    /**
     * Returns a new list on each call. The list is empty when no rows match.
     */
    fun getPlayCounts(playerId: Long, startDate: Date, endDate: Date): MutableList<PlayCount> {
        val playCountList = mutableListOf<PlayCount>()
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            // The empty strings are overwritten below with the player id twice, then start and
            // end, which is the order the query's placeholders expect.
            val bindArgs = arrayOf("", "", "", "")

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)
            val resultKey = getResultKey(startDate)
            // The result key is placed into the SQL text itself rather than bound, so it is not
            // escaped the way bind arguments are.
            val sql = String.format(SqlQuery.getPlayCountOfDay.sql(), resultKey)

            bindArgs[0] = playerId.toString()
            bindArgs[1] = playerId.toString()
            bindArgs[2] = start
            bindArgs[3] = end

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getPlayCountOfDay, sql, bindArgs)
            while (cr.moveToNext()) {
                val category = GameCategory.fromValue(cr.getInt(0))
                // Medley rows are dropped, so the list keeps the other categories in cursor order.
                // Count and total come from columns 1 and 2 and may be null.
                if (category != GameCategory.medley) {
                    val playCount = PlayCount().apply {
                        this.category = category
                        count = getIntOrNull(cr, 1)
                        total = getIntOrNull(cr, 2)
                    }
                    playCountList.add(playCount)
                }
            }
        } finally {
            cr?.close()
        }
        return playCountList
    }

    fun getMaxAvgValueMap(
        playerId: Long,
        startDate: Date,
        endDate: Date
    ): Map<String, Float?> {
        // No null value is ever stored, because a key is set only when its column is non-null. An
        // empty cursor or all-null columns therefore give an empty map.
        val result = mutableMapOf<String, Float?>()
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val bindArgs = arrayOf("", "", "", "")

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)
            val resultKey = getResultKey(startDate)

            val sql = String.format(SqlQuery.getMaxAvgValueInHandredZeroOneOfDay.sql(), resultKey)

            bindArgs[0] = playerId.toString()
            bindArgs[1] = playerId.toString()
            bindArgs[2] = start
            bindArgs[3] = end

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getMaxAvgValueInHandredZeroOneOfDay, sql, bindArgs)
            // When several rows come back, each non-null value overwrites the one before it, so
            // the last non-null row wins for each key.
            while (cr.moveToNext()) {
                val max100 = getFloatOrNull(cr, 0)
                if (max100 != null) {
                    result[PlayStatsManager.max100Key] = max100.toFloat()
                }

                val avg100 = getFloatOrNull(cr, 1)
                if (avg100 != null) {
                    result[PlayStatsManager.avg100Key] = avg100.toFloat()
                }
            }
        } finally {
            cr?.close()
        }
        return result
    }

    fun getMaxAvgValueMapByCategory(
        playerId: Long,
        startDate: Date,
        endDate: Date,
        category: GameCategory
    ): Map<String, Float?> {
        val result = mutableMapOf<String, Float?>()
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            // Each branch below assigns this array once, because the practice query takes a
            // different number of arguments.
            val bindArgs: Array<String>

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)
            val resultKey = getResultKey(startDate)

            var sql: String

            // Any category other than these three returns the empty map before a query runs. In
            // that case cr stays null and the finally block has nothing to close.
            when (category) {
                GameCategory.zeroOne -> {
                    bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)
                    sql = String.format(SqlQuery.getMaxAvgValueInZeroOneOfDay.sql(), resultKey)
                    cr = sqliteDb.rawQueryWithKey(SqlQuery.getMaxAvgValueInZeroOneOfDay, sql, bindArgs)
                }
                GameCategory.cricket -> {
                    bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)
                    sql = String.format(SqlQuery.getMaxAvgValueInCricketOfDay.sql(), resultKey)
                    cr = sqliteDb.rawQueryWithKey(SqlQuery.getMaxAvgValueInCricketOfDay, sql, bindArgs)
                }
                // This branch binds five arguments: the two player ids, a fixed value, then start
                // and end. Its template therefore has one more placeholder than the other two.
                GameCategory.practice -> {
                    // Practice binds the fixed value 3001
                    bindArgs = arrayOf(playerId.toString(), playerId.toString(), "3001", start, end)
                    sql = String.format(SqlQuery.getMaxAvgValueInGameOfDay.sql(), resultKey)
                    cr = sqliteDb.rawQueryWithKey(SqlQuery.getMaxAvgValueInGameOfDay, sql, bindArgs)
                }
                // Other categories return empty
                else -> return result
            }

            // Columns 0 to 3 are max, avg, max100 and avg100. The 100-scale keys are the same ones
            // getMaxAvgValueMap fills. As above, the last non-null value in each column wins.
            while (cr.moveToNext()) {
                // Max
                val max = getFloatOrNull(cr, 0)
                if (max != null) {
                    result[PlayStatsManager.maxKey] = max.toFloat()

                }

                // Avg
                val avg = getFloatOrNull(cr, 1)
                if (avg != null) {
                    result[PlayStatsManager.avgKey] = avg.toFloat()
                }

                val max100 = getFloatOrNull(cr, 2)
                if (max100 != null) {
                    result[PlayStatsManager.max100Key] = max100.toFloat()
                }

                val avg100 = getFloatOrNull(cr, 3)
                if (avg100 != null) {
                    result[PlayStatsManager.avg100Key] = avg100.toFloat()
                }
            }
        } finally {
            cr?.close()
        }
        return result
    }

    fun getPlayShops(playerId: Long, startDate: Date, endDate: Date): MutableList<ShopInfo> {
        val playShopList = mutableListOf<ShopInfo>()
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)

            val resultKey = getResultKey(startDate)
            val sql = String.format(SqlQuery.getPlayShopOfDay.sql(), resultKey)

            val bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)
            cr = sqliteDb.rawQueryWithKey(SqlQuery.getPlayShopOfDay, sql, bindArgs)
            while (cr.moveToNext()) {
                val shop = ShopInfo().apply {
                    // Only column 1 is read. Duplicate shop names are kept as separate entries.
                    name = cr.getString(1)
                }
                playShopList.add(shop)
            }
        } finally {
            cr?.close()
        }
        return playShopList
    }

    fun getPlayerNames(
        playerId: Long,
        startDate: Date,
        endDate: Date,
        isOnline: Boolean
    ): MutableMap<Long, String> {
        val playerNames = mutableMapOf<Long, String>()
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)

            val query =
                if (isOnline) {
                    SqlQuery.getOnlinePlayerOfDay
                } else {
                    SqlQuery.getInShopPlayerOfDay
                }

            val resultKey = getResultKey(startDate)
            // These templates hold two result-key slots, so the key is passed twice.
            val sql = String.format(query.sql(), resultKey, resultKey)
            val bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)

            cr = sqliteDb.rawQueryWithKey(query, sql, bindArgs)
            var playerIdOrNull: Long?
            var playerName: String?
            while (cr.moveToNext()) {
                playerIdOrNull = getLongOrNull(cr, 0)
                playerName = getStringOrNull(cr, 1)
                // Rows with a null id or name are skipped, and the requesting player is left out.
                // If an id repeats, the name from its last row is kept.
                if (playerIdOrNull != null && playerName != null) {
                    if (playerId != playerIdOrNull) {
                        playerNames[playerIdOrNull] = playerName
                    }
                }
            }
        } finally {
            cr?.close()
        }
        return playerNames
    }

    fun getRatingDiff(playerId: Long, date: Date): UserRecord? {
        var userRecord: UserRecord? = null
        val curDate = DateFormatter.format(date, DateFormatPattern.yyyyMMdd)
        // Returns null without querying when the date, formatted as yyyyMMdd, equals
        // ClockSource.storedDate(). On every other path a UserRecord is returned, even when no
        // rows match.
        if (ClockSource.storedDate() == curDate) {
            return null // 当日のレーティング差分はなし
        }

        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            // This query uses no result key. Its second argument comes from
            // ClockSource.nextDayNoonAfterEnd(date).
            val todayHeader = ClockSource.nextDayNoonAfterEnd(date)
            val bindArgs = arrayOf(playerId.toString(), todayHeader)

            userRecord = UserRecord()
            cr = sqliteDb.rawQueryWithKey(SqlQuery.getRatingDiffOfDay, SqlQuery.getRatingDiffOfDay.sql(), bindArgs)
            var rowCount = 0
            while (cr.moveToNext()) {
                // The first row supplies the current RA and RA1. Each later row sets the diff to
                // the first value minus that row's value, so with several later rows the last one
                // decides. For example, a first RA of 5.2 and a second of 4.8 give a raDiff of
                // about 0.4. A diff is set only when both values are non-null.
                if (rowCount == 0) {
                    userRecord.ra = cr.getFloatByName("RA")
                    userRecord.ra1 = cr.getFloatByName("RA1")
                } else {
                    cr.getFloatByName("RA")?.let { raVal ->
                        userRecord.ra?.let {
                            userRecord.raDiff = it.toFloat() - raVal.toFloat()
                        }
                    }
                    cr.getFloatByName("RA1")?.let { ra1Val ->
                        userRecord.ra1?.let {
                            userRecord.ra1Diff = it.toFloat() - ra1Val.toFloat()
                        }
                    }
                }
                rowCount++
            }
            // With exactly one row there is nothing to compare against, so both diffs become zero.
            // With no rows, the record's fields are left as UserRecord initialises them.
            if (rowCount == 1) { // 初回
                userRecord.raDiff = 0.0f
                userRecord.ra1Diff = 0.0f
            }
        } finally {
            cr?.close()
        }
        return userRecord
    }

    fun getAverageRating(playerId: Long, startDate: Date, endDate: Date, is100Scale: Boolean): Float? {
        var value: Float? = null
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val query = if (is100Scale)
                SqlQuery.getCalculatedRating100OfDay
            else
                SqlQuery.getCalculatedRatingOfDay

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)

            val resultKey = getResultKey(startDate)
            // The template has three result-key slots.
            val sql = String.format(query.sql(), resultKey, resultKey, resultKey)

            // There are fourteen positional arguments in three groups: three ids with start and
            // end, three ids with start and end, and two ids with start and end. Changing the
            // template means changing this order to match.
            val bindArgs = arrayOf(
                playerId.toString(), playerId.toString(), playerId.toString(),
                start, end,
                playerId.toString(), playerId.toString(),
                playerId.toString(),
                start, end,
                playerId.toString(), playerId.toString(),
                start, end
            )

            cr = sqliteDb.rawQueryWithKey(query, sql, bindArgs)
            while (cr.moveToNext()) {
                val number = getFloatOrNull(cr, 0)
                number?.let {
                    // Truncates toward negative infinity at two decimals. For example, 7.456
                    // becomes 745.6, floors to 745 and returns 7.45, while -1.234 becomes -1.24. A
                    // float just below a hundredth can drop one step lower. The last non-null row
                    // wins, and null means no row had a value.
                    value = (floor((it.toFloat() * 100).toDouble()) / 100).toFloat()
                }
            }
        } finally {
            cr?.close()
        }
        return value
    }

    fun hasChangedRatingGame(playerId: Long, startDate: Date, endDate: Date): Boolean? {
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)

            val resultKey = getResultKey(startDate)
            val bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)
            val sql = String.format(SqlQuery.getChangedRatingGameOfDay.sql(), resultKey)

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getChangedRatingGameOfDay, sql, bindArgs)
            // Returns true when at least one row exists. The finally block still closes the cursor
            // after this return. Although the return type allows null, this method only returns
            // true or false, or throws.
            return cr.moveToNext()
        } finally {
            cr?.close()
        }
    }

    fun hasLeagueGame(playerId: Long, startDate: Date, endDate: Date): Boolean {
        var hasLeagueGame = false
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            val start = ClockSource.endDateTimeString(startDate)
            val end = ClockSource.endDateTimeString(endDate)

            val resultKey = getResultKey(startDate)
            val sql = String.format(SqlQuery.checkLeagueGame.sql(), resultKey)

            val bindArgs = arrayOf(playerId.toString(), playerId.toString(), start, end)

            cr = sqliteDb.rawQueryWithKey(SqlQuery.checkLeagueGame, sql, bindArgs)
            // This is an existence check: only whether a first row exists matters, and no columns
            // are read.
            hasLeagueGame = cr.moveToNext()
        } finally {
            cr?.close()
        }
        return hasLeagueGame
    }

    fun getLastPlayDate(playerId: Long): Date? {
        var lastPlayDate: Date? = null
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)
            // This query is keyed by the end-time offset in minutes rather than by a result key.
            // All four bind arguments are the player id.
            val endTime = ClockSource.endTimeOffsetMinutes()
            val sql = String.format(SqlQuery.getLastPlayDate.sql(), endTime)

            val bindArgs = arrayOf(
                playerId.toString(), playerId.toString(),
                playerId.toString(), playerId.toString(),
                )

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getLastPlayDate, sql, bindArgs)

            var playDateString: String? = null
            // The first row with a non-null value wins, and later rows are not read. With no such
            // row, or a string that does not parse as yyyyMMddHHmmss, the date stays null unless
            // DateFormatter.parse throws.
            while (cr.moveToNext()) {
                playDateString = getStringOrNull(cr, 0)
                if (playDateString != null) {
                    break
                }
            }

            if (playDateString != null) {
                lastPlayDate = DateFormatter.parse(playDateString, DateFormatPattern.yyyyMMddHHmmss)
            }
        } finally {
            cr?.close()
        }
        return lastPlayDate
    }

    fun updateMemo(playerId: Long, date: Date, memo: String): Int {
        val dateString = DateFormatter.format(date, DateFormatPattern.yyyyMMdd)
        // The write runs before the try block. If it throws, no cursor has been opened yet.
        val database = UminekoDatabase.getInstance(context)
        database.executeUpdate(
            SqlQuery.replaceMemoData.sql(),
            playerId, dateString, memo
        )

        var cr: Cursor? = null
        try {
            val bindArgs = arrayOf(playerId.toString(), dateString, memo)
            // Reads back with the same player, date and memo that were just written, to check the
            // stored result.
            cr = database.rawQueryWithKey(SqlQuery.getAddedMemoData, SqlQuery.getAddedMemoData.sql(), bindArgs)
            // Any read-back row whose first column is not StatsBase.defaultValue raises E1054. No rows,
            // or only such rows, count as success.
            while (cr.moveToNext()) {
                if(cr.getInt(0) == StatsBase.defaultValue) {
                    continue
                }
                // Frame 0 of a new Throwable is this method, so the exception records this class,
                // method and line.
                val ste = Throwable().stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ更新に失敗しました。",
                    "",
                    ste.className, ste.methodName, ste.lineNumber.toString()
                )
            }
        } finally {
            cr?.close()
        }
        // Every path that does not throw returns StatsBase.unitValue.
        return StatsBase.unitValue
    }

    fun getMemo(playerId: Long, date: Date): String? {
        var memo: String? = null
        val dateString = DateFormatter.format(date, DateFormatPattern.yyyyMMdd)
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)
            val bindArgs = arrayOf(playerId.toString(), dateString)

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getMemoOfDay, SqlQuery.getMemoOfDay.sql(), bindArgs)
            // The last row wins. The result is null when there are no rows or the column is null.
            while (cr.moveToNext()) {
                memo = getStringOrNull(cr, 0)
            }
        } finally {
            cr?.close()
        }
        return memo
    }

    fun markActivityNBadge(playerId: Long, date: Date): Boolean {
        var result = false
        var cr: Cursor? = null
        try {
            val sqliteDb = UminekoDatabase.getInstance(context)

            // This one timestamp string is both bound after the two player ids and stored as the
            // badge date below.
            val todayTime = DateFormatter.format(date, DateFormatPattern.yyyyMMddHHmmss)
            val bindArgs = arrayOf(playerId.toString(), playerId.toString(), todayTime)

            cr = sqliteDb.rawQueryWithKey(SqlQuery.getNewPlayResultToday, SqlQuery.getNewPlayResultToday.sql(),bindArgs)
            // Any row marks the badge. The account from DLSharedPreference gets the timestamp and
            // ClockSource.storedDate(), it is saved back with setDlAccount, and the status flag is
            // set to the string "true". With no row, the preferences are left alone and the method
            // returns false.
            if (cr.moveToNext()) {
                val dlAccounts = DLSharedPreference.dlAccounts
                val account = dlAccounts.account(playerId)

                account.activityNBadgeDate = todayTime
                account.activityNBadgeSysatixDate = ClockSource.storedDate()
                dlAccounts.setDlAccount(account)
                DLSharedPreference.activityNBadgeStatus.set("true")
                result = true // activity n バッジをマーク
            }
        } finally {
            cr?.close()
        }
        return result
    }
}
