package com.sysatix.dlapp.views.adapters

import app.model3.GroupHistory

/**
 * A history entry that is shown as the group foundation card.
 */
class GroupFoundationItem(history: GroupHistory) : GroupHistoryItem(history) {

    override fun getItemViewType(): GroupDetailAdapter.ViewType = GroupDetailAdapter.ViewType.GroupFoundationCard
}
