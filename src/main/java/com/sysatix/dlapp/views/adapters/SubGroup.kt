/*
 * Group list item holding an EmptyGroupBasic and a mutable load flag. It reports view type 3.
 */
package com.sysatix.dlapp.views.adapters

import com.sysatix.dlapp.views.adapters.GroupAdapter.GroupItem

import app.model3.EmptyGroupBasic

open class SubGroup(val groupLatestActivity: EmptyGroupBasic, var isViewLoad: Boolean) : GroupItem {
    override val itemViewType: Int get() {
        return 3
    }
}
