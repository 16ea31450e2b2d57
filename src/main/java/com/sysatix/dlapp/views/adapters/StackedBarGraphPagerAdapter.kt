/*
 * Pages a stacked bar graph between daily and monthly data, and only premium members get the
 * monthly page. Member status is read once from AppPrefs at construction, so the page count stays
 * fixed for the adapter's lifetime. instantiateItem inflates a page, adds it to the container,
 * wraps it in a StackedBarGraphViewHolder for daily or monthly data, then renders it and attaches
 * the long-click listener. The inflated view itself serves as the page key, which isViewFromObject
 * and destroyItem rely on.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.StackedBarGraphViewHolder

import app.storage.AppPrefs

import app.model.GraphDataType
import app.model.PlanType

class StackedBarGraphPagerAdapter(
    private val mContext: Context, private var mOnLongClickEvent: View.OnLongClickListener?, val isTime: Boolean
) : PagerAdapter() {
    private var mKakinStatus: PlanType?
    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun getCount(): Int {
        // Premium status gives two pages (daily, monthly). Any other status, including null, gives
        // only the daily page.
        return if (PlanType.premium == mKakinStatus) 2 else 1
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var holder: StackedBarGraphViewHolder? = null
        // Both pages inflate the same layout, and only the GraphDataType passed to the holder
        // differs.
        val view = View.inflate(mContext, R.layout.viewholder_bar_graph_data_free, null)
        container.addView(view)
        when (position) {
            0 -> holder = StackedBarGraphViewHolder(view, GraphDataType.daily, isTime)
            // Any position other than 0 or 1 leaves holder null, so an empty, unrendered view is
            // still added and returned.
            1 -> holder = StackedBarGraphViewHolder(view, GraphDataType.monthly, isTime)
        }
        if (holder != null) {
            holder.render()
            // With a null listener, no long-click handler is set.
            mOnLongClickEvent?.let {
                holder.setItemLongClickListener(it)
            }
        }
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    init {
        mKakinStatus = AppPrefs.getInstance(mContext).getMemberStatus()
    }
}
