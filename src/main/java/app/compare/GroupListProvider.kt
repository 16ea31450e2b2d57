/*
 * Returns the groups that param.cardId has been invited to, straight from GroupInviteDao, as an
 * untyped list.
 */
package app.compare

import android.content.Context
import app.group.db.GroupInviteDao
import com.sysatix.tsubame.common.AppPreferences

class GroupListProvider(private val context: Context) {

    fun getGroupList(param: AppPreferences): List<*>{
        return GroupInviteDao(context).getInvitedGroups(param.cardId)
    }
}
