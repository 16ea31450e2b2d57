/*
 * View holder for the playing-member column header; its bind sets nothing.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

class PlayingMemberColumnsViewHolder(itemView: View): GroupDetailViewHolder(itemView) {
    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
    }
}
