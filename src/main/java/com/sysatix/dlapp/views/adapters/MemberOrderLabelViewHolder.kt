/*
 * Shows the heading for the current sort mode. bind() takes the item's StatsMode, looks up its
 * string resource through sortTextRes() and sets it on the label. It needs no cast, so it accepts
 * any GroupMemberDataItem.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import extensions.sortTextRes
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class MemberOrderLabelViewHolder(itemView: View, fragment: Fragment) : GroupMemberDataViewHolder(itemView, fragment) {
    @BindView(R.id.label_order)
    lateinit var labelOrder: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(item: GroupMemberDataItem) {
        labelOrder.setText(item.sortType.sortTextRes())
    }
}
