/*
 * Detail-list entry holding a group and career value, shown as the career card; its item id is
 * always 0.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupInfo

class GroupCareerItem(val group: GroupInfo, val groupCareer: Int): GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType
        get() = GroupDetailAdapter.ViewType.GroupCareerCard

    override fun getItemId(): Long =
        0
}
