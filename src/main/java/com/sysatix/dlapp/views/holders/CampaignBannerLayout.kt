/*
 * Gives the banner list its smooth scrolls, such as the timed advance, at the pace
 * PositionSmoothScroller sets.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Linear layout manager whose smooth scrolling runs through PositionSmoothScroller
class CampaignBannerLayout(context: Context?) : LinearLayoutManager(context) {

    /**
     * A new scroller is built for every call; a null recyclerView throws at the !! cast.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        val scroller = PositionSmoothScroller(recyclerView!!.getContext())
        scroller.setTargetPosition(position)
        startSmoothScroll(scroller)
    }

}
