/*
 * Shows one game-category statistics chart in a list row: it binds the row's views, reads rating,
 * average and measurement data from ApiRepository, and draws the round scores as a line chart with
 * a color, icon and title chosen per category. Construction runs initialize, which sets colors and
 * chooses between the chart and the no-data icon. refresh then calls setupChartData, which turns
 * rounds into chart entries and either styles the chart (showGraphOnly true) or shows a plan-only
 * label through updateTitle. Axis labels are placed after each chart resize by posting
 * updateLabels to the row view, and a clickable row opens GraphTransitionFragment through the
 * listener given to setListener.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.model.GameType
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.PlanType
import app.model2.Measurements
import app.model2.Metrics
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.support.ProgressRange
import app.ui.RatingColors
import app.ui.TextFormatter
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.GraphTransitionFragment
import com.sysatix.dlapp.views.customs.DartsLineChart
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Row holder for one GraphCategory and GraphDataType pair; the category and data type used below
 * come from the ChartLabelHolder superclass constructor.
 */
class GraphViewHolder : ChartLabelHolder {

    /**
     * Filled by ButterKnife.bind in initialize; like the other bound views it stays null until
     * then, and the !! uses below assume the layout contains each id.
     */
    @JvmField
    @BindView(R.id.dartsLineChart)
    var mDartsLineChart: DartsLineChart? = null

    @JvmField
    @BindView(R.id.dartsLineChartLabels)
    var mDartsLineChartLabels: RelativeLayout? = null

    @JvmField
    @BindView(R.id.gameGraphLink)
    var mGameGraphLink: ImageView? = null

    @JvmField
    @BindView(R.id.gameTypeIcon)
    var mGameTypeIcon: ImageView? = null

    @JvmField
    @BindView(R.id.gameTypeTitle)
    var mGameTypeText: TextView? = null

    /**
     * Shown in place of the chart when showGraphOnly is false, with kakinText carrying the plan
     * message.
     */
    @JvmField
    @BindView(R.id.kakinLabel)
    var kakinLabel: RelativeLayout? = null

    @JvmField
    @BindView(R.id.iconNoDataContainer)
    var iconNoDataContainer: RelativeLayout? = null

    @JvmField
    @BindView(R.id.dartsLineChartContainer)
    var dartsLineChartContainer: RelativeLayout? = null

    @JvmField
    @BindView(R.id.kakinText)
    var kakinText: NotoSansTextView? = null

    /**
     * While null, the row click listener does nothing.
     */
    private var listener: FragmentListener? = null

    /**
     * Taken from the rating100 report's low value or from the card's basic rating; drives
     * ratingColor and the vertex color threshold of 10 in styleChart.
     */
    private var rating: Float? = null
    private var ratingColor: Int = 0
    private var levelColor: Int = 0
    private var averageValue: Float? = null
    private var gameLevel: ProgressRange? = null
    /**
     * True draws the chart; false hides it and shows the plan label instead (see updateTitle).
     */
    private var showGraphOnly: Boolean = false
    private val className = GraphViewHolder::class.java.simpleName
    /**
     * Set first in each constructor, before initialize or any resource lookup reads it.
     */
    private lateinit var context4: Context
    private var graphData: Measurements? = null
    private var clickable: Boolean = false
    /**
     * Only the report-loading constructor sets this, so the range axis inversion in styleChart
     * happens only on that path.
     */
    private var graphCategory2: GraphCategory? = null
    /**
     * Only the report-loading constructor sets this; it chooses between the two plan messages in
     * updateTitle.
     */
    private var planType: PlanType? = null

    // is need set mode 100 for set color
    @JvmField
    var isHundredMode: Boolean = false

    /**
     * Looks up a string resource through the row's context.
     */
    private fun getStringById(id: Int): String {
        return context4.getString(id)
    }

    /**
     * Builds one entry per round with a non-null score, numbering x from 1 and advancing only on
     * kept rounds, then tracks the value range for the Y axis. min starts at 100 and max at the
     * average, so with average 90 and scores null, 80, 120 the entries are (1,80) and (2,120) with
     * min 80 and max 120; if every score is above 100, min stays 100.
     */
    private fun setupChartData() {
        val entries = ArrayList<Entry>()
        var min = 100f //graph minimum value
        var max = (graphData!!.average ?: 0f).toFloat()  //graph maximum value
        var index = 1f
        for (round in graphData!!.rounds.orEmpty()) {
            if(round.score == null){
                continue
            }
            if (min > round.score!!) min = round.score!!
            if (max < round.score!!) max = round.score!!
            entries.add(Entry(index++, round.score!!))
        }

        // The data set has no label; styleChart or updateTitle then configures it before it is
        // attached.
        val dataSet = LineDataSet(entries, null)

        if (showGraphOnly) {
            styleChart(dataSet)
        } else {
            updateTitle(dataSet)
        }

        // The range is set after styling so it uses the min and max collected from the scores.
        setYAxisRange(min, max, mDartsLineChart!!.axisLeft)
        adjustGranularity(mDartsLineChart!!.axisLeft)
        val lineData = LineData(dataSet)
        mDartsLineChart!!.data = lineData
    }

