/*
 * Shows guide bubbles chosen by the bound category index, hiding the outer bubble once AppPrefs
 * reports that category's balloon as tapped.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseViewHolder
import app.storage.AppPrefs
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R

class FriendGuideViewHolder(itemView: View) : BaseViewHolder<Int>(itemView) {
    @BindView(R.id.bubble) lateinit var bubble: ConstraintLayout
    @BindView(R.id.HowToContainer) lateinit var bubbleAll: ConstraintLayout
    @BindView(R.id.TabContainer) lateinit var bubbleFavs: ConstraintLayout

    private val mContext: Context

    init {
        ButterKnife.bind(this, itemView)
        mContext = itemView.context
    }

    override fun bind (category: Int) {
        // Category 0 shows only the tab hint, and category 1 shows only the how-to hint.
        bubbleFavs.visibility = if (category == 0) View.VISIBLE else View.GONE
        bubbleAll.visibility = if (category == 1) View.VISIBLE else View.GONE
        // The outer bubble stays visible only for categories 0 and 1 that are not yet tapped.
        // Category -1 or 2 hides all three containers.
        bubble.visibility =
            if (AppPrefs.getInstance(mContext).isTapFavoriteBalloon(category) ||
                category < 0 ||
                category >= 2
            ) View.GONE else View.VISIBLE
    }
}
