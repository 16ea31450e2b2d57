/*
 * Layout manager for the banner list whose smooth scroll brings the target item to the centre of
 * the list instead of to an edge. smoothScrollToPosition builds a LinearSmoothScroller with a
 * slower speed and a centring offset, then starts it at the given position.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class EventsBannerLayout(context: Context, val reverseOrder: Boolean = false) : LinearLayoutManager(context) {
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView?,
        state: RecyclerView.State?,
        position: Int
    ) {
        // recyclerView must be non-null here, or the !! throws.
        val linearSmoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(recyclerView!!.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // Milliseconds per pixel: at 480 dpi this is about 0.094 ms, so a 1000 px scroll
                // takes roughly 94 ms.
                return 45f / displayMetrics.densityDpi
            }

            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Centre alignment: a view spanning 100..300 (centre 200) in a box spanning
                // 0..1080 (centre 540) is moved by 340, and snapPreference plays no part.
                val viewCenter = viewStart + (viewEnd - viewStart) / 2
                val boxCenter = boxStart + (boxEnd - boxStart) / 2
                return boxCenter - viewCenter
            }

            override fun getHorizontalSnapPreference(): Int {
                if (reverseOrder)
                    return SNAP_TO_ANY
                if (reverseLayout) {
                    return SNAP_TO_END
                }
                return SNAP_TO_START
            }
        }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
