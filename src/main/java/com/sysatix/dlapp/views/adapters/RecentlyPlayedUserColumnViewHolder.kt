/*
 * Holder for a row that shows only its fixed layout.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View

class RecentlyPlayedUserColumnViewHolder(itemView: View) :
    InvitablePlayerViewHolder(itemView) {
    public override fun bind(t: InvitablePlayerItem) {}
}
