/*
 * Holder for the empty sub-group section row. bind does nothing, so the layout shows as inflated.
 * Its type is SubGroupEmptySection.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

import com.sysatix.dlapp.views.adapters.GroupAdapter.GroupItem
import com.sysatix.dlapp.views.adapters.GroupAdapter.ViewType

class SubGroupEmptySectionViewHolder(itemView: View) : GroupViewHolder(itemView) {
    override fun bind(t: GroupItem) {}
    override val viewType: ViewType get() {
        return ViewType.SubGroupEmptySection
    }
}
