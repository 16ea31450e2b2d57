/*
 * Loads the widget's group match history and changes its nice counts. The getter runs one stored
 * query and turns each row into a MatchResult, skipping rows that lack any of the six required
 * columns. Both changing methods delegate to GroupNiceCountDao with the group and history IDs. One
 * passes a single update query to setNiceCount, and the other passes a read query and an add query
 * to addToNiceCount.
 */
package app.group.db

import android.content.Context
import android.database.Cursor
import app.cursor.CursorGetters.getIntByName
import app.cursor.CursorGetters.getStringByName
import app.database.GroupDatabase
import app.db.StatsBase
import app.model.SqlQuery
import com.sysatix.tsubame.model.Group.MatchResult

/**
 * ウィジェット対戦履歴用store
 */
internal class WidgetGroupHistoryStore(context: Context) : StatsBase(context) {
    /**
     * ウィジェット対戦履歴取得
     *
     * @return ウィジェット対戦履歴情報
     */
    val widgetGroupHistory: List<MatchResult>
        get() {
            val logList: MutableList<MatchResult> = ArrayList()
            var cursor: Cursor? = null
            try {
                val appDb = GroupDatabase.getAppDatabase(mContext)
                cursor = appDb.rawQueryWithKey(SqlQuery.getWidgetGroupHistory, SqlQuery.getWidgetGroupHistory.sql(), null)

                while (cursor!!.moveToNext()) {
                    val GID = getIntByName(cursor, "GID")
                    val HID = getIntByName(cursor, "HID")
                    val DA = getStringByName(cursor, "DA")
                    val NC = getIntByName(cursor, "NC")
                    val GN = getStringByName(cursor, "GN")
                    val SID = getIntByName(cursor, "SID")

                    // GID, HID, DA, NC, GN and SID must all be present; for example, a row with GN
                    // null is dropped and the loop moves on.
                    if (GID == null || HID == null || DA == null || NC == null || GN == null || SID == null) {
                        continue
                    }

                    val matchResult = MatchResult()
                    matchResult.groupId = GID
                    matchResult.historyId = HID
                    matchResult.createDate = DA
                    matchResult.niceCount = NC
                    // CN and HSN are not checked above, so cardName and shopName can be null.
                    matchResult.cardName = getStringByName(cursor, "CN")
                    matchResult.shopName = getStringByName(cursor, "HSN")
                    matchResult.groupName = GN
                    matchResult.seqId = SID

                    logList.add(matchResult)
                }
            } finally {
                cursor?.close()
            }
            return logList
        }

    /**
     * ナイスカウント更新
     *
     * @param hid ゲーム履歴ID
     */
    fun updateWidgetGroupHistoryNiceCount(gid: Int, hid: Int) {
        // A new DAO is built on each call and receives only the context, not a database handle
        // from this class.
        val groupNiceCountDao: GroupNiceCountDao = GroupNiceCountDao(mContext)
        groupNiceCountDao.setNiceCount(gid, hid, SqlQuery.updateWidgetGroupHistoryNiceCount)
    }

    /**
     * ナイスカウント加算
     *
     * @param hid ゲーム履歴ID
     */
    fun addWidgetGroupHistoryNiceCount(gid: Int, hid: Int) {
        val groupNiceCountDao: GroupNiceCountDao = GroupNiceCountDao(mContext)
        // The read query is passed first and the add query second.
        groupNiceCountDao.addToNiceCount(gid, hid, SqlQuery.getWidgetGroupHistoryNiceCount, SqlQuery.addWidgetGroupHistoryNiceCount)
    }
}
