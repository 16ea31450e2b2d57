/*
 * Reads and stores the last sync date (LUD) kept for each user row id and API action, and works
 * out the cutoff date from which history is replaced. adjustLastDataTime chooses between the app's
 * stored date and the service's recovery time. saveLastDataTime decides whether a new date must be
 * stored and, if so, calls updateLastDataTime. That method replaces the row and then re-queries a
 * count to confirm the write. The methods that take a UminekoDatabase argument use the caller's
 * instance, so a caller can run them inside its own transaction.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter

/**
 * 日付範囲同期の管理を担当する Repository。
 *
 * 同期日算出・LUD保存・rowId取得を行う。
 */
class RangeSyncHelper(context: Context) : StatsBase(context) {

    /**
     * 最後にインポートを実施した同期日時を取得する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>テーブルに登録されているlud（データ更新日時）を取得する。</li>
     *   <li>データが存在しない場合はnullが返る</li>
     * </ul>
     *
     * @param rowid targetUserに登録されているrowid
     * @param apiAction 起動 API request
     *
     * @return lud（データ更新日時）。<br/>
     * 		存在しない場合はnull
     */
    fun getLastDataTime(rowid: Long, apiAction: ApiRequest): String? {
        val dbHelper = UminekoDatabase.getInstance(context)
        var lastDataTime: String? = null
        var cursor: Cursor? = null

        try {

            // The argument order must match the query placeholders: row id first, then action id,
            // both as strings.
            val args = arrayOf(rowid.toString(), apiAction.actionID().toString())

            val sql = SqlQuery.getLastDataTime
            cursor = dbHelper.rawQueryWithKey(sql, sql.sql(), args)

            // If several rows match, the LUD of the last row wins. With no rows, null is returned.
            while (cursor.moveToNext()) {
                lastDataTime = CursorGetters.getStringByName(cursor, "LUD")
            }

        } finally {
            cursor?.close()
        }

        return lastDataTime
    }

    /**
     * サービスから更新されている日付と、ローカルに格納されている日付を比較し、データを削除する日付を計算する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>appLastDataTime（最終取得日）とstatsListRecoveryTimeを比較し、比較結果が正の場合はstatsListRecoveryTimeを、それ以外の場合はappLastDataTimeを返します。</li>
     * </ul>
     *
     * @param appLastDataTime appLastDataTime（最終取得日）
     * @param statsListRecoveryTime statsListRecoveryTime
     * @param dateFormat 日付フォーマット
     *
     * @return statsListRecoveryTime または appLastDataTime
     */
    fun adjustLastDataTime(appLastDataTime: String, statsListRecoveryTime: String?, dateFormat: DateFormatPattern): String {
        // appLastDataTimeとstatsListRecoveryTimeを比較する。

        val compareDate =
            DateFormatter.compare(appLastDataTime, statsListRecoveryTime, dateFormat)

        var resultDateStr: String
        // appLastDataTime is kept when there is no recovery time, when the comparison yields null,
        // or when it yields zero or less. Only a positive comparison returns
        // statsListRecoveryTime. For example, if compare returns 1, the recovery time is returned;
        // if it returns 0, appLastDataTime is returned.
        if (statsListRecoveryTime == null || compareDate == null || compareDate <= 0) {
            resultDateStr = appLastDataTime
        } else {
            resultDateStr = statsListRecoveryTime
        }
        return resultDateStr
    }

    /**
     * ユニークIDに対応するrowIdを取得する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>rowId取得に失敗した場合DLExceptionをスローする。</li>
     * </ul>
     *
     * @param dbManager DatabaseHelper
     * @param apiAction 起動 API request
     *
     * @return ユニークIDに対応するrowId
     */
    @Throws(DLException::class)
    fun getUnitId(dbManager: UminekoDatabase, apiAction: ApiRequest): Long {
        // The table name is formatted into the SQL text instead of being bound, because SQL
        // placeholders cannot stand for identifiers.
        val sql = String.format(SqlQuery.getRowId.sql(), apiAction.tableName())


        var cursor: Cursor? = null
        // 0 serves as the "not found" value. The loop keeps the first column of the last row
        // returned.
        var rowId: Long = 0
        try {
            cursor = dbManager.rawQueryWithKey(SqlQuery.getRowId, sql, null)

            while (cursor.moveToNext()) {
                rowId = cursor.getLong(0)
            }
            // No rows, or a row id of zero or less, raises DLException E1055. The finally block
            // still closes the cursor before the exception leaves the method.
            if (rowId <= 0L) {
                val stacktrace = Throwable().stackTrace
                val dle = DLException(
                    DLException.codeE1055,
                    "ユニークIDを取得に失敗しました。","", stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
                )
                throw dle
            }
        } finally {
            if (cursor != null) {
                cursor.close()
            }
        }

        return rowId
    }

