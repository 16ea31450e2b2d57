/*
 * Holder for placeholder ranking rows that binds nothing from the item it is given.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import butterknife.ButterKnife

class RankingDummyViewHolder(itemView: View) : GroupDetailViewHolder(itemView) {

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(t: GroupDetailAdapter.GroupDetailItem) {
    }
}
