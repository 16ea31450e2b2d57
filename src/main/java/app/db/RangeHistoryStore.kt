/*
 * Replaces a user's range history in one table per ApiRequest with the rows in a
 * RangeHistoryResponse. syncRangeHistory runs everything in a single database transaction. It
 * first deletes rows from an adjusted sync time onward, then deletes rows from the response's
 * first date onward, inserts each response row, and finally records the sync times through
 * RangeSyncHelper. Each count method fills its SQL template the same way as its matching delete
 * method. That lets the caller check that the row count before equals the rows counted for
 * deletion plus the rows left, and throw DLException E1054 if not.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.LogCategory
import app.model.SqlQuery
import com.sysatix.tsubame.common.ClockSource
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.RangeHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.RangeResponse

/**
 * アプリケーションのデータベースに対して履歴関連のアクセスを行うクラス
 *
 */
class RangeHistoryStore(context: Context) : StatsBase(context) {

    /**
     * The table name is placed into the SQL with String.format. userId and lastDataTime are bound
     * as arguments.
     */
    fun deleteRatingData(dbManager: UminekoDatabase, userId: Long, apiAction: ApiRequest, lastDataTime: String) {

        val deleteSQL =
                String.format(
                        SqlQuery.deleteRatingData.sql(),
                        apiAction.tableName()
                )

        // 外部引数からクエリを実行
        dbManager.executeUpdate(deleteSQL, arrayOf<Any>(userId, lastDataTime))

    }

    fun deleteRangeData(
            dbManager: UminekoDatabase,
            userId: Long,
            apiAction: ApiRequest,
            dateString: String) {

        // Monthly history is matched with the month format and every other action with the day
        // format. countRangeHistoryDeleteRecords makes the same choice, so both operate on the
        // same rows.
        var targetDateFormat = StatsBase.keys.dayFormat

        if (apiAction === ApiRequest.requestRangeMonthlyHistory) {
            targetDateFormat = StatsBase.keys.monthFormat
        }

        // The same offset value fills two placeholders, each paired with targetDateFormat.
        val bindDate = ClockSource.endTimeOffsetMinutes()

        val deleteSQL =
                String.format(
                        SqlQuery.deleteRangeData.sql(),
                        apiAction.tableName(), targetDateFormat, bindDate, targetDateFormat, bindDate
                )

        // 外部引数からクエリを実行
        dbManager.executeUpdate(deleteSQL, arrayOf<Any>(userId, dateString))
    }

    /**
     * Counts the rows deleteRangeData would remove, filling the template with the same arguments
     * in the same order.
     */
    fun countRangeHistoryDeleteRecords(dbManager: UminekoDatabase, userId: Long, apiAction: ApiRequest, dateString: String): Int {

        var targetDateFormat = StatsBase.keys.dayFormat

        if (apiAction === ApiRequest.requestRangeMonthlyHistory) {
            targetDateFormat = StatsBase.keys.monthFormat
        }

        var cursor: Cursor? = null

        try {
            val bindDate = ClockSource.endTimeOffsetMinutes()

            val query =
                    String.format(
                            SqlQuery.getRangeHistoryDeleteRecords.sql(),
                            apiAction.tableName(), targetDateFormat, bindDate, targetDateFormat, bindDate
                    )

            //外部引数からクエリを実行
            cursor = dbManager.rawQueryWithKey(
                    SqlQuery.getRangeHistoryDeleteRecords, query, arrayOf(userId.toString(), dateString)
            )

            var statsHistoryTableCount = 0

            // Keeps the first column of the last row read. A query with no rows yields 0.
            while (cursor.moveToNext()) {
                statsHistoryTableCount = cursor.getInt(0)
            }

            return statsHistoryTableCount
        } finally {
            cursor?.close()
        }
    }

    /**
     * Counts the rows deleteRatingData would remove for the same table, user and time.
     */
    fun countStatsHistoryDeleteRecords(dbManager: UminekoDatabase, userId: Long, apiAction: ApiRequest, lastDataTime: String): Int {

        var cursor: Cursor? = null

        try {
            val query =
                    String.format(SqlQuery.getStatsHistoryDeleteRecords.sql(), apiAction.tableName())

            //外部引数からクエリを実行
            cursor = dbManager.rawQueryWithKey(
                    SqlQuery.getStatsHistoryDeleteRecords, query, arrayOf(userId.toString(), lastDataTime)
            )

            var statsHistoryTableCount = 0

            while (cursor.moveToNext()) {
                statsHistoryTableCount = cursor.getInt(0)
            }

            return statsHistoryTableCount
        } finally {
            cursor?.close()
        }
    }

