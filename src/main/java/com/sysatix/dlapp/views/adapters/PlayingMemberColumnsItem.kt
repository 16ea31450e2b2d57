/*
 * Group detail entry for the playing-member column header, using a fixed id near Long.MIN_VALUE.
 */
package com.sysatix.dlapp.views.adapters

class PlayingMemberColumnsItem: GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() = GroupDetailAdapter.ViewType.PlayingMemberColumns
    override fun getItemId(): Long = Long.MIN_VALUE + 2
}
