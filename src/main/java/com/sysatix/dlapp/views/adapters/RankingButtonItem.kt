/*
 * List item for the ranking button row, identified by a fixed negative id.
 */
package com.sysatix.dlapp.views.adapters

class RankingButtonItem : GroupDetailAdapter.GroupDetailItem {

    override val itemViewType: GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.RankingButton
    override fun getItemId() = -9223372036854775806L
}
