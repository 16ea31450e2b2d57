/*
 * Group list item with no data that always reports view type 5.
 */
package com.sysatix.dlapp.views.adapters

class MainGroupEmpty: GroupAdapter.GroupItem {

    override val itemViewType: Int get() {
        return 5
    }

}
