/*
 * Holds one group's members and pending invites in process-wide companion state, so other
 * repositories can read them. cacheMemberControl is the entry point: it clears everything, records
 * the group and leader ids, rebuilds the members from the local DAO and appends the invites from
 * the response. The getters return data only when param.groupId matches the cached group, and an
 * empty list otherwise.
 */
package app.compare

import android.content.Context
import app.group.db.GroupMemberDao
import app.group.db.GroupRepository
import app.model3.GroupMember
import app.model3.GroupMember2
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.connection.apiresponse.Group.GroupMemberControlResponse
import com.sysatix.tsubame.connection.apiresponse.Group.InviteResponse

class GroupInvitingRepository(_context: Context) {
    private var context: Context = _context

    //メンバーリスト一時保存
    companion object {
        /**
         * Companion fields are shared by every instance, so a cache filled through one
         * GroupInvitingRepository is seen by all others.
         */
        private var cachedMembers: MutableList<GroupMember2> = mutableListOf() // [GroupMember2]
        private var cachedInvites: MutableList<GroupMember>  = mutableListOf()
        private var cachedGroupId: Int? = null
        private var cachedLeaderId: Long? = null
    }

    //キャッシュクリア
    private fun clearCache() {
        cachedGroupId = null
        cachedLeaderId = null
        cachedMembers = mutableListOf()
        cachedInvites = mutableListOf()
    }

    //キャッシュメンバーリスト更新用
    fun cacheMembers(groupId: Int) {
        // Replaces only the member list. cachedGroupId is not set here, so calling this alone does
        // not make the members visible to getCachedMembers for a new group.
        cachedMembers = mutableListOf()
        // リーダーのカードIDを取得
        val leaderId: Long? = GroupRepository(context).getLeaderCardId(groupId) // [GroupRepository#getLeaderCardId]
        // リストの作成
        GroupMemberDao(context).getMembers(groupId).forEach { record -> // [GroupMemberDao#getMembers]
            cachedMembers.add(
                    GroupMember2(record.cardId, record.cardName, record.cardCount, record.joinDate, (leaderId != null && record.cardId == leaderId)) // [GroupMember2]
            )
        }
    }
    // キャッシュ一覧作成
    private fun cacheInvites(list: List<InviteResponse>) {
        // Appends without clearing, so it relies on clearCache having run first to avoid duplicate
        // entries.
        for (invite in list) {
            cachedInvites.add(
                GroupMember(
                    invite.CARD_ID,
                    invite.CARD_NAME,
                    invite.INVITE_CARD_NAME,
                    invite.STATUS,
                    invite.INVITE_DATE,
                    invite.KAKIN
                )
            )
        }
    }

    fun cacheMemberControl(groupId: Int, memberControlResponse: GroupMemberControlResponse){
        clearCache()
        cachedGroupId = groupId
        cachedLeaderId = memberControlResponse.LEADER_CARD_ID
        // メンバー
        cacheMembers(groupId)
        // 招待状
        memberControlResponse.INVITE_MEMBER_LIST?.let { cacheInvites(it) }
    }

    fun getCachedMembers(param: AppPreferences): List<GroupMember2> { //[GroupMember2]
        // 未取得の場合やgroupIdが異なる場合は空リストを返す
        if (cachedGroupId == null || cachedGroupId != param.groupId) {
            return listOf()
        }
        // The cached mutable list itself is returned, not a copy.
        return cachedMembers
    }

    fun getCachedInvites(param: AppPreferences): List<GroupMember> { //[GroupMember]
        // 未取得の場合やgroupIdが異なる場合は空リストを返す
        if (cachedGroupId == null || cachedGroupId != param.groupId) {
            return listOf()
        }
        return cachedInvites
    }
}
