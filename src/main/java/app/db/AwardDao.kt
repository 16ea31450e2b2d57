/*
 * Builds award lists for a given dpai from SQL result rows, covering one game, a date range, one
 * month or all time. Each query method fetches its statement through a SqlQuery key and binds its
 * parameters as strings. It then turns each column of every row into a TeamSlot holding an
 * AwardType2 and a count via createAward. The game and daily readers go through
 * createAwardIfPositive, so only counts above zero appear and an empty result gives an empty list.
 * The monthly and total readers start from createEmptyAwards, so when they return, the list holds
 * sixteen entries, zero-filled if no row came back. hasAwardUpTo compares the earliest award month
 * against a given month.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.AwardType2
import app.model.DateFormatPattern
import app.model.SqlQuery
import app.model2.TeamSlot
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DateFormatter
import java.util.Date

/**
 * 賞取得処理をDBからまとめるクラス
 */
class AwardDao(context: Context) : StatsBase(context) {

    /**
     * 賞情報を生成する
     * @param type 賞種別
     * @param number 賞獲得件数
     * @return 賞情報
     */
    fun createAward(type: AwardType2, number: Int): TeamSlot {
        // The number is stored as given with no check; filtering of zero counts happens only in
        // createAwardIfPositive.
        val award = TeamSlot()
        award.setTeam(type)
        award.setNumber(number)
        return award
    }

    /**
     * 全種類の賞について獲得件数0の賞情報を生成
     * @return 賞情報リスト
     */
    fun createEmptyAwards(): MutableList<TeamSlot> {
        // Sixteen types in a fixed order. The daily, game, monthly and total readers all emit
        // types in this same order, though the monthly and total readers take them from a
        // different column order.
        val awardTypes: List<AwardType2> = listOf(AwardType2.sBull,
                AwardType2.dBull,
                AwardType2.bull,
                AwardType2.lowTon,
                AwardType2.highTon,
                AwardType2.highOut,
                AwardType2.hatTrick,
                AwardType2.threeInABed,
                AwardType2.ton80,
                AwardType2.threeBlack,
                AwardType2.whiteHrs,
                AwardType2.fiveCount,
                AwardType2.sixCount,
                AwardType2.sevenCount,
                AwardType2.eightCount,
                AwardType2.nineCount)
        // A mutable list is returned so getMonthlyAwards and getTotalAwards can clear it once a
        // row is found.
        val awards = ArrayList<TeamSlot>()

        for (i in awardTypes.indices) {
            val award = TeamSlot()
            award.setTeam(awardTypes[i])
            award.setNumber(0)
            awards.add(award)
        }
        return awards
    }

    /**
     * 獲得件数が1件以上のものだけを賞情報として生成する
     * @param awardType 賞種類
     * @param award 獲得件数
     * @return 賞情報
     */
    private fun createAwardIfPositive(awardType: AwardType2, award: Int?): List<TeamSlot> {
        val awards = ArrayList<TeamSlot>()
        // For example, a count of 0 or -1 yields an empty list and 3 yields a one-entry list;
        // callers append the result with addAll.
        if (award != null && award > 0) {
            awards.add(createAward(awardType, award))
        }
        return awards
    }

