/*
 * Placeholder list item for the RankingHatTrickDummy row, with its own fixed negative id.
 */
package com.sysatix.dlapp.views.adapters

class RankingHatTrickDummyItem : GroupDetailAdapter.GroupDetailItem {

    override val itemViewType: GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.RankingHatTrickDummy
    override fun getItemId(): Long = -9223372036854775802L
}
