/*
 * Works out which players may still be invited into a group and how many slots remain under a cap
 * of 50. Both methods combine current members from GroupMemberDao with pending invites from
 * GroupInvitingRepository's cache. That cache is empty unless it was filled for the same groupId,
 * so cacheMemberControl must run first for invites to be counted.
 */
package app.compare

import android.content.Context
import app.db.PlayDataSync
import app.group.db.GroupMemberDao
import app.model.DateFormatPattern
import app.model2.GameRecord2
import app.model3.InvitablePlayer
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.FlightMapper

/**
 *  招待メンバー選択のリポジトリ
 */
class GroupInvitableRepository(_context: Context) {
    private var context: Context = _context

    // 最大人数
    private val limit = 50

    /**
     * 残り選択可能な人数を取得
     */
    fun countAvailableSlots(param: AppPreferences): Int { // [AppPreferences]
        // メンバーのカードIDリスト
        val cardIdList = GroupMemberDao(context).getMemberIds(param.groupId) // [GroupMemberDao#getMemberIds]
        // 招待中メンバーのリスト
        val inviteList = GroupInvitingRepository(context).getCachedInvites(param) // [GroupInvitingRepository#getCachedInvites]
        // 残り選択可能な人数を計算
        val remaining = limit - cardIdList.size - inviteList.size
        // Negative results are clamped: 45 members and 8 invites give 50 - 45 - 8 = -3, which is
        // returned as 0.
        return if(remaining < 0) 0 else remaining
    }



    /**
     *  招待可能なプレイヤーのリストを取得
     */
    fun getInviteCandidates(param: AppPreferences): List<InvitablePlayer>{ // [InvitablePlayer][AppPreferences]
        // ローカルdbからMyvs一覧を取得。
        val myVsPlayList = PlayDataSync(context).getMyVsPlayer(param.cardId) // [PlayDataSync#getMyVsPlayer]
        // メンバーのカードIDリスト
        val cardIdList = GroupMemberDao(context).getMemberIds(param.groupId).toMutableList() // [GroupMemberDao#getMemberIds]
        // 招待メンバーIDリストを結合する
        GroupInvitingRepository(context).getCachedInvites(param).forEach { invite -> // [GroupInvitingRepository#getCachedInvites]
            invite.record?.playerId?.let{ cardIdList.add(it.toLong()) }
        }
        val list = mutableListOf<InvitablePlayer>() // [InvitablePlayer]
        // メンバー・招待中のリストにIDが存在しなかったら一覧表示リストに追加。
        myVsPlayList.forEach { player ->
            if (!cardIdList.contains(player.recordId)){
                val gameRecord = GameRecord2(player.recordId, player.cardName).apply { // [GameRecord2]
                    highScore = player.highScore
                    lowScore = player.lowScore
                    rating = player.averageScore
                    flightLabel = FlightMapper.toFlightLabel(player.averageScore) // [FlightMapper#toFlightLabel]
                }
                list.add(InvitablePlayer().apply { // [InvitablePlayer]
                    this.gameRecord = gameRecord
                    // A lastPlayTime that does not parse is left null here instead of throwing.
                    lastPlayTime = DateFormatter.parse(player.lastPlayTime, DateFormatPattern.yyyyMMddHHmmss) // [DateFormatter#parse][DateFormatPattern#yyyyMMddHHmmss]
                })
            }
        }
        return list
    }

}
