/*
 * Replaces the stored base rows with one row per PlayerStats entry, after the inherited
 * deleteExisting and prepareInsert calls. It then checks that countRows equals the list size, and
 * throws DLException with the calling frame when they differ.
 */
package app.db.insert

import android.content.Context
import app.database.GroupDatabase
import app.db.DatabaseTable
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.model.Group.PlayerStats

class GroupBaseRepo(context: Context) : DatabaseTable(context) {
    init {
        tableNames = arrayOf("r_g_base")
        createSql = SqlQuery.createGroupBase
    }

    fun insertGroupBase(dbManager: GroupDatabase, rankList: List<PlayerStats>?) {
        deleteExisting(dbManager)
        prepareInsert(dbManager)
        // A null list skips both the inserts and the row check.
        if (rankList != null) {
            for (rank in rankList) {
                dbManager.executeUpdate(
                    SqlQuery.insertGroupBase.sql(),
                    rank.position,
                    rank.playerName,
                    rank.lane,
                    rank.title,
                    rank.subtitle,
                    rank.comment,
                    rank.count,
                    rank.duration
                )
            }

            // 追加確認
            val count = countRows(dbManager)
            // Every entry writes exactly one row, so a list of 5 must leave 5 rows.
            if (count != rankList.size) {
                val e = Throwable()
                val callTo = e.stackTrace[0]
                throw DLException(
                    DLException.codeE1054,
                    "データ登録に失敗しました。",
                    "",
                    ":" + callTo.className,
                    ":" + callTo.methodName,
                    ":" + callTo.lineNumber
                )
            }
        }
    }
}
