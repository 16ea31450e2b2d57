/*
 * Returns the MemberRole that GroupMemberDao reports for the card param.cardId within group
 * param.groupId, creating a new DAO on each call.
 */
package app.compare

import android.content.Context
import app.group.db.GroupMemberDao
import app.sort.MemberRole
import com.sysatix.tsubame.common.AppPreferences

class GroupAuthRepository(_context: Context) {
    private var context: Context = _context

    fun loadGroup(param: AppPreferences): MemberRole { // [AppPreferences]
        val groupMemberDao = GroupMemberDao(context) // [GroupMemberDao]
        return groupMemberDao.getMemberAuth(param.groupId, param.cardId)// [GroupMemberDao#getMemberAuth]
    }
}
