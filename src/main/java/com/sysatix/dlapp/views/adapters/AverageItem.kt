/*
 * Wraps a GroupAverage as a group-detail list item of the Average type, using its hash code as the
 * item id.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.GroupAverage

/**
 * アバレージの項目
 */
class AverageItem(val average: GroupAverage) : GroupDetailAdapter.GroupDetailItem {
    override fun getItemId(): Long {
        return average.hashCode().toLong()
    }

    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.Average
    }
}