    /**
     * 毎日の賞取得
     *
     * @param dpai dpai
     * @param startDate 開始日時
     * @param endDate 終了日時
     * @return 期間内の賞情報
     */
    fun getDailyAwards(dpai: Long, startDate: Date, endDate: Date): List<TeamSlot> {
        // Entries from every row are appended, so if the query returns several rows, the same
        // award type can appear more than once.
        var awards = ArrayList<TeamSlot>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // SQL取得
            val key: SqlQuery = SqlQuery.getAwardOfDay
            var sql: String = key.sql()
            // The statement's format placeholders are filled by getResultKey and getAddZeroKey for
            // startDate only, so the start of the range alone decides what is substituted into the
            // SQL text.
            sql = String.format(sql, getResultKey(startDate), getAddZeroKey(startDate))
            // パラメータ設定
            val s: String = ClockSource.endDateTimeString(startDate)
            val e: String = ClockSource.endDateTimeString(endDate)
            val params = arrayOf(dpai.toString(), dpai.toString(), s, e)
            // SELECT
            cursor = db.rawQueryWithKey(key, sql, params)
            while (cursor.moveToNext()) {
                // Columns 0 to 15 map to the sixteen types in the createEmptyAwards order.
                awards.addAll(createAwardIfPositive(AwardType2.sBull, cursor.getInt(0)))
                awards.addAll(createAwardIfPositive(AwardType2.dBull, cursor.getInt(1)))
                awards.addAll(createAwardIfPositive(AwardType2.bull, cursor.getInt(2)))
                awards.addAll(createAwardIfPositive(AwardType2.lowTon, cursor.getInt(3)))
                awards.addAll(createAwardIfPositive(AwardType2.highTon, cursor.getInt(4)))
                awards.addAll(createAwardIfPositive(AwardType2.highOut, cursor.getInt(5)))
                awards.addAll(createAwardIfPositive(AwardType2.hatTrick, cursor.getInt(6)))
                awards.addAll(createAwardIfPositive(AwardType2.threeInABed, cursor.getInt(7)))
                awards.addAll(createAwardIfPositive(AwardType2.ton80, cursor.getInt(8)))
                awards.addAll(createAwardIfPositive(AwardType2.threeBlack, cursor.getInt(9)))
                awards.addAll(createAwardIfPositive(AwardType2.whiteHrs, cursor.getInt(10)))
                awards.addAll(createAwardIfPositive(AwardType2.fiveCount, cursor.getInt(11)))
                awards.addAll(createAwardIfPositive(AwardType2.sixCount, cursor.getInt(12)))
                awards.addAll(createAwardIfPositive(AwardType2.sevenCount, cursor.getInt(13)))
                awards.addAll(createAwardIfPositive(AwardType2.eightCount, cursor.getInt(14)))
                awards.addAll(createAwardIfPositive(AwardType2.nineCount, cursor.getInt(15)))
            }
        } finally {
            if (cursor != null) {
                // Closed on every path; exceptions from the query are not caught here and reach
                // the caller.
                cursor.close()
            }
        }
        // 賞を返却（0件の場合は返却値も0件となる）
        return awards
    }

    /**
     * 1ゲームの賞取得
     * @param dpai dpai
     * @param gameEndDate ゲーム終了日時
     * @return 1ゲームの賞情報
     */
    fun getGameAwards(dpai: Long, gameEndDate: Date): List<TeamSlot> {
        var awards = ArrayList<TeamSlot>()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // SQL取得
            val resultKey: String? = ClockSource.businessDate(gameEndDate)?.let { getResultKey(it) }
            val addZeroKey: String? = ClockSource.businessDate(gameEndDate)?.let { getAddZeroKey(it) }
            val key: SqlQuery = SqlQuery.getAwardOfGame
            var sql = key.sql()
            sql = String.format(sql, resultKey, addZeroKey)
            // パラメータ設定
            val atl: String = DateFormatter.format(gameEndDate, DateFormatPattern.yyyyMMddHHmmss)
            val params = arrayOf(dpai.toString(), dpai.toString(), atl)
            // SELECT
            cursor = db.rawQueryWithKey(key, sql, params)
            while (cursor.moveToNext()) {
                // Same column-to-type mapping as getDailyAwards.
                awards.addAll(createAwardIfPositive(AwardType2.sBull, cursor.getInt(0)))
                awards.addAll(createAwardIfPositive(AwardType2.dBull, cursor.getInt(1)))
                awards.addAll(createAwardIfPositive(AwardType2.bull, cursor.getInt(2)))
                awards.addAll(createAwardIfPositive(AwardType2.lowTon, cursor.getInt(3)))
                awards.addAll(createAwardIfPositive(AwardType2.highTon, cursor.getInt(4)))
                awards.addAll(createAwardIfPositive(AwardType2.highOut, cursor.getInt(5)))
                awards.addAll(createAwardIfPositive(AwardType2.hatTrick, cursor.getInt(6)))
                awards.addAll(createAwardIfPositive(AwardType2.threeInABed, cursor.getInt(7)))
                awards.addAll(createAwardIfPositive(AwardType2.ton80, cursor.getInt(8)))
                awards.addAll(createAwardIfPositive(AwardType2.threeBlack, cursor.getInt(9)))
                awards.addAll(createAwardIfPositive(AwardType2.whiteHrs, cursor.getInt(10)))
                awards.addAll(createAwardIfPositive(AwardType2.fiveCount, cursor.getInt(11)))
                awards.addAll(createAwardIfPositive(AwardType2.sixCount, cursor.getInt(12)))
                awards.addAll(createAwardIfPositive(AwardType2.sevenCount, cursor.getInt(13)))
                awards.addAll(createAwardIfPositive(AwardType2.eightCount, cursor.getInt(14)))
                awards.addAll(createAwardIfPositive(AwardType2.nineCount, cursor.getInt(15)))
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        // 賞を返却（0件の場合は返却値も0件となる）
        return awards
    }

    /**
     * 1カ月毎の賞取得
     * @param dpai dpai
     * @param date 日時
     * @return 1カ月毎の賞情報
     */
    fun getMonthlyAwards(dpai: Long, date: Date): List<TeamSlot> {
        // Starting from the sixteen zero entries means a month with no result row still returns
        // every type with count 0.
        var awards = createEmptyAwards()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // The month is bound as a six-digit yyyyMM string after dpai.
            val ym: String = DateFormatter.format(date, DateFormatPattern.yyyyMM)
            val params = arrayOf(dpai.toString(), ym)
            val key: SqlQuery = SqlQuery.getMonthlyAward
            val sql: String = key.sql()
            cursor = db.rawQueryWithKey(key, sql, params)
            // Unlike the daily and game readers, zero counts are kept. The columns also differ:
            // highOut comes from column 15, hatTrick and threeInABed from 5 and 6, whiteHrs from
            // 7, ton80 and threeBlack from 8 and 9, and the five to nine counts from 10 to 14.
            // Because each row clears the list, only the last row's values remain.
            while (cursor.moveToNext()) {
                // createEmptyAwardsで入れたものは消す
                awards.clear()
                // SBi(S_BULL)
                awards.add(createAward(AwardType2.sBull, cursor.getInt(0)))
                // DBi(D_BULL)
                awards.add(createAward(AwardType2.dBull, cursor.getInt(1)))
                // Bi(BULL)
                awards.add(createAward(AwardType2.bull, cursor.getInt(2)))
                // 低ton
                awards.add(createAward(AwardType2.lowTon, cursor.getInt(3)))
                // 高ton
                awards.add(createAward(AwardType2.highTon, cursor.getInt(4)))
                // High out
                awards.add(createAward(AwardType2.highOut, cursor.getInt(15)))
                // Hat Trick(3連続)
                awards.add(createAward(AwardType2.hatTrick, cursor.getInt(5)))
                // 3 in A bed(8,16,24のハット)
                awards.add(createAward(AwardType2.threeInABed, cursor.getInt(6)))
                // 80
                awards.add(createAward(AwardType2.ton80, cursor.getInt(8)))
                // 3 Black(20が3個刺さる)
                awards.add(createAward(AwardType2.threeBlack, cursor.getInt(9)))
                // #ホワイト
                awards.add(createAward(AwardType2.whiteHrs, cursor.getInt(7)))
                // ファイブ(1ラウンド5乗刺し)
                awards.add(createAward(AwardType2.fiveCount, cursor.getInt(10)))
                // 6CT
                awards.add(createAward(AwardType2.sixCount, cursor.getInt(11)))
                // 7CT
                awards.add(createAward(AwardType2.sevenCount, cursor.getInt(12)))
                // 8CT
                awards.add(createAward(AwardType2.eightCount, cursor.getInt(13)))
                // 9CT
                awards.add(createAward(AwardType2.nineCount, cursor.getInt(14)))
            }
        } finally {
            // Closed on every path; query exceptions propagate to the caller.
            if (cursor != null) {
                cursor.close()
            }
        }
        // 賞を返却
        return awards
    }

    /**
     * 総合の賞取得
     * @param dpai dpai
     * @return 総合賞情報
     */
    fun getTotalAwards(dpai: Long): List<TeamSlot> {
        // Same zero-filled start as getMonthlyAwards, with only dpai bound.
        var awards = createEmptyAwards()
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            // パラメータ設定
            val params = arrayOf(dpai.toString())
            val key: SqlQuery = SqlQuery.getTotalAward
            val sql: String = key.sql()
            cursor = db.rawQueryWithKey(key, sql, params)
            // Same column layout and last-row-wins clearing as getMonthlyAwards.
            while (cursor.moveToNext()) {
                // createEmptyAwardsで入れたものは消す
                awards.clear()
                // SBi(S_BULL)
                awards.add(createAward(AwardType2.sBull, cursor.getInt(0)))
                // DBi(D_BULL)
                awards.add(createAward(AwardType2.dBull, cursor.getInt(1)))
                // Bi(BULL)
                awards.add(createAward(AwardType2.bull, cursor.getInt(2)))
                // 低ton
                awards.add(createAward(AwardType2.lowTon, cursor.getInt(3)))
                // 高ton
                awards.add(createAward(AwardType2.highTon, cursor.getInt(4)))
                // High out
                awards.add(createAward(AwardType2.highOut, cursor.getInt(15)))
                // Hat Trick(3連続)
                awards.add(createAward(AwardType2.hatTrick, cursor.getInt(5)))
                // 3 in A bed(8,16,24のハット)
                awards.add(createAward(AwardType2.threeInABed, cursor.getInt(6)))
                // 80
                awards.add(createAward(AwardType2.ton80, cursor.getInt(8)))
                // 3 Black(20が3個刺さる)
                awards.add(createAward(AwardType2.threeBlack, cursor.getInt(9)))
                // #ホワイト
                awards.add(createAward(AwardType2.whiteHrs, cursor.getInt(7)))
                // ファイブ(1ラウンド5乗刺し)
                awards.add(createAward(AwardType2.fiveCount, cursor.getInt(10)))
                // 6CT
                awards.add(createAward(AwardType2.sixCount, cursor.getInt(11)))
                // 7CT
                awards.add(createAward(AwardType2.sevenCount, cursor.getInt(12)))
                // 8CT
                awards.add(createAward(AwardType2.eightCount, cursor.getInt(13)))
                // 9CT
                awards.add(createAward(AwardType2.nineCount, cursor.getInt(14)))
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        // 総合賞を返却
        return awards
    }

    /**
     * 指定月以前の賞情報があるかを取得
     * @param dpai dpai
     * @param date 日時
     * @return true:賞情報あり false:賞情報なし
     */
    fun hasAwardUpTo(dpai: Long, date: Date): Boolean {
        var cursor: Cursor? = null
        try {
            val db = UminekoDatabase.getInstance(context)
            val params = arrayOf(dpai.toString())
            val key: SqlQuery = SqlQuery.getMinimumAwardDate
            val sql: String = key.sql()
            cursor = db.rawQueryWithKey(key, sql, params)
            // Returns true on the first row whose date falls at or before the given month. Rows
            // with a NULL first column are skipped, and an empty result falls through to false.
            while (cursor.moveToNext()) {
                val s: String? = CursorGetters.getStringOrNull(cursor, 0)
                if (s != null) {
                    // 年月単位に切り捨ててから比較する
                    val minAwardDate: Date? = DateFormatter.parse(s, DateFormatPattern.yyyyMM)
                    // The given date is formatted to yyyyMM and parsed back, dropping its day and
                    // time. A date late in a month and the first of that same month therefore
                    // compare equal, and the method returns true.
                    val pick: Date? = DateFormatter.parse(
                            DateFormatter.format(date, DateFormatPattern.yyyyMM), DateFormatPattern.yyyyMM)
                    // The before-or-equal test means the earliest award month is not after the
                    // given month; a null from either parse makes the row count as no match.
                    if (minAwardDate != null && pick != null && (minAwardDate.before(pick)
                                    || minAwardDate.compareTo(pick) == 0)) {
                        return true
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        // Reached when no row qualifies or the query returned no rows.
        return false
    }
}
