/*
 * Drives a fixed twenty-row RecyclerView report for one Averages object. Each row's position is
 * also its view type, so onCreateViewHolder inflates the layout for that slot and onBindViewHolder
 * fills it from mZeroOneReport. Progress rows go through setBaseHolder with a title, a Float range
 * and an optional suffix, and label rows go through setLabelHolder. The out-stats and bust rows
 * set their text at once but post their graph values 200 ms later. setGraph exposes the graph
 * row's holder through graphHolder, and updateZeroOneReport only swaps the stored report, so rows
 * change only when rebound.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model.GraphCategory
import app.model2.Averages
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.AverageBustHolder
import com.sysatix.dlapp.views.holders.DartOutPagerHolder
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.LabelHolder
import com.sysatix.dlapp.views.holders.OutStatsHolder
import com.sysatix.dlapp.views.holders.ProgressHolder
import com.sysatix.dlapp.views.holders.RadarChartHolder
import ui.layout.RateRanges
import ui.layout.WinRateRange

/**
 * The constructor's mGraphIndex is only a parameter; init copies it into the private property of
 * the same name, which shadows it inside the class body.
 */
class DataReport01Adapter(private val mContext: Context, private var mZeroOneReport: Averages, private val mFragmentNavigator: FragmentListener, mGraphIndex: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no graph page was requested, and setGraph then leaves the graph holder's position
     * alone.
     */
    private var mGraphIndex = -1

    /**
     * Null until the GRAPH row is first bound, then replaced on every rebind of that row, so
     * outside readers get the most recently bound holder.
     */
    var graphHolder: GraphHolder? = null
        private set

    companion object {
        /**
         * These constants are both adapter positions and view types, listed in top-to-bottom row
         * order; getItemCount depends on END_SPACE being the last, at 19.
         */
        private const val RADAR_CHART = 0
        private const val ALL_SPACE = 1
        private const val ALL_LABEL = 2
        private const val STATS = 3
        private const val GRAPH = 4
        private const val DART_OUT = 5
        private const val WIN_RATE = 6
        private const val BULL_SPACE = 7
        private const val BULL_LABEL = 8
        private const val BULL_RATE = 9
        private const val DOUBLE_BULL_RATE = 10
        private const val ARRANGE_SPACE = 11
        private const val ARRANGE_LABEL = 12
        private const val ARRANGE_RATE = 13
        private const val FINISH_SPACE = 14
        private const val FINISH_LABEL = 15
        private const val OUT_STATS = 16
        private const val MASTER_OUT_RATE = 17
        private const val AVERAGE_BUST_COUNT = 18
        private const val END_SPACE = 19
    }

    init {
        // Only zero or more is kept: passing 2 stores 2, while passing -5 leaves the default -1.
        if (mGraphIndex > -1) this.mGraphIndex = mGraphIndex
    }

    override fun getItemCount(): Int {
        // Equals END_SPACE + 1, so adding a row needs a new constant here and a count one higher.
        return 20
    }

    override fun getItemViewType(position: Int): Int {
        // Because every position has its own view type, a holder is only ever reused for the same
        // row, which is what makes the unchecked casts in the set methods hold.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Labels, progress rows and spaces share layouts but keep distinct view types; END_SPACE
        // (19) has no branch and reaches else, which inflates the same spacer as the space rows.
        return when (viewType) {
            RADAR_CHART -> {
                val layoutView = getLayoutView(R.layout.viewholder_radar_chart)
                RadarChartHolder(layoutView)
            }
            GRAPH -> {
                val layoutView = getLayoutView(R.layout.viewholder_graph)
                // Every graph holder built here gets the zeroOne category, true, the shared
                // fragment listener and null.
                GraphHolder(layoutView, GraphCategory.zeroOne, true, mFragmentNavigator, null)
            }
            DART_OUT -> {
                val layoutView = getLayoutView(R.layout.viewholder_dartout_pager)
                DartOutPagerHolder(layoutView)
            }
            ALL_LABEL, BULL_LABEL, ARRANGE_LABEL, FINISH_LABEL -> {
                val layoutView = getLayoutView(R.layout.viewholder_label)
                LabelHolder(layoutView)
            }
            OUT_STATS -> {
                val layoutView = getLayoutView(R.layout.viewholder_out_stats)
                OutStatsHolder(layoutView)
            }
            STATS, WIN_RATE, BULL_RATE, DOUBLE_BULL_RATE, ARRANGE_RATE, MASTER_OUT_RATE -> {
                val layoutView = getLayoutView(R.layout.viewholder_progress)
                ProgressHolder(layoutView)
            }
            AVERAGE_BUST_COUNT -> {
                val layoutView = getLayoutView(R.layout.viewholder_bust_average)
                AverageBustHolder(layoutView)
            }
            ALL_SPACE, BULL_SPACE, ARRANGE_SPACE, FINISH_SPACE -> {
                val layoutView = getLayoutView(R.layout.viewholder_space)
                MeasuringViewHolder(layoutView)
            }
            else -> {
                val layoutView = LayoutInflater.from(mContext).inflate(R.layout.viewholder_space, null)
                MeasuringViewHolder(layoutView)
            }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The four space rows and END_SPACE have no branch, so they keep whatever their inflated
        // layout shows.
        when (position) {
            RADAR_CHART -> setRadarChart(holder, mZeroOneReport)
            GRAPH -> setGraph(holder)
            DART_OUT -> setDartOutHolder(holder)
            STATS -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneStats),
                    RateRanges.statsMin.toFloat(),
                    RateRanges.statsMax.toFloat(),
                    mZeroOneReport.stats,
                    null
                )
            }
            WIN_RATE -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneWinRate),
                    WinRateRange.winRateMin.toFloat(),
                    WinRateRange.winRateMax.toFloat(),
                    mZeroOneReport.winRate,
                    getResourceString(R.string.percent)
                )
            }
            BULL_RATE -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneBullRate),
                    RateRanges.bullRateMin.toFloat(),
                    RateRanges.bullRateMax.toFloat(),
                    mZeroOneReport.bullRate,
                    getResourceString(R.string.percent)
                )
            }
            DOUBLE_BULL_RATE -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneDoubleBullRate),
                    RateRanges.doubleBullRateMin.toFloat(),
                    RateRanges.doubleBullRateMax.toFloat(),
                    mZeroOneReport.doubleBullRate,
                    getResourceString(R.string.percent)
                )
            }
            ARRANGE_RATE -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneArrangeSkill),
                    RateRanges.arrangeSuccessRateMin.toFloat(),
                    RateRanges.arrangeSuccessRateMax.toFloat(),
                    mZeroOneReport.arrangeSkill,
                    getResourceString(R.string.percent)
                )
            }
            OUT_STATS -> setOutStats(holder)
            MASTER_OUT_RATE -> {
                this.setBaseHolder(
                    holder,
                    getResourceString(R.string.ZeroOneMasterOutRate),
                    RateRanges.masterOutRateMin.toFloat(),
                    RateRanges.masterOutRateMax.toFloat(),
                    mZeroOneReport.masterOutRate,
                    getResourceString(R.string.percent)
                )
            }
            AVERAGE_BUST_COUNT -> setBustAverage(holder)
            ALL_LABEL -> setLabelHolder(holder, R.string.All)
            BULL_LABEL -> setLabelHolder(holder, R.string.BULL)
            ARRANGE_LABEL -> setLabelHolder(holder, R.string.Arrange)
            FINISH_LABEL -> setLabelHolder(holder, R.string.Finish)
        }

    }

    private fun getLayoutView(layoutId: Int): View {
        // Inflating with a null parent returns the root view without layout params from a parent,
        // and the RecyclerView's layout manager supplies defaults when the view is attached.
        return LayoutInflater.from(mContext).inflate(layoutId, null)
    }

    private fun getResourceString(resId: Int): String {
        return mContext.getString(resId)
    }

    // Viewholders
    private fun setRadarChart(holder: RecyclerView.ViewHolder, report: Averages) {
        val radarChartHolder = holder as RadarChartHolder
        radarChartHolder.bindZeroOneReport(report)
    }

    fun setGraph(viewHolder: RecyclerView.ViewHolder?) {
        // A null argument clears graphHolder, and a holder of any other type throws
        // ClassCastException.
        graphHolder = (viewHolder as GraphHolder?)
        if (mGraphIndex > -1)
            // The stored index is applied on every bind of the graph row, not only the first.
            graphHolder?.setCurrentPosition(mGraphIndex)
    }

    private fun setBaseHolder(
        holder: RecyclerView.ViewHolder,
        title: String?,
        min: Float,
        max: Float,
        value: Float?,
        suffix: String?
    ) {

        // Holds because the STATS and rate positions are created as ProgressHolder in
        // onCreateViewHolder.
        val progressHolder = holder as ProgressHolder
        progressHolder.setTitleText(title)
        // The same value and suffix go both to the progress update with the converted min and max
        // and to the separate result text.
        progressHolder.updateProgress(0, min, max, suffix, value)
        progressHolder.setOptionalResultValue(value, suffix)
    }

    private fun setOutStats(holder: RecyclerView.ViewHolder) {
        val outStatsHolder = holder as OutStatsHolder
        outStatsHolder.setTitle(getResourceString(R.string.ZeroOneOutStatsAvg))
        outStatsHolder.setTitleHighlighted(false)
        outStatsHolder.setResultValue(mZeroOneReport.outStats, mContext.getString(R.string.hon))

        // The lambda reads mZeroOneReport when it runs, so an updateZeroOneReport call within the
        // 200 ms leaves the graph on the new report while the text shows the old one.
        holder.itemView.postDelayed({ outStatsHolder.setGraphValue(mZeroOneReport.outStats) }, 200)
    }

    private fun setBustAverage(holder: RecyclerView.ViewHolder) {
        val bustHolder = holder as AverageBustHolder
        bustHolder.setTitle(getResourceString(R.string.ZeroOneBustAvg))
        bustHolder.setTitleHighlighted(false)
        // The text is set only when bustAverage is non-null, while the delayed setValue below always
        // runs, even with null.
        mZeroOneReport.bustAverage?.let { bustHolder.setResultValue(it, mContext.getString(R.string.bust)) }

        // As with out stats, the posted lambda reads the report at run time, not at bind time.
        holder.itemView.postDelayed({ bustHolder.setValue(mZeroOneReport.bustAverage) }, 200)
    }

    // 다트 아웃 상황
    private fun setDartOutHolder(holder: RecyclerView.ViewHolder) {
        // A null history counts as size 0.
        val size = mZeroOneReport.history?.size ?: 0

        // With no history the holder is left unbound; since only this row uses it, an earlier
        // binding stays visible after history becomes empty.
        if (size > 0) {
            val dartOutHolder = holder as DartOutPagerHolder
            dartOutHolder.bindReport(mZeroOneReport, false, null)
        }
    }

    private fun setLabelHolder(holder: RecyclerView.ViewHolder, resId: Int) {
        val labelHolder = holder as LabelHolder

        labelHolder.setLabel(getResourceString(resId))
    }

    fun updateZeroOneReport(zeroOneReport: Averages) {
        // No notify call is made here, so visible rows keep their old values until the caller
        // triggers a rebind.
        mZeroOneReport = zeroOneReport
    }
}
