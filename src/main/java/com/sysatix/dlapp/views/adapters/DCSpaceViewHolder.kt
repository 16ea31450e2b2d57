package com.sysatix.dlapp.views.adapters

import android.view.View
import app.group.GroupDataComparison

/**
 * ViewHolder for an Empty (Space) [DataComparisonViewHolder].
 */
class DCSpaceViewHolder(itemView: View) : DataComparisonViewHolder(itemView) {

    /**
     * A spacer row has no data, so binding leaves its view untouched.
     */
    override fun bind(t: GroupDataComparison) {
        // nothing required here.
    }
}
