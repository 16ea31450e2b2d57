/*
 * Rebuilds the r_g_wima table from a list of playing members, one row per member, each row tagged
 * with the same rank value passed in. After the inserts the row count must equal the list size,
 * otherwise DLException E1054 is thrown.
 */
package app.db.insert

import android.content.Context
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apiresponse.Group.PlayingMemberResponse
import app.database.GroupDatabase
import app.db.DatabaseTable
import app.model.SqlQuery

class WidgetImadokoInserter : DatabaseTable {
    constructor (context: Context) : super(context) {
        this.setTableNames(arrayOf(
                "r_g_wima"
        ))
        this.setCreateSql(SqlQuery.createWidgetImadoko)
    }
    /**
     * rank is shared by every row and may be null, in which case null is bound as the first
     * parameter. A null member list skips the inserts, but dropTable and createTable have still
     * run.
     */
    internal fun insertWidgetImadoko(dbManager: GroupDatabase, imadokoData: List<PlayingMemberResponse>?,
                            rank: Int?) {
        this.dropTable(dbManager)
        this.createTable(dbManager)
        if (imadokoData != null) {
            // 引数のListの要素をINSERTする
            imadokoData.forEach {
                val params = arrayOf<Any?>(
                    rank,
                    it.CARD_ID,
                    it.CARD_NAME,
                    it.STATS_01,
                    it.STATS_CRICKET,
                    it.DIFF_STATS_01,
                    it.DIFF_STATS_CRICKET,
                    it.LAST_SHOP_NAME,
                    it.LAST_TIME
                )
                dbManager.executeUpdate(SqlQuery.insertWidgetImadoko.sql(), params)
            }
            val rowCnt = this.countRows(dbManager)
            // With an empty list the expected count is zero.
            if (rowCnt != imadokoData.size) {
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
