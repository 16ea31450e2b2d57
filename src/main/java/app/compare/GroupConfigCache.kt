/*
 * Holds one group's open/close settings from a Web API response in memory and merges them with
 * database rows when read. The state lives in the companion object, so every GroupConfigCache
 * instance shares one cache. load must run first: it clears the cache, records the id, then stores
 * card settings as a flat list and group entries in buckets keyed by Presence. getCards and
 * getGroups return empty results unless the stored id equals param.cardId. getGroups also rewrites
 * cached entries with the rows it reads from GroupRepository.
 */
package app.compare

import android.content.Context
import app.group.db.GroupRepository
import app.model3.GroupInfo
import app.model3.OpenInfo
import app.model3.OpenInfoSetting
import app.sort.OpenCloseState
import app.sort.Presence
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.connection.apiresponse.Group.CardConfigResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupConfigResponse
import com.sysatix.tsubame.connection.apiresponse.Group.GroupOpenInfoResponse

class GroupConfigCache(private val context: Context) {

    companion object{
        // 初期は無効値とする。キャッシュするときに有効なものが入る。
        private var groupId: Long? = null
        private var cards: MutableList<OpenInfoSetting> = mutableListOf()
        /**
         * A Presence key appears here only after addItem has stored a list for it.
         */
        private var itemsByType: MutableMap<Presence, MutableList<OpenInfo>> = mutableMapOf()
    }

    /**
     * For an unseen type, getItemsByType returns a new list that is not linked to the map, so
     * putting it back here is what registers it. For a known type, the same list is stored again.
     */
    private fun addItem(item: OpenInfo, type: Presence){

        val items = getItemsByType(type)
        items.add(item)
        itemsByType[type] = items

    }

    // キャッシュを削除します。
    private fun clear(){
        // New collections are assigned rather than the old ones being emptied, so a list handed
        // out earlier by getCards keeps its previous contents.
        groupId = null
        cards = mutableListOf()
        itemsByType = mutableMapOf()
    }

    // Web APIのレスポンス（カードの公開設定）をキャッシュに追加します。
    private fun addCards(list: List<CardConfigResponse>){

        for(it in list){
            // 値が取得できない場合は読み飛ばす
            if (it.CONTENTS_ID == null || it.CONFIG == null){
                continue
            }

            val info = OpenInfoSetting().apply {
                presence = Presence.fromValue(it.CONTENTS_ID!!)
                openCloseState = OpenCloseState.fromValue(it.CONFIG!!)
            }
            cards.add(info)
        }
    }

    // Web APIのレスポンス（グループの公開設定）をキャッシュに追加します。
    private fun addGroups(list: List<GroupConfigResponse>){

        for(it in list){
            // サーバーから取得したconfigを変換して、有効な値が得られないときはキャッシュに追加しない。
            if (it.CONFIG == null || it.CONTENTS_ID == null){
                continue
            }

            val state = OpenCloseState.fromValue(it.CONFIG!!)
            val presence = Presence.fromValue(it.CONTENTS_ID!!)

            // fromValue yields null for values it cannot map, and such entries are dropped just
            // like ones with missing fields.
            if (state == null || presence == null){
                continue
            }

            // GroupInfoをつくって渡します。
            val group = GroupInfo().apply {
                groupId = it.GROUP_ID
            }

            val setting = OpenInfoSetting().apply {
                this.presence = presence
                openCloseState = state
            }

            val item = OpenInfo().apply {
                groupInfo = group
                this.openInfoSetting = setting
            }
            // The entry goes into the bucket of its own Presence, so getGroups finds it when asked
            // for that type.
            addItem(item, presence)
        }
    }

    // カードの公開設定を取得します
    fun getCards(param: AppPreferences) : List<OpenInfoSetting>{

        // キャッシュがまだ構築されていないときは空のリストを返す。
        if (groupId == null || groupId != param.cardId){
            return listOf()
        }

        // The cached list itself is returned, not a copy. Example: after load(5, ...), a param
        // with cardId 5 gets the cards and one with cardId 6 gets an empty list.
        return cards
    }

    // グループのアイテムを取得します
    fun getGroups(param: AppPreferences) : List<OpenInfo> {

        // 返却用のリストです。
        val list: MutableList<OpenInfo> = mutableListOf()

        // キャッシュがまだ構築されていないときは空のリストを返す。
        if (groupId == null || groupId != param.cardId){
            return list
        }

        // For a cached type this is the live list, so the groupInfo assignment below changes the
        // cache entries in place.
        val items = getItemsByType(param.openInfoType)

        // アイテムのグループIDを取得します
        val groupIds = items.mapNotNull { it.groupInfo?.groupId }

        // DBから取得
        val data = GroupRepository(context).getGroupsByIds(groupIds)

        // DBとメモリからデータを補完して、いっしょくたにします。
        for (group in data){

            // インデックスをみつけます。
            val index = items.indexOfFirst {
                // Each row is matched by its position field against the group id held in the
                // cache.
                it.groupInfo?.groupId == group.position
            }

            if (index == -1){
                continue
            }

            // グループ情報を更新します。
            items[index].groupInfo = group.toRecord()
            list.add(items[index])
        }

        return list
    }

    // タイプをもとにグループアイテムの一覧を取得します。
    fun getItemsByType(type: Presence): MutableList<OpenInfo> {

        // 指定したタイプのものがあれば、リストを返す。
        val items = itemsByType[type]
        if (items != null){
            return items
        }

        // 存在しなければ新しく作る。
        return mutableListOf()
    }

    // Web APIで取得したグループの公開情報を読み込みます。
    fun load(groupId: Long, openInfo: GroupOpenInfoResponse){

        // キャッシュを削除します。
        clear()

        // 最新をキャッシュします。
        Companion.groupId = groupId

        // カードの公開設定を追加します。
        val cardLevels = openInfo.CARD_CONFIG_LIST
        // A null card list or group list leaves that part empty after the clear above, rather than
        // keeping older data.
        if (cardLevels != null){
            addCards(cardLevels)
        }

        // グループの公開情報を追加します。
        val groupLevels = openInfo.GROUP_CONFIG_LIST
        if (groupLevels != null){
            addGroups(groupLevels)
        }

        return
    }

}
