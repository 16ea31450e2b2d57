/*
 * Reads groups through GroupRepository and converts each PlayerStats row to a GroupInfo with
 * toRecord.
 */
package app.compare

import android.content.Context
import app.group.db.GroupRepository
import app.model3.GroupInfo

class GroupBasicRepository(_context: Context) {
    private var context: Context = _context

    /**
     *  最初のグループ情報を取得(無い場合はnull)
     */
    fun getFirstGroup(): GroupInfo? { // [GroupInfo]
        // データ取得
        val groupRepository = GroupRepository(context) // [GroupRepository]
        val group = groupRepository.getGroupList(1) // [PlayerStats][GroupRepository#getGroupList]
        // An empty result gives null. Otherwise only the first row is converted, even if more rows
        // were returned.
        return if (group.isEmpty()) null else group[0].toRecord() // [PlayerStats#toRecord]
    }


    /**
     *  グループ情報一覧を取得
     */
    fun listGroupIds(): List<GroupInfo> { // [GroupInfo]
        // データ取得
        val groupRepository = GroupRepository(context) // [GroupRepository]
        val group = groupRepository.getGroupList(0) // [PlayerStats][GroupRepository#getGroupList]
        val groupList: MutableList<GroupInfo> = mutableListOf() // [GroupInfo]
        // Converts every row returned by the call with 0 and keeps the repository's order.
        group.forEach { g->
            groupList.add(g.toRecord()) // [PlayerStats#toRecord]
        }
        return groupList

    }
}
