/*
 * Counts one user's game results for 01 or cricket by reading one integer per result row. A value
 * of 1 counts toward first, 0 toward third and any other non-null value toward second. Any other
 * category returns a new Tally without running a query.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.GameCategory
import app.model.SqlQuery
import app.model2.Tally

/**
 * 勝敗数取得系
 */
class WinCountDao(context: Context) : StatsBase(context) {

    /**
     * 0-1もしくはクリケットの勝敗数を取得する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>rowIdと種目から勝敗数を取得する。</li>
     * </ul>
     * <p>このメソッドは概ね以下のことを行う。</p>
     * <ul>
     *   <li>種目から使用するSQLを特定する。</li>
     *   <li>取得した値ごとに件数を数える。<br/>
     *   	1 ... first<br/>
     *   	0 ... third<br/>
     *   	その他 ... second<br/>
     *   	null ... 数えない
     *   </li>
     * </ul>
     *
     * @param rowId 対象ユーザのrowId
     * @param categroy ゲーム種別
     * @return 勝敗数
     */
    fun getWinCountDetail(rowId: Long, categroy: GameCategory): Tally {

        val tally = Tally()

        var sqlQuery: SqlQuery? = null
        // Only zeroOne and cricket have a query. The else branch returns the Tally untouched, with
        // whatever its constructor sets.
        when (categroy) {
            GameCategory.zeroOne -> {
                sqlQuery = SqlQuery.getZeroOneWinCountDetail
            }
            GameCategory.cricket -> {
                sqlQuery = SqlQuery.getCricketWinCountDetail
            }

            else -> return tally
        }
        val sql = sqlQuery.sql()

        var cursor : Cursor? = null
        var first = 0
        var second = 0
        var third = 0

        try {
            val rowIdStr = rowId.toString()
            // The same row id is bound four times, once for each placeholder in either query.
            val args = arrayOf<String?>(rowIdStr, rowIdStr, rowIdStr, rowIdStr)

            // データベースからカーソルを取得
            val dbHelper = UminekoDatabase.getInstance(context)
            cursor = dbHelper.rawQueryWithKey(sqlQuery, sql, args)
            while (cursor.moveToNext()) {
                // Null values are skipped. Example: the values 1, 0, 2, null, 1 give first 2,
                // second 1 and third 1.
                val win = CursorGetters.getIntOrNull(cursor,0)
                if (win != null) {
                    if (win ==0) {
                        third = third + 1
                    } else if (win == 1) {
                        first = first + 1
                    } else {
                        second = second + 1;
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }

        // The counts are set only after the cursor is closed. If the query throws, no Tally is
        // returned.
        tally.setFirst(first)
        tally.setSecond(second)
        tally.setThird(third)

        return  tally
    }

}
