/*
 * Builds a pager with one page per graph data type, where each page holds a nested range pager
 * filled with play-time graph data from ApiRepository. Loading starts at the current time and
 * steps backward: the first chart point's date of each fetched range is the query date for the
 * next, older range. For each position it keeps the range adapter, the nested pager and the oldest
 * loaded GraphData in maps keyed by the type's index in mTypes. When a range pager settles on page
 * 0, the listener adds the stored older data, fetches the next older range into the map, and moves
 * the pager.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model.GraphDataType
import app.model2.GameRecord2
import app.model2.GraphData
import app.storage.ApiRepository
import app.storage.FragmentListener
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NestViewPager
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class PlayTimeGraphTabAdapter(
  private val context: Context,
  private val cardData: GameRecord2,
  list: List<GraphDataType?>?,
  private val fragmentNavigator: FragmentListener
) : PagerAdapter() {

  /**
   * Overwritten by every instantiateItem call; the scroll listener receives the type as a
   * parameter instead of reading this field.
   */
  private var mGraphDataType: GraphDataType? = null

  /**
   * ButterKnife rebinds this on each instantiateItem to the newly inflated page, so it only refers
   * to the latest page; per-page pagers are kept in mRangeViewPager.
   */
  @BindView(R.id.graphRangeViewPager)
  lateinit var graphRangeViewPager: NestViewPager

  /**
   * Per page, the oldest range fetched so far, which is the next one added to the adapter when the
   * user reaches page 0.
   */
  private val mGraphDataMap: MutableMap<Int, GraphData?> = HashMap()
  private val mGraphTransitionRangeAdapterMap: MutableMap<Int, PlayTimeCountGraphRangeAdapter> =
    HashMap()

  private val mRangeViewPager: MutableMap<Int, NestViewPager?> = HashMap()
  private val TAG = GraphTransitionTabAdapter::class.java.simpleName

  /**
   * Pager positions are indexes into this copy, which is why positions and getGraphDataIndex
   * results share the same map keys.
   */
  private val mTypes: ArrayList<GraphDataType?> = ArrayList(list)


  /**
   * Callers pass the first point's date of a range they already have to step back by one range.
   */
  private fun getGraphData(date: Date?, graphDataType: GraphDataType?): GraphData? {
    return getGraphDataBackward(date, graphDataType)
  }


  private fun getGraphDataBackward(date: Date?, graphDataType: GraphDataType?): GraphData? {
    val repository = ApiRepository(context)
    return repository.getPlayTimeAndCountGraphData(graphDataType, date)
  }

  private fun addOnAdapterChange(graphDataType: GraphDataType?): ViewPager.OnPageChangeListener {
    return object : ViewPager.OnPageChangeListener {
      /**
       * Starts at -1, so the load branch cannot run before a page has been selected.
       */
      var mCurrentPosition = -1
      override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
      ) {
      }

      override fun onPageSelected(position: Int) {
        mCurrentPosition = position
      }

      override fun onPageScrollStateChanged(state: Int) {
        // Gives -1 for a type missing from mTypes; every map lookup then returns null and only the
        // refresh branch's null check is reached.
        val index: Int = getGraphDataIndex(graphDataType)
        val rangeAdapter = mGraphTransitionRangeAdapterMap[index]
        // Scrolled back to the first page: load the older range in front of it
        if (mCurrentPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
          val graphData = mGraphDataMap[index]
          val rangeViewPager = mRangeViewPager[index]

          // Null when nothing is stored or the stored range has no points, and then no fetch
          // happens.
          val date = getGraphDateInDateForFirst(graphData)
          if (date != null) {
            var lastData = getGraphDataBackward(date, graphDataType)
            var lastTime = getGraphDateInDateForFirst(lastData)
            if (lastData != null) {
              val entries = lastData.chartPoints
              if (entries != null && entries.size > 0) {
                // Reset to empty so a response that is not strictly older is not queued; for
                // example, a stored start of 10:00 and a fetched start also at 10:00 leaves an
                // empty GraphData.
                mGraphDataMap[index] = GraphData()
                if (lastTime != null && lastTime.time < date.time) {
                  mGraphDataMap[index] = lastData
                }
              }
            }
            var result: Boolean? = null
            if (graphData != null && rangeAdapter != null) {
              // The previously stored older range is what gets added here, not the one just
              // fetched.
              result = rangeAdapter.addGraphData(graphData)
            }
            rangeAdapter?.notifyDataSetChanged()
            if (rangeViewPager != null) {
              // A true result from addGraphData moves to page 1, anything else to page 0.
              rangeViewPager.setCurrentItem(if (result == true) 1 else 0, true)
            }
          }
        } else if (state == ViewPager.SCROLL_STATE_IDLE && rangeAdapter != null) {
          rangeAdapter.notifyDataSetChanged()
        }
      }
    }
  }

  private fun getGraphDataIndex(graphDataType: GraphDataType?): Int {
    return mTypes.indexOf(graphDataType)
  }

  private fun selectedGraphDataType(position: Int): GraphDataType? {
    return mTypes[position]
  }


  /**
   * The first chart point is taken as the start of the range and is the date used for the next
   * backward query.
   */
  private fun getGraphDateInDateForFirst(graphData: GraphData?): Date? {
    if (graphData != null) {

      val entries = graphData.chartPoints
      if (entries != null && entries.isNotEmpty()) {
        return entries[0].date
      }
    }
    return null
  }


  private fun addOnTouchListener(view: View): View.OnTouchListener {
    // Returning true consumes the touch, which happens only while highLightLine carries the tag
    // "pan" under its own id.
    return View.OnTouchListener { v, event ->
      val lineView = view.findViewById<View>(R.id.highLightLine)
      "pan" == lineView.getTag(lineView.id)
    }
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    // Relies on instantiateItem returning the page view itself as the key object.
    container.removeView(`object` as View)
  }

  override fun getCount(): Int {
    return mTypes.size
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val view = View.inflate(context, R.layout.fragment_graph_transition_adapter, null)
    // Must run before graphRangeViewPager is used below, because it points the field at this
    // page's view.
    ButterKnife.bind(this, view)
    container.addView(view)

    mGraphDataType = selectedGraphDataType(position)

    graphRangeViewPager.addNestOnPageChangeListener(addOnAdapterChange(mGraphDataType))
    graphRangeViewPager.setOnTouchListener(addOnTouchListener(view))

    var rangeAdapter: PlayTimeCountGraphRangeAdapter? = null

    val graphDataType = mGraphDataType
    if (graphDataType != null) {
      rangeAdapter = PlayTimeCountGraphRangeAdapter(
        context,
        graphDataType,
        cardData,
        fragmentNavigator,
        graphRangeViewPager
      )
    }

    val date = Calendar.getInstance()
    val lastData = getGraphData(date.time, mGraphDataType)
    val chartPoints = lastData?.chartPoints

    if (lastData != null && rangeAdapter != null) {
      rangeAdapter.addGraphData(lastData) //Add First Data
    }
    // Holds the newest range at first; the steps below replace it with older ones as they are
    // found.
    mGraphDataMap[position] = lastData
    // Preload up to two older ranges; the map keeps the oldest one loaded
    if (chartPoints != null && chartPoints.isNotEmpty()) {
      val secondData = getGraphData(chartPoints[0].date, mGraphDataType)
      val secondPoints = secondData?.chartPoints
      if (secondPoints != null && secondPoints.isNotEmpty()) {
        rangeAdapter?.addGraphData(secondData)
        mGraphDataMap[position] = secondData
        val thirdData = getGraphData(secondPoints[0].date, mGraphDataType)
        val thirdPoints = thirdData?.chartPoints
        if (thirdPoints != null && thirdPoints.isNotEmpty()) {
          // The third range is only stored, not added; it is added when the user scrolls to page
          // 0.
          mGraphDataMap[position] = thirdData
        }
      }
    }

    graphRangeViewPager.adapter = rangeAdapter
    if (rangeAdapter != null) {
      // ViewPager clamps an index equal to count to the last page, so this opens on the last range
      // added.
      graphRangeViewPager.currentItem = rangeAdapter.count
      mGraphTransitionRangeAdapterMap[position] = rangeAdapter
    }
    mRangeViewPager[position] = graphRangeViewPager
    return view
  }

  override fun isViewFromObject(view: View, `object`: Any): Boolean {
    return view === `object`
  }
}
