/*
 * Header item for the sort label. Both value and order are Float.MAX_VALUE, which is at least as
 * large as any finite Float.
 */
package com.sysatix.dlapp.views.adapters

import app.sort.StatsMode

class MemberOrderLabelItem(sortType: StatsMode, groupId: Int) : GroupMemberDataItem(sortType, groupId) {
    override fun getItemViewType() = GroupMemberDataAdapter.ViewType.MemberOrderLabel

    override fun groupId(): Int = groupId
    override fun value() = Float.MAX_VALUE
    override fun order() = value()
}
