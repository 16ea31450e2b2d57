/*
 * Stores the widget top response in the group database within one transaction. saveWidget writes
 * the main group's widget row, its history and its playing members. It then converts each
 * GROUP_LIST entry into a PlayerStats for the group base table and stores the invite list. The
 * transaction is marked successful only if every step returns.
 */
package app.group.db

import android.content.Context
import app.database.GroupDatabase
import app.db.StatsBase
import app.db.insert.GroupBaseRepo
import app.db.insert.GroupWidgetHistoryWriter
import app.db.insert.GroupWidgetInserter
import app.db.insert.InviteMeInserter
import app.db.insert.WidgetImadokoInserter
import com.sysatix.tsubame.connection.apiresponse.Group.WidgetResponse
import com.sysatix.tsubame.model.Group.PlayerStats

/**
 * ウィジェットtopのsaveクラス
 */
internal class WidgetSaver(context: Context) : StatsBase(context) {
    fun saveWidget(serverTime: String, data: WidgetResponse) {
        val db = GroupDatabase.rebuildTables(mContext)
        db.beginTransaction()

        try {
            val groupWidgetInserter = GroupWidgetInserter(mContext)
            val groupBaseRepo = GroupBaseRepo(mContext)
            val groupWidgetHistoryWriter = GroupWidgetHistoryWriter(mContext)
            val widgetImadokoInserter = WidgetImadokoInserter(mContext)
            val inviteMeRepo = InviteMeInserter(mContext)
            groupWidgetInserter.insertGroupWidget(db, data.MAIN_GROUP_INFO)
            // The safe calls pass null for both the history and the group ID when MAIN_GROUP_INFO
            // is null.
            groupWidgetHistoryWriter.saveGroupWidgetHistory(db, data.MAIN_GROUP_INFO?.GROUP_HISTORY, data.MAIN_GROUP_INFO?.GROUP_ID)
            widgetImadokoInserter.insertWidgetImadoko(db, data.MAIN_GROUP_INFO?.PLAY_MEMBER, data.MAIN_GROUP_INFO?.GROUP_ID)
            val groupBaseData: MutableList<PlayerStats> = ArrayList()
            data.GROUP_LIST?.forEach {
                val stats = PlayerStats()
                stats.position = it.GROUP_ID
                stats.playerName = it.GROUP_NAME
                stats.lane = it.GROUP_MEMBER_COUNT
                stats.title = it.LAST_HISTORY_DATE
                stats.subtitle = it.REFER_DATE
                stats.count = it.MAIN_GROUP_FLG
                stats.comment = it.JOIN_DATE
                // serverTime is parsed once per entry, so a null or empty GROUP_LIST never parses
                // it at all.
                stats.duration = serverTime.toLong()
                groupBaseData.add(stats)
            }
            // Called even when the list is empty.
            groupBaseRepo.insertGroupBase(db, groupBaseData)
            inviteMeRepo.insertInviteMeList(db, data.INVITE_LIST)
            db.markTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
