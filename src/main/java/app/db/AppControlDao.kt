/*
 * Reads, writes and clears the app-control rows in UminekoDatabase, each through a fixed SqlQuery
 * key. The appControl getter maps every result row onto a ContactInfo and turns a DLException into
 * a null result. insertAppControl and deleteAppControl let DLException reach the caller. Both
 * write methods end by calling countRecords from StatsBase on the table named by
 * ApiRequest.requestGetAppControl and throw when the count differs from what the write should
 * leave. The insert check therefore only passes when the table held no rows before the inserts.
 */
package app.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters
import app.database.UminekoDatabase
import app.model.ApiRequest
import app.model.LogCategory
import app.model.SqlQuery
import app.model2.ContactInfo
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.apiresponse.AppControlResponse

/**
 * アプリ制御情報のDBアクセス
 */
class AppControlDao(context: Context) : StatsBase(context) {

    /**
     * アプリ制御情報取得
     *
     * @return アプリ制御情報リスト（取得失敗時はnull）
     */
    val appControl: List<ContactInfo>?
        get() {
            // The list is built fresh on every read of the property, so no result is kept between
            // calls.
            val appControl: ArrayList<ContactInfo> = ArrayList()
            var cursor: Cursor? = null
            try {
                val db = UminekoDatabase.getInstance(context)
                val key: SqlQuery = SqlQuery.getAppControlInfo
                val sql: String = key.sql()
                // Null is passed as the bind arguments, so the query runs without parameters.
                cursor = db.rawQueryWithKey(key, sql, null)
                while (cursor.moveToNext()) {
                    val contactInfo = ContactInfo()
                    // Columns are read by position 0 to 6, so the select list of getAppControlInfo
                    // must keep this order; getStringOrNull lets a NULL column become a null
                    // field.
                    contactInfo.setEmail(CursorGetters.getStringOrNull(cursor, 0))
                    contactInfo.setAddress(CursorGetters.getStringOrNull(cursor, 1))
                    contactInfo.setPhone(CursorGetters.getStringOrNull(cursor, 2))
                    contactInfo.setFax(CursorGetters.getStringOrNull(cursor, 3))
                    contactInfo.setRegion(CursorGetters.getStringOrNull(cursor, 4))
                    contactInfo.setCity(CursorGetters.getStringOrNull(cursor, 5))
                    contactInfo.setPostalCode(CursorGetters.getStringOrNull(cursor, 6))
                    appControl.add(contactInfo)
                }
                // An empty table gives an empty list, not null; null is kept for the DLException
                // path.
                return appControl
            } catch (e: DLException) {
                // Only DLException is caught here; any other exception from the query passes to
                // the caller after the finally block runs.
                e.printStackTrace()
            } finally {
                if (cursor != null) {
                    // Runs on both the return and the exception path, so the cursor is released
                    // either way.
                    cursor.close()
                }
            }
            return null
        }

    /**
     * アプリ制御情報登録処理
     *
     * @param appControlResponse アプリ制御情報レスポンス
     */
    @Throws(DLException::class)
    fun insertAppControl(appControlResponse: AppControlResponse?) {
        val db = UminekoDatabase.getInstance(context)
        val key: SqlQuery = SqlQuery.insertAppControlInfo
        // A null response or a null APP_CTL_LIST performs no insert and no check and returns
        // normally.
        if (appControlResponse != null) {
            val appCtlList = appControlResponse.APP_CTL_LIST
            if (appCtlList != null) {
                for (params in appCtlList) {
                    val values = arrayOf<Any?>(params.CARD_ID, params.DEVICE_ID, params.ACTION_ID, params.CREATE_DATE, params.LAST_UPDATE, params.LAST_DATA_DATE, params.RECOVERY_DATE)
                    // Each list element becomes one execution of the insert statement, with seven
                    // values bound in the order shown.
                    db.executeUpdate(key.sql(), values)
                }
                // データテーブルにレコードが正しく登録されているかチェック
                val count = countRecords(ApiRequest.requestGetAppControl.tableName())
                // The count covers the whole table, not just the rows inserted here: inserting 3
                // entries into a table that already holds 2 rows gives 5 and throws, while an
                // empty list into an empty table passes with 0.
                if (count != appCtlList.size) {
                    // *****デバッグログ*****
                    DlLogger.debug(LogCategory.db, "*****insertAppControl.appControlTableCount:$count")
                    // データ登録に失敗しました。
                    val e = Throwable()
                    // A fresh Throwable's stackTrace[0] is the frame where it was created, so the
                    // class, method and line given to DLException point at this method.
                    val steTrace = e.stackTrace
                    throw DLException(DLException.codeE1054, "データ登録に失敗しました。", "",
                            steTrace[0].className, steTrace[0].methodName,
                            steTrace[0].lineNumber.toString())
                }
            }
        }
    }

    /**
     * アプリ制御情報削除処理
     */
    @Throws(DLException::class)
    fun deleteAppControl() {
        val db = UminekoDatabase.getInstance(context)
        val key: SqlQuery = SqlQuery.deleteAppControlInfo
        // The delete statement is run with no bind values.
        db.executeUpdate(key.sql(), null)
        // データテーブルにレコードが正しく削除されているかチェック
        val count = countRecords(ApiRequest.requestGetAppControl.tableName())
        // Any row left after the delete, counted on the same table the insert checks, raises error
        // code E1054 with the delete message.
        if (count != 0) {
            // *****デバッグログ*****
            DlLogger.debug(LogCategory.db, "*****deleteAppControl.appControlTableCount:$count")
            // データ削除に失敗しました。
            val e = Throwable()
            val steTrace = e.stackTrace
            throw DLException(DLException.codeE1054, "データ削除に失敗しました。", "",
                    steTrace[0].className, steTrace[0].methodName,
                    steTrace[0].lineNumber.toString())
        }
    }
}
