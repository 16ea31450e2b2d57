/*
 * Placeholder list item for the RankingBullDummy row, with a fixed negative id.
 */
package com.sysatix.dlapp.views.adapters

class RankingBullDummyItem : GroupDetailAdapter.GroupDetailItem {

    override val itemViewType: GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.RankingBullDummy
    override fun getItemId(): Long = -9223372036854775803L
}
