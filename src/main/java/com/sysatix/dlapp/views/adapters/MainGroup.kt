/*
 * Group list item carrying a group's latest activity and a mutable load flag. It always reports
 * view type 1.
 */
package com.sysatix.dlapp.views.adapters

import app.model3.EmptyGroupBasic

class MainGroup(
        val groupLatestActivity: EmptyGroupBasic?,
        var isViewLoad: Boolean): GroupAdapter.GroupItem {

    override val itemViewType: Int get() {
        return 1
    }

}
