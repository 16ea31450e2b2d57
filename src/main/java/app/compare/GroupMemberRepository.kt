/*
 * Loads a group's members in the requested sort order, then fills in leader and flight information
 * on each member's gameRecord before returning them.
 */
package app.compare

import android.content.Context
import app.cursor.StatementBinder
import app.group.db.GroupMemberDao
import app.group.db.GroupRepository
import app.model3.GroupMember2
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.FlightMapper

/**
 *  グループメンバーのリポジトリ
 */
class GroupMemberRepository(_context: Context) {
    private var context: Context = _context

    fun getGroupMembers(param: AppPreferences): List<GroupMember2> { //[AppPreferences][GroupMember2]
        // リポジトリ アクセス
        val groupRepository  = GroupMemberDao(context) // [GroupMemberDao]
        // メンバー一覧取得
        val members = groupRepository.getMemberList(param.groupId, param.groupMemberSortType)
        // リーダーのカードID
        val leaderId: Long? = GroupRepository(context).getLeaderCardId(param.groupId) // [GroupRepository#getLeaderCardId]
        // リーダー情報とフライト表示を設定
        members.forEach { member ->
            member.gameRecord?.also {
                StatementBinder.bindIfEqual(it, leaderId)
                // The flight label is recomputed from flightLevel converted to Float, and it is
                // left as it is when flightLevel is null.
                it.flightLevel?.let { intValue ->
                    it.flightLabel = FlightMapper.toFlightLabel(intValue.toFloat())
                }
            }
        }
        return members

    }



}
