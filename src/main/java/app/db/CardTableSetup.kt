/*
 * Creates and resets card-related tables through the shared UminekoDatabase instance. checkTable
 * looks the table up by name and calls createTable only when the lookup returns no row.
 * createTable and resetSystemCardManager each run one update statement. Both catch any exception,
 * print its stack trace and build a DLException that is not rethrown, so callers get neither a
 * result nor an exception back.
 */
package app.db

import android.content.Context
import app.database.UminekoDatabase
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException

/**
 * カード系テーブルのセットアップ処理を担当する Repository。
 */
class CardTableSetup(context: Context) : StatsBase(context) {

    /**
     * テーブル作成処理
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>テーブルの作成</li>
     *   <li>例外処理：エラーログの出力</li>
     * </ul>
     *
     * @param key SQL文
     * @param name エラーメッセージに含めるテーブル名
     */
    fun createTable(key: SqlQuery, name: String) {
        val dbHelper = UminekoDatabase.getInstance(context)
        try {
            // The SQL comes whole from the SqlQuery key. Null is passed as the argument array, so
            // the statement takes no bound values.
            dbHelper.executeUpdate(key.sql(), null)
        } catch (e: Exception) {
            e.printStackTrace()
            // Frame 0 of a fresh Throwable is this method, so the class, method and line recorded
            // in the DLException point here, not to where the caught exception arose.
            val stacktrace = Throwable().stackTrace
            val dle = DLException(
                DLException.codeE1054,
                "create table failed. $name",
                e.message, stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
            )
        }

    }

    /**
     * テーブル存在チェック処理
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>テーブルが無ければ作成する（ALTERは行わない）</li>
     * </ul>
     *
     * @param name テーブル名
     * @param key 作成用SQL文
     */
    fun checkTable(name: String, key: SqlQuery) {
        val dbHelper = UminekoDatabase.getInstance(context)
        // The table counts as existing when the lookup returns at least one row. Because the
        // cursor is used inside use, it is closed even if moveToNext throws.
        val exists = dbHelper.rawQueryWithKey(SqlQuery.existsTable, SqlQuery.existsTable.sql(), arrayOf(name)).use { it.moveToNext() }
        if (!exists) {
            // An existing table is left as it is, even if its columns differ from what the
            // creation SQL would build.
            createTable(key, name)
        }
    }

    /**
     * システムカード管理テーブルの初期化処理
     *
     * <p>処理内容：</p>
     * <ul>
     *   <li>システムカード管理テーブルの初期化</li>
     *   <li>例外処理：エラーログの出力のみ</li>
     * </ul>
     */
    fun resetSystemCardManager() {
        val dbHelper = UminekoDatabase.getInstance(context)
        try {
            // This runs the fixed reset statement from SqlQuery with no bound values. Failures are
            // handled the same way as in createTable.
            dbHelper.executeUpdate(SqlQuery.resetSystemCardManagerTable.sql(), null)
        } catch (e: Exception) {
            e.printStackTrace()
            val stacktrace = Throwable().stackTrace
            val dle = DLException(
                DLException.codeE1054,
                "resetSystemCardManagerTable failed.",
                e.message, stacktrace[0].className, stacktrace[0].methodName, stacktrace[0].lineNumber.toString()
            )
        }

    }
}