    /**
     * 最後にインポートを実施した同期日時を更新する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>同期日時を登録（置換）する。</li>
     *   <li>更新件数が想定と異なる場合はDLExceptionをスローする。</li>
     * </ul>
     */
    @Throws(DLException::class)
    fun updateLastDataTime(
        dbManager: UminekoDatabase,
        unitId: Long,
        apiAction: ApiRequest,
        lastDataTime: String,
        serverTime: String?
    ) {
        val sql = SqlQuery.replaceLastDataTime.sql()
        // The bind order is unit id, action id, last data time and server time. serverTime may be
        // null.
        val argsObj: Array<Any?> = arrayOf(
            unitId,
            apiAction.actionID(),
            lastDataTime,
            serverTime
        )
        // The update's outcome is not inspected here. The count query below checks the write
        // instead.
        dbManager.executeUpdate(
            sql,
            argsObj
        )

        var cursor: Cursor? = null

        try {
            // The same four values are passed again as strings, in the same order, so the count
            // query can match the row just written.
            val args = arrayOf(
                unitId.toString(),
                apiAction.actionID().toString(),
                lastDataTime,
                serverTime
            )
            val sqlQuery = SqlQuery.getLastDataTimeUpdateCount
            cursor = dbManager.rawQueryWithKey(sqlQuery, sqlQuery.sql(), args)
            while (cursor.moveToNext()) {
                // Every returned count must equal StatsBase's default value, or a DLException
                // is thrown. If the query returns no rows, nothing is thrown.
                if (cursor.getInt(0) == StatsBase.defaultValue) {
                    // 期待通りの件数なら次の行へ
                    continue
                }
                val stacktrace = Throwable().stackTrace
                val dle = DLException(
                    DLException.codeE1054,
                    "データ更新に失敗しました。","", stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
                )
                throw dle
            }
        } finally {
            cursor?.close()
        }
    }

    /**
     * 前後の保存日付を確認して、更新が必要な場合に同期日時を保存する
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>登録した履歴の最終日付がapp側の記録情報と異なる場合、その日付を記録する。</li>
     *   <li>履歴がなく、調整後の日付がapp側の記録情報と異なる場合、調整後の日付を記録する。</li>
     * </ul>
     *
     */
    @Throws(DLException::class)
    fun saveLastDataTime(
        dbManager: UminekoDatabase,
        targetUserId: Long,
        apiAction: ApiRequest,
        appLastDataTime: String,
        adjustedLastDataTime: String,
        lastStatsDataDateStr: String?,
        serverTime: String?
    ) {
        var updateLastDateStr: String? = null
        // Case one: the newest imported date is present, non-empty and differs from the app's
        // stored date. For example, app date A and newest imported date B give update B; if both
        // are A, nothing is written.
        if (lastStatsDataDateStr != null && lastStatsDataDateStr.isNotEmpty() && lastStatsDataDateStr != appLastDataTime) {
            // statsListに含まれているレコード数が0の場合は取得データ最新日はnullとなるため、この判定を行う。同じ場合も更新不要
            // データがある場合は最新日を使って更新
            updateLastDateStr = lastStatsDataDateStr
        } else if (lastStatsDataDateStr == null && appLastDataTime != adjustedLastDataTime) {
            // データがなく、RECOVERY_TIMEにより同期日時が調整された場合
            updateLastDateStr = adjustedLastDataTime
        }

        // When neither case applies, nothing is stored. An empty string for lastStatsDataDateStr
        // fails the first test, and also fails the second because it is not null, so no update
        // happens.
        if (updateLastDateStr != null) {
            // 最新分を更新する。
            updateLastDataTime(dbManager, targetUserId, apiAction, updateLastDateStr, serverTime)
        }
    }
}
