/*
 * Replaces the r_g_minv table's contents with a list of invite responses, inserting one row per
 * element. It then checks that the stored row count equals the list size and raises DLException
 * E1054 if it does not.
 */
package app.db.insert

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.InviteResponse
import app.database.GroupDatabase
import app.db.DatabaseTable
import app.model.SqlQuery

class InviteMeInserter : DatabaseTable {
    constructor (context: Context) : super(context) {
        this.setTableNames(arrayOf(
                "r_g_minv"
        ))
        this.setCreateSql(SqlQuery.createInviteMe)
    }
    /**
     * Drop and create run before the null check, so a null list still passes through both and
     * inserts no rows. An empty list expects zero rows.
     */
    fun insertInviteMeList(dbManager: GroupDatabase, dataList: List<InviteResponse>?) {
        this.dropTable(dbManager)
        this.createTable(dbManager)
        if (dataList != null) {
            // 引数のListの要素をINSERTする
            dataList.forEach {
                // Values are bound positionally in this order, which must match the placeholders
                // of SqlQuery.insertInviteMe.
                val params = arrayOf<Any?>(
                    it.GROUP_ID,
                    it.GROUP_NAME,
                    it.CARD_ID,
                    it.INVITE_CARD_ID,
                    it.INVITE_CARD_NAME,
                    it.INVITE_DATE,
                    it.KAKIN,
                    it.STATUS
                )
                dbManager.executeUpdate(SqlQuery.insertInviteMe.sql(), params)
            }
            val rowCnt = this.countRows(dbManager)
            // The count is taken once after every insert, so it only reveals that some row is
            // missing or extra, not which one.
            if (rowCnt != dataList.size) {
                val stacktrace = Throwable().stackTrace[0]
                val e = DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        ":" + stacktrace.className,
                        ":" + stacktrace.methodName,
                        ":" + stacktrace.lineNumber)
                throw e
            }
        }
    }
}
