/*
 * Reads, adds and removes queued anniversary nice counts in the group database. The getter opens
 * the database from mContext, runs one stored query with no arguments, and turns each row whose
 * four columns are all present into a TurnEntry. The insert works on the GroupDatabase the caller
 * passes. It writes one row and then queries for it with the same three values, throwing
 * DLException when none is found. Deletion takes only the anniversary ID.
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
import com.sysatix.tsubame.model.Group.TurnEntry

/**
 * グループメンバーアニバーサリーナイスカウント用store
 */
internal class GroupAnniversaryNiceCountStore(context: Context) : StatsBase(context) {
    /**
     * グループアニバーサリーキュー取得
     *
     * @return グループアニバーサリーキュー情報
     */
    val groupAnniversaryNiceCounts: List<TurnEntry>
        get() {
            var cursor: Cursor? = null
            val logList: MutableList<TurnEntry> = ArrayList()

            try {
                val appDb = GroupDatabase.getAppDatabase(mContext)
                cursor = appDb.rawQueryWithKey(SqlQuery.getUpdateGroupMemberAnniversaryNiceCount, SqlQuery.getUpdateGroupMemberAnniversaryNiceCount.sql(), null)

                while (cursor!!.moveToNext()) {
                    val TID: Long? = getLongByName(cursor, "TID")
                    val CID: Long? = getLongByName(cursor, "CID")
                    val AID: Int? = getIntByName(cursor, "AID")
                    val NC: Int? = getIntByName(cursor, "NC")

                    // A row with any of the four columns null is dropped rather than failing the
                    // whole read, so the list can be shorter than the result set.
                    if (TID == null || CID == null || AID == null || NC == null) {
                        continue
                    }

                    // リストに追加
                    logList.add(TurnEntry(TID, CID, AID, NC))
                }
            } finally {
                cursor?.close()
            }
            // Empty when the query returns no rows.
            return logList
        }

    /**
     * ナイスカウント登録
     *
     * @param dbManager ＤＢ接続
     * @param aid       アニバーサリーID
     * @param niceCount ナイスカウント
     */
    @Throws(DLException::class)
    fun insertGroupAnniversaryNiceCount(dbManager: GroupDatabase, tid: Long, aid: Int, niceCount: Int) {
        var cursor: Cursor? = null

        try {
            // キュー登録
            var args: Array<Any?>
            // The bound order is tid, aid, niceCount, matching the placeholders of the insert
            // query.
            args = arrayOf(tid, aid, niceCount)
            dbManager.executeUpdate(SqlQuery.insertQueueGroupAnniversaryNiceCount.sql(), args)

            // 登録確認
            val argStrs = arrayOf(tid.toString(), aid.toString(), niceCount.toString())
            // The read-back binds the same values as strings; for example, tid 12, aid 3 and
            // niceCount 5 become "12", "3" and "5". Any matching row counts as a successful
            // insert.
            cursor = dbManager.rawQueryWithKey(SqlQuery.getQueueGroupAnniversaryNiceCount, SqlQuery.getQueueGroupAnniversaryNiceCount.sql(), argStrs)

            if (cursor!!.moveToNext()) {
                // 正常にインサートできた場合
            } else {
                // The first stack frame is this method, so the exception records this class,
                // method and line.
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
            cursor?.close()
        }
    }

    /**
     * ナイスカウントキュー削除
     *
     * @param aid アニバーサリID
     */
    fun deleteGroupAnniversaryNiceCounts(aid: Int) {
        val args = arrayOf<Any?>(aid)
        // Runs on the database opened from mContext, not on a caller-supplied handle as the insert
        // does.
        GroupDatabase.getAppDatabase(mContext).executeUpdate(SqlQuery.deleteQueueGroupMemberAnniversary.sql(), args)
    }
}