    @Throws(DLException::class)
    fun syncRangeHistory(
            userId: Long,
            apiAction: ApiRequest,
            appLastDataTime: String,
            data: RangeHistoryResponse) {

        // The app's last data time is adjusted with the server's RECOVERY_TIME, using this
        // action's date format. An empty result skips the first delete.
        val syncTargetDateTime = RangeSyncHelper(context)
            .adjustLastDataTime(
                    appLastDataTime,
                    data.RECOVERY_TIME,
                    apiAction.dateFormat()
            )

        // Ends up as the DATE of the last list row, or null if the response has no rows.
        // saveLastDataTime receives it.
        var startSyncDate: String? = null

        val dbManager = UminekoDatabase.getInstance(context)

        // Every delete, insert and state update below runs in this transaction. A throw skips
        // markTransactionSuccessful, so endTransaction runs with the transaction unmarked.
        dbManager.beginTransaction()

        try {
            // 削除後のテーブル件数
            var statsHistoryTableCount: Int

            // With no sync time the table is not touched, and the baseline for the later insert
            // check starts at 0.
            if (syncTargetDateTime.length == 0) {

                // 同期対象日時が空のときは削除処理を行わない
                statsHistoryTableCount = 0

            } else {

                val beforeDeletedStatsHistoryTableCount = countRecords(apiAction.tableName())

                // apiAction のテーブルから syncTargetDateTime を基準にレコードを削除する
                val statsHistoryDeleteRecords = countStatsHistoryDeleteRecords(
                    dbManager, userId, apiAction, syncTargetDateTime
                )

                deleteRatingData(dbManager, userId, apiAction, syncTargetDateTime)

                statsHistoryTableCount = countRecords(apiAction.tableName())

                DlLogger.debug(LogCategory.db,"*****insertStatsHistory.delete apiAction:" + apiAction + " statsHistoryTableCount:" +
                                beforeDeletedStatsHistoryTableCount
                                + " = statsHistoryDeleteRecords:" +
                                statsHistoryDeleteRecords
                                + " + afterDeletedStatsHistoryTableCount:" + statsHistoryTableCount)

                // For example, 10 rows before, 3 counted for deletion and 7 left passes, because
                // 10 == 3 + 7.
                if (beforeDeletedStatsHistoryTableCount != statsHistoryDeleteRecords + statsHistoryTableCount) {

                    val element = Throwable().stackTrace[0]

                    throw DLException(DLException.codeE1054, "データ削除に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
                }
            }

            // 引数dataから履歴保存する
            val statsList = data.RANGE_LIST

            if (statsList != null && !statsList.isEmpty()) {

                // The first list row's DATE decides the second delete. If it is null, that delete
                // is skipped and the earlier baseline stays.
                val listFirstDate = statsList[0].DATE

                if (listFirstDate != null) {

                    val beforeDeletedStatsHistoryTableCount = countRecords(apiAction.tableName())

                    // apiAction のテーブルからリスト先頭の日付を基準にレコードを削除する
                    val statsHistoryDeleteRecords = countRangeHistoryDeleteRecords(
                        dbManager, userId, apiAction, listFirstDate
                    )

                    deleteRangeData(dbManager, userId, apiAction, listFirstDate)

                    // The baseline is reset to the count after this delete, so the insert check
                    // below is measured from here.
                    statsHistoryTableCount = countRecords(apiAction.tableName())

                    if (beforeDeletedStatsHistoryTableCount != statsHistoryDeleteRecords + statsHistoryTableCount) {

                        val element = Throwable().stackTrace[0]

                        throw DLException(DLException.codeE1054, "データ削除に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
                    }
                }

                for (index in statsList.indices) {

                    // Each row is inserted one at a time in list order.
                    startSyncDate = statsList[index].DATE

                    // 取得レスポンスを 1 行ずつ INSERT する
                    replaceRangeData(dbManager, userId, apiAction, statsList[index])
                }

                val afterInsertdStatsHistoryTableCount = countRecords(apiAction.tableName())

                DlLogger.debug(LogCategory.db,"*****insertStatsHistory.insert apiAction:" + apiAction + " afterInsertdStatsHistoryTableCount:" +
                        afterInsertdStatsHistoryTableCount + "= statsHistoryTableCount:" +
                        statsHistoryTableCount + " + statsList.count:" + statsList.size)

                // Each response row must add exactly one row. For example, 7 rows left plus 5 in
                // the list must give 12.
                if (afterInsertdStatsHistoryTableCount != statsHistoryTableCount + statsList.size) {

                    val element = Throwable().stackTrace[0]

                    throw DLException(DLException.codeE1054, "データ登録に失敗しました。", "", element.className, element.methodName, element.lineNumber.toString())
                }
            }

            // This runs only after both checks pass and before the transaction is marked
            // successful, so the saved sync times are committed together with the data.
            RangeSyncHelper(context)
                    .saveLastDataTime(
                            dbManager,
                            userId,
                            apiAction,
                            appLastDataTime,
                            syncTargetDateTime,
                            startSyncDate,
                            data.SERVER_TIME
                    )

            dbManager.markTransactionSuccessful()

        } finally {
            dbManager.endTransaction()
        }
    }

    /**
     * Binds userId, DATE and RANGE_AVG into the table named by apiAction. syncRangeHistory's count
     * check needs each call to add one new row, so rows for the same dates must already have been
     * removed by deleteRangeData.
     */
    fun replaceRangeData(
            dbManager: UminekoDatabase,
            userId: Long,
            apiAction: ApiRequest,
            data: RangeResponse) {
        // 保存先テーブル名等を入れる
        val insertSQL =
                String.format(
                        SqlQuery.replaceRangeData.sql(),
                        apiAction.tableName()
                )
        dbManager.executeUpdate(
                insertSQL,
                arrayOf<Any?>(
                        userId,
                        data.DATE,
                        data.RANGE_AVG
                )
        )
    }
}
