/*
 * Builds a stacked bar chart of either play time or play count per period, where each bar stacks
 * four segments: party, practice, cricket and zero-one. Construction fetches GraphData for the
 * current date from ApiRepository, binds the views and sets the chart/no-data visibility. render()
 * then turns the chart points into BarEntry stacks and picks a time divisor from maxPlayTime. It
 * then styles the chart with full axes for premium accounts, or hides it behind the kakinLabel
 * otherwise. The series labels are redrawn through the companion helpers once the chart has laid
 * out, and again whenever its size changes.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DartsCombinedChart
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData

import app.model.GraphCategory
import app.model.GraphDataType
import app.model.PlanType
import app.model2.GraphData
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.ui.ChartStyler
import app.ui.TextFormatter.dpToPx

import java.util.ArrayList
import java.util.Calendar

/**
 * The rating category is fixed for the parent holder; isTimeGraph decides whether bars show time
 * or count fields of each chart point.
 */
class StackedBarGraphViewHolder(
    itemView: View,
    graphDataType: GraphDataType,
    private val isTimeGraph: Boolean,
) : ChartLabelHolder(itemView, GraphCategory.rating, graphDataType) {
    @BindView(R.id.dartsLineChartContainer)
    lateinit var dartsLineChartContainer: RelativeLayout

    @BindView(R.id.iconNoDataContainer)
    lateinit var iconNoDataContainer: RelativeLayout

    @BindView(R.id.kakinLabel)
    lateinit var kakinLabel: RelativeLayout

    @BindView(R.id.kakinText)
    lateinit var kakinText: NotoSansTextView

    @BindView(R.id.dartsLineChart)
    lateinit var mDartsLineChart: DartsCombinedChart

    @BindView(R.id.dartsLineChartLabels)
    lateinit var mDartsLineChartLabels: RelativeLayout

    @BindView(R.id.gameTypeIcon)
    lateinit var mGameTypeIcon: ImageView

    @BindView(R.id.gameTypeTitle)
    lateinit var mGameTypeText: TextView

    /**
     * Stays null until the constructor's fetch completes; updateVisibility and both companion
     * redraws treat null as "no data".
     */
    private var graphData: GraphData? = null
    /**
     * Copied from graphData.maxPlayTime in buildChart and read later by applyAxisStyle to size the
     * left axis.
     */
    private var maxValue: Int? = null
    private var maxCount: Int? = null
    private var isPremium = false
    /**
     * Divisor applied to raw time values: 1 keeps the seconds unit, 60 gives minutes, 3600 gives
     * hours; the unit label text is chosen from the same value.
     */
    private var timeScale = 1f
    /**
     * Read once when the holder is created, so a plan change only shows on holders built
     * afterwards.
     */
    private var accountType: PlanType =
        AppPrefs
            .getInstance(itemView.context)
            .getMemberStatus()

    init {
        setGraphData(
            ApiRepository(context).getPlayTimeAndCountGraphData(
                graphDataType,
                Calendar.getInstance().getTime(),
            ),
        )
    }

    private fun setGraphData(data: GraphData) {
        // Binding must come first, because updateVisibility below writes to the lateinit views and
        // would throw if they were unbound.
        ButterKnife.bind(this, itemView)
        graphData = data
        updateVisibility()

        // Computed after the data is set; buildChart uses it to choose between applyAxisStyle and
        // applyLabelStyle.
        isPremium = accountType == PlanType.premium
        mDartsLineChartLabels.visibility = View.VISIBLE
    }

    private fun getLocalizedString(resId: Int): String = context.getString(resId)

    fun render() {
        buildChart()
    }

    private fun buildChart() {
        val values: MutableList<BarEntry> = ArrayList()
        var rate = if (graphData?.maxPlayTime == null) 0f else graphData?.maxPlayTime!!.toFloat()
        maxValue = graphData?.maxPlayTime
        maxCount = graphData?.maxPlayCount

        // Example: maxPlayTime 5400 gives a divisor of 3600 (hours), 600 gives 60 (minutes), and
        // 45 leaves the divisor unchanged.
        if (maxValue != null) {
            if (maxValue!! > 3600) {
                timeScale = 3600f
            } else if (maxValue!! > 60) {
                timeScale = 60f
            }
        }
        graphData
            ?.chartPoints
            ?.let {
                var minRate = 100f
                // Bars start at x = 2 so that, with applyAxisStyle's x range of 1 to entryCount +
                // 2, there is one empty slot on each side. For example, 7 points sit at x 2..8 on
                // an axis running 1..9.
                var i = 2
                for (item in it) {
                    val y = if (isTimeGraph) item.totalTime.toFloat() else item.totalCount.toFloat()
                    if (minRate > y) minRate = y
                    if (rate < y) rate = y

                    var seg3: Float? = null
                    var seg2: Float? = null
                    var seg1: Float? = null
                    var seg0: Float? = null
                    // Each segment is divided by the same timeScale, so the stacked total is in
                    // the unit named in the title.
                    if (isTimeGraph) {
                        seg0 = item.partyTime.toFloat().div(timeScale)
                        seg1 = item.practiceTime.toFloat().div(timeScale)
                        seg2 = item.cricketTime.toFloat().div(timeScale)
                        seg3 = item.zeroOneTime.toFloat().div(timeScale)
                        rate = rate.div(timeScale)
                    } else {
                        seg0 = item.partyCount.toFloat()
                        seg1 = item.practiceCount.toFloat()
                        seg2 = item.cricketCount.toFloat()
                        seg3 = item.zeroOneCount.toFloat()
                    }

                    // The segment order here sets the stack order and must stay aligned with the
                    // four colors passed to setColors below.
                    val arr = floatArrayOf(seg0, seg1, seg2, seg3)
                    values.add(BarEntry(i++.toFloat(), arr))
                }
            }
        // The style call comes before color and draw flags are set, so the settings below override
        // what the style method put on the set.
        val set1 = BarDataSet(values, null)
        if (isPremium) {
            applyAxisStyle(set1)
        } else {
            applyLabelStyle(set1)
        }

        set1.isHighlightEnabled = false
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.color = ContextCompat.getColor(context, R.color.colorWidthLine)

        set1.isHighlightEnabled = false
        set1.setDrawIcons(false)
        set1.setDrawValues(false)
        // These resource ids are resolved through the context into one color per stack position,
        // seg0 (party) to seg3 (zero-one). They replace any single color assigned to the set
        // earlier.
        set1.setColors(
            intArrayOf(R.color.colorParty, R.color.colorPractice, R.color.colorCricket, R.color.color01Games),
            context,
        )

        val data = BarData(set1)
        // Bar width depends on the number of bars, so a sparse chart and a dense chart get
        // different widths.
        data.barWidth = ChartStyler.getScaleFactor(values.size)
        data.setDrawValues(false)

        val combinedData = CombinedData()
        combinedData.setData(data)

        // Posted so the label redraw runs after the chart has laid out; before that the x axis has
        // no computed entries and redrawIfHasData would skip.
        itemView.post {
            redrawIfHasData(this)
        }

        mDartsLineChart.onSizeChangedListener = { w, h, oldW, oldH ->
            redrawOnSizeChanged(this, w, h, oldW, oldH)
        }
        // The size listener is attached before the data is set, so the first size change after
        // this setData also triggers a label redraw.
        mDartsLineChart.setData(combinedData)
    }

    fun applyLabelStyle(set: BarDataSet) {
        // Both ids are title strings; the icon below is the time icon in both the time and the
        // count case.
        val gameTypeText = (if (isTimeGraph) itemView.context.getString(R.string.Play_time) else itemView.context.getString(R.string.Playgames_Title))!!
        mGameTypeIcon.visibility = View.VISIBLE
        mGameTypeIcon.setImageDrawable(getDrawable(R.drawable.ic_icon_time))

        var unitText = ""
        // Singular or plural period word chosen by bar count: one daily bar uses DAY_graph, and
        // several use DAYS_graph. Graph types other than daily and monthly get an empty word.
        val timeType =
            when {
                GraphDataType.daily == graphDataType -> {
                    if (set.entryCount == 1) {
                        getLocalizedString(R.string.DAY_graph)
                    } else {
                        getLocalizedString(R.string.DAYS_graph)
                    }
                }

                GraphDataType.monthly == graphDataType -> {
                    if (set.entryCount == 1) {
                        getLocalizedString(R.string.MONTH_graph)
                    } else {
                        getLocalizedString(R.string.MONTHS_graph)
                    }
                }

                else -> {
                    ""
                }
            }

        // Count graphs keep unitText empty, so the title then has only the separating spaces
        // before the slash.
        if (isTimeGraph) {
            unitText =
                if (3600f == timeScale) {
                    itemView.context.getString(R.string.Memori_Hour)
                } else if (60f == timeScale) {
                    itemView.context.getString(R.string.Memori_Min)
                } else {
                    itemView.context.getString(R.string.Memori__Sec)
                }
        }

        // Example: 7 daily time bars with timeScale 60 give the title text, the Memori_Min text,
        // then "/ 7" and the DAYS_graph text. The trim removes leading and trailing characters up
        // to and including space.
        mGameTypeText.text =
            String.format(
                "%s %s/ %d %s",
                gameTypeText,
                unitText,
                set.entryCount,
                timeType,
            ).trim { it <= ' ' }
        if (isPremium) {
            kakinLabel.visibility = View.GONE
            mDartsLineChart.visibility = View.VISIBLE
            mDartsLineChartLabels.visibility = View.VISIBLE
        } else {
            // Non-premium path: the chart, its series labels and the no-data icon are all hidden,
            // leaving only the kakinLabel visible.
            kakinLabel.visibility = View.VISIBLE
            mDartsLineChart.visibility = View.GONE
            mDartsLineChartLabels.visibility = View.GONE
            iconNoDataContainer.visibility = View.GONE
            if (PlanType.premium != accountType) {
                kakinText.setText(R.string.Premium_plan_Only)
            }
        }
    }

    fun applyAxisStyle(set: BarDataSet) {
        val colorAxisLabel = getColor(R.color.colorSecondaryText)
        val color = getColor(R.color.colorCountUp)
        val gameTypeText = (if (isTimeGraph) itemView.context.getString(R.string.Play_time) else itemView.context.getString(R.string.Playgames_Title))!!
        mGameTypeIcon.setImageDrawable(getDrawable(R.drawable.ic_icon_time))
        kakinLabel.visibility = View.GONE
        mDartsLineChart.legend.isEnabled = false
        mDartsLineChart.setDrawBorders(false)
        mDartsLineChart.setPinchZoom(false)
        mDartsLineChart.setTouchEnabled(false)
        mDartsLineChart.setDrawMarkers(true)

        val xAxis = mDartsLineChart.xAxis
        xAxis.textColor = colorAxisLabel
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)
        // The x range and label count are padded by two to match the x = 2 start of the bars,
        // leaving one free slot on each side.
        xAxis.axisMaxLabels = set.entryCount + 2
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = (set.entryCount + 2).toFloat()
        xAxis.setLabelCount(set.entryCount + 2, true)
        xAxis.gridLineWidth = 0.5f
        xAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)

        val timeType =
            when {
                GraphDataType.daily == graphDataType -> {
                    if (set.entryCount == 1) {
                        getLocalizedString(R.string.DAY_graph)
                    } else {
                        getLocalizedString(R.string.DAYS_graph)
                    }
                }

                GraphDataType.monthly == graphDataType -> {
                    if (set.entryCount == 1) {
                        getLocalizedString(R.string.MONTH_graph)
                    } else {
                        getLocalizedString(R.string.MONTHS_graph)
                    }
                }

                else -> {
                    ""
                }
            }

        var unitText = ""
        if (isTimeGraph) {
            unitText =
                if (3600f == timeScale) {
                    itemView.context.getString(R.string.Memori_Hour)
                } else if (60f == timeScale) {
                    itemView.context.getString(R.string.Memori_Min)
                } else {
                    itemView.context.getString(R.string.Memori__Sec)
                }
        }
        mGameTypeText.text =
            String.format("%s %s/ %d %s", gameTypeText, unitText, set.entryCount, timeType).trim { it <= ' ' }

        val leftAxis = mDartsLineChart.axisLeft
        leftAxis.textColor = colorAxisLabel
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        leftAxis.xOffset = 12f
        leftAxis.textSize = dpToPx(4.6f)
        leftAxis.gridLineWidth = 0f
        leftAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)
        leftAxis.axisMinLabels = 0
        leftAxis.axisMaxLabels = 1
        // Forces exactly one left-axis label, with the axis pinned to start at zero.
        leftAxis.setLabelCount(1, true)
        leftAxis.axisMinimum = 0f
        // Only the axis maximum depends on the data; when maxValue or maxCount is null, the chart
        // library picks the maximum itself.
        if (isTimeGraph) {
            if (maxValue != null) {
                var yAxisMaxValue = maxValue!!
                if (yAxisMaxValue >= 3600) {
                    // Hour scale: 5400 seconds / 3600 = 1.5, truncated to 1, so the axis tops out
                    // at 2.
                    yAxisMaxValue = yAxisMaxValue.div(timeScale).toInt()
                    leftAxis.axisMaximum = (yAxisMaxValue + 1).toFloat()
                } else if (yAxisMaxValue >= 60) {
                    // Minute scale rounds up to the next ten: 600 seconds / 60 = 10, then /10 = 1,
                    // giving a maximum of 1 * 10 + 10 = 20.
                    val labelCount = yAxisMaxValue.div(timeScale).div(10).toInt()
                    leftAxis.axisMaximum = (labelCount * 10 + 10).toFloat()
                } else {
                    // Under a minute the axis is fixed at 60, matching the seconds unit.
                    leftAxis.axisMaximum = 60f
                }
            }
        } else {
            if (maxCount != null) {
                // Counts round up past the next multiple of ten: a maxCount of 37 gives 40, and
                // exactly 40 gives 50.
                val labelCount = maxCount!!.div(10) * 10 + 10
                leftAxis.axisMaximum = labelCount.toFloat()
            }
        }

        val rightAxis = mDartsLineChart.axisRight
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawLabels(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.xOffset = 50f
        rightAxis.textSize = 12f
        rightAxis.axisLineColor = getColor(R.color.colorPrimaryText)
        rightAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)
        rightAxis.gridLineWidth = 0f

        mDartsLineChart.description.text = ""
        set.setDrawIcons(false)
        set.setDrawValues(false)
        set.color = color
    }

    fun setItemLongClickListener(listener: View.OnLongClickListener) {
        itemView.setOnLongClickListener(listener)
    }

    /**
     * A null graphData, null chartPoints or an empty list all hide the chart and show the no-data
     * icon; any non-empty list does the opposite.
     */
    fun updateVisibility() {
        graphData?.chartPoints?.let {
            if (it.isNullOrEmpty()) {
                mDartsLineChart.visibility = View.GONE
                iconNoDataContainer.visibility = View.VISIBLE
            } else {
                mDartsLineChart.visibility = if (it.size > 0) View.VISIBLE else View.GONE
                iconNoDataContainer.visibility = if (it.size > 0) View.GONE else View.VISIBLE
            }
        } ?: let {
            mDartsLineChart.visibility = View.GONE
            iconNoDataContainer.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Acts only when the chart's x axis already holds computed entries, that is, after a
         * layout pass with data.
         */
        private fun redrawIfHasData(holder: StackedBarGraphViewHolder) {
            if (holder.mDartsLineChart?.getXAxis()?.mEntries?.size!! > 0) {
                holder.graphData?.let {
                    holder.setCombinedChartLabelsBySeries(holder.mDartsLineChart, it, holder.mDartsLineChartLabels)
                }
            }
        }

        private fun redrawOnSizeChanged(
            holder: StackedBarGraphViewHolder,
            w: Int,
            h: Int,
            oldW: Int,
            oldH: Int,
        ) {
            // Skips callbacks where the size is unchanged, so labels are rebuilt only when the
            // chart's dimensions actually differ.
            if ((w != oldW || h != oldH) && holder.mDartsLineChart.getXAxis().mEntries.size > 0) {
                holder.graphData?.let {
                    holder.setCombinedChartLabelsBySeries(holder.mDartsLineChart, it, holder.mDartsLineChartLabels)
                }
            }
        }
    }
}
