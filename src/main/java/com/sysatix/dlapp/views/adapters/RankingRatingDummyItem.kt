/*
 * Placeholder list item for the RankingRatingDummy row, with its own fixed negative id.
 */
package com.sysatix.dlapp.views.adapters

class RankingRatingDummyItem : GroupDetailAdapter.GroupDetailItem {

    override val itemViewType: GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.RankingRatingDummy
    override fun getItemId(): Long = -9223372036854775805L
}
