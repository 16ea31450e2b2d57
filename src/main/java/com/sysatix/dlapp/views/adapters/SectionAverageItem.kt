/*
 * Entry for an average-section heading; its ID comes from the name's hash, so headings with equal
 * names get equal IDs.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

class SectionAverageItem(
    val name: String,
    val listener: View.OnClickListener? = null
) : GroupDetailAdapter.GroupDetailItem {
    override val itemViewType: GroupDetailAdapter.ViewType get() {
        return GroupDetailAdapter.ViewType.AverageItemSection
    }

    override fun getItemId(): Long {
        return name.hashCode().toLong()
    }
}
