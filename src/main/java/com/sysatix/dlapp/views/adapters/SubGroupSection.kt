/*
 * Group list item that carries its GroupAdapter and reports view type 2.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.views.adapters.GroupAdapter.GroupItem

class SubGroupSection(val adapter: GroupAdapter) : GroupItem {
    override val itemViewType: Int get() {
        return 2
    }
}
