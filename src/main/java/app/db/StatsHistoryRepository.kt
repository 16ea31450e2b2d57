/*
 * Replaces a user's rating history for one API action inside a single database transaction,
 * checking table row counts around each step. replaceStatsHistory gets the cutoff date from
 * RangeSyncHelper and deletes the matching range through deleteRatingData. It then inserts each
 * API element through replaceRatingData and passes the newest inserted date back to
 * RangeSyncHelper for storage. A failed count check or a failed sync save throws before
 * markTransactionSuccessful is called. The table name always comes from the ApiRequest and is
 * formatted into the SQL text. hasRatingData is a separate read that does not take part in the
 * transaction.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.LogCategory
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.StatResponse
import com.sysatix.tsubame.connection.apiresponse.StatsHistoryResponse

/**
 * スタッツ履歴の更新処理を担当する Repository。
 *
 * 処理の流れ:
 *  - 更新前件数取得
 *  - 対象範囲の削除件数取得
 *  - 対象範囲の削除
 *  - 削除後件数取得
 *  - 前後整合チェック
 *  - API 応答の履歴を1件ずつ投入
 *  - 投入後件数取得
 *  - 前後整合チェック
 *  - 同期日時更新（RangeSyncHelper へ委譲）
 *  - 成功時のみ commit
 */
class StatsHistoryRepository(context: Context) : StatsBase(context) {

    /**
     * 指定日付のレーティングデータが存在するかチェック
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>指定日付のレーティングデータを検索</li>
     *   <li>データの有無を確認</li>
     *   <li>RA100値の有無を確認（0より大きい場合にtrue）</li>
     * </ul>
     *
     * @param targetRowId 対象ユーザのrowId
     * @param apiAction 起動 API request
     * @param lastDataTime 同期基準日時
     * @return データが存在する場合はtrue、存在しない場合はfalse
     */
    fun hasRatingData(
        targetRowId: Long,
        apiAction: ApiRequest,
        lastDataTime: String
    ): Boolean {
        // The result stays false unless a row is found whose RA100 is greater than zero.
        var returnValue = false

        var cursor: Cursor? = null
        try {
            val dbHelper = UminekoDatabase.getInstance(context)

            // The table name is formatted into the SQL. The row id and date are bound below, in
            // that order.
            val sql = String.format(
                SqlQuery.checkHandredRatingHistory.sql(),
                apiAction.tableName()
            )

            val statsArray = arrayOf(
                targetRowId.toString(),
                lastDataTime
            )

            cursor = dbHelper.rawQueryWithKey(SqlQuery.checkHandredRatingHistory, sql, statsArray)

            // Only the first row is inspected. A null RA100 or a value of 0.0 gives false.
            if (cursor.moveToNext()) {
                val ra100 = CursorGetters.getFloatByName(cursor, "RA100")
                if (ra100 != null && ra100 > 0.0f) {
                    returnValue = true
                }
            }
        } finally {
            cursor?.close()
        }

        return returnValue
    }

    /**
     * 指定範囲のレーティングデータを削除
     *
     * @param dbManager DatabaseHelper
     * @param targetRowId 対象ユーザのrowId
     * @param apiAction 起動 API request
     * @param lastDataTime 削除基準日時
     */
    fun deleteRatingData(
        dbManager: UminekoDatabase,
        targetRowId: Long,
        apiAction: ApiRequest,
        lastDataTime: String
    ) {
        val sql = String.format(SqlQuery.deleteRatingData.sql(), apiAction.tableName())
        // The row id and cutoff date are bound in this order. Which rows fall in the range is set
        // by the deleteRatingData SQL.
        dbManager.executeUpdate(sql, arrayOf<Any>(targetRowId, lastDataTime))
    }

    /**
     * 削除対象件数を取得
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>指定範囲のレーティングデータの件数を取得</li>
     * </ul>
     *
     * @param dbManager DatabaseHelper
     * @param targetRowId 対象ユーザのrowId
     * @param apiAction 起動 API request
     * @param lastDataTime 削除基準日時
     * @return 削除対象の件数
     */
    fun getDeleteRecordCount(
        dbManager: UminekoDatabase,
        targetRowId: Long,
        apiAction: ApiRequest,
        lastDataTime: String
    ): Int {
        var returnValue = 0

        val sql = String.format(
            SqlQuery.getStatsHistoryDeleteRecords.sql(),
            apiAction.tableName()
        )
        var cursor: Cursor? = null
        try {
            val statsArray = arrayOf(targetRowId.toString(), lastDataTime)

            cursor = dbManager.rawQueryWithKey(SqlQuery.getStatsHistoryDeleteRecords, sql, statsArray)

            // The first column of the last row is kept. With no rows, 0 is returned.
            while (cursor.moveToNext()) {
                returnValue = cursor.getInt(0)
            }
        } finally {
            cursor?.close()
        }

        return returnValue
    }

