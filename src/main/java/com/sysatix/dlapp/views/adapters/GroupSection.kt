/*
 * Group list section heading holding a label, with item view type 0.
 */
package com.sysatix.dlapp.views.adapters

class GroupSection(val label: String) : GroupAdapter.GroupItem {

    override val itemViewType: Int get() {
        return 0
    }
}
