/*
 * Draws a row of dot indicators, one per adapter item, that follows the horizontal scroll of a
 * RecyclerView laid out by a LinearLayoutManager. The public setRecyclerView checks the layout
 * manager. The private overload then rebuilds the dots and, when there is more than one item,
 * attaches a scroll listener. That listener turns the scroll offset into a page index and
 * highlights the matching dot. The dots are built from the item count at attach time and are not
 * rebuilt later unless setRecyclerView is called again.
 */
package com.sysatix.dlapp.views.customs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysatix.dlapp.R

/**
 *
 * Description:
 * Pager positions view with a recyclerview. only supporting a LinearLayoutManager.
 * Usage:
 * recyclerPagerView.setRecyclerView(recyclerView);
 *
 */
class RecyclerPagerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Kept so that a later setRecyclerView call can detach the previous listener.
     */
    private var mListener: RecyclerView.OnScrollListener? = null
    private var imageViews: Array<ImageView>? = null
    /**
     * Index of the highlighted dot, from 0 up to the item count.
     */
    private var page: Int = 0

    private fun createPageControl(length: Int) {
        imageViews = Array<ImageView>(length, { index ->

            val imageView = ImageView(context)
            imageView.setImageResource(R.drawable.ic_un_selected_indicator_black)

            // Dot size comes from ci_width in indicatorStyle, falling back to 6 px; the same value
            // also sets the horizontal margin on each side.
            val a = context.obtainStyledAttributes(R.style.indicatorStyle, intArrayOf(R.attr.ci_width, R.attr.ci_margin))
            val imgWidthDpd = a.getDimensionPixelSize(0, 6)
            a.recycle()

            val params = LinearLayout.LayoutParams(imgWidthDpd, imgWidthDpd)
            params.setMargins(imgWidthDpd, 0, imgWidthDpd, 0)
            imageView.layoutParams = params
            imageView
        })

        removeAllViews()
        // With no items the row is left empty, and there is no dot 0 to select.
        if (length <= 0) {
            return
        }
        for (img in imageViews!!) {
            addView(img)
        }
        imageViews!![0].setImageResource(R.drawable.ic_selected_indicator_white)
    }

    private fun setRecyclerView(recyclerView: RecyclerView, linearLayoutManager: LinearLayoutManager) {
        val length = linearLayoutManager.getItemCount()

        val listener = mListener
        if (listener != null) {
            recyclerView.removeOnScrollListener(listener)
        }
        mListener = null
        createPageControl(length)
        // A single dot never changes, so no listener is attached for zero or one item.
        if (length <= 1) {
            return
        }
        mListener = object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The page is the scroll fraction scaled by integer arithmetic; for example, 4
                // items, offset 300 and range 1000 give 5*300/1000 = 1, which selects the second
                // dot.
                page = Math.min(length,
                    ((linearLayoutManager.getItemCount() + 1) * recyclerView.computeHorizontalScrollOffset() / recyclerView.computeHorizontalScrollRange()))
                setVisibility(View.VISIBLE)

                val v = imageViews ?: return

                v.forEachIndexed { index, it ->
                    it.setImageResource(if (index == page) R.drawable.ic_selected_indicator_white else R.drawable.ic_un_selected_indicator_black)
                    // The selected dot is fully opaque and the others are half transparent.
                    it.alpha = if (index == page) 1.0f else 0.5f
                }
            }
        }
        recyclerView.addOnScrollListener(mListener!!)
    }

    public fun getImageViews(): Array<ImageView>? {
        return imageViews
    }

    public fun getPage(): Int {
        return page
    }

    public fun getPageSize(): Int {
        // Returns zero before any RecyclerView has been attached.
        return if (imageViews != null) imageViews!!.size else 0
    }

    public fun setRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // Subclasses such as GridLayoutManager pass this check; any other layout manager is
        // ignored, and the dots stay as they were.
        if (layoutManager is LinearLayoutManager) {
            setRecyclerView(recyclerView, layoutManager)
        }
    }
}
