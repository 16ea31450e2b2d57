/*
 * Rebuilds the r_g_wid table from a single group response. dropTable and createTable are called on
 * the table named in the constructor, then at most one row of four values is inserted. The row
 * count is then checked against expectedRowCount(), and a mismatch raises DLException E1054.
 */
package app.db.insert

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.MainGroupResponse
import app.database.GroupDatabase
import app.db.DatabaseTable
import app.model.SqlQuery

class GroupWidgetInserter : DatabaseTable {
    constructor (context: Context) : super(context) {
        this.setTableNames(arrayOf(
                "r_g_wid"
        ))
        this.setCreateSql(SqlQuery.createWidget)
    }
    /**
     * dropTable and createTable run before the null check, so a null data argument still goes
     * through both and inserts nothing.
     */
    internal fun insertGroupWidget(dbManager: GroupDatabase, data: MainGroupResponse?) {
        this.dropTable(dbManager)
        this.createTable(dbManager)
        // 引数のデータをINSERTする
        if (data != null) {
            val params = arrayOf<Any?>(
                data.GROUP_ID,
                data.GROUP_NAME,
                data.GROUP_RATING,
                data.LEADER_CARD_ID
            )
            dbManager.executeUpdate(SqlQuery.insertWidget.sql(), params)
            val rowCnt = this.countRows(dbManager)
            if (rowCnt != this.expectedRowCount()) {
                // stackTrace[0] of a fresh Throwable is the frame that created it, so the reported
                // class, method and line point into this method.
                val stacktrace = Throwable().stackTrace[0]
                val e = DLException(
                    DLException.codeE1054,
                    "データ登録に失敗しました。",
                    "",
                    ":" + stacktrace.className,
                    ":" + stacktrace.methodName,
                    ":" + stacktrace.lineNumber
                )
                throw e
            }
        }
    }
}
