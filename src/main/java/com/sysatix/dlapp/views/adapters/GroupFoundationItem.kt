/*
 * History item that makes GroupDetailAdapter render it with the group foundation card.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupHistory

class GroupFoundationItem(history: GroupHistory) : GroupHistoryItem(history) {

    override val itemViewType: GroupDetailAdapter.ViewType get() = GroupDetailAdapter.ViewType.GroupFoundationCard
}
