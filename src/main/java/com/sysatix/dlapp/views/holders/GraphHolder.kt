/*
 * Shows one graph category as a ViewPager of pages from GraphPagerAdapter, with a CircleIndicator
 * for paging. The init block binds the views, attaches the adapter and indicator, and passes the
 * long-click listener to both the adapter and the item view. It then decides whether the indicator
 * is shown from the member plan and the category. currentPosition and setCurrentPosition read and
 * set the pager's page.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.GraphPagerAdapter
import app.model.GraphCategory
import app.model.PlanType
import app.storage.AppPrefs as AccountStore
import app.storage.FragmentListener
import me.relex.circleindicator.CircleIndicator

class GraphHolder(itemView: View,
                  graphCategory: GraphCategory,
                  showAll: Boolean,
                  fragmentListener: FragmentListener?,
                  listener: View.OnLongClickListener?) : RecyclerView.ViewHolder(itemView) {

    @JvmField @BindView(R.id.graphViewPager) var mGraphViewPager: ViewPager? = null
    @JvmField @BindView(R.id.indicator) var mIndicator: CircleIndicator? = null
    private val pagerAdapter: GraphPagerAdapter

    val currentPosition: Int
        get() {
            // Returns -1 when the pager view isn't bound.
            return mGraphViewPager?.currentItem ?: -1
        }

    init {
        ButterKnife.bind(this, itemView)

        pagerAdapter = GraphPagerAdapter(itemView.context, graphCategory, showAll, fragmentListener, listener)
        mGraphViewPager?.adapter = pagerAdapter
        mIndicator?.setViewPager(mGraphViewPager)
        itemView.setOnLongClickListener(listener)

        itemView.requestLayout()
        itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

        val planType = AccountStore.getInstance(itemView.context).memberStatus
        // Because && binds tighter than ||, this reads as: free plan, or trial plan with one of
        // the three 100 categories.
        if(PlanType.free == planType || PlanType.trial == planType && (
                graphCategory == GraphCategory.rating100 ||
                        graphCategory == GraphCategory.zeroOne100Stats ||
                        graphCategory == GraphCategory.cricket100Stats
                )) {
            mIndicator?.visibility = View.GONE
        } else mIndicator?.visibility = View.VISIBLE

        // This second check runs after the first and can only hide the indicator. For example, a
        // paid plan on rating100 is hidden here, and a paid plan on any category outside both
        // lists stays visible.
        if(graphCategory == GraphCategory.cricketCountUp ||
                graphCategory == GraphCategory.eaglesEye ||
                graphCategory == GraphCategory.shootOut ||
                graphCategory == GraphCategory.centerCountUp ||
                graphCategory == GraphCategory.skillCheck) {
            mIndicator?.visibility = View.GONE
        } else if((graphCategory == GraphCategory.rating100 ||
                        graphCategory == GraphCategory.zeroOne100Stats ||
                        graphCategory == GraphCategory.cricket100Stats) &&
                PlanType.paid == planType) {
            mIndicator?.run { visibility = View.GONE }
        }
    }

    fun setCurrentPosition(i: Int) {
        // Passes the index straight to the pager; this holder does no range check.
        mGraphViewPager?.setCurrentItem(i)
    }
}
