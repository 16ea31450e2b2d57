/*
 * Reads, adds and removes queued group-history nice counts in the group database. The getter opens
 * the database from mContext, runs one stored query with no arguments, and builds a ScoreEntry
 * from each row that has TID, SID and NC. The insert uses the GroupDatabase passed in and writes a
 * row from the group ID and count. It then reads that row back with the same two values and throws
 * DLException if nothing matches. Deletion takes the group ID only.
 */
package app.group.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters.getIntByName
import app.cursor.CursorGetters.getLongByName
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.model.Group.ScoreEntry

/**
 * グループ対戦履歴ナイスカウント用store
 */
internal class GroupHistoryNiceCountStore(context: Context) : StatsBase(context) {
    /**
     * グループ対戦履歴キュー取得
     *
     * @return グループ対戦履歴キュー情報
     */
    val groupHistoryNiceCounts: List<ScoreEntry>
        get() {
            var cursor: Cursor? = null
            val logList: MutableList<ScoreEntry> = ArrayList()

            try {
                val appDb = GroupDatabase.getAppDatabase(mContext)
                cursor = appDb.rawQueryWithKey(SqlQuery.getUpdateGroupHistoryNiceCount, SqlQuery.getUpdateGroupHistoryNiceCount.sql(), null)

                while (cursor!!.moveToNext()) {
                    val TID: Long? = getLongByName(cursor, "TID")
                    val SID: Int? = getIntByName(cursor, "SID")
                    val NC: Int? = getIntByName(cursor, "NC")

                    // Incomplete rows are skipped; for example, a row with NC null adds nothing
                    // and reading continues with the next row.
                    if (TID == null || SID == null || NC == null) {
                        continue
                    }

                    // リストに追加
                    logList.add(ScoreEntry(TID, SID, NC))
                }
            } finally {
                cursor?.close()
            }
            return logList
        }

    /**
     * ナイスカウント登録
     *
     * @param dbManager ＤＢ接続
     * @param gid       グループID
     * @param niceCount ナイスカウント
     */
    @Throws(DLException::class)
    fun insertGroupHistoryNiceCount(dbManager: GroupDatabase, gid: Int, niceCount: Int) {
        var cursor: Cursor? = null

        try {
            // キュー登録
            var args: Array<Any?>
            // Only the group ID and count are written; unlike the anniversary queue, there is no
            // tid argument.
            args = arrayOf(gid, niceCount)
            dbManager.executeUpdate(SqlQuery.insertQueueGroupHistoryNiceCount.sql(), args)

            // 登録確認
            val argStrs = arrayOf(
                    gid.toString(),
                    niceCount.toString()
            )
            // Values are bound as strings; for example, gid 7 and niceCount 2 become "7" and "2".
            // Any row returned counts as a successful insert.
            cursor = dbManager.rawQueryWithKey(SqlQuery.getQueueGroupHistoryNiceCount, SqlQuery.getQueueGroupHistoryNiceCount.sql(), argStrs)

            if (cursor!!.moveToNext()) {
                // 正常にインサートできた場合
            } else {
                val element = Throwable().stackTrace[0]
                throw DLException(
                        DLException.codeE1054,
                        "データ登録に失敗しました。",
                        "",
                        element.className,
                        element.methodName,
                        element.lineNumber.toString()
                )
            }
        } finally {
            // Closed whether the check passes or DLException is thrown.
            cursor?.close()
        }
    }

    /**
     * ナイスカウントキュー削除
     *
     * @param gid グループID
     */
    fun deleteGroupHistoryNiceCounts(gid: Int) {
        val args = arrayOf<Any?>(gid)
        GroupDatabase.getAppDatabase(mContext).executeUpdate(SqlQuery.deleteQueueGroupHistory.sql(), args)
    }
}