    /**
     * Builds the row tap handler for the given category and data type; it runs only while a
     * listener is set.
     */
    private fun createClickListener(category: GraphCategory, dataType: GraphDataType): View.OnClickListener {
        return View.OnClickListener { v ->
            if (listener != null) {
                try {
                    // Only a result of exactly false goes on to navigation; true or null means the
                    // free-plan check took over and the tap is dropped.
                    val handledFreePlanAction = ActivityNavigator(context4).handleFreePlanAction()
                    if (handledFreePlanAction == false) {
                        // Disabling the view stops a second fast tap from pushing another
                        // fragment; it is enabled again 300 ms later.
                        v.isEnabled = false
                        listener!!.onFragmentChanged(GraphTransitionFragment.newInstanceWithType(category, dataType, listener))
                        // Enable button after 300ms
                        v.postDelayed({ v.isEnabled = true }, 300)
                    }
                } catch (ex: NullPointerException) {
                    // The exception is recorded rather than thrown, and the view is enabled again
                    // so the row stays tappable.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    v.isEnabled = true
                }

            }
        }
    }

    /**
     * Used only in hundred mode, from refresh: it picks the container background from the stored
     * preference, reading a null value as false.
     */
    private fun applyBackground(){
        val isViewHandredGame=DLUISharedPreference.isViewHandredGameData.getBoolean()?:false
        if(isViewHandredGame)
            dartsLineChartContainer!!.setBackgroundResource(R.color.colorHeightLine)
        else
            dartsLineChartContainer!!.setBackgroundResource(R.color.colorContentBg)
    }

    /**
     * Shared setup for both constructors; ButterKnife.bind must run first because every step after
     * it uses the bound views.
     */
    private fun initialize(graphCategory: GraphCategory, graphDataType: GraphDataType, clickable: Boolean, value: Measurements?, showGraphOnly: Boolean) {
        ButterKnife.bind(this, itemView)
        context4 = itemView.context
        this.clickable = clickable
        // A clickable row shows the link arrow, gets a ripple background and tap handler, and
        // hides the category icon.
        if (clickable) {
            mGameGraphLink!!.visibility = View.VISIBLE
            dartsLineChartContainer!!.background = context4.getDrawable(R.drawable.content_background_ripple)
            dartsLineChartContainer!!.setOnClickListener(createClickListener(graphCategory, graphDataType))
            mGameTypeIcon!!.visibility = View.GONE
        }
        val basicData = ApiRepository(context4).cardBasicData
        // For rating100 the rating is the stats100 report's low value; the !! here and on rating
        // below throw if that report or the rating is missing.
        this.rating = if (GraphCategory.rating100 == graphCategory)
            (ApiRepository(context4).stats100Report.value as Metrics?)!!.low
        else
            basicData.rating
        this.averageValue = basicData.average
        ratingColor = RatingColors.ratingColor(context4, rating!!)
        // The average selects a ProgressRange, whose color is used as the line color for the range
        // category.
        gameLevel = ProgressRange.fromValue(averageValue)
        levelColor = gameLevel!!.coler(context4)
        this.graphData = value
        // Needs graphData set just above; a null value throws here.
        updateVisibility()
        this.showGraphOnly = showGraphOnly
        // Labels depend on the chart's final size, so they are redone whenever it changes.
        mDartsLineChart!!.onSizeChangedListener = { w, h, oldw, oldh -> onChartSizeChanged(this, w, h, oldw, oldh) }
        mDartsLineChartLabels!!.visibility = View.VISIBLE
    }

