/*
 * Header item for the member data list. Its value(), and so its order(), is Float.MAX_VALUE, which
 * is above any finite average a MemberAverageItem can return.
 */
package com.sysatix.dlapp.views.adapters

import app.sort.StatsMode

class MemberColumnsItem(
    sortType: StatsMode,
    groupId: Int
) : GroupMemberDataItem(sortType, groupId) {
    override fun getItemViewType(): GroupMemberDataAdapter.ViewType =
        GroupMemberDataAdapter.ViewType.MemberColumns

    override fun order() = value()
    override fun groupId(): Int = 0 // 固定値を返す
    override fun value() = Float.MAX_VALUE
}
