/*
 * Group list item with no data that reports view type 4.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.views.adapters.GroupAdapter.GroupItem

class SubGroupEmptySection : GroupItem {
    override val itemViewType: Int get() {
        return 4
    }
}
