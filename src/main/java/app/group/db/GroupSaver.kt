/*
 * Copies one group's top-screen response into the group database inside a single transaction.
 * saveGroup first packs the group-level fields of the response and the group ID from preferences
 * into a PlayerStats. It then hands that object, or the raw response lists, to six writers in
 * turn, all on the same database handle. Because the writers share the transaction, a throw from
 * any of them, or from parsing serverTime, skips markTransactionSuccessful.
 */
package app.group.db

import android.content.Context
import app.database.GroupDatabase
import app.db.StatsBase
import app.db.insert.GroupAnniversaryRepo
import app.db.insert.GroupHistoryWriter
import app.db.insert.GroupInfoWriter
import app.db.insert.GroupMemberWriter
import app.db.insert.UserDataWriter
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.connection.apiresponse.Group.GroupTopResponse
import com.sysatix.tsubame.model.Group.PlayerStats

/**
 * グループのsaveクラス
 */
internal class GroupSaver(context: Context) : StatsBase(context) {
    fun saveGroup(param: AppPreferences, serverTime: String, data: GroupTopResponse) {
        val db = GroupDatabase.rebuildTables(mContext)
        // Every write below shares this db. markTransactionSuccessful is reached only if none of
        // them throws, and endTransaction runs in finally either way.
        db.beginTransaction()

        try {
            val stats = PlayerStats()
            stats.position = param.groupId
            stats.playerName = data.GROUP_NAME
            val memberInfo = data.MEMBER_INFO
            // The member count comes from the list size, so a null MEMBER_INFO leaves lane null
            // rather than 0.
            stats.lane = memberInfo?.size
            stats.sessionId = data.HOME_SHOP_ID
            stats.nickname = data.HOME_SHOP_NAME
            val groupRating = data.GROUP_RATING
            // Each numeric field is converted only when present; a null leaves the matching
            // PlayerStats field at its default.
            if (groupRating != null) {
                stats.averageScore = groupRating.toDouble()
            }
            val groupStats01 = data.GROUP_STATS_01
            if (groupStats01 != null) {
                stats.maxScore = groupStats01.toDouble()
            }
            val groupStatsCricket = data.GROUP_STATS_CRICKET
            if (groupStatsCricket != null) {
                stats.minScore = groupStatsCricket.toDouble()
            }
            stats.timestamp = data.LEADER_CARD_ID
            stats.subtitle = data.LOGIN_CARD_REFER_DATE
            stats.country = data.COMMENT_CARD_NAME
            stats.code = data.COMMENT
            val groupCountUpAvg = data.GROUP_COUNT_UP_AVG
            if (groupCountUpAvg != null) {
                stats.highScore = groupCountUpAvg.toDouble()
            }
            val groupCountUpHiscore = data.GROUP_COUNT_UP_HISCORE
            if (groupCountUpHiscore != null) {
                stats.lowScore = groupCountUpHiscore.toDouble()
            }
            val groupWinRate01 = data.GROUP_WIN_RATE_01
            if (groupWinRate01 != null) {
                stats.gameScore = groupWinRate01.toDouble()
            }
            val groupWinRateCricket = data.GROUP_WIN_RATE_CRICKET
            if (groupWinRateCricket != null) {
                stats.totalScore = groupWinRateCricket.toDouble()
            }
            stats.flightLevel = data.GROUP_DATE_DIFF_AVG
            val groupHistory = data.GROUP_HISTORY
            // An empty GROUP_HISTORY leaves title at its default. Only the first entry's
            // CREATE_DATE is kept.
            if (groupHistory != null && groupHistory.isNotEmpty()) {
                stats.title = groupHistory.first().CREATE_DATE
            }
            // toLong throws NumberFormatException for text that is not a whole number, which
            // leaves the transaction unmarked; for example, "1700000000" becomes 1700000000L.
            stats.duration = serverTime.toLong()

            // グループテーブル更新
            GroupBaseUpdater(mContext).updateGroupBase(db, stats)

            // 詳細テーブル挿入
            GroupInfoWriter(mContext).saveGroupInfo(db, stats, serverTime)

            // グループ履歴更新
            GroupHistoryWriter(mContext).saveGroupHistory(db, param.groupId, data.GROUP_HISTORY, serverTime)

            // グループアニバーサリ更新
            GroupAnniversaryRepo(mContext).insertGroupAnniversaries(db, param.groupId, data.MEMBER_INFO, serverTime)

            // UserData更新
            UserDataWriter(mContext).saveUserData(db, data.MEMBER_INFO, serverTime)

            // グループメンバー更新
            GroupMemberWriter(mContext).saveGroupMembers(db, param.groupId, data.MEMBER_INFO, serverTime)
            // Reached only after all six writes return. The base and detail writers take the
            // packed stats, while the history, anniversary, user-data and member writers take the
            // raw GROUP_HISTORY or MEMBER_INFO lists with serverTime.
            db.markTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
