/*
 * Shows a GroupSection's label; ButterKnife binds groupSectionView during construction, before any
 * bind call can use it.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class GroupSectionViewHolder(itemView: View) : GroupViewHolder(itemView) {

    @BindView(R.id.group_section)
    lateinit var groupSectionView : TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override val viewType: GroupAdapter.ViewType
        get() = GroupAdapter.ViewType.GroupSection

    override fun bind(t: GroupAdapter.GroupItem) {
        // Throws ClassCastException for any item that is not a GroupSection.
        val section = t as GroupSection
        groupSectionView.text = section.label
    }

}
