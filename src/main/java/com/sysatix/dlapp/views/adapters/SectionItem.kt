/*
 * Entry for a section heading, with an optional click listener; its ID comes from the name's hash,
 * so equal names give equal IDs.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

class SectionItem(val name: String, val listener: View.OnClickListener? = null) :
    GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.Section
    }

    override fun getItemId(): Long {
        return name.hashCode().toLong()
    }
}
