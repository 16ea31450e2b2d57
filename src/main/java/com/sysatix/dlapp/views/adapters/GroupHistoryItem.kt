/*
 * Row for one history entry shown as a history card; open so other items can extend it.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupHistory

open class GroupHistoryItem(val history: GroupHistory) : GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() = GroupDetailAdapter.ViewType.GroupHistoryCard
    /**
     * Entries with equal hash codes get the same id.
     */
    override fun getItemId(): Long = history.hashCode().toLong()
}
