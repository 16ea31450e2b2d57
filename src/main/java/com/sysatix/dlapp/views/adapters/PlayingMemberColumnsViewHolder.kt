package com.sysatix.dlapp.views.adapters

import android.view.View

class PlayingMemberColumnsViewHolder(itemView: View): GroupDetailViewHolder(itemView) {
    override fun bind(obj: Any?) {
        // Throws if obj is null or not a GroupDetailItem.
        bind(obj as GroupDetailAdapter.GroupDetailItem)
    }

    fun bind(t: GroupDetailAdapter.GroupDetailItem) {
    }
}
