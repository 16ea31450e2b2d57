/*
 * Serves one ViewPager page per GraphItem, each built from a freshly inflated graph layout.
 * instantiateItem adds the view to the pager and wraps it in a GraphViewHolder for game data in
 * hundred mode. It then refreshes the holder and returns the view itself as the page key, which
 * destroyItem and isViewFromObject depend on.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.model.GraphCategory
import app.model.GraphDataType
import app.parcel.GraphItem
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GraphViewHolder

class DayDateGraphAdapter(
    private val mContext: Context,
    private val mGraphs: List<GraphItem>
) : PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return mGraphs.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A new view is inflated for every page instantiated; nothing is reused between
        // destroyItem and instantiateItem.
        val rootView = View.inflate(mContext, R.layout.viewholder_graph_data_free, null)
        container.addView(rootView)
        val curItem = mGraphs[position]
        val graphHolder = GraphViewHolder(
            rootView,
            curItem.category,
            GraphDataType.game,
            false,
            curItem.report
        )
        // Hundred mode is switched on before refresh, so the refresh runs with it set.
        graphHolder.isHundredMode = true
        graphHolder.refresh()
        return rootView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }
}
