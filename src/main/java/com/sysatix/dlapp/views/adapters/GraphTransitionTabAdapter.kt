/*
 * Shows one outer page per graph data type, and each page holds a nested pager whose
 * GraphTransitionRangeAdapter lists consecutive date ranges for that type. instantiateItem loads
 * the range ending now and up to one earlier range into the nested adapter. It keeps the next
 * earlier range, not yet shown, in mGraphDataMap under the page index. A listener on each nested
 * pager waits for the user to settle on its first page, then prepends that stored range and
 * fetches the one before it, so history loads one range at a time. In dual mode the same steps run
 * for the companion category from getGraphCategoryDiff; these ranges are kept in mGraphDataDiffMap
 * and passed to addGraphDataDiff so diff pages line up with main pages.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model.GraphCategory
import app.model.GraphDataType
import app.model2.GameRecord2
import app.model2.Measurements
import app.model2.ShotSummary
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

class GraphTransitionTabAdapter(
        context: Context,
        private val mGraphCategory: GraphCategory,
        cardData: GameRecord2,
        types: List<GraphDataType>?,
        fragmentNavigator: FragmentListener,
        private val isDual: Boolean
) : PagerAdapter() {
    /**
     * ButterKnife rebinds this field on each instantiateItem, so it always points at the nested
     * pager of the page built last; per-page pagers are kept in mRangeViewPager.
     */
    @BindView(R.id.graphRangeViewPager)
    lateinit var graphRangeViewPager: NestViewPager
    /**
     * This field is also overwritten on each instantiateItem; listeners receive the type as a
     * parameter, so each keeps the type of its own page.
     */
    private var mGraphDataType: GraphDataType? = null
    /**
     * Keyed by page index, it holds the next earlier range waiting to be prepended, or an empty
     * Measurements when none is known.
     */
    private val mGraphDataMap = HashMap<Int, Measurements?>()
    private val mGraphDataDiffMap = HashMap<Int, Measurements?>()
    private val mGraphTransitionRangeAdapterMap = HashMap<Int, GraphTransitionRangeAdapter>()
    private val mRangeViewPager = HashMap<Int, NestViewPager>()
    private val TAG = GraphTransitionTabAdapter::class.java.simpleName
    /**
     * Set in the init block from mGraphCategory. It is null unless the category has a companion,
     * and null turns dual loading off.
     */
    private val mGraphDiffCategory: GraphCategory?
    private val mTypes = ArrayList<GraphDataType>(types)

    init {
        mGraphDiffCategory = getGraphCategoryDiff(mGraphCategory)
    }

    private val mContext: Context = context
    private val mCardData: GameRecord2 = cardData
    private val mFragmentNavigator: FragmentListener = fragmentNavigator

    /***************************************************
     * Private Method
     */

    private fun addOnAdapterChange(graphDataType: GraphDataType?): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            /**
             * Last page selected in the nested pager; it starts at -1, so an idle event before any
             * selection loads nothing.
             */
            private var mCurrentPosition = -1

            override fun onPageScrollStateChanged(state: Int) {
                // This is the type's index in mTypes. It equals the outer page index the maps were
                // filled under, as long as each type appears once.
                val graphDataIndex = getGraphDataIndex(graphDataType)
                val graphTransitionRangeAdapter = mGraphTransitionRangeAdapterMap[graphDataIndex]

                // Settled on the first page: load the preceding range
                if (mCurrentPosition == 0 && state == ViewPager.SCROLL_STATE_IDLE) {
                    val currentGraphData = mGraphDataMap[graphDataIndex]
                    val currentGraphDataDiff = mGraphDataDiffMap[graphDataIndex]
                    val graphRangeViewPager = mRangeViewPager[graphDataIndex]

                    // Date of the stored range's first round; when the stored entry has no rounds,
                    // nothing is loaded and the pager stays put.
                    val fromDate = getGraphDateInDateForFirst(currentGraphData)
                    if (fromDate != null) {
                        val backwardGraphFirstData = getGraphDataBackward(fromDate, graphDataType, mGraphCategory)
                        val backwardDate = getGraphDateInDateForFirst(backwardGraphFirstData)

                        // The slot is reset to an empty entry first. It is refilled only when the
                        // repository gives rounds starting strictly before fromDate, so the same
                        // range cannot be stored twice. Example: if the stored range starts on day
                        // 10, a returned range starting on day 3 is stored, but one starting on
                        // day 10 is not.
                        mGraphDataMap[graphDataIndex] = Measurements()
                        if (backwardGraphFirstData != null) {
                            val roundsList = backwardGraphFirstData.rounds
                            if (roundsList != null && !roundsList.isEmpty()) {
                                if (backwardDate != null) {
                                    if (backwardDate.time < fromDate.time) {
                                        mGraphDataMap[graphDataIndex] = backwardGraphFirstData
                                    }
                                }
                            }
                        }

                        // isPlay stays null when there is no stored range or no nested adapter,
                        // which leaves the pager at index 0.
                        var isPlay: Boolean? = null
                        if (currentGraphData != null && graphTransitionRangeAdapter != null) {
                            isPlay = graphTransitionRangeAdapter.addGraphData(currentGraphData)
                        }

                        // The diff slot is refilled under the same date check, using the main
                        // range's backward date, so the main and diff slots move back together.
                        if (isDual && currentGraphDataDiff != null) {
                            val backwardGraphDiffFirstData = getGraphDataBackward(fromDate, graphDataType, mGraphDiffCategory)
                            mGraphDataDiffMap.put(graphDataIndex, Measurements())
                            if (backwardGraphDiffFirstData != null) {
                                val roundsDiffList = backwardGraphDiffFirstData.rounds
                                if (roundsDiffList != null && !roundsDiffList.isEmpty()) {
                                    if (backwardDate != null) {
                                        if (backwardDate.time < fromDate.time) {
                                            mGraphDataDiffMap.put(graphDataIndex, backwardGraphDiffFirstData)
                                        }
                                    }
                                }
                            }
                            if (graphTransitionRangeAdapter != null) {
                                graphTransitionRangeAdapter.addGraphDataDiff(currentGraphDataDiff)
                            }
                        }

                        if (graphTransitionRangeAdapter != null) {
                            graphTransitionRangeAdapter.notifyDataSetChanged()
                        }

                        // After a successful prepend, the page the user was on has moved from
                        // index 0 to 1, so the pager scrolls to 1; otherwise it stays at 0.
                        var position = 0
                        if (graphRangeViewPager != null) {
                            if (isPlay == true) {
                                position = 1
                            }
                            graphRangeViewPager!!.setCurrentItem(position, true)
                        }
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (graphTransitionRangeAdapter != null) {
                        graphTransitionRangeAdapter!!.notifyDataSetChanged()
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                this.mCurrentPosition = position
            }

            fun getMCurrentPosition(): Int {
                return mCurrentPosition
            }

            fun setMCurrentPosition(mCurrentPosition: Int) {
                this.mCurrentPosition = mCurrentPosition
            }
        }
    }

    /**
     * getGraphCategoryDiff
     *
     * @return GraphCategory
     */

    private fun getGraphCategoryDiff(category: GraphCategory): GraphCategory? {

        // Maps each per-100 category to its companion series: rating100 to rating, zeroOne100Stats
        // to zeroOneDiff and cricket100Stats to cricketDiff. Every other category gives null.
        var graphCategory: GraphCategory? = null
        when (category) {
            GraphCategory.rating100 -> graphCategory = GraphCategory.rating
            GraphCategory.zeroOne100Stats -> graphCategory = GraphCategory.zeroOneDiff
            GraphCategory.cricket100Stats -> graphCategory = GraphCategory.cricketDiff
            else -> {}
        }
        return graphCategory

    }

    /**
     * getGraphData
     *
     * @param graphDate         Date
     * @param graphDataType     GraphDataType
     * @param graphCategory     GraphCategory?
     * @return Measurements
     */

    private fun getGraphData(graphDate: Date, graphDataType: GraphDataType?, graphCategory: GraphCategory?): Measurements? {
        // Callers pass the first round date of a range to get the range before it, or the current
        // time to get the latest range.
        return getGraphDataBackward(graphDate, graphDataType, graphCategory)
    }

    /**
     * getGraphDataBackward
     *
     * @param graphDate         Date
     * @see ApiRepository.getGraphReportFrom
     */

    private fun getGraphDataBackward(graphDate: Date, graphDataType: GraphDataType?, graphCategory: GraphCategory?): Measurements? {
        // A new repository is built for each lookup.
        val dataAccessor = ApiRepository(mContext)
        val report = dataAccessor.getGraphReportFrom(graphCategory, graphDataType, graphDate)
        // report.value must be a Measurements or null; any other type throws ClassCastException.
        return report.value as Measurements?
    }

    /**
     * Returns -1 for a type not in mTypes; the HashMap lookups keyed by -1 then find nothing.
     */
    private fun getGraphDataIndex(graphDataType: GraphDataType?): Int {
        return mTypes.indexOf(graphDataType)
    }

    /**
     * Returns the first round's date, which this adapter treats as the start of the range, or null
     * when the range is null or has no rounds.
     */
    private fun getGraphDateInDateForFirst(measurements: Measurements?): Date? {
        var date: Date? = null
        if (measurements != null) {
            val shotSummaryList = measurements!!.rounds
            if (shotSummaryList != null && !shotSummaryList.isEmpty()) {
                date = shotSummaryList!![0].date
            }
        }
        return date

    }

    /**
     * Builds a placeholder round used to pad the diff series: zero score, not verified, not
     * active, at the given date.
     */
    private fun getNoEntry(date: Date): ShotSummary {
        val shotSummary = ShotSummary()
        shotSummary.date = date
        shotSummary.score = 0f
        shotSummary.verified = false
        shotSummary.active = false
        return shotSummary
    }

    private fun selectedGraphDataType(position: Int): GraphDataType? {
        return mTypes[position]
    }

    private fun addOnTouchListener(view: View): View.OnTouchListener {
        // Returning true consumes the touch so the nested pager does not handle it. That happens
        // while the page's highLightLine carries the tag "pan" under its own id as key.
        return View.OnTouchListener { v, event ->
            val highLightLine = view.findViewById<View>(R.id.highLightLine)
            "pan" == highLightLine.getTag(highLightLine.getId())
        }
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return mTypes.size
    }

    /***************************************************
     * PagerAdapter
     */

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = View.inflate(mContext, R.layout.fragment_graph_transition_adapter, null)
        // ButterKnife.bind must run before graphRangeViewPager is used below, since it points the
        // field at this page's nested pager.
        ButterKnife.bind(this, view)
        container.addView(view)
        mGraphDataType = selectedGraphDataType(position)

        // The listener captures this page's type when it is created.
        graphRangeViewPager!!.addNestOnPageChangeListener(addOnAdapterChange(mGraphDataType))
        graphRangeViewPager.setOnTouchListener(addOnTouchListener(view))

        var graphTransitionRangeAdapter: GraphTransitionRangeAdapter? = null
        val graphDataType = mGraphDataType
        if (graphDataType != null) {
            graphTransitionRangeAdapter = GraphTransitionRangeAdapter(mContext, mGraphCategory, graphDataType, mCardData, mFragmentNavigator, graphRangeViewPager)
        }

        // isPlayMode marks that an earlier range was shown next to the latest one;
        // isButtonBackward marks that yet another range was found and stored for later loading.
        var isPlayMode = false
        var isButtonBackward = false
        //本日 プレイ分　データをまず取得
        val graphDate = Calendar.getInstance().time
        val graphData = getGraphData(graphDate, mGraphDataType, mGraphCategory)
        var shotSummaryList: List<ShotSummary>? = null

        if (graphData != null) {
            shotSummaryList = graphData.rounds
        }

        if (graphData != null) {
            if (graphTransitionRangeAdapter != null) {
                graphTransitionRangeAdapter.addGraphData(graphData)
            }
        }
        // This placeholder stays in place when the latest range or the range before it has no
        // rounds.
        mGraphDataMap.put(position, Measurements())

        // The code walks back two steps. gData, the range before the latest first round, is shown;
        // tData, the range before gData, is only stored in mGraphDataMap for the listener.
        if (shotSummaryList != null && !shotSummaryList.isEmpty()) {
            val gData = getGraphData(shotSummaryList[0].date, mGraphDataType, mGraphCategory)
            if (gData != null) {
                val shotSummaryList2 = gData.rounds
                if (shotSummaryList2 != null && !shotSummaryList2.isEmpty()) {
                    isPlayMode = true
                    if (gData != null) {
                        if (graphTransitionRangeAdapter != null) {
                            graphTransitionRangeAdapter.addGraphData(gData)
                        }
                    }
                    mGraphDataMap.put(position, Measurements())
                    val tData = getGraphData(shotSummaryList2[0].date, mGraphDataType, mGraphCategory)
                    if (tData != null) {
                        val shotSummaryList3 = tData.rounds
                        if (shotSummaryList3 != null && !shotSummaryList3.isEmpty()) {
                            isButtonBackward = true
                            mGraphDataMap.put(position, tData)
                        }
                    }
                }
            }
        }

        if (isDual && mGraphDiffCategory != null) {
            //本日 プレイ分　データをまず取得
            var shotSummaryDiffList: List<ShotSummary>? = null
            val graphDiffDate = Calendar.getInstance().time
            val graphDiffData = getGraphData(graphDiffDate, mGraphDataType, mGraphDiffCategory)

            if (graphDiffData != null) {
                shotSummaryDiffList = graphDiffData.rounds
            }

            // Padding runs only when the main list is longer. For example, 5 main rounds and 3
            // diff rounds add two placeholders dated like main rounds 3 and 4; a longer diff list
            // is left as it is.
            if (shotSummaryList != null && shotSummaryDiffList != null && shotSummaryList.size != shotSummaryDiffList.size) {
                val num = shotSummaryList.size - shotSummaryDiffList.size
                if (num > 0) {
                    // Pad the diff list with empty entries up to the length of the main list
                    val noEntryFilledList = shotSummaryDiffList as MutableList<ShotSummary>
                    // The placeholder dates come from the main list at the same indices.
                    for (i in shotSummaryDiffList.size until shotSummaryList.size) {
                        noEntryFilledList.add(getNoEntry(shotSummaryList[i].date))
                    }
                    if (graphDiffData != null) {
                        graphDiffData.rounds = noEntryFilledList
                    }
                    shotSummaryDiffList = noEntryFilledList
                }
            }

            if (graphDiffData != null) {
                if (graphTransitionRangeAdapter != null) {
                    graphTransitionRangeAdapter.addGraphDataDiff(graphDiffData)
                }
            }

            mGraphDataDiffMap.put(position, Measurements())

            if (shotSummaryDiffList != null && !shotSummaryDiffList.isEmpty()) {
                val gDiffData = getGraphData(shotSummaryDiffList[0].date, mGraphDataType, mGraphDiffCategory)
                if (gDiffData != null) {
                    val shotSummaryList2 = gDiffData.rounds
                    // The earlier diff range is added only if the main side also showed an earlier
                    // range. A further diff range is stored only if the main side stored one,
                    // which keeps the diff pages and slot in step with the main ones.
                    if (shotSummaryList2 != null && !shotSummaryList2.isEmpty() && isPlayMode) {
                        if (gDiffData != null) {
                            if (graphTransitionRangeAdapter != null) {
                                graphTransitionRangeAdapter.addGraphDataDiff(gDiffData)
                            }
                        }
                        mGraphDataDiffMap.put(position, Measurements())
                        val tDiffData = getGraphData(shotSummaryList2[0].date, mGraphDataType, mGraphDiffCategory)
                        var shotSummaryList3: List<ShotSummary>? = null
                        if (tDiffData != null) {
                            shotSummaryList3 = tDiffData.rounds
                        }
                        if (shotSummaryList3 != null && !shotSummaryList3.isEmpty() && isButtonBackward) {
                            mGraphDataDiffMap.put(position, tDiffData)
                        }
                    }
                }
            }
        }

        // setCurrentItem is given count, one past the last index; ViewPager clamps it to the last
        // page, which holds the latest range.
        graphRangeViewPager.setAdapter(graphTransitionRangeAdapter)
        if (graphTransitionRangeAdapter != null) {
            graphRangeViewPager!!.setCurrentItem(graphTransitionRangeAdapter!!.count)
            mGraphTransitionRangeAdapterMap[position] = graphTransitionRangeAdapter
        }
        // Kept per page so the listener can move this page's nested pager after
        // graphRangeViewPager has been rebound to another page.
        mRangeViewPager[position] = graphRangeViewPager
        return view
    }

    /**
     * Only the view is removed; the per-page maps keep their entries until the page is built again
     * and overwrites them.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
