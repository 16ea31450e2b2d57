/*
 * Placeholder list item for the RankingCountUpDummy row, with its own fixed negative id.
 */
package com.sysatix.dlapp.views.adapters

class RankingCountUpDummyItem : GroupDetailAdapter.GroupDetailItem {

    override val itemViewType: GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.RankingCountUpDummy
    override fun getItemId(): Long = -9223372036854775804L
}
