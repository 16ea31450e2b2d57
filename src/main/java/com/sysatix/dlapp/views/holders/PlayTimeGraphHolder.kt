/*
 * Shows a play-time card: a stacked bar chart of play time for each chart point, split by game
 * category, with an optional line of play counts on the right axis and a draggable highlight line
 * that picks one point and fills in its date, its hour/minute/second figures and its play count.
 * Data goes from graphData.chartPoints into drawChart, which builds the CombinedData, and after
 * the chart is laid out computePositions reads the point x positions and moves the highlight to
 * the last point. Two shared preferences hold the state: playTimeGraphStatus is the selected game
 * category, and isViewTimeGraphLineChart turns the count line on. drawChart, updateModeButtons and
 * refreshLinksState read them; the mode buttons and the switch write them, then clear the chart,
 * redraw it, notify it and re-place the highlight. The constructor binds views and fills labels
 * but draws nothing, so bindEvents must be called afterwards to attach the switch listener and
 * draw the chart.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.DataBackupFragment
import com.sysatix.dlapp.fragments.DayDataFragment
import com.sysatix.dlapp.views.customs.DartsCombinedChart
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NestViewPager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.hdodenhof.circleimageview.CircleImageView

import app.storage.FragmentListener
import app.storage.WebLinkLauncher

import it.sephiroth.android.library.uigestures.UIGestureRecognizer
import it.sephiroth.android.library.uigestures.UIGestureRecognizerDelegate
import it.sephiroth.android.library.uigestures.UIPanGestureRecognizer

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

import app.model.GameCategory
import app.model.GraphCategory
import app.model.GraphDataType

import app.model2.ChartPoint
import app.model2.GraphData

import app.support.WidgetType

import app.ui.AnalyticsTracker
import app.ui.ChartStyler
import app.ui.TextFormatter.dpToPx

/**
 * Only shows the swipe arrows when showLeftSwipe or showRightSwipe is set and there is data. Opens
 * the day and backup screens through fragmentNavigator. Turns paging on nestViewPager off while
 * the highlight is dragged. The superclass always gets GraphCategory.rating, whatever
 * graphDataType is.
 */