    /**
     * Skips callbacks where the size did not change, and posts the label update so it runs after
     * the current layout pass instead of during it.
     */
    private fun onChartSizeChanged(holder: GraphViewHolder, w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w == oldw && h == oldh) {
            return
        }
        holder.itemView.post(Runnable { this.updateLabels(holder) })
    }

    /**
     * Labels are placed only once the x axis has computed its entries, which happens after the
     * chart has rendered data.
     */
    private fun updateLabels(holder: GraphViewHolder) {
        val xAxis = holder.mDartsLineChart!!.xAxis
        if (xAxis.mEntries.size > 0) {
            holder.setLineChartLabels(holder.mDartsLineChart!!, holder.graphData!!, holder.mDartsLineChartLabels!!)
        }
    }


    /**
     * May be called after construction, since the click handler reads the field when tapped.
     */
    fun setListener(listener: FragmentListener?) {
        this.listener = listener
    }
    /**
     * Rounds axis values to whole numbers with Math.round, so 123.6 shows as "124" and 2.5 as "3".
     */
    private val formatRoundedValue = { value:Float, base:AxisBase -> "${Math.round(value)}" }
    /**
     * Sets the category icon and title, then toggles chart versus plan label by showGraphOnly.
     * setupChartData calls it only when showGraphOnly is false, so there the chart, its labels and
     * the no-data icon are hidden and kakinLabel is shown.
     */
    fun updateTitle(dataSet: LineDataSet) {
        var textMessage = "01 GAMES"

        if (GraphCategory.zeroOne == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_01games_color_24))
            textMessage = "01 GAMES"
        } else if (GraphCategory.cricket == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_cricket_color_24))
            textMessage = "CRICKET"
        } else if (GraphCategory.countUp == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "COUNT-UP"
        } else if (GraphCategory.cricketCountUp == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "CRICKET COUNT-UP"
        } else if (GraphCategory.eaglesEye == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = GameType.eaglesEye.viewName()
        } else if (GraphCategory.shootOut == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "SHOOT OUT"
        } else if (GraphCategory.centerCountUp == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "CENTER COUNT-UP"
        } else if (GraphCategory.skillCheck == graphCategory) {
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "SKILL CHECK"
        } else if (GraphCategory.range == graphCategory) {
            // For range the icon comes from the ProgressRange chosen by the average.
            mGameTypeIcon!!.setImageDrawable(getDrawable(gameLevel!!.image()))
            if (GraphDataType.game == graphDataType) {
                // Uses the singular word for exactly one entry, so 1 gives "1 GAME…" and 3 gives
                // "3 GAMES…", with trim removing trailing blanks.
                val dataBound = getStringById(if (dataSet.entryCount == 1) R.string.GAME_graph else R.string.GAMES_graph)
                if (clickable) {
                    textMessage = String.format("%d %s", dataSet.entryCount, dataBound).trim { it <= ' ' }
                } else
                    textMessage = "RANGE"
            } else
                textMessage = "RATING"
        }else if (GraphCategory.rating100==graphCategory){
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
            textMessage = "RATING"
        }else if(GraphCategory.zeroOne100Stats==graphCategory){
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
        }else if(GraphCategory.cricket100Stats==graphCategory){
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
            textMessage = "CRICKET"
        }
        else
            textMessage = "RATING"

        mGameTypeText!!.text = textMessage

        if (showGraphOnly) {
            kakinLabel!!.visibility = View.GONE
            mDartsLineChart!!.visibility = View.VISIBLE
            mDartsLineChartLabels!!.visibility = View.VISIBLE
        } else {
            kakinLabel!!.visibility = View.VISIBLE
            mDartsLineChart!!.visibility = View.GONE
            mDartsLineChartLabels!!.visibility = View.GONE
            iconNoDataContainer!!.visibility = View.GONE

            // The three 100-data categories show the Premium message when planType is paid, trial
            // or free, and the Standard message otherwise, including when planType is null; every
            // other category always shows the Standard message.
            if(GraphCategory.rating100==graphCategory || GraphCategory.zeroOne100Stats==graphCategory ||
                    GraphCategory.cricket100Stats==graphCategory) {
                if (PlanType.paid == planType || PlanType.trial == planType || PlanType.free == planType)
                    kakinText!!.setText(R.string.Premium_plan_Only)
                else
                    kakinText!!.setText(R.string.Standard_plan_Only)

            } else {
                kakinText!!.setText(R.string.Standard_plan_Only)
            }
        }
    }

    /**
     * Loads the report for this category and data type from ApiRepository; wrapper.done becomes
     * showGraphOnly and throws if null.
     */
    constructor(itemView: View, graphCategory: GraphCategory, graphDataType: GraphDataType, clickable: Boolean) : super(itemView, graphCategory, graphDataType) {
        this.context4 = itemView.context
        val wrapper = ApiRepository(context4).getGraphReport(graphCategory, graphDataType)
        this.graphData = wrapper.value as Measurements?
        this.clickable = clickable
        this.graphCategory2 = graphCategory
        this.planType = AppPrefs.getInstance(itemView.context).memberStatus
        initialize(graphCategory, graphDataType, clickable, this.graphData, wrapper.done!!)
    }

    /**
     * Uses the given measurements directly and always shows the chart; graphCategory2 and planType
     * stay null on this path.
     */
    constructor(itemView: View, graphCategory: GraphCategory, graphDataType: GraphDataType, clickable: Boolean, value: Measurements?) : super(itemView, graphCategory, graphDataType) {
        this.context4 = itemView.context
        this.clickable = clickable
        initialize(graphCategory, graphDataType, clickable, value, true)
    }

    /**
     * Styles the chart for a visible graph: picks line color, vertex color, icon and title by
     * category, then configures axes and the data set.
     */
    fun styleChart(dataSet: LineDataSet) {
        val labelColor = getColor(R.color.colorSecondaryText)
        var lineColor: Int
        // Default vertex color, kept by every category branch except rating100 and the final else.
        var vertexColor = ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)
        var textMessage = "01 GAMES"
        kakinLabel!!.visibility = View.GONE
        if (GraphCategory.zeroOne == graphCategory) {
            lineColor = getColor(R.color.color01Games)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_01games_color_24))
            textMessage = "01 GAMES"
        } else if (GraphCategory.cricket == graphCategory) {
            lineColor = getColor(R.color.colorCricket)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_cricket_color_24))
            textMessage = "CRICKET"
        } else if (GraphCategory.countUp == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "COUNT-UP"
        } else if (GraphCategory.cricketCountUp == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "CRICKET COUNT-UP"
        } else if (GraphCategory.eaglesEye == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = GameType.eaglesEye.viewName()
        } else if (GraphCategory.shootOut == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "SHOOT OUT"
        } else if (GraphCategory.centerCountUp == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "CENTER COUNT-UP"
        } else if (GraphCategory.skillCheck == graphCategory) {
            lineColor = getColor(R.color.colorCountUp)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_countup_color_24))
            textMessage = "SKILL CHECK"
        } else if (GraphCategory.range == graphCategory) {
            lineColor = levelColor
            mGameTypeIcon!!.setImageDrawable(getDrawable(gameLevel!!.image()))
            textMessage = "RANGE"
        } else if (GraphCategory.rating100 == graphCategory) {
            // Vertices use the "10 over" color when rating is at least 10, e.g. 10.0 gives over
            // and 9.9 under; a single-entry set always uses the under color.
            lineColor = ratingColor
            vertexColor = if (rating != null)
                if (rating!! >= 10) ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Over) else ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)
            else
                ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)
            if (dataSet.entries.size == 1)
                vertexColor = ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)

            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
            textMessage = "RATING"
        }else if(GraphCategory.zeroOne100Stats==graphCategory){
            lineColor = getColor(R.color.color01Games)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
        }else if(GraphCategory.cricket100Stats==graphCategory){
            lineColor = getColor(R.color.colorCricket)
            mGameTypeIcon!!.setImageDrawable(getDrawable(R.drawable.ic_handred_data))
            textMessage = "CRICKET"
        } else {
            vertexColor = if (rating != null)
                if (rating!! >= 10) ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Over) else ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)
            else
                ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)
            if (dataSet.entries.size == 1)
                vertexColor = ContextCompat.getColor(context4, R.color.colorIndicatorSelectedRating10Under)

            lineColor = ratingColor
            textMessage = "RATING"
        }

        mDartsLineChart!!.legend.isEnabled = false
        mDartsLineChart!!.setDrawBorders(false)
        mDartsLineChart!!.setPinchZoom(false)
        // Touch is off, so taps reach the row's click listener rather than the chart.
        mDartsLineChart!!.setTouchEnabled(false)
        mDartsLineChart!!.setDrawMarkers(true)

        val xAxis = mDartsLineChart!!.xAxis
        xAxis.textColor = labelColor
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)
        // One x slot per entry from 1 to the entry count, e.g. 5 entries give an axis from 1 to 5
        // with 5 forced grid lines; labels are hidden because updateLabels draws them.
        xAxis.axisMaxLabels = dataSet.entryCount
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = dataSet.entryCount.toFloat()
        xAxis.setLabelCount(dataSet.entryCount, true)

        xAxis.gridLineWidth = 0.5f
        xAxis.gridColor = ContextCompat.getColor(context4, R.color.colorHeightLine)

        // In hundred mode with the stored flag set the grid uses the disabled-text color,
        // replacing the value set just above.
        if(isHundredMode){
            xAxis.gridColor = if(DLUISharedPreference.isViewHandredGameData.getBoolean()?:false) ContextCompat.getColor(context4, R.color.colorDisabledText) else ContextCompat.getColor(context4, R.color.colorHeightLine)
        }else{
            xAxis.gridColor = ContextCompat.getColor(context4, R.color.colorHeightLine)
        }

        // The unit word follows the data type and count; other data types leave it empty.
        val dataBound = if (GraphDataType.game == graphDataType) {
            getStringById(if (dataSet.entryCount == 1) R.string.GAME_graph else R.string.GAMES_graph)
        } else if (GraphDataType.daily == graphDataType) {
            getStringById(if (dataSet.entryCount == 1) R.string.DAY_graph else R.string.DAYS_graph)
        } else if (GraphDataType.monthly == graphDataType) {
            getStringById(if (dataSet.entryCount == 1) R.string.MONTH_graph else R.string.MONTHS_graph)
        } else {
            ""
        }
        // A clickable row shows only "count unit"; otherwise the category name comes first, e.g.
        // "CRICKET / 7 GAMES", and with an empty unit "RATING / 7 " trims to "RATING / 7".
        if (clickable) {
            textMessage = String.format("%d %s", dataSet.entryCount, dataBound).trim { it <= ' ' }
        } else
            textMessage = String.format("%s / %d %s", textMessage, dataSet.entryCount, dataBound).trim { it <= ' ' }

        mGameTypeText!!.text = textMessage

        val axisLeft = mDartsLineChart!!.axisLeft
        axisLeft.textColor = labelColor
        axisLeft.setDrawGridLines(false)
        axisLeft.setDrawZeroLine(false)
        axisLeft.xOffset = 12f
        axisLeft.textSize = TextFormatter.dpToPx(4.6f)
        axisLeft.gridLineWidth = 0f
        axisLeft.gridColor = ContextCompat.getColor(context4, R.color.colorHeightLine)

        // For range, lower values are drawn higher.
        if (graphCategory2 == GraphCategory.range)
            axisLeft.isInverted = true

        // Count-up style categories use whole-number Y labels.
        if (graphCategory == GraphCategory.countUp || graphCategory == GraphCategory.cricketCountUp || graphCategory == GraphCategory.centerCountUp
                || graphCategory == GraphCategory.eaglesEye || graphCategory == GraphCategory.shootOut) {
            axisLeft.valueFormatter = IAxisValueFormatter { value, base -> formatRoundedValue(value, base) }
        }
        // The right axis stays in the layout but shows no labels or grid lines.
        val axisRight = mDartsLineChart!!.axisRight
        axisRight.setDrawGridLines(false)
        axisRight.setDrawLabels(false)
        axisRight.setDrawZeroLine(false)
        axisRight.xOffset = 50f
        axisRight.textSize = 12f
        axisRight.axisLineColor = getColor(R.color.colorPrimaryText)
        axisRight.gridColor = ContextCompat.getColor(context4, R.color.colorHeightLine)
        axisRight.gridLineWidth = 0f

        val mChart = mDartsLineChart
        mChart!!.description.text = ""

        // Points are drawn as small solid dots with no value text.
        dataSet.setDrawIcons(false)
        dataSet.lineWidth = 4f
        dataSet.setDrawValues(false)
        dataSet.circleRadius = 2f

        dataSet.color = lineColor
        dataSet.setDrawCircleHole(false)

        dataSet.setCircleColor(vertexColor)

        dataSet.color = lineColor
    }

    /**
     * Shows the no-data icon when rounds are null or empty and the chart otherwise; rounds count
     * even when their scores are null, so such rounds show the chart with no points.
     */
    fun updateVisibility() {
        val rounds = graphData!!.rounds
        if (rounds == null || rounds.size == 0) {
            mDartsLineChart!!.visibility = View.GONE
            iconNoDataContainer!!.visibility = View.VISIBLE
        } else {
            mDartsLineChart!!.visibility = if (rounds.size > 0) View.VISIBLE else View.GONE
            iconNoDataContainer!!.visibility = if (rounds.size > 0) View.GONE else View.VISIBLE
        }
    }

    /**
     * Rebuilds the chart from graphData; call it after construction, and again whenever the chart
     * should be redrawn.
     */
    fun refresh() {
        setupChartData()
        if(isHundredMode){
            applyBackground()
        }
    }
}
