/*
 * Loads the playing members of param.groupId and passes them, together with the group's leader
 * card id, to the CardPlayFilter filter; a group with no leader id uses 0.
 */
package app.compare

import android.content.Context
import app.filter.CardPlayFilter
import app.group.db.GroupRepository
import app.group.db.GroupStatsDao
import app.model3.CardPlay
import com.sysatix.tsubame.common.AppPreferences

class GroupListLoader(private val context: Context) : CardPlayFilter{


    fun loadGroups(param: AppPreferences) : List<CardPlay> {

        val items = GroupStatsDao(context)
            .getPlayingMembers(param.groupId)

        val leaderCardId = GroupRepository(context).getLeaderCardId(param.groupId) ?: 0L
        return filter(items, leaderCardId)
    }

}
