/*
 * Builds a fixed, nineteen-row cricket statistics list for a RecyclerView from one Ring report: a
 * radar chart, then four titled sections of progress bars, with a graph row and blank spacer rows
 * in between. The companion constants give each row both its position and its view type, so
 * onCreateViewHolder picks a holder class per row and onBindViewHolder fills that row from the
 * current Ring. Values flow from mCricketReport through setBaseHolder, setLabelHolder and
 * setRadarChart into the holders. The graph row instead goes through setGraph, which records the
 * bound GraphHolder and applies any saved graph position.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.base.MeasuringViewHolder
import app.model.GraphCategory
import app.model2.Ring
import app.storage.FragmentListener
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.LabelHolder
import com.sysatix.dlapp.views.holders.ProgressHolder
import com.sysatix.dlapp.views.holders.RadarChartHolder
import ui.layout.CricketRangeLimits
import ui.layout.WinRateRange

class DataReportCricketAdapter(
    private val mContext: Context,
    private var mCricketReport: Ring,
    private val mFragmentNavigator: FragmentListener,
    mGraphIndex: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Graph position to restore on the graph row, where -1 means none. The constructor argument of
     * the same name shadows this field inside init, which is why the assignment there goes through
     * this.
     */
    private var mGraphIndex = -1

    /**
     * Only non-negative indexes are kept, so an argument such as -5 leaves the field at -1 and
     * setGraph then leaves the graph's position alone.
     */
    init {
        if (mGraphIndex > -1) {
            this.mGraphIndex = mGraphIndex
        }
    }

    /**
     * Inflates with no parent view; RecyclerView attaches the returned view itself when the holder
     * is shown.
     */
    private fun getLayoutView(layoutId: Int): View =
            LayoutInflater.from(mContext).inflate(layoutId, null)

    private fun getResourceString(@StringRes resId: Int): String = mContext.getString(resId)

    /**
     * Fills a ProgressHolder row with a title, a bar range from min to max with its value, and
     * then a result text. Only the STATS row shows its value through setOptionalResultLabel; each
     * rate row uses setOptionalResultValue. The cast throws ClassCastException unless
     * onCreateViewHolder mapped this same position to a ProgressHolder.
     */
    private fun setBaseHolder(
            holder: RecyclerView.ViewHolder,
            label: String,
            min: Float,
            max: Float,
            value: Float?,
            subLabel: String?,
            position: Int
    ) {

        val progressHolder: ProgressHolder = holder as ProgressHolder
        progressHolder.setTitleText(label)
        progressHolder.updateProgress(1, min, max, subLabel, value)
        if (STATS == position) {
            progressHolder.setOptionalResultLabel(value, subLabel)
        } else {
            progressHolder.setOptionalResultValue(value, subLabel)
        }
    }

    /**
     * Two-part section title: the prefix plus a trailing space, then the postfix wrapped in
     * parentheses. For example, strings "A" and "B" give the label "A " and the sub-label "(B)".
     */
    private fun setLabelHolder(
            holder: RecyclerView.ViewHolder,
            prefixRes: Int,
            postfixRes: Int
    ) {
        val labelHolder: LabelHolder = holder as LabelHolder
        labelHolder.setLabel(getResourceString(prefixRes) + " ")
        labelHolder.setSubLabel("(" + getResourceString(postfixRes) + ")")
    }

    /**
     * Single-part section title; this overload does not touch the holder's sub-label.
     */
    private fun setLabelHolder(holder: RecyclerView.ViewHolder, @StringRes labelRes: Int) {
        val labelHolder: LabelHolder = holder as LabelHolder
        labelHolder.setLabel(getResourceString(labelRes))
    }

    private fun setRadarChart(holder: RecyclerView.ViewHolder, report: Ring) {
        val radarChartHolder = holder as RadarChartHolder
        radarChartHolder.bindCricketReport(report)
    }

    /**
     * Covers positions 0 through END_SPACE, which is 19 rows. A new row needs a new constant, and
     * END_SPACE has to stay the last position.
     */
    override fun getItemCount(): Int {
        return END_SPACE + 1
    }

    /**
     * Each position is its own view type, so RecyclerView only recycles a holder back into the
     * same row. This keeps the casts in the bind helpers valid.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Spacer positions (the four *_SPACE constants and END_SPACE) fall to the empty else branch
     * and need no binding. Values are read from mCricketReport at bind time, so a report passed to
     * updateCricketReport appears only when rows are bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (position) {
            RADAR_CHART -> setRadarChart(holder, mCricketReport)
            ALL_LABEL ->
                setLabelHolder(holder, R.string.All)
            CRICKET_NUMBER_LABEL ->
                setLabelHolder(holder, R.string.CRICKET_Number)
            BULL_LABEL ->
                setLabelHolder(holder, R.string.BULL, R.string.Finish)
            OFF_AND_DEF_LABEL ->
                setLabelHolder(holder, R.string.Offense_and_defense)
            // STATS passes no sub-label, while each rate row below appends the percent string.
            STATS -> setBaseHolder(
                    holder,
                    getResourceString(R.string.STATS),
                    CricketRangeLimits.STATS_MIN.toFloat(),
                    CricketRangeLimits.STATS_MAX.toFloat(),
                    mCricketReport.stats, null,
                    position)
            // Binding the graph row is the step that publishes graphHolder to callers.
            GRAPH -> setGraph(holder)
            WIN_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketWinRate),
                    WinRateRange.WIN_RATE_MIN.toFloat(),
                    WinRateRange.WIN_RATE_MAX.toFloat(),
                    mCricketReport.winRate,
                    getResourceString(R.string.percent),
                    position)

            HIT_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketNumberHitRate),
                    CricketRangeLimits.HIT_RATE_MIN.toFloat(),
                    CricketRangeLimits.HIT_RATE_MAX.toFloat(),
                    mCricketReport.numberHitRate,
                    getResourceString(R.string.percent),
                    position)
            TRIPLE_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketTripleRate),
                    CricketRangeLimits.TRIPLE_RATE_MIN.toFloat(),
                    CricketRangeLimits.TRIPLE_RATE_MAX.toFloat(),
                    mCricketReport.tripleRate,
                    getResourceString(R.string.percent),
                    position)
            BULL_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketBullRate),
                    CricketRangeLimits.BULL_RATE_MIN.toFloat(),
                    CricketRangeLimits.BULL_RATE_MAX.toFloat(),
                    mCricketReport.bullRate,
                    getResourceString(R.string.percent),
                    position)
            DOUBLE_BULL_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketDoubleBullRate),
                    CricketRangeLimits.DOUBLE_RATE_MIN.toFloat(),
                    CricketRangeLimits.DOUBLE_RATE_MAX.toFloat(),
                    mCricketReport.doubleBullRate,
                    getResourceString(R.string.percent),
                    position)
            OPEN_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketOpenRate),
                    CricketRangeLimits.OPEN_RATE_MIN.toFloat(),
                    CricketRangeLimits.OPEN_RATE_MAX.toFloat(),
                    mCricketReport.openRate,
                    getResourceString(R.string.percent),
                    position)
            CLOSE_RATE -> setBaseHolder(
                    holder,
                    getResourceString(R.string.CricketCloseRate),
                    CricketRangeLimits.CLOSE_RATE_MIN.toFloat(),
                    CricketRangeLimits.CLOSE_RATE_MAX.toFloat(),
                    mCricketReport.closeRate,
                    getResourceString(R.string.percent),
                    position)
            else -> {
            }
        }
    }

    /**
     * viewType equals the position (see getItemViewType), so these groups mirror the position
     * cases in onBindViewHolder. END_SPACE and any unknown type get a spacer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            RecyclerView.ViewHolder {
        return when (viewType) {
            RADAR_CHART -> return RadarChartHolder(
                    getLayoutView(R.layout.viewholder_radar_chart))
            ALL_SPACE,
            CRICKET_NUMBER_SPACE,
            BULL_SPACE,
            OFF_AND_DEF_SPACE -> return MeasuringViewHolder(
                    getLayoutView(R.layout.viewholder_space))
            ALL_LABEL,
            CRICKET_NUMBER_LABEL,
            BULL_LABEL,
            OFF_AND_DEF_LABEL -> return LabelHolder(
                    getLayoutView(R.layout.viewholder_label))
            STATS,
            WIN_RATE,
            HIT_RATE,
            TRIPLE_RATE,
            BULL_RATE,
            DOUBLE_BULL_RATE,
            OPEN_RATE,
            CLOSE_RATE -> return ProgressHolder(getLayoutView(R.layout.viewholder_progress))
            GRAPH -> {
                return GraphHolder(getLayoutView(R.layout.viewholder_graph),
                        GraphCategory.cricket, true, mFragmentNavigator, null)
            }
            else -> return MeasuringViewHolder(getLayoutView(R.layout.viewholder_space))
        }
    }

    /**
     * Last GraphHolder bound at the GRAPH row, or null before that row has been bound; only
     * setGraph writes it.
     */
    var graphHolder: GraphHolder? = null
        private set

    /**
     * A null holder clears graphHolder, and the safe call then skips the position update. A holder
     * that is not a GraphHolder throws ClassCastException.
     */
    fun setGraph(holder: RecyclerView.ViewHolder?) {
        graphHolder = holder as GraphHolder?
        if (mGraphIndex > -1) graphHolder?.setCurrentPosition(mGraphIndex)
    }

    /**
     * Swaps only the report reference and makes no notify call, so the caller has to trigger a
     * rebind before visible rows change.
     */
    fun updateCricketReport(cricketReport: Ring) {
        mCricketReport = cricketReport
    }

    /**
     * Each constant is both a row position and its view type. The values must stay contiguous from
     * 0 to END_SPACE, because getItemCount derives the row count from END_SPACE.
     */
    companion object {
        private const val RADAR_CHART = 0
        private const val ALL_SPACE = 1
        private const val ALL_LABEL = 2
        private const val STATS = 3
        private const val GRAPH = 4
        private const val WIN_RATE = 5
        private const val CRICKET_NUMBER_SPACE = 6
        private const val CRICKET_NUMBER_LABEL = 7
        private const val HIT_RATE = 8
        private const val TRIPLE_RATE = 9
        private const val BULL_SPACE = 10
        private const val BULL_LABEL = 11
        private const val BULL_RATE = 12
        private const val DOUBLE_BULL_RATE = 13
        private const val OFF_AND_DEF_SPACE = 14
        private const val OFF_AND_DEF_LABEL = 15
        private const val OPEN_RATE = 16
        private const val CLOSE_RATE = 17
        private const val END_SPACE = 18
    }
}
