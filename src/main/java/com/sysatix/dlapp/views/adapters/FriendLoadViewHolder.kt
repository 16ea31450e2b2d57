/*
 * Row holder that shows or hides a loading indicator according to the bound flag.
 */
package com.sysatix.dlapp.views.adapters

import android.view.View
import android.widget.ProgressBar
import app.base.BaseViewHolder
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class FriendLoadViewHolder(itemView: View) : BaseViewHolder<Boolean>(itemView) {
    @BindView(R.id.loading_indicator) lateinit var loadIcon: ProgressBar

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun bind(loadStart: Boolean) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout while it is hidden.
        loadIcon.visibility = if (loadStart) View.VISIBLE else View.INVISIBLE
    }
}
