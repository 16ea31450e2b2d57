/*
 * Reads, adds to and sets a nice count stored per userId and gameNo. The SqlQuery passed in
 * selects both the statement and the database: UminekoDatabase for the anniversary keys and
 * GroupDatabase for the group-member keys. Any other key runs nothing and is ignored without
 * error. updateNiceCount chains the two private helpers. It reads the count, adds to it, reads
 * again, and hands the expected and actual values to verifyUpdate from StatsBase.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.GroupDatabase
import app.database.UminekoDatabase
import app.model.SqlQuery

/**
 * NiceCountDao
 *
 * <strong>クラス概要：</strong>StatsBaseの派生クラス
 *
 * @param context コンテキスト
 */
class NiceCountDao(context: Context) : StatsBase(context) {

    /**
     * テーブル登録／更新SQL実行
     *
     * @param userId ユーザID
     * @param gameNo ゲーム番号or記念日設定ID
     * @param count ナイス回数
     * @param key SQLキー値
     */
    private fun addNiceCount(userId: Long, gameNo: Int, count: Int, key: SqlQuery) {
        // The bind order is count, userId, gameNo, which the add statements must match.
        val params = arrayOf<Any?>(count, userId, gameNo)
        var sql: String
        when (key) {
            SqlQuery.addAnniversaryNiceCount -> {
                sql = key.sql()
                val db = UminekoDatabase.getInstance(context)
                db.executeUpdate(sql, params)
            }
            SqlQuery.addGroupMemberAnniversaryNiceCount -> {
                sql = key.sql()
                val db = GroupDatabase.getInstance(context)
                db.executeUpdate(sql, params)
            }
            else -> {
            }
        }
    }

    /**
     * ナイスカウント取得
     *
     * @param userId ユーザID
     * @param gameNo ゲーム番号or記念日設定ID
     * @param key SQLキー値
     * @return ナイス回数
     */
    private fun getNiceCount(userId: Long, gameNo: Int, key: SqlQuery): Long? {
        var cursor: Cursor? = null
        try {
            // Read parameters are userId then gameNo, both as strings.
            val params = arrayOf(userId.toString(), gameNo.toString())
            var sql: String
            when (key) {
                SqlQuery.getAnniversaryNiceCount -> {
                    sql = key.sql()
                    val db = UminekoDatabase.getInstance(context)
                    cursor = db.rawQueryWithKey(key, sql, params)
                }
                SqlQuery.getGroupMemberAnniversaryNiceCount -> {
                    sql = key.sql()
                    val db = GroupDatabase.getInstance(context)
                    cursor = db.rawQueryWithKey(key, sql, params)
                }
                else -> {
                }
            }

            // A key outside the two branches leaves cursor null, and an empty result has no next
            // row; both cases return null. Only the first row is read, from the column named NC.
            if (cursor != null && cursor.moveToNext()) {
                // ナイス回数を返却
                return CursorGetters.getLongByName(cursor, "NC")
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }
        return null
    }

    /**
     * ナイスカウント更新
     *
     * @param userId ユーザID
     * @param gameNo ゲーム番号or記念日設定ID
     * @param count ナイス回数
     * @param getSql SQLキー値（取得用）
     * @param addSql SQLキー値（加算用）
     */
    fun updateNiceCount(userId: Long, gameNo: Int, count: Int, getSql: SqlQuery, addSql: SqlQuery) {
        // Example: 4 before with count 2 calls verifyUpdate(6, after). If either read returns
        // null, such as when no row exists yet, the check is skipped.
        val niceCountBefore = getNiceCount(userId, gameNo, getSql)
        addNiceCount(userId, gameNo, count, addSql)
        val niceCountAfter = getNiceCount(userId, gameNo, getSql)
        if (niceCountBefore != null && niceCountAfter != null) {
            // 加算後のナイス回数をチェック
            verifyUpdate(niceCountBefore.toInt() + count, niceCountAfter.toInt())
        }
    }

    /**
     * ナイスカウント設定
     *
     * @param userId ユーザID
     * @param gameNo ゲーム番号or記念日設定ID
     * @param nc ナイス回数
     * @param sqlKey SQLキー値
     */
    fun setNiceCount(userId: Long, gameNo: Int, nc: Int, sqlKey: SqlQuery) {
        // Uses the same parameter order as addNiceCount, but no read-back check follows, unlike
        // updateNiceCount.
        val params = arrayOf<Any?>(nc, userId, gameNo)
        var sql: String
        when (sqlKey) {
            SqlQuery.updateAnniversaryNiceCount //記念日の情報更新の場合
            -> {
                sql = sqlKey.sql()
                val db = UminekoDatabase.getInstance(context)
                db.executeUpdate(sql, params)
            }
            SqlQuery.updateGroupMemberAnniversaryNiceCount //グループテーブルへの更新の場合
            -> {
                sql = sqlKey.sql()
                val db = GroupDatabase.getInstance(context)
                db.executeUpdate(sql, params)
            }
            else -> {
            }
        }
    }
}
