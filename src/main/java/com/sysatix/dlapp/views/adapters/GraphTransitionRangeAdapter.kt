/*
 * Serves the pages of a horizontal pager in which each page charts one Measurements range for a
 * fixed category and data type. The caller pushes ranges in through addGraphData and, for
 * two-series charts, through addGraphDataDiff. Both methods prepend, so the oldest loaded range
 * sits at index 0, and pages pair by index across the two lists. Because getItemPosition always
 * answers POSITION_NONE, each notifyDataSetChanged makes the pager rebuild every page through
 * instantiateItem. That method picks a layout and holder by category, works out the back and
 * forward button states, and refreshes the holder's chart.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import display.ScreenMetrics
import app.model.GraphCategory
import app.model.GraphDataType
import app.model2.GameRecord2
import app.model2.Measurements
import app.storage.ApiRepository
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NestViewPager
import com.sysatix.dlapp.views.holders.GraphPlayCountTransitionViewHolder
import com.sysatix.dlapp.views.holders.GraphTransitionViewHolder
import java.util.ArrayList
import java.util.Date

class GraphTransitionRangeAdapter(
        private val mContext: Context,
        private val mGraphCategory: GraphCategory,
        private val mGraphDataType: GraphDataType,
        private val mCardData: GameRecord2,
        fragmentNavigator: FragmentListener,
        graphRangeViewPager: NestViewPager) : PagerAdapter() {

    /**
     * Main ranges, one per page, with the latest insert at index 0; a range equal to one already
     * listed is kept out.
     */
    private val mGraphDataList = ArrayList<Measurements>()
    private val mGraphDataDiffList = ArrayList<Measurements>()
    private val mDataAccessor: ApiRepository
    /**
     * Holders created so far; a new holder equal to a listed one is not added, and the listed one
     * is refreshed instead.
     */
    private val graphTransitionViewHolderList = ArrayList<GraphTransitionViewHolder>()
    private val graphPlayCountTransitionViewHolderList = ArrayList<GraphPlayCountTransitionViewHolder>()
    private val mFragmentNavigator: FragmentListener = fragmentNavigator
    private val mNestViewPager: NestViewPager = graphRangeViewPager

    init {
        mDataAccessor = ApiRepository(mContext)
    }

    // True when the screen size is 360x640 scaled by a factor of 2 to 4
    private fun checkSmallWindowDevice(size: Point?): Boolean {
        // A null size returns false. The check uses integer division, so remainders drop: a
        // 1080x1920 screen matches at i = 3, and so does 1081x1922.
        var targetDevice = false
        if (size != null) {
            val wSize = size.x
            val hSize = size.y

            for (i in 2..4) {
                val calcWSize = wSize / i
                val calcHSize = hSize / i
                if (calcWSize == 360 && calcHSize == 640) {
                    targetDevice = true
                    break
                }
            }
        }

        return targetDevice
    }

    /**
     * Prepends the range so it becomes page 0 and returns true. A range already present by equals
     * is ignored and returns false; the tab adapter uses this result to decide whether to move the
     * pager to index 1.
     */
    fun addGraphData(graphData: Measurements): Boolean {
        if (!mGraphDataList.contains(graphData)) {
            mGraphDataList.add(0, graphData)
            this.notifyDataSetChanged()
            return true
        } else {
            return false
        }
    }

    /**
     * Forces the pager to drop and re-create every page on each data change, so prepended ranges
     * and their shifted neighbours are rebuilt rather than reused at stale positions.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Follows the same prepend-and-notify rule as addGraphData, for the comparison series. It must
     * be called in step with addGraphData so that index i of both lists belongs to the same page.
     */
    fun addGraphDataDiff(graphData: Measurements): Boolean {
        var result = false
        if (mGraphDataDiffList != null && !mGraphDataDiffList.contains(graphData)) {
            mGraphDataDiffList.add(0, graphData)
            this.notifyDataSetChanged()
            result = true
        }
        return result
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return mGraphDataList.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // This is the default layout; the rating, zeroOne and cricket categories swap it for a
        // play-count layout, with a smaller variant on screens that checkSmallWindowDevice
        // matches.
        var view = View.inflate(mContext, R.layout.viewholder_graph_transition, null)

        if (mGraphCategory === GraphCategory.rating || mGraphCategory === GraphCategory.zeroOne || mGraphCategory === GraphCategory.cricket) {
            val point = ScreenMetrics(mContext).getDisplaySize()
            val isSmallDevice = checkSmallWindowDevice(point)
            if (!isSmallDevice) {
                view = View.inflate(mContext, R.layout.viewholder_graph_playcount_transition, null)
            } else {
                view = View.inflate(mContext, R.layout.viewholder_graph_playcount_transition_small, null)
            }
        }

        container.addView(view)

        // The forward button is enabled on every page but the last, which holds the newest range.
        // With three pages, positions 0 and 1 enable it and position 2 does not.
        val isButtonRightForward = position != ((mGraphDataList.size) - 1)

        var isButtonLeftBackward = false
        val mGraphData = mGraphDataList[position]
        val shotSummaryList = mGraphData.rounds
        // The back button is enabled only when the repository returns rounds for a range before
        // this page's first round date; a page with no rounds keeps it disabled.
        var time: Date? = null
        if (shotSummaryList != null && !shotSummaryList.isEmpty()) {
            time = shotSummaryList[0].date
        }

        if (time != null) {
            val backward = mDataAccessor.getGameGraphData(mGraphCategory, mGraphDataType, 1, time)
            if (backward != null) {
                val shotSummaryList2 = backward.rounds
                if (shotSummaryList2 != null && !shotSummaryList2.isEmpty()) {
                    isButtonLeftBackward = true
                }
            }
        }

        // With no diff data the holder gets null; otherwise the diff entry at the same position is
        // used, so the diff list needs an entry for every page.
        var graphDataDiff: Measurements? = null
        if (mGraphDataDiffList != null && !mGraphDataDiffList.isEmpty()) {
            graphDataDiff = mGraphDataDiffList[position]
        }

        if (mGraphCategory === GraphCategory.rating || mGraphCategory === GraphCategory.zeroOne || mGraphCategory === GraphCategory.cricket) {
            val graphTransitionViewHolder = GraphPlayCountTransitionViewHolder(view, mGraphData, graphDataDiff, mCardData, mGraphCategory, mGraphDataType, isButtonLeftBackward, isButtonRightForward, mFragmentNavigator, mNestViewPager)

            // Holders of the play-count layout refresh through refresh(). When an equal holder is
            // already listed, that stored instance is refreshed and the new one is dropped.
            if (!graphPlayCountTransitionViewHolderList.contains(graphTransitionViewHolder)) {
                graphTransitionViewHolder.refresh()
                graphPlayCountTransitionViewHolderList.add(graphTransitionViewHolder)
            } else if (graphPlayCountTransitionViewHolderList.contains(graphTransitionViewHolder)) {

                var index = graphPlayCountTransitionViewHolderList.indexOf(graphTransitionViewHolder)
                val viewHolder = graphPlayCountTransitionViewHolderList[index]
                if (viewHolder != null) {
                    viewHolder.refresh()
                }
            }
        } else {
            val graphTransitionViewHolder = GraphTransitionViewHolder(view, mGraphData, graphDataDiff, mCardData, mGraphCategory, mGraphDataType, isButtonLeftBackward, isButtonRightForward, mFragmentNavigator, mNestViewPager)

            // Same caching rule as above, but these holders refresh through refreshChart().
            if (!graphTransitionViewHolderList.contains(graphTransitionViewHolder)) {
                graphTransitionViewHolder.refreshChart()
                graphTransitionViewHolderList.add(graphTransitionViewHolder)
            } else if (graphTransitionViewHolderList.contains(graphTransitionViewHolder)) {

                var index = graphTransitionViewHolderList.indexOf(graphTransitionViewHolder)
                val viewHolder = graphTransitionViewHolderList[index]
                if (viewHolder != null) {
                    viewHolder.refreshChart()
                }
            }
        }
        return view

    }

    /**
     * Removes the page view that instantiateItem returned as its key; the cached holders stay in
     * their lists.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