class PlayTimeGraphHolder(itemView: View,
                          private val graphData: GraphData,
                          graphDataType: GraphDataType,
                          showLeftSwipe: Boolean,
                          showRightSwipe: Boolean,
                          private val fragmentNavigator: FragmentListener,
                          private val nestViewPager: NestViewPager)
    : ChartLabelHolder(itemView, GraphCategory.rating, graphDataType) {

    /**
     * Shown and hidden together with playCountLayout and graphRightUnitText whenever the count
     * line is switched on or off.
     */
    @BindView(R.id.playTimeLineView)
    lateinit var playTimeLineView: View

    @BindView(R.id.linksSwitch)
    lateinit var linksSwitch: SwitchCompat

    @BindView(R.id.graphLeftUnitText)
    lateinit var graphLeftUnitText: NotoSansTextView

    @BindView(R.id.graphRightUnitText)
    lateinit var graphRightUnitText: NotoSansTextView

    @BindView(R.id.playTimeHour)
    lateinit var playTimeHourTextView: DinTextView

    @BindView(R.id.playTimeHourUnit)
    lateinit var playTimeHourUnit: NotoSansTextView

    @BindView(R.id.playTimeMinute)
    lateinit var playTimeMinute: DinTextView

    @BindView(R.id.playTimeMinuteUnit)
    lateinit var playTimeMinuteUnit: NotoSansTextView

    @BindView(R.id.playTimeSecond)
    lateinit var playTimeSecond: DinTextView

    @BindView(R.id.playTimeSecondUnit)
    lateinit var playTimeSecondUnit: NotoSansTextView

    @BindView(R.id.latestDate)
    lateinit var latestDateTextView: NotoSansTextView

    @BindView(R.id.rangeDateView)
    lateinit var rangeDateView: NotoSansTextView

    @BindView(R.id.dartsLineBarChart)
    lateinit var mDartsLineChart: DartsCombinedChart

    @BindView(R.id.timeCountContainer)
    lateinit var timeCountContainer: RelativeLayout

    /**
     * The vertical highlight line that the user drags; its translationX is kept centred on touchX,
     * and its tag under its own id is "pan" while a finger is down.
     */
    @BindView(R.id.highLightLine)
    lateinit var highLightLine: UIGestureRecognizerView

    /**
     * Holds the indicator circle for the highlighted point; moveHighlight empties it before each
     * addIndicator call, so that path leaves a single circle in it.
     */
    @BindView(R.id.circleAnimationContainer)
    lateinit var circleAnimationContainer: RelativeLayout

    @BindView(R.id.dataContainer)
    lateinit var dataContainer: ConstraintLayout

    @BindView(R.id.noDataContainer)
    lateinit var noDataContainer: RelativeLayout

    @BindView(R.id.dartsLineChartLabels)
    lateinit var mDartsLineChartLabels: RelativeLayout

    @BindView(R.id.imageLeftSwipe)
    lateinit var imageLeftSwipe: ImageView

    @BindView(R.id.imageRightSwipe)
    lateinit var imageRightSwipe: ImageView

    @BindView(R.id.latestDateImage)
    lateinit var latestDateImage: ImageView

    @BindView(R.id.playCountLayout)
    lateinit var playCountLayout: LinearLayout

    @BindView(R.id.playCount)
    lateinit var playCountView: DinTextView

    /**
     * The four mode buttons each have a layout and an icon; the selected layout gets
     * button_radius_color_4 and its icon colorTitleAttributeBackground, while unselected icons
     * show their category colour.
     */
    @BindView(R.id.changeZeroOneLayout)
    lateinit var changeZeroOneLayout: ConstraintLayout

    @BindView(R.id.changeZeroOneIcon)
    lateinit var changeZeroOneIcon: View

    @BindView(R.id.changeCricketLayout)
    lateinit var changeCricketLayout: ConstraintLayout

    @BindView(R.id.changeCricketIcon)
    lateinit var changeCricketIcon: View

    @BindView(R.id.changePracticeLayout)
    lateinit var changePracticeLayout: ConstraintLayout

    @BindView(R.id.changePracticeIcon)
    lateinit var changePracticeIcon: View

    @BindView(R.id.changePartyLayout)
    lateinit var changePartyLayout: ConstraintLayout

    @BindView(R.id.changePartyIcon)
    lateinit var changePartyIcon: View

    private val holderContext: Context = itemView.context

    /**
     * Pixel x of each chart point, in chart order; null until computePositions runs after the
     * first size change, and findNearestIndex and snapToPosition fall back when it is null.
     */
    private var xPositions: FloatArray? = null

    private var panGesture: UIPanGestureRecognizer? = null

    /**
     * Index of the last chart point, set together with xPositions.
     */
    private var lastPointIndex: Int = 0

    /**
     * Current highlight x in chart pixels; drags add to it, a release snaps it to a point, and
     * redraws re-place the highlight at it.
     */
    private var touchX: Int = 0

    /**
     * Index of the point under the highlight, or -1 before the highlight has landed on any point.
     */
    private var highlightIndex: Int = -1

    /**
     * The digit view for the largest unit of the selected time; secondaryTimeView holds the next
     * unit, or null when that unit is hidden.
     */
    private var primaryTimeView: DinTextView? = null

    private var secondaryTimeView: DinTextView? = null

    /**
     * Null means no category is selected, and all four categories are stacked.
     */
    private var currentGameMode: GameCategory? = null
    /**
     * Divisor that turns seconds into axis units: 3600 (hours) once the maximum play time reaches
     * 3600 s, 60 (minutes) from 60 s; below 60 s it keeps its previous value, which starts at 60.
     */
    private var timeUnit = 60f

    /**
     * Monthly data uses the month-range pattern and every other type uses the daily-and-game
     * pattern, both for the range text and for the selected date.
     */
    private var dateFormat: SimpleDateFormat = when (graphDataType) {
        GraphDataType.monthly -> SimpleDateFormat(holderContext.getString(R.string.format_month_range))
        else -> SimpleDateFormat(holderContext.getString(R.string.format_daily_and_game_range))
    }

    /**
     * Date of the point last passed to showDateAt; the daily drill-down icon is shown only when it
     * is set, and a tap on that icon passes it to DayDataFragment.
     */
    private var latestDate: Date? = null

    init {
        // Binding has to come first, because every statement below touches bound views.
        ButterKnife.bind(this, itemView)

        val chartPoints = graphData.chartPoints

        if (chartPoints != null) {
            // Starts on the newest point. With an empty list the index is -1, so showDateAt only
            // puts the empty placeholder into the hour view.
            showDateAt(chartPoints.size - 1)
        }

        if (chartPoints != null && chartPoints.isNotEmpty()) {
            // For example, for points from the 1st to the 7th this shows the first point's date, "
            // - ", then the last point's date, in dateFormat.
            rangeDateView.text = String.format(
                    "%s - %s",
                    dateFormat.format(chartPoints[0].date),
                    dateFormat.format(chartPoints[chartPoints.size - 1].date))

            if (showLeftSwipe) {
                imageLeftSwipe.visibility = View.VISIBLE
                imageLeftSwipe.setOnClickListener(createPreviousPageListener())
            }
            if (showRightSwipe) {
                imageRightSwipe.visibility = View.VISIBLE
                imageRightSwipe.setOnClickListener(createNextPageListener())
            }
        } else {
            // Without data the chart area is swapped for the no-data view, and the hour unit and
            // minute views are hidden.
            dataContainer.visibility = View.GONE
            noDataContainer.visibility = View.VISIBLE
            playTimeHourUnit.visibility = View.GONE
            playTimeMinute.visibility = View.GONE
            playTimeMinuteUnit.visibility = View.GONE
        }

        // The listener on the switch is only attached in bindEvents, so setting isChecked here
        // redraws nothing; it only syncs the switch, the views and the screen-view log.
        updateModeButtons()
        refreshLinksState()

        // Only daily cards with a selected date get the drill-down icon and a ripple background on
        // the time area; onClickLatestDateImage does the navigation.
        if (GraphDataType.daily == graphDataType && latestDate != null) {
            latestDateImage.visibility = View.VISIBLE
            timeCountContainer.background = holderContext.getDrawable(R.drawable.content_background_ripple)
        }

        // Labels and positions are rebuilt only on a real size change, since the positions depend
        // on the laid-out chart. Posted so they are placed after the current layout pass, which
        // leaves labels added during it unsized.
        mDartsLineChart.onSizeChangedListener = { w, h, oldw, oldh ->
            if (w != oldw || h != oldh) {
                itemView.post {
                    setCombinedChartLabelsBySeries(mDartsLineChart, graphData, mDartsLineChartLabels)
                    computePositions()
                }
            }
        }

        // Animates the bars in along the x axis over 600 ms with an ease-out sine curve.
        mDartsLineChart.animateX(600, Easing.EaseOutSine)
    }

    /**
     * Logs a screen view that depends on the data type and on whether the count line is on; types
     * other than monthly and daily log nothing. The cast needs the holder's view to have an
     * Activity context.
     */
    private fun openGraphScreen() {
        when (graphDataType) {
            GraphDataType.monthly -> {
                if (DLUISharedPreference.isViewTimeGraphLineChart.boolean == true) {
                    AnalyticsTracker.ScreenViewLogger.screenDataPlaytimeMonthOn(itemView.context as Activity)
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataPlaytimeMonthOff(itemView.context as Activity)
                }
            }

            GraphDataType.daily -> {
                if (DLUISharedPreference.isViewTimeGraphLineChart.boolean == true) {
                    AnalyticsTracker.ScreenViewLogger.screenDataPlaytimeDayOn(itemView.context as Activity)
                } else {
                    AnalyticsTracker.ScreenViewLogger.screenDataPlaytimeDayOff(itemView.context as Activity)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Call once after construction. It attaches the switch listener and then draws the chart for
     * the first time.
     */
    fun bindEvents() {
        linksSwitch.setOnCheckedChangeListener { button, isChecked ->
            try {
                when (button.id) {
                    // Only the links switch maps to a widget type; any other button maps to 0 and
                    // is ignored by the positive check below.
                    linksSwitch.id -> WidgetType.LINKS.widgetType
                    else           -> 0
                }.let {
                    if (it > 0) {
                        if (isChecked) {
                            DLUISharedPreference.isViewTimeGraphLineChart.setBoolean(true)

                            playTimeLineView.visibility = View.VISIBLE
                            playCountLayout.visibility = View.VISIBLE
                            graphRightUnitText.visibility = View.VISIBLE
                        } else {
                            // Removing the key counts as off, because every reader compares the
                            // value with true.
                            DLUISharedPreference.isViewTimeGraphLineChart.remove()
                            playTimeLineView.visibility = View.GONE
                            playCountLayout.visibility = View.GONE
                            graphRightUnitText.visibility = View.GONE
                        }

                        // The old data is dropped before the redraw. The highlight is then placed
                        // again, because the indicator's y position is taken from the new chart
                        // data at the same x.
                        mDartsLineChart.clear()
                        drawChart()
                        mDartsLineChart.notifyDataSetChanged()
                        moveHighlight(touchX)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        drawChart()

        // Must follow drawChart, which picks timeUnit from the maximum play time.
        updateUnitText()
    }

    /**
     * Handles only touches on the highlight line. Each handled action is passed on to the gesture
     * delegate, and its return value becomes the listener's result; other actions and other views
     * return false.
     */
    private fun createTouchListener(gesturePanRecognizer: UIGestureRecognizerDelegate): View.OnTouchListener {

        return View.OnTouchListener { view, motionEvent ->

            if (view.id === highLightLine.id) {
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Paging is turned off while a finger is down, so a horizontal drag moves
                        // the highlight and not the pager page.
                        nestViewPager.setPagingEnabled(false)
                        moveHighlight(touchX)
                        highLightLine.setTag(highLightLine.id, "pan")
                        gesturePanRecognizer.onTouchEvent(view, motionEvent)
                    }
                    MotionEvent.ACTION_UP -> {
                        nestViewPager.setPagingEnabled(true)
                        // Snaps the released line to the nearest point's x; before any positions
                        // exist, snapToPosition gives -1.
                        touchX = snapToPosition(touchX)
                        moveHighlight(touchX)
                        highLightLine.setTag(highLightLine.id, "")
                        gesturePanRecognizer.onTouchEvent(view, motionEvent)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The event x is relative to the highlight view, which is centred on
                        // touchX, so the offset from its centre moves the line; for example, with
                        // a 40 px wide line and the finger at 30 px, touchX grows by 10.
                        touchX += motionEvent.x.toInt() - highLightLine.width / 2
                        moveHighlight(touchX)
                        gesturePanRecognizer.onTouchEvent(view, motionEvent)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        nestViewPager.setPagingEnabled(true)
                        touchX = snapToPosition(touchX)
                        moveHighlight(touchX)
                        gesturePanRecognizer.onTouchEvent(view, motionEvent)
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }

    /**
     * Used with both drawable and colour resources; a colour resource comes back as a plain colour
     * drawable.
     */
    private fun setButtonBackground(layout: View, colorId: Int) {
        layout.background = ContextCompat.getDrawable(context, colorId)
    }

    /**
     * Rebuilds the bars, both axes and the optional count line from chartPoints. With null or
     * empty points it sets no data, so a chart cleared by the caller stays empty. It also
     * refreshes currentGameMode and timeUnit, which updateTimeLabels and updateUnitText read.
     */
    private fun drawChart() {
        val xVals = ArrayList<Entry>()
        val yVals = ArrayList<BarEntry>()

        val chartPoints = graphData.chartPoints

        if (chartPoints != null && chartPoints.isNotEmpty()) {

            val saveGameMode = DLUISharedPreference.playTimeGraphStatus.int

            // A missing preference leaves the mode null, which stacks all categories.
            currentGameMode = saveGameMode?.let { GameCategory.fromValue(it) }

            val maxCounts = graphData.maxPlayTime

            // For example, a maximum of 5400 s gives hours, 900 s gives minutes, and 45 s leaves
            // the current unit unchanged.
            if (maxCounts >= 3600) {
                timeUnit = 3600f
            } else if (maxCounts >= 60) {
                timeUnit = 60f
            }

            for ((index, data) in chartPoints.withIndex()) {

                val party: Float
                val practice: Float
                val cricket: Float
                val zeroOne: Float

                // A selected mode keeps only its own category and zeroes the others, so each bar
                // shows only that category's time.
                when (currentGameMode) {
                    GameCategory.zeroOne  -> {
                        zeroOne = data.zeroOneTime / timeUnit
                        cricket = 0f
                        practice = 0f
                        party = 0f
                    }
                    GameCategory.cricket  -> {
                        zeroOne = 0f
                        cricket = data.cricketTime / timeUnit
                        practice = 0f
                        party = 0f
                    }
                    GameCategory.practice -> {
                        zeroOne = 0f
                        cricket = 0f
                        practice = data.practiceTime / timeUnit
                        party = 0f
                    }

                    GameCategory.party    -> {
                        zeroOne = 0f
                        cricket = 0f
                        practice = 0f
                        party = data.partyTime / timeUnit
                    }

                    else                  -> {
                        zeroOne = data.zeroOneTime / timeUnit
                        cricket = data.cricketTime / timeUnit
                        practice = data.practiceTime / timeUnit
                        party = data.partyTime / timeUnit
                    }
                }

                // Bars start at x = 2; with 7 points they take x 2 to 8 on an axis from 1 to 9,
                // which leaves an empty slot at each end. The stack order party, practice,
                // cricket, zeroOne matches the colour order below.
                yVals.add(BarEntry(
                        (index + 2).toFloat(),
                        floatArrayOf(party, practice, cricket, zeroOne)))
            }

            val lineSet = BarDataSet(yVals, null)
            lineSet.isHighlightEnabled = false
            lineSet.axisDependency = YAxis.AxisDependency.LEFT
            lineSet.color = ContextCompat.getColor(holderContext, R.color.colorWidthLine)
            lineSet.setDrawIcons(false)
            lineSet.setDrawValues(false)

            lineSet.setColors(intArrayOf(
                    R.color.colorParty,
                    R.color.colorPractice,
                    R.color.colorCricket,
                    R.color.color01Games), holderContext)

            val barData = BarData(lineSet)
            // Bar width comes from ChartStyler, based on the number of bars.
            barData.barWidth = ChartStyler.getScaleFactor(yVals.size)
            barData.setDrawValues(false)

            val graphLabelColor = getColor(R.color.colorSecondaryText)

            ChartStyler.styleCombinedChart(mDartsLineChart)

            mDartsLineChart.xAxis.apply {
                textColor = graphLabelColor
                position = XAxis.XAxisPosition.BOTTOM
                setDrawAxisLine(false)
                setDrawLabels(false)
                // Labels are hidden, but one grid line is forced for each slot from 1 to count +
                // 2.
                axisMaxLabels = lineSet.entryCount + 2
                axisMinimum = 1f
                axisMaximum = lineSet.entryCount + 2f
                setLabelCount(lineSet.entryCount + 2, true)
                gridLineWidth = 0.5f
                gridColor = ContextCompat.getColor(holderContext, R.color.colorHeightLine)
            }

            mDartsLineChart.axisLeft.apply {
                textColor = graphLabelColor
                setDrawGridLines(false)
                setDrawZeroLine(false)
                xOffset = 12f
                textSize = 12f
                minWidth = 36f
                maxWidth = 36f

                val maxTime = when {
                    // For hours, the axis goes one unit past the maximum, e.g. 5400 s gives 1 + 1
                    // = 2. For minutes, it rounds down to tens and adds 10, e.g. 1250 s is 20.8
                    // min, which gives 20 + 10 = 30. Under 60 s the axis top is 1.
                    maxCounts >= 3600 -> ((maxCounts / timeUnit).toInt() + 1).toFloat()
                    maxCounts >= 60   -> (((maxCounts / timeUnit / 10).toInt() * 10) + 10).toFloat()
                    else              -> 1f
                }

                axisMaximum = maxTime
                axisMinimum = 0f
                setLabelCount(5)
                gridColor = ContextCompat.getColor(holderContext, R.color.colorHeightLine)
                gridLineWidth = 0f

                if (maxTime <= 5) {
                    // Small scales get one label per whole unit; for example, a maximum of 2 gives
                    // the labels 0, 1 and 2.
                    setLabelCount(maxTime.toInt() + 1, true)
                }
            }

            // Integer division rounds down to tens and then adds ten: 37 gives 40, 40 gives 50,
            // and 0 gives 10.
            val maxCount: Int = ((graphData.maxPlayCount / 10) * 10) + 10

            mDartsLineChart.axisRight.apply {
                setDrawGridLines(false)
                // Right-axis labels take the card background colour while the count line is off;
                // the block below switches them to the secondary text colour when the line is on.
                textColor = ContextCompat.getColor(holderContext, R.color.cardBackgroundColor)
                setDrawZeroLine(false)
                xOffset = 12f
                textSize = 12f
                minWidth = 36f
                maxWidth = 36f
                axisMaximum = maxCount.toFloat()
                if (maxCount <= 40) {
                    // Scales up to 40 get a label every 10 counts, e.g. 40 gives 5 labels.
                    mDartsLineChart.axisRight.setLabelCount(maxCount / 10 + 1, true)
                }
                axisLineColor = getColor(R.color.colorPrimaryText)
                gridColor = ContextCompat.getColor(holderContext, R.color.colorHeightLine)
                gridLineWidth = 0f
                axisMinimum = 0f
            }

            mDartsLineChart.description.text = ""

            // Starts from an empty line set, so the combined data always has a line part, even
            // when the switch is off.
            val lineSetLine = LineDataSet(xVals, null)
            lineSetLine.isHighlightEnabled = true
            var lineData = LineData(lineSetLine)

            // Each count point sits at the same x as its bar and is plotted against the right
            // axis; its y is the selected category's count, or the total count when no category is
            // selected.
            if (DLUISharedPreference.isViewTimeGraphLineChart.boolean == true) {
                var playRatingPercentageMin = 0f
                var index = 2

                var ratingMax = graphData.maxPlayCount.toFloat()

                for (data in chartPoints) {

                    val playRatingPercentage = when (currentGameMode) {
                        GameCategory.zeroOne  -> data.zeroOneCount
                        GameCategory.cricket  -> data.cricketCount
                        GameCategory.practice -> data.practiceCount
                        GameCategory.party    -> data.partyCount
                        else                  -> data.totalCount
                    }.toFloat()

                    if (playRatingPercentageMin > data.totalCount) {
                        playRatingPercentageMin = data.totalCount.toFloat()
                    }

                    if (ratingMax < data.totalCount) {
                        ratingMax = data.totalCount.toFloat()
                    }

                    xVals.add(Entry((index).toFloat(), playRatingPercentage))
                    index += 1
                }

                val lineSetRate = LineDataSet(xVals, null)
                lineSetRate.setDrawIcons(false)
                lineSetRate.lineWidth = 4f
                lineSetRate.setDrawValues(false)
                lineSetRate.circleRadius = 2f
                lineSetRate.color = ContextCompat.getColor(holderContext, R.color.colorIndicatorSelectedRating10Under)
                lineSetRate.setDrawCircleHole(false)
                lineSetRate.setCircleColor(ContextCompat.getColor(holderContext, R.color.colorIndicatorSelectedRating10Over))
                lineSetRate.axisDependency = YAxis.AxisDependency.RIGHT
                lineData = LineData(lineSetRate)

                mDartsLineChart.axisRight.apply {
                    setDrawGridLines(false)
                    textColor = getColor(R.color.colorSecondaryText)
                    setDrawLabels(true)
                }
            }

            val barLineData = CombinedData()
            barLineData.setData(barData)
            barLineData.setData(lineData)
            mDartsLineChart.data = barLineData

            // The gesture callback and touch listener are attached every time the chart is redrawn
            // with data; the pan recognizer only once, so redraws do not stack recognizers.
            highLightLine.let {
                it.delegate.apply {
                    setCallback(createGestureCallback())
                    if (panGesture == null) {
                        panGesture = createPanGesture()
                        addGestureRecognizer(panGesture!!)
                    }
                }
                it.setOnTouchListener(createTouchListener(it.delegate))
            }
        }
    }

    /**
     * Movement is tracked in the touch listener; this recognizer gets only the "pan" tag and an
     * empty action listener.
     */
    private fun createPanGesture(): UIPanGestureRecognizer {
        return UIPanGestureRecognizer(holderContext).apply {
            tag = "pan"
            this.setActionListener(createActionListener())
        }
    }

    /**
     * Keeps the even-indexed values of positions, so [x0, y0, x1, y1] becomes [x0, x1]. The
     * highlight is then moved to the last point; an empty result leaves touchX as it was.
     */
    private fun computePositions() {
        xPositions = FloatArray(positions.size / 2)
        for (i in 0..xPositions!!.size - 1) {
            xPositions!![i] = positions[i * 2]
        }
        if (xPositions?.isNotEmpty() == true) {
            lastPointIndex = xPositions!!.size - 1
            touchX = xPositions!![lastPointIndex].toInt()
            moveHighlight(touchX)
        }
    }

    /**
     * Does nothing for a null point. Otherwise it takes the seconds and the play count of the
     * selected category, or the totals, and picks which digit views show them.
     */
    private fun updateTimeLabels(chartPoint: ChartPoint?) {

        chartPoint?.also { point ->

            val count: Int
            val saveCount: Int

            when (currentGameMode) {
                GameCategory.zeroOne  -> {
                    count = point.zeroOneTime
                    saveCount = point.zeroOneCount
                }
                GameCategory.cricket  -> {
                    count = point.cricketTime
                    saveCount = point.cricketCount
                }
                GameCategory.practice -> {
                    count = point.practiceTime
                    saveCount = point.practiceCount
                }
                GameCategory.party    -> {
                    count = point.partyTime
                    saveCount = point.partyCount
                }
                else                  -> {
                    count = point.totalTime
                    saveCount = point.totalCount
                }
            }

            if (count >= 3600f) {
                playTimeHourTextView.visibility = View.VISIBLE
                playTimeHourUnit.visibility = View.VISIBLE
                playTimeMinute.visibility = View.VISIBLE
                playTimeMinuteUnit.visibility = View.VISIBLE
                playTimeSecond.visibility = View.GONE
                playTimeSecondUnit.visibility = View.GONE
                primaryTimeView = playTimeHourTextView
                secondaryTimeView = playTimeMinute

            } else if (count >= 60f) {
                playTimeHourTextView.visibility = View.GONE
                playTimeHourUnit.visibility = View.GONE
                playTimeMinute.visibility = View.VISIBLE
                playTimeMinuteUnit.visibility = View.VISIBLE

                // Between one minute and one hour, seconds are shown only when the play count is
                // exactly 1.
                if (saveCount == 1) {
                    playTimeSecond.visibility = View.VISIBLE
                    playTimeSecondUnit.visibility = View.VISIBLE
                    secondaryTimeView = playTimeSecond

                } else {
                    playTimeSecond.visibility = View.GONE
                    playTimeSecondUnit.visibility = View.GONE
                    secondaryTimeView = null
                }

                primaryTimeView = playTimeMinute

            } else {
                playTimeHourTextView.visibility = View.GONE
                playTimeHourUnit.visibility = View.GONE
                playTimeMinute.visibility = View.GONE
                playTimeMinuteUnit.visibility = View.GONE
                playTimeSecond.visibility = View.VISIBLE
                playTimeSecondUnit.visibility = View.VISIBLE
                primaryTimeView = playTimeSecond
                secondaryTimeView = null
            }

            if (count >= 3600f) {
                // Integer arithmetic: 3725 s shows 1 hour and 125 / 60 = 2 minutes; 125 s shows 2
                // min, plus 5 s when the count is 1; 45 s shows 45.
                val hour = (count / 3600)
                val minute = (count % 3600 / 60)

                primaryTimeView?.text = hour.toString()
                secondaryTimeView?.text = minute.toString()

            } else if (count >= 60f) {
                val min = (count / 60)
                primaryTimeView?.text = min.toString()

                if (saveCount == 1) {
                    val second = (count % 60)
                    secondaryTimeView?.text = second.toString()
                }

            } else {
                primaryTimeView?.text = count.toString()
            }

            playCountView.text = saveCount.toString()
        }
    }

    private fun updateUnitText() {
        // Reads the timeUnit that drawChart set, so it shows hours only when the maximum reached
        // 3600 s.
        if (timeUnit == 3600f) {
            graphLeftUnitText.text = itemView.context.getString(R.string.Memori_Hour)
        } else {
            graphLeftUnitText.text = itemView.context.getString(R.string.Memori_Min)
        }
    }

    /**
     * Highlights only the saved mode's button and leaves the other buttons as they are.
     */
    private fun updateModeButtons() {
        val saveGameMode = DLUISharedPreference.playTimeGraphStatus.int
        currentGameMode = saveGameMode?.let { GameCategory.fromValue(it) }

        when (currentGameMode) {
            GameCategory.zeroOne  -> {
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeZeroOneIcon, R.color.colorTitleAttributeBackground)
            }
            GameCategory.cricket  -> {
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeCricketIcon, R.color.colorTitleAttributeBackground)
            }
            GameCategory.practice -> {
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changePracticeIcon, R.color.colorTitleAttributeBackground)
            }
            GameCategory.party    -> {
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changePartyIcon, R.color.colorTitleAttributeBackground)
            }
            else                  -> {
            }
        }
    }

    /**
     * Does a linear scan for the point x closest to the given x. Because ties use >=, the later
     * index wins: with positions 100, 200 and 300, x = 150 returns 1. When there are no positions,
     * it returns 0.
     */
    private fun findNearestIndex(touchXPosition: Int): Int {
        var nearestIndex = 0
        var closestDistance = Math.abs(touchXPosition).toFloat()
        (xPositions ?: return nearestIndex).forEachIndexed { i, percent ->
            val distance = Math.abs(touchXPosition - percent)
            if (closestDistance >= distance) {
                closestDistance = distance
                nearestIndex = i
            }
        }
        return nearestIndex
    }

    /**
     * Returns -1 when no positions have been computed yet.
     */
    private fun snapToPosition(touchXPosition: Int): Int {
        val xPositions = xPositions ?: return -1
        val nearestIndex = findNearestIndex(touchXPosition)
        return xPositions!![nearestIndex].toInt()
    }

    /**
     * Pops the view from 40% to full size about its centre in 200 ms, and keeps the final scale.
     */
    private fun createPopAnimation(): ScaleAnimation {
        return ScaleAnimation(
                0.4f,
                1f,
                0.4f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f).apply {
            duration = 200
            repeatCount = 0
            fillAfter = true
        }
    }

    /**
     * Sets the switch and the count views from the preference, then logs the screen view. Once
     * bindEvents has run, changing isChecked here fires the switch listener, which redraws the
     * chart.
     */
    private fun refreshLinksState() {
        if (DLUISharedPreference.isViewTimeGraphLineChart.boolean == true) {
            linksSwitch.isChecked = true
            playTimeLineView.visibility = View.VISIBLE
            playCountLayout.visibility = View.VISIBLE
            graphRightUnitText.visibility = View.VISIBLE
        } else {
            linksSwitch.isChecked = false
            playTimeLineView.visibility = View.GONE
            playCountLayout.visibility = View.GONE
            graphRightUnitText.visibility = View.GONE
        }
        openGraphScreen()
    }

    private fun moveHighlight(x: Int) {

        mDartsLineChart.viewPortHandler.apply {

            // Ignores any x outside the chart's content area, so values such as -1 change nothing.
            if (contentLeft() <= x && x <= contentRight()) {
                highLightLine.apply {
                    // Centres the line on x, with half a pixel added for rounding.
                    translationX = x - (measuredWidth / 2).toFloat() + 0.5f
                    setPadding(0,
                            dpToPx(16f).toInt(),
                            0,
                            dpToPx(16f).toInt())
                }
                // Everything below follows the point nearest to x, not x itself, so the date and
                // labels jump from point to point during a drag.
                val nearestIndex = findNearestIndex(x)

                circleAnimationContainer.removeAllViews()
                addIndicator(x)
                showDateAt(nearestIndex)
                highlightIndex = nearestIndex
            }
        }
    }

    /**
     * After the page moves, the mode buttons and the switch are read again from shared
     * preferences, so this page reflects choices made on other pages. The arrows add this listener
     * at most once; it removes itself when the page has settled, posted so that the pager has
     * finished calling its listeners.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        // Runs on every scroll state change, not only when the page has settled.
        override fun onPageScrollStateChanged(state: Int) {
            updateModeButtons()
            refreshLinksState()
            if (state == ViewPager.SCROLL_STATE_IDLE) nestViewPager.post { nestViewPager.removeOnPageChangeListener(this) }
        }
    }

    private fun createNextPageListener(): View.OnClickListener {
        return View.OnClickListener {
            // The arrow stays disabled for the 400 ms delay. The listener is removed before it is
            // added, so repeated taps never register it twice.
            it.isEnabled = false
            it.postDelayed({
                nestViewPager.changeNextPage()
                it.isEnabled = true
                nestViewPager.removeOnPageChangeListener(pageChangeListener)
                nestViewPager.addNestOnPageChangeListener(pageChangeListener)
            }, 400)
        }
    }

    private fun createPreviousPageListener(): View.OnClickListener {
        return View.OnClickListener {
            it.isEnabled = false
            it.postDelayed({
                    // Unlike the next-page arrow, this one registers the page listener at tap
                    // time, before the delayed page change.
                    nestViewPager.changePreviousPage()
                    it.isEnabled = true
                }, 400)

            nestViewPager.removeOnPageChangeListener(pageChangeListener)
            nestViewPager.addNestOnPageChangeListener(pageChangeListener)
        }
    }

    private fun addIndicator(x: Int) {
        // Without data there is no point to mark.
        val chartPoints = graphData.chartPoints ?: return
        if (chartPoints.isEmpty()) return

        mDartsLineChart.getHighlightByTouchPoint(x.toFloat(), (x / 5).toFloat()).let { highLight ->
            try {
                val indicator = CircleImageView(holderContext).apply {
                    // An 11 dp circle is centred on the highlighted point by using its pixel
                    // position minus half the size as the top and left margins; at 2x density that
                    // means a 22 px circle offset by 11 px.
                    val density = dpToPx(11f)
                    layoutParams = RelativeLayout.LayoutParams(
                            density.toInt(),
                            density.toInt()).apply {
                        val highAdjust = density / 2
                        setMargins((highLight.xPx - highAdjust).toInt(),
                                (highLight.yPx - highAdjust).toInt(),
                                0,
                                0)
                    }
                    setImageDrawable(ContextCompat.getDrawable(holderContext, R.drawable.ic_selected_indicator_white))
                    animation = createPopAnimation()
                }
                circleAnimationContainer.addView(indicator)

            } catch (e: NullPointerException) {
                // A missing value while building the indicator is logged to Crashlytics together
                // with the highlight, and no circle is added.
                FirebaseCrashlytics.getInstance().log("highlight:$highLight log:${e.message}")
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * A negative index, as with an empty list, only puts the empty placeholder into the hour view.
     */
    private fun showDateAt(index: Int) {
        if (index >= 0) {
            val chartPoints = graphData.chartPoints
            val chartPoint = chartPoints?.get(index)
            latestDate = chartPoint?.date
            updateTimeLabels(chartPoint)
            latestDateTextView.text = dateFormat.format(latestDate)
        } else {
            playTimeHourTextView.text = holderContext.getText(R.string.value_empty_not_decimal)
        }
    }

    /**
     * Toggles practice mode. From another selected mode it selects practice and resets the other
     * three buttons; when practice is already selected it clears the preference so all categories
     * stack; with no mode it selects practice, and only its own button changes. Then the chart is
     * redrawn and the highlight re-placed.
     */
    @OnClick(R.id.changePracticeLayout)
    fun onClickchangePracticeLayout() {
        val saveGameMode = DLUISharedPreference.playTimeGraphStatus
        val saveGameCategory = saveGameMode.int
        currentGameMode = saveGameCategory?.let { GameCategory.fromValue(it) }

        when (currentGameMode) {
            GameCategory.zeroOne, GameCategory.cricket, GameCategory.party -> {
                saveGameMode.set(GameCategory.practice.value)
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_5)

                setButtonBackground(changeZeroOneIcon, R.color.color01Games)
                setButtonBackground(changeCricketIcon, R.color.colorCricket)
                setButtonBackground(changePracticeIcon, R.color.colorTitleAttributeBackground)
                setButtonBackground(changePartyIcon, R.color.colorParty)
            }
            GameCategory.practice                                          -> {
                saveGameMode.remove()
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePracticeIcon, R.color.colorPractice)
            }
            else                                                           -> {
                saveGameMode.set(GameCategory.practice.value)
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changePracticeIcon, R.color.colorTitleAttributeBackground)
            }
        }
        mDartsLineChart.clear()
        drawChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    /**
     * Toggles party mode in the same way as the practice button, then redraws the chart.
     */
    @OnClick(R.id.changePartyLayout)
    fun onClickchangePartyLayout() {
        val saveGameMode = DLUISharedPreference.playTimeGraphStatus
        val saveGameCategory = saveGameMode.int
        currentGameMode = saveGameCategory?.let { GameCategory.fromValue(it) }

        when (currentGameMode) {
            GameCategory.zeroOne, GameCategory.cricket, GameCategory.practice -> {
                saveGameMode.set(GameCategory.party.value)
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_5)

                setButtonBackground(changeZeroOneIcon, R.color.color01Games)
                setButtonBackground(changeCricketIcon, R.color.colorCricket)
                setButtonBackground(changePracticeIcon, R.color.colorPractice)
                setButtonBackground(changePartyIcon, R.color.colorTitleAttributeBackground)
            }
            GameCategory.party                                                -> {
                saveGameMode.remove()
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePartyIcon, R.color.colorParty)
            }
            else                                                              -> {
                saveGameMode.set(GameCategory.party.value)
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changePartyIcon, R.color.colorTitleAttributeBackground)
            }
        }
        mDartsLineChart.clear()
        drawChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    /**
     * Toggles the zeroOne mode in the same way as the practice button, then redraws the chart.
     */
    @OnClick(R.id.changeZeroOneLayout)
    fun onClickchangeZeroOneLayout() {
        val saveGameMode = DLUISharedPreference.playTimeGraphStatus
        val saveGameCategory = saveGameMode.int
        currentGameMode = saveGameCategory?.let { GameCategory.fromValue(it) }

        when (currentGameMode) {
            GameCategory.cricket, GameCategory.practice, GameCategory.party -> {
                saveGameMode.set(GameCategory.zeroOne.value)
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_5)

                setButtonBackground(changeZeroOneIcon, R.color.colorTitleAttributeBackground)
                setButtonBackground(changeCricketIcon, R.color.colorCricket)
                setButtonBackground(changePracticeIcon, R.color.colorPractice)
                setButtonBackground(changePartyIcon, R.color.colorParty)
            }
            GameCategory.zeroOne                                            -> {
                saveGameMode.remove()
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changeZeroOneIcon, R.color.color01Games)
            }
            else                                                            -> {
                saveGameMode.set(GameCategory.zeroOne.value)
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeZeroOneIcon, R.color.colorTitleAttributeBackground)
            }
        }
        mDartsLineChart.clear()
        drawChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    /**
     * Toggles cricket mode in the same way as the practice button, then redraws the chart.
     */
    @OnClick(R.id.changeCricketLayout)
    fun onClickchangeCricketLayout() {
        val saveGameMode = DLUISharedPreference.playTimeGraphStatus
        val saveGameCategory = saveGameMode.int
        currentGameMode = saveGameCategory?.let { GameCategory.fromValue(it) }

        when (currentGameMode) {
            GameCategory.zeroOne, GameCategory.practice, GameCategory.party -> {
                saveGameMode.set(GameCategory.cricket.value)
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeZeroOneLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePracticeLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changePartyLayout, R.drawable.button_radius_color_5)

                setButtonBackground(changeZeroOneIcon, R.color.color01Games)
                setButtonBackground(changeCricketIcon, R.color.colorTitleAttributeBackground)
                setButtonBackground(changePracticeIcon, R.color.colorPractice)
                setButtonBackground(changePartyIcon, R.color.colorParty)
            }
            GameCategory.cricket                                            -> {
                saveGameMode.remove()
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_5)
                setButtonBackground(changeCricketIcon, R.color.colorCricket)
            }
            else                                                            -> {
                saveGameMode.set(GameCategory.cricket.value)
                setButtonBackground(changeCricketLayout, R.drawable.button_radius_color_4)
                setButtonBackground(changeCricketIcon, R.color.colorTitleAttributeBackground)
            }
        }
        mDartsLineChart.clear()
        drawChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    private fun createActionListener(): UIGestureRecognizer.OnActionListener {
        return UIGestureRecognizer.OnActionListener { }
    }

    private fun createGestureCallback(): UIGestureRecognizerDelegate.Callback {
        return GestureCallback()
    }

    @OnClick(R.id.linksSwitch)
    fun onClickChangeCountView() {
        linksSwitch.toggle()
    }

    @OnClick(R.id.latestDateImage)
    fun onClickLatestDateImage() {
        // The icon is only visible for daily cards with a date; if no date is set, a null fragment
        // is passed.
        if (latestDateImage.visibility == View.VISIBLE) {
            val fragment = latestDate?.let { DayDataFragment.newInstance(it) }
            fragmentNavigator.onFragmentChanged(fragment)
        }
    }

    @OnClick(R.id.operatingInfo)
    fun onClickOparatingInfo() {
        // Needs the holder's context to be a BottomNavigationActivity.
        val weblink = WebLinkLauncher(itemView.context as BottomNavigationActivity)
        weblink.openHelpBackup()
    }

    @OnClick(R.id.backupInfo)
    fun onClickBackupInfo() {
        fragmentNavigator.onFragmentChanged(DataBackupFragment.newInstance())
    }

    /**
     * Lets every recognizer begin, receive touches and run alongside other recognizers.
     */
    private class GestureCallback : UIGestureRecognizerDelegate.Callback {
        override fun shouldBegin(gesture: UIGestureRecognizer): Boolean { return true }
        override fun shouldReceiveTouch(gesture: UIGestureRecognizer): Boolean { return true }
        override fun shouldRecognizeSimultaneouslyWithGestureRecognizer(
                gestureRecognizer: UIGestureRecognizer,
                gestureRecognizer2: UIGestureRecognizer): Boolean {
            return true
        }
    }
}
