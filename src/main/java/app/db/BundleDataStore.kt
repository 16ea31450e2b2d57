/*
 * Writes the parts of a downloaded data response into local database tables and checks each write
 * by counting rows afterwards. saveAll is the entry point: it hands each non-null part of the
 * response to its own save method, then stores the home shop through ShopDao and rewrites the card
 * row. Every save method follows the same pattern: build positional argument arrays, run a replace
 * or update statement from SqlQuery, run a count query filtered by serverTime, and throw
 * DLException when the count differs from the expected one. serverTime is both a written value and
 * the filter of that check, so one save must use a single value throughout.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.credentials.AverageBestStats
import app.credentials.ProfileRecord
import app.credentials.RateStats
import app.database.UminekoDatabase
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.AnniversaryResponse
import com.sysatix.tsubame.connection.apiresponse.AwardResponse
import com.sysatix.tsubame.connection.apiresponse.BestRecordResponse
import com.sysatix.tsubame.connection.apiresponse.DartOutResponse
import com.sysatix.tsubame.connection.apiresponse.DataResponse
import com.sysatix.tsubame.connection.apiresponse.UserDataResponse

// Stores data received from the API responses in the local database.

class BundleDataStore(context: Context): StatsBase(context) {

    /**
     * Parts are saved in a fixed order: total award, monthly awards, best records, anniversaries,
     * then home shop and card data. A count mismatch in any step throws DLException out of
     * saveAll, so the later parts are not written in that call. The method opens no transaction of
     * its own. A null part is skipped, not cleared, so this call does not touch its table.
     */
    @Throws(DLException::class)
    fun saveAll(userId: Long, serverTime: String, data: DataResponse) { // saves every part of the response into its table

        //  Total Award Data
        val totalAward = data.TOTAL_AWARD
        if (totalAward != null)
            saveTotalAward(userId, serverTime, totalAward)

        //Monthly Award Data
        val awardList = data.AWARD_LIST
        if (awardList != null)
            saveMonthlyAwards(userId, serverTime, awardList)

        //  Best Record Data
        val bestRecordList = data.BEST_RECORD_LIST
        if (bestRecordList != null)
            saveBestRecords(userId, serverTime, bestRecordList)

        //  Anniversary Data
        val anniversaryList = data.ANNIVERSARY_LIST
        if (anniversaryList != null)
            saveAnniversaries(userId, serverTime, anniversaryList)

        //Updating User Data
        val userData = data.USER_DATA
        if (userData != null) { // home shop data is stored only when it is complete

            val shopId = userData.HOME_SHOP_ID
            val shopName = userData.HOME_SHOP_NAME
            val shopProvider = userData.HOME_SHOP_DEALER_ID
            val shopOrigin = userData.HOME_SHOP_COUNTRY_ID

            // All four shop fields must be non-null. If, say, HOME_SHOP_NAME is null, no
            // ProfileRecord is written at all, but the card update below still runs.
            // ENCRYPT_HOME_SHOP_ID is not part of this check and is copied as received.
            if (shopId != null && shopName != null && shopProvider != null && shopOrigin != null) {

                val profile = ProfileRecord()

                profile.shopId = shopId
                profile.encryptHomeShopId = userData.ENCRYPT_HOME_SHOP_ID
                profile.shopName = shopName
                profile.dealerId = shopProvider
                profile.countryId = shopOrigin

                val profileWriter = ShopDao(context)
                val db = UminekoDatabase.getInstance(context)
                profileWriter.write(db, profile)
            }

            // This sits inside the USER_DATA block but outside the shop check. The card row is
            // rewritten whenever user data and the dart-out list are both present, even when the
            // shop fields are incomplete. saveAll never calls updateUserData.
            val dartOutList = data.DART_OUT_LIST
            if (dartOutList != null) //Updating card data
                updateAllCardData(userId, serverTime, userData, dartOutList)
        }
    }

    /**
     * Unlike saveAll, this writes only the columns handled by updateUserData. Awards, records,
     * anniversaries, the shop and the rating stats are left alone. A missing USER_DATA makes the
     * call a no-op.
     */
    @Throws(DLException::class)
    fun saveUserData(userId: Long, serverTime: String, data: DataResponse) { // updates only the user data

        val userData = data.USER_DATA
        if (userData != null)
            updateUserData(userId, serverTime, userData)
    }

    @Throws(DLException::class)
    fun saveAnniversaries(userId: Long, serverTime: String, dataList: List<AnniversaryResponse>) { // saves the anniversary list

        val db = UminekoDatabase.getInstance(context)

        // One argument array is built per list entry, in the placeholder order of
        // replaceAnniversaryData. serverTime is written into each row so the count below can match
        // this batch by that value.
        val argsList = dataList.map { arrayOf<Any?>(userId, it.ANNIVERSARY_ID, it.SHOP_NAME, it.DATE,
            serverTime, it.NICE_COUNT) }
        // Each row gets its own executeUpdate call: three anniversaries mean three statements, and
        // an empty list writes nothing.
        argsList.forEach { db.executeUpdate(SqlQuery.replaceAnniversaryData.sql(), it) }

        //for verification...
        val countSql = SqlQuery.getUpdateCount
        // The getUpdateCount SQL is a format template that receives the table key here, so one
        // template serves every table. The unformatted SqlQuery is still passed to rawQueryWithKey
        // alongside the formatted text.
        val sql = String.format(SqlQuery.getUpdateCount.sql(), keys.anniversaryKey)
        val targs = arrayOf(serverTime)
        var cursor : Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                // The expected count is the list size, so after three replaced anniversaries the
                // query must report 3, and an empty list expects 0. If the cursor returns no rows,
                // the loop body never runs and no exception is thrown.
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != dataList.size) {
                    // The first frame of a fresh Throwable's stack trace is this method, so the
                    // exception carries the class, method and line where the check failed.
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            // The cursor is closed in finally, so it is released whether the check passes, throws
            // DLException, or the query fails. It stays null if rawQueryWithKey threw before
            // returning.
            cursor?.close()
        }
    }

    /**
     * This follows the same write-then-count pattern as saveAnniversaries, using replaceBestData
     * and the best-record table key. One statement runs per BestRecordResponse, and the count must
     * equal the list size.
     */
    @Throws(DLException::class)
    fun saveBestRecords(userId: Long, serverTime: String, dataList: List<BestRecordResponse>) {

        val db = UminekoDatabase.getInstance(context)

        val argList = dataList.map { arrayOf<Any?>(userId, it.BEST_RECORD_ID, it.BEST_RECORD, it.DATE, serverTime) }
        argList.forEach {
            db.executeUpdate(SqlQuery.replaceBestData.sql(), it)
        }
        //for verification...
        val countSql = SqlQuery.getUpdateCount
        // Only the table key differs from the anniversary check. The same serverTime filter
        // applies, so rows of this table stamped with that time by anything else would also be
        // counted.
        val sql = String.format(SqlQuery.getUpdateCount.sql(), keys.bestDataKey)
        val targs = arrayOf(serverTime)
        var cursor: Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != dataList.size) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * Each month entry becomes one row of 18 values: userId, DATE, fifteen award counters from
     * SINGLE_BULL to HIGH_OUT, and serverTime. The order must match the placeholders of
     * replaceMonthlyAward.
     */
    @Throws(DLException::class)
    fun saveMonthlyAwards(userId: Long, serverTime: String, dataList: List<AwardResponse>) {

        val db = UminekoDatabase.getInstance(context)

        val argList = dataList.map { arrayOf<Any?>(userId, it.DATE, it.SINGLE_BULL, it.DOUBLE_BULL,
            it.LOW_TON, it.HIGH_TON, it.HAT_TRICK, it.THREE_IN_A_BED, it.WHITE_HORSE, it.TON_EIGHTY,
            it.THREE_IN_THE_BLACK, it.FIVE_COUNT, it.SIX_COUNT, it.SEVEN_COUNT, it.EIGHT_COUNT,
            it.NINE_COUNT, it.HIGH_OUT, serverTime) }
        argList.forEach {
            db.executeUpdate(SqlQuery.replaceMonthlyAward.sql(), it)
        }
        //for verification...
        val countSql = SqlQuery.getUpdateCount
        // The monthly-award key selects the table, and the expected count is again dataList.size.
        val sql = String.format(SqlQuery.getUpdateCount.sql(), keys.monthlyAwardKey)
        val targs = arrayOf(serverTime)
        var cursor: Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != dataList.size) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * This writes one row of the same fifteen counters as the monthly list, with no date. Its 17
     * values are userId, the counters, then serverTime.
     */
    @Throws(DLException::class)
    fun saveTotalAward(userId: Long, serverTime: String, data: AwardResponse) {

        val db = UminekoDatabase.getInstance(context)

        val args = arrayOf<Any?>(userId, data.SINGLE_BULL, data.DOUBLE_BULL, data.LOW_TON,
            data.HIGH_TON, data.HAT_TRICK, data.THREE_IN_A_BED, data.WHITE_HORSE,
            data.TON_EIGHTY, data.THREE_IN_THE_BLACK, data.FIVE_COUNT, data.SIX_COUNT,
            data.SEVEN_COUNT, data.EIGHT_COUNT, data.NINE_COUNT, data.HIGH_OUT,
            serverTime)
        db.executeUpdate(SqlQuery.replaceTotalAward.sql(), args)

        //for verification...
        val countSql = SqlQuery.getUpdateCount
        val sql = String.format(SqlQuery.getUpdateCount.sql(), keys.totalAwardKey)
        val targs = arrayOf(serverTime)
        var cursor: Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                // Only one statement ran, so the expected count is keys.defaultValue rather than a
                // list size.
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * This builds one 90-slot positional argument array, runs it as a single update, then checks
     * the card row by userId and serverTime. The slot order is the only link between these values
     * and the SQL columns, so adding or moving a column means renumbering the slots here and
     * changing the statement together.
     */
    @Throws(DLException::class)
    fun updateAllCardData(userId: Long, serverTime: String, userData: UserDataResponse,
                          dartOutList: List<DartOutResponse>) { // updates the card data with the API response

        // RateStats starts from its own defaults. When ZERO_ONE or CRICKET is null, that group of
        // fields keeps its defaults and is still written to slots 16 to 35, not skipped.
        val rateStats = RateStats()
        val zero = userData.ZERO_ONE

        if (zero != null) {
            rateStats.winRate01 = zero.WIN_RATE_01
            rateStats.bullRate01 = zero.BULL_RATE_01
            rateStats.dBullRate01 = zero.DBULL_RATE_01
            rateStats.arrangeSkill = zero.ARRANGE_SKILL
            rateStats.outStatsAvg = zero.OUTSTATS_AVG
            rateStats.masterOutRate = zero.MASTER_OUT_RATE
            rateStats.bustAvg = zero.BUST_AVG
            rateStats.vsPlayCount01 = zero.VS_PLAY_COUNT_01
            rateStats.globalWinRate01 = zero.GLOBAL_WIN_RATE_01
            rateStats.medleyWinRate01 = zero.MEDLEY_WIN_RATE_01
        }

        val cricket = userData.CRICKET

        if (cricket != null) {
            rateStats.winRateCricket = cricket.WIN_RATE_CRICKET
            rateStats.validNoHitRate = cricket.VALID_NO_HIT_RATE
            rateStats.bull20RateCricket = cricket.BULL_20_RATE_CRICKET
            rateStats.dBull20RateCricket = cricket.DBULL_20_RATE_CRICKET
            rateStats.tripleRateCricket = cricket.TRIPLE_RATE_CRICKET
            rateStats.openRate = cricket.OPEN_RATE
            rateStats.closeRate = cricket.CLOSE_RATE
            rateStats.vsPlayCountCricket = cricket.VS_PLAY_COUNT_CRICKET
            rateStats.globalWinRateCricket = cricket.GLOBAL_WIN_RATE_CRICKET
            rateStats.medleyWinRateCricket = cricket.MEDLEY_WIN_RATE_CRICKET
        }

        val args = arrayOfNulls<Any>(90)

        // The dart-out list is read into AverageBestStats once, before any slot is filled. Slots
        // 37 to 48 take its values as average-then-best pairs.
        val dartBestRecord = AverageBestStats()
        dartBestRecord.readDartOutList(dartOutList)

        val db = UminekoDatabase.getInstance(context)

        // Slots 0 to 15 are copied unchanged from userData, nulls included. Note that slot 20
        // takes masterOutRate and slot 21 takes outStatsAvg, the reverse of the order in which
        // RateStats was filled.
        args[0] = userData.CARD_NAME
        args[1] = userData.RING_NAME
        args[2] = userData.COUNTRY_ID
        args[3] = userData.HOME_SHOP_ID
        args[4] = userData.RATING
        args[5] = userData.RATING_REFERENCE
        args[6] = userData.MAX_RATING
        args[7] = userData.MAX_RATING_DATE
        args[8] = userData.STATS_01
        args[9] = userData.STATS_CRICKET
        args[10] = userData.STATS_100P_01
        args[11] = userData.STATS_100P_CRICKET
        args[12] = userData.STATS_01_DIFF
        args[13] = userData.STATS_CRICKET_DIFF
        args[14] = userData.COUNT_UP_AVG
        args[15] = userData.RATING_COUNT_DOWN
        args[16] = rateStats.winRate01
        args[17] = rateStats.bullRate01
        args[18] = rateStats.dBullRate01
        args[19] = rateStats.arrangeSkill
        args[20] = rateStats.masterOutRate
        args[21] = rateStats.outStatsAvg
        args[22] = rateStats.bustAvg
        args[23] = rateStats.vsPlayCount01
        args[24] = rateStats.globalWinRate01
        args[25] = rateStats.medleyWinRate01
        args[26] = rateStats.winRateCricket
        args[27] = rateStats.validNoHitRate
        args[28] = rateStats.bull20RateCricket
        args[29] = rateStats.dBull20RateCricket
        args[30] = rateStats.tripleRateCricket
        args[31] = rateStats.openRate
        args[32] = rateStats.closeRate
        args[33] = rateStats.vsPlayCountCricket
        args[34] = rateStats.globalWinRateCricket
        args[35] = rateStats.medleyWinRateCricket
        args[36] = userData.PLAY_COUNT_UP
        // The dart-out columns run from 301 to 1501, the master game ids 1001 to 1006.
        args[37] = dartBestRecord.averageBest1001
        args[38] = dartBestRecord.bestScore1001
        args[39] = dartBestRecord.averageBest1002
        args[40] = dartBestRecord.bestScore1002
        args[41] = dartBestRecord.averageBest1003
        args[42] = dartBestRecord.bestScore1003
        args[43] = dartBestRecord.averageBest1004
        args[44] = dartBestRecord.bestScore1004
        args[45] = dartBestRecord.averageBest1005
        args[46] = dartBestRecord.bestScore1005
        args[47] = dartBestRecord.averageBest1006
        args[48] = dartBestRecord.bestScore1006
        args[49] = userData.ACCOUNT_ID
        args[50] = userData.HISCORE_COUNT_UP
        args[51] = serverTime
        // Slots 52 and 53 are always 0 on every full card update, whatever the response contains.
        args[52] = 0
        args[53] = 0
        args[54] = userData.CRIKCET_COUNT_UP_AVG
        args[55] = userData.CRIKCET_COUNT_UP_HISCORE
        args[56] = userData.EAGLES_EYE_AVG
        args[57] = userData.EAGLES_EYE_HISCORE
        args[58] = userData.SHOOT_OUT_AVG
        args[59] = userData.SHOOT_OUT_HISCORE
        args[60] = userData.COUNTRY_NAME
        args[61] = userData.BASE_STATS_01
        args[62] = userData.BASE_STATS_CRICKET
        args[63] = userData.THEME
        args[64] = userData.AWARD_MOVIE
        args[65] = userData.MY_AWARD
        args[66] = userData.SYSATIX_REPORT_MAIL_SETTING
        args[67] = userData.OFFICIAL_LEAGUE_MAIL_SETTING
        args[68] = userData.SEX
        args[69] = userData.BIRTHDAY
        args[70] = userData.HOME_SHOP_NAME
        args[71] = userData.CENTER_COUNT_UP_AVG
        args[72] = userData.CENTER_COUNT_UP_HISCORE
        args[73] = userData.SKILL_CHECK_AVG
        args[74] = userData.SKILL_CHECK_HISCORE
        args[75] = userData.RANGE_AVG
        args[76] = userData.VIRTUAL_CARD_STATUS
        args[77] = userData.RATING_100P
        args[78] = userData.RATING_REFERENCE_100P
        args[79] = userData.RATING_COUNT_DOWN_100P
        args[80] = userData.STATS_100P_01_DIFF
        args[81] = userData.STATS_100P_CRICKET_DIFF
        args[82] = userData.BASE_STATS_100P_01
        args[83] = userData.BASE_STATS_100P_CRICKET
        args[84] = userData.MAX_RATING_100P
        args[85] = userData.MAX_RATING_DATE_100P
        args[86] = userData.BASE_STATS_100P_01_NUM
        args[87] = userData.BASE_STATS_100P_CRICKET_NUM
        args[88] = userData.ENCRYPT_HOME_SHOP_ID
        // userId goes last, after all column values, so it binds to the statement's final
        // placeholder.
        args[89] = userId
        db.executeUpdate(SqlQuery.updateAllCardData.sql(), args)

        //for verification...
        val countSql = SqlQuery.getUpdateCountOfCard
        // The card check uses getUpdateCountOfCard, which is filtered by both userId, passed as
        // text, and serverTime. A single row was updated, so the expected number is
        // keys.defaultValue.
        val sql = String.format(countSql.sql(), keys.userCardDataKey)
        // The login stamps every card of the account with its server time: the card's own row is counted.
        val targs = arrayOf(userId.toString(), serverTime)
        var cursor: Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                // A count other than keys.defaultValue, including one where the update matched no
                // row, raises the same DLException code as the table checks.
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * This updates a subset of the card columns: names, country, theme, award and mail settings,
     * sex, birthday, home shop name and its encrypted id. No rating or stats values are passed.
     * The 14 arguments put serverTime third and userId last.
     */
    @Throws(DLException::class)
    fun updateUserData(userId: Long, serverTime: String, userData: UserDataResponse) { // updates the user data with the API response

        val db = UminekoDatabase.getInstance(context)

        val args = arrayOf<Any?>(userData.CARD_NAME, userData.RING_NAME, serverTime, userData.COUNTRY_NAME,
            userData.THEME, userData.AWARD_MOVIE, userData.MY_AWARD, userData.SYSATIX_REPORT_MAIL_SETTING,
            userData.OFFICIAL_LEAGUE_MAIL_SETTING, userData.SEX, userData.BIRTHDAY, userData.HOME_SHOP_NAME,
            userData.ENCRYPT_HOME_SHOP_ID, userId)

        db.executeUpdate(SqlQuery.updateUserData.sql(), args)

        //for verification...
        val countSql = SqlQuery.getUpdateCountOfCard
        // This is the same single-row card count as in updateAllCardData. The serverTime written
        // above must equal the one passed here, or the check fails.
        val sql = String.format(countSql.sql(), keys.userCardDataKey)
        val targs = arrayOf(userId.toString(), serverTime)
        var cursor: Cursor? = null
        try {
            cursor = db.rawQueryWithKey(countSql, sql, targs)
            while(cursor.moveToNext()) {
                if (cursor.getInt(cursor.getColumnIndex(keys.countColumn)) != keys.defaultValue) {
                    val element = Throwable().stackTrace[0]
                    throw DLException(DLException.codeE1054,
                        "\u30c7\u30fc\u30bf\u767b\u9332\u306b\u5931\u6557\u3057\u307e\u3057\u305f\u3002", "",
                        element.className, element.methodName, element.lineNumber.toString())
                }
            }
        } finally {
            cursor?.close()
        }
    }
}