    /**
     * スタッツ履歴を置き換える（削除→挿入）
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>既存のレーティングデータを指定範囲で削除</li>
     *   <li>API応答からレーティングデータを挿入</li>
     *   <li>同期日時を更新</li>
     * </ul>
     *
     * <p>トランザクション処理：</p>
     * <ul>
     *   <li>異常時はコミットせずにトランザクションを終了し、データの一貫性を確保</li>
     * </ul>
     *
     * <p>回復時刻処理：</p>
     * <ul>
     *   <li>サービス側のRECOVERY_TIMEとapp側の最終同期日時を比較し、削除基準日時を決定</li>
     * </ul>
     *
     * @param targetRowId 対象ユーザのrowId
     * @param apiAction 起動 API request
     * @param appLastDataTime app側の最終同期日時
     * @param data API応答のレーティング履歴
     */
    @Throws(DLException::class)
    fun replaceStatsHistory(
        targetRowId: Long,
        apiAction: ApiRequest,
        appLastDataTime: String,
        data: StatsHistoryResponse
    ) {
        val compareDateUtil = RangeSyncHelper(context)
        // The cutoff date used for both the count and the delete comes from comparing the app's
        // date with the response's RECOVERY_TIME.
        val lastDate = compareDateUtil.adjustLastDataTime(appLastDataTime, data.RECOVERY_TIME, apiAction.dateFormat())

        var statsHistoryTableCount = 0
        var statsHistoryDeleteRecords = 0
        var afterDeletedStatsHistoryTableCount = 0
        var afterInsertdStatsHistoryTableCount = 0

        val dbHelper = UminekoDatabase.getInstance(context)

        // Every step up to markTransactionSuccessful must succeed; any exception skips that call
        // and goes straight to endTransaction.
        dbHelper.beginTransaction()
        try {
            // An empty cutoff skips the deletion entirely, and only the baseline count for the
            // insert check is taken.
            if (lastDate.isNotEmpty()) {
                // （削除前件数取得）
                statsHistoryTableCount = countRecords(apiAction.tableName())

                // （削除件数取得）
                statsHistoryDeleteRecords = getDeleteRecordCount(dbHelper, targetRowId, apiAction, lastDate)

                // 先に指定範囲の履歴データを削除する
                deleteRatingData(dbHelper, targetRowId, apiAction, lastDate)

                // （削除後件数取得）
                // 実行後の件数を取得
                afterDeletedStatsHistoryTableCount = countRecords(apiAction.tableName())

                //// 前後整合チェック
                DlLogger.debug(
                    LogCategory.db,
                    "*****insertStatsHistory.delete apiAction:$apiAction statsHistoryTableCount:$statsHistoryTableCount = statsHistoryDeleteRecords:$statsHistoryDeleteRecords + afterDeletedStatsHistoryTableCount:$afterDeletedStatsHistoryTableCount"
                )
                // Example: 120 rows before, 20 in range and 100 after gives 120 = 20 + 100, so the
                // check passes. A mismatch throws, and the transaction ends without being marked
                // successful.
                if (statsHistoryTableCount != statsHistoryDeleteRecords + afterDeletedStatsHistoryTableCount) {
                    val stacktrace = Throwable().stackTrace
                    val dle = DLException(
                        DLException.codeE1054,
                        "データ削除に失敗しました。","", stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
                    )
                    throw dle
                }

            } else {
                // This baseline lets the insert check below work even when nothing was deleted.
                afterDeletedStatsHistoryTableCount = countRecords(apiAction.tableName())
            }

            //// statsListの件数分だけループして登録する
            var latestDate: String? = null  // 最後に登録したレーティング履歴の日付
            // A null or empty list inserts nothing and skips the insert check, leaving latestDate
            // null for saveLastDataTime.
            if (data.STATS_LIST != null && data.STATS_LIST!!.isNotEmpty()) {
                for (statsListElement in data.STATS_LIST!!) {
                    // latestDate ends as the DATE of the last element in list order, which is not
                    // necessarily the latest date.
                    latestDate = statsListElement.DATE
                    replaceRatingData(dbHelper, targetRowId, apiAction, statsListElement)
                }

                // （挿入後件数取得）
                // 実行後の件数を取得
                afterInsertdStatsHistoryTableCount = countRecords(apiAction.tableName())

                //// 前後整合チェック
                DlLogger.debug(
                    LogCategory.db,
                    "*****insertStatsHistory.insert apiAction:$apiAction afterInsertdStatsHistoryTableCount:$afterInsertdStatsHistoryTableCount= statsHistoryTableCount:$afterDeletedStatsHistoryTableCount + statsList.count:${data.STATS_LIST!!.size}"
                )
                // Example: 100 rows after the delete plus 5 list elements means 105 rows are
                // expected; any other count throws.
                if (afterInsertdStatsHistoryTableCount != afterDeletedStatsHistoryTableCount + data.STATS_LIST!!.size) {
                    val stacktrace = Throwable().stackTrace
                    val dle = DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。","", stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
                    )
                    throw dle
                }
            }

            // The raw app date, the adjusted cutoff and the newest inserted date are all passed
            // on. A DLException from here also prevents the commit.
            compareDateUtil.saveLastDataTime(dbHelper, targetRowId, apiAction, appLastDataTime, lastDate, latestDate, data.SERVER_TIME)

            // 最後に異常が無ければ、コミットする。
            dbHelper.markTransactionSuccessful()
        } finally {
            // This runs on both success and failure, so the transaction is always closed.
            dbHelper.endTransaction()
        }
    }

    /**
     * レーティングデータを登録
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>API応答のレーティングデータをデータベースに登録</li>
     *   <li>100ゲーム版レーティングデータを登録</li>
     * </ul>
     *
     * @param dbManager DatabaseHelper
     * @param targetRowId 対象ユーザのrowId
     * @param apiAction 起動 API request
     * @param data 統計情報
     */
    fun replaceRatingData(
        dbManager: UminekoDatabase,
        targetRowId: Long,
        apiAction: ApiRequest,
        data: StatResponse
    ) {
        val sql = String.format(SqlQuery.replaceRatingData.sql(),
            apiAction.tableName())

        // Nine values are bound and RATING_100 appears twice, so the replaceRatingData SQL must
        // have nine placeholders in exactly this order.
        dbManager.executeUpdate(
            sql,
            arrayOf<Any?>(
                targetRowId,
                data.DATE,
                data.RATING,
                data.STATS_01,
                data.STATS_CRICKET,
                data.STATS_01_100,
                data.STATS_CRICKET_100,
                data.RATING_100,
                data.RATING_100
            )
        )
    }

}
