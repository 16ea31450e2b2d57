/*
 * Answers group selection screens from local storage: the group's own shop, the card's other
 * shops, the leader and the remaining members. The methods that read the group record throw
 * DLException E1055 when it is missing. The member methods split the GroupMemberDao results by
 * comparing each cardId with the leader card id from GroupRepository.
 */
package app.compare

import android.content.Context
import app.db.ShopRepository
import app.group.db.GroupMemberDao
import app.group.db.GroupRepository
import app.model2.GameRecord2
import app.model3.ShopInfo
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException

class GroupSelectionLoader(private val context: Context) {

    fun getGroupSummary(param: AppPreferences): ShopInfo? {

        val group = GroupRepository(context).getGroup(param.groupId)
        if (group == null){
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1055, "データ取得に失敗しました。", "",
                ":" + element.className, ":" + element.methodName, ":" + element.lineNumber)
        }

        // IDと名前がそろっているときだけ返す
        val sessionId = group.sessionId
        val nickname = group.nickname
        // A ShopInfo needs both sessionId and nickname; if either one is missing, the result is
        // null rather than a partial object.
        return if(sessionId != null && nickname != null){
            ShopInfo(
                shopId = sessionId,
                name = nickname
            )
        } else {
            null
        }
    }

    fun getOtherGroups(param: AppPreferences) : List<ShopInfo>{
        val group = GroupRepository(context).getGroup(param.groupId)
        if (group == null){
            val element = Throwable().stackTrace[0]
            throw DLException(DLException.codeE1055, "データ取得に失敗しました。", "",
                ":" + element.className, ":" + element.methodName, ":" + element.lineNumber)
        }


        // The group's sessionId is the shop id to exclude from the card's shops.
        val ignoreId = group.sessionId
        var shops = ShopRepository(context).getShopsByCardId(param.cardId)

        // 既定のぶんを無視
        if (ignoreId != null){
            shops = shops.filter {
                it.shopId != ignoreId
            }.toMutableList()
        }

        return shops
    }

    fun getSelectedGroup(param: AppPreferences) : GameRecord2?{

        val members = GroupMemberDao(context).getMembers(param.groupId)
        val leaderCardId = GroupRepository(context).getLeaderCardId(param.groupId)

        // If several members share the leader id, only the first in DAO order is returned, and its
        // flag is set to true.
        val group = members.filter {
            it.cardId == leaderCardId
        }.firstOrNull()

        return if (group != null){
            GameRecord2(
                id = group.cardId,
                name = group.cardName,
                flag = true
            )
        }
        else{
            null
        }
    }

    fun getOtherGroupItems(param: AppPreferences) : List<GameRecord2>{

        // グループのメンバーを取得する。メンバーはリーダーを除いた全部でよい。
        val members = GroupMemberDao(context).getMembers(param.groupId)
        val leaderCardId = GroupRepository(context).getLeaderCardId(param.groupId)

        val groupMembers = mutableListOf<GameRecord2>()
        for(it in members){
            // The remaining members keep their DAO order and get flag false, the counterpart of
            // the true flag that getSelectedGroup sets for the leader.
            if (leaderCardId == it.cardId){ continue }

            val member = GameRecord2(
                id = it.cardId,
                name = it.cardName,
                flag = false
            )
            groupMembers.add(member)
        }

        return groupMembers
    }
}
