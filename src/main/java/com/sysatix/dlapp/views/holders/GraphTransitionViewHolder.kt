/*
 * Shows one card that plots a sequence of per-round scores from graphData.rounds as a line chart.
 * It can lay a comparison series under the main line, and it adds a header with the selected
 * round's value and date, the date range, swipe arrows and a "best" limit line. The init block
 * binds views, picks the rating source, fills the header for the last round and waits for the
 * chart's size. Then initPointPositions records each plotted point's x pixel. refreshChart builds
 * entries, styles the chart and wires dragging on highLightLine. During a drag, handleTouch
 * updates selectedX and moveIndicator maps it to the nearest point and then to a round index. That
 * round index redraws the circle indicator and calls updateLabels, which also sets latestDate for
 * the day-detail tap.
 */
package com.sysatix.dlapp.views.holders

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.DayDataFragment
import com.sysatix.dlapp.views.customs.DartsLineChart
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NestViewPager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.hdodenhof.circleimageview.CircleImageView
import app.model2.GameRecord2
import app.model2.Measurements
import app.model2.Metrics
import it.sephiroth.android.library.uigestures.UIGestureRecognizer
import it.sephiroth.android.library.uigestures.UIGestureRecognizerDelegate
import it.sephiroth.android.library.uigestures.UIPanGestureRecognizer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import app.model.GraphCategory
import app.model.GraphDataType
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.support.ProgressRange
import app.ui.RatingColors
import app.ui.TextFormatter

class GraphTransitionViewHolder(itemView: View, graphData: Measurements, compareGraphData: Measurements?, cardData: GameRecord2, graphCategory: GraphCategory,
                                graphDataType: GraphDataType, showLeftSwipe: Boolean, showRightSwipe: Boolean, fragmentNavigator: FragmentListener,
                                nestViewPager: NestViewPager) :
        ChartLabelHolder(itemView, graphCategory, graphDataType) {

    private val TAG = GraphTransitionViewHolder::class.java.simpleName

    /**
     * Every lateinit view below is filled by ButterKnife.bind in the init block, so none of them
     * may be touched before that call.
     */
    @BindView(R.id.dartsLineChart)
    lateinit var mDartsLineChart: DartsLineChart

    @BindView(R.id.ratingContainer)
    lateinit var ratingContainer: RelativeLayout

    @BindView(R.id.latestDateImage)
    lateinit var latestDateImage: ImageView

    @BindView(R.id.latestDate)
    lateinit var latestDateTextView: NotoSansTextView

    @BindView(R.id.latestRating)
    lateinit var latestRatingTextView: DinTextView

    @BindView(R.id.memo_text)
    lateinit var memoTextView: NotoSansTextView

    @BindView(R.id.mydarts_text)
    lateinit var myDartsTextView: NotoSansTextView

    @BindView(R.id.ratingBestLabel)
    lateinit var ratingBestLabel: NotoSansTextView

    @BindView(R.id.otherRatingBestLabel)
    lateinit var otherRatingBestLabel: NotoSansTextView

    @BindView(R.id.highLightLine)
    lateinit var highLightLine: UIGestureRecognizerView

    @BindView(R.id.circleAnimationContainer)
    lateinit var circleAnimationContainer: RelativeLayout

    @BindView(R.id.dartsLineChartLabels)
    lateinit var mDartsLineChartLabels: RelativeLayout

    @BindView(R.id.rangeDateView)
    lateinit var rangeDateView: NotoSansTextView

    @BindView(R.id.dataContainer)
    lateinit var dataContainer: RelativeLayout

    @BindView(R.id.noDataContainer)
    lateinit var noDataContainer: RelativeLayout

    @BindView(R.id.imageLeftSwipe)
    lateinit var imageLeftSwipe: ImageView

    @BindView(R.id.imageRightSwipe)
    lateinit var imageRightSwipe: ImageView

    @BindView(R.id.latestRatingDiffLeft)
    lateinit var latestRatingDiffLeft: DinTextView

    @BindView(R.id.latestRatingDiff)
    lateinit var latestRatingDiffTextView: DinTextView

    @BindView(R.id.latestRatingDiffRight)
    lateinit var latestRatingDiffRight: DinTextView

    /**
     * Index of the plotted point under the indicator. Plotted indices start at 0, so -1 makes the
     * first in-bounds moveIndicator call always redraw.
     */
    private var selectedIndex: Int = -1
    /**
     * The x pixel of each plotted point, in entry order. It stays null until initPointPositions
     * runs after the chart gets a size.
     */
    private var pointPositions: FloatArray? = null
    /**
     * Created at most once, on the first buildChartData that has rounds, so later rebuilds reuse
     * it.
     */
    private var panRecognizer: UIPanGestureRecognizer? = null
    private var lastPointIndex: Int = 0
    /**
     * Pixel x of the highlight line's centre. Drags move it freely, and release snaps it back onto
     * a point's x.
     */
    private var selectedX: Int = 0
    /**
     * Date of the round currently shown in the header, set by updateLabels. A tap on
     * latestDateImage opens that day.
     */
    private var latestDate: Date? = null
    /**
     * For rating and rating100, an exact 0 hides the best label and drops its limit line. A null
     * value (missing report) does not count as 0.
     */
    private var ratingAttempts: Int? = 0
    private val graphData: Measurements
    /**
     * Optional second series. When present it is plotted under the main line and feeds the diff
     * labels in updateLabels.
     */
    private var compareGraphData: Measurements? = null
    private var rating: Float? = 0.toFloat()
    /**
     * Only used to colour the line for the range category through ProgressRange.
     */
    private var rangeValue: Float? = 0.toFloat()
    /**
     * Computed once from rating. It is the line colour for categories not listed in styleChart's
     * when, and it stays null when rating is null.
     */
    private var ratingColor: Int? = null
    private val fragmentNavigator: FragmentListener
    private val nestViewPager: NestViewPager
    /**
     * Month format for monthly data, otherwise the daily/game format. It is used for both the
     * range text and the header date.
     */
    private var dateFormat: SimpleDateFormat?

    init {

        this.graphData = graphData
        this.compareGraphData = compareGraphData
        this.fragmentNavigator = fragmentNavigator
        this.nestViewPager = nestViewPager


        // Must come before every view access below, including the updateLabels call a few lines
        // down.
        ButterKnife.bind(this, itemView)

        if (GraphCategory.rating100 == graphCategory) {
            // For rating100 the header rating and attempt count come from the stored 100-stats
            // report instead of the card. If that report value is null, both become null.
            val report = ApiRepository(context).stats100Report.value as Metrics?
            rating = report?.low
            ratingAttempts = report?.count
        } else {
            rating = cardData.rating
            ratingAttempts = cardData.ratingAttempts
        }
        // Taken from the card for every category, not only range.
        rangeValue = cardData.rangeValue

        // ratingColor is only computed for a non-null rating, so a missing report leaves it null.
        if (rating != null)
            ratingColor = RatingColors.ratingColor(context, rating!!)

        dateFormat = if (GraphDataType.monthly == graphDataType)
            SimpleDateFormat(context.getString(R.string.format_month_range))
        else
            SimpleDateFormat(context.getString(R.string.format_daily_and_game_range))

        // Fills the header with the last round. An empty list gives -1, which takes updateLabels'
        // placeholder branch. For example, 5 rounds show round 4. The last round is shown even
        // when its score is null.
        if (graphData.rounds != null)
            updateLabels(graphData.rounds!!.size - 1)

        if (graphData.rounds != null && graphData.rounds!!.isNotEmpty()) {
            // The range runs from the first to the last round's date, e.g. "first - last" in
            // dateFormat. Rounds with null scores count here even though they are not plotted.
            val s = dateFormat?.format(graphData.rounds!![0].date)
            val f = dateFormat?.format(graphData.rounds!![graphData.rounds!!.size - 1].date)
            rangeDateView.text = String.format("%s - %s", s, f)

            // The swipe arrows only appear when there is data; the no-data layout never shows
            // them.
            if (showLeftSwipe) {
                imageLeftSwipe.visibility = View.VISIBLE
                imageLeftSwipe.setOnClickListener(createPreviousClickListener())
            }

            if (showRightSwipe) {
                imageRightSwipe.visibility = View.VISIBLE
                imageRightSwipe.setOnClickListener(createNextClickListener())
            }
        } else {
            // With no rounds the chart area is swapped for the empty-state container.
            dataContainer.visibility = View.GONE
            noDataContainer.visibility = View.VISIBLE
        }

        // latestDate can only be set by the updateLabels call above. So only daily cards whose
        // last round has a date get the tappable image and ripple background.
        if (GraphDataType.daily == graphDataType && latestDate != null) {
            latestDateImage.visibility = View.VISIBLE
            ratingContainer.background = context.getDrawable(R.drawable.content_background_ripple)
        }

        // Label placement and point x positions depend on the laid-out pixel size, so they are
        // rebuilt only when the size actually changes. initPointPositions also moves the selection
        // back to the last point. Posted so they are placed after the current layout pass, which
        // leaves views added during it unsized.
        mDartsLineChart.onSizeChangedListener = listener@{ width, height, oldWidth, oldHeight ->
            if (width == oldWidth && height == oldHeight) {
                return@listener
            }

            itemView.post {
                setLineChartLabels(mDartsLineChart, graphData, mDartsLineChartLabels)
                initPointPositions()
            }
        }

        // Starts a 600 ms left-to-right reveal with a sine ease-out on the chart when the holder
        // is built.
        mDartsLineChart.animateX(600, Easing.EaseOutSine)
    }

    @OnClick(R.id.latestDateImage)
    fun onClickLatestDateImage() {
        // The visibility check keeps a hidden image from navigating. If no date is known, null is
        // passed to the listener.
        if (latestDateImage.visibility == View.VISIBLE) {
            this.fragmentNavigator.onFragmentChanged(if (latestDate != null) DayDataFragment.newInstance(latestDate!!) else null)
        }
    }

    /**
     * Handles raw touches on highLightLine and forwards each handled action to the gesture
     * delegate. It returns false for other views and for actions not listed.
     */
    private fun handleTouch(holder: GraphTransitionViewHolder, delegate: UIGestureRecognizerDelegate, view: View, event: MotionEvent): Boolean {

        if (view.id == holder.highLightLine.id) {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {

                    // Paging is turned off for the whole drag, so horizontal movement slides the
                    // line instead of changing pages.
                    holder.nestViewPager.setPagingEnabled(false)

                    holder.moveIndicator(holder.selectedX)

                    holder.highLightLine.setTag(holder.highLightLine.id, "pan")

                    return delegate.onTouchEvent(view, event)

                }
                MotionEvent.ACTION_UP -> {


                    holder.nestViewPager.setPagingEnabled(true)
                    // Paging comes back on and selectedX snaps to the nearest point's x pixel,
                    // because findPointIndexAt returns a position, not an index. With no positions
                    // yet it returns -1, which lies left of the content area, so moveIndicator
                    // ignores it.
                    holder.selectedX = holder.findPointIndexAt(holder.selectedX)
                    holder.moveIndicator(holder.selectedX)

                    holder.highLightLine.setTag(holder.highLightLine.id, "")

                    return delegate.onTouchEvent(view, event)
                }
                MotionEvent.ACTION_MOVE -> {

                    // event.x is relative to the line view, whose centre sits at selectedX. Adding
                    // the offset from that centre moves selectedX by the finger's shift. For
                    // example, width 40, selectedX 300, touch x 30 gives 30 + 300 - 20 = 310.
                    holder.selectedX = event.x.toInt() + holder.selectedX - holder.highLightLine.width / 2
                    holder.moveIndicator(holder.selectedX)

                    return delegate.onTouchEvent(view, event)
                }

                MotionEvent.ACTION_CANCEL -> {
                    holder.nestViewPager.setPagingEnabled(true)
                    // A cancel ends the drag the same way as a release, so paging is never left
                    // off.
                    holder.selectedX = holder.findPointIndexAt(holder.selectedX)
                    holder.moveIndicator(holder.selectedX)

                    return delegate.onTouchEvent(view, event)
                }
                else -> {
                }
            }

        }
        return false
    }

    private fun createPanRecognizer(): UIPanGestureRecognizer {
        // Its "pan" tag matches the tag handleTouch puts on highLightLine while a finger is down.
        val panGestureRecognizer = UIPanGestureRecognizer(context)
        panGestureRecognizer.tag = "pan"
        panGestureRecognizer.setActionListener(createGestureActionListener())
        return panGestureRecognizer
    }

    /**
     * Public entry point that rebuilds entries, styling, axes and gesture wiring from the current
     * graphData.
     */
    fun refreshChart() {
        buildChartData()
    }

    /**
     * Returns the truncated x pixel of the nearest point, not its index. For example, positions
     * [40.7, 120.2, 200.9] and x 150 give point 1, returning 120.
     */
    private fun findPointIndexAt(x: Int): Int {
        if (pointPositions == null) {
            return -1
        }

        val index = findNearestPointIndex(x)

        return pointPositions!![index].toInt()

    }

    /**
     * Linear scan for the closest point. The >= comparison lets a later point win a tie. Because
     * minDiff starts at |x|, a point is only taken if it lies within |x| of x. If none does, the
     * result stays 0.
     */
    private fun findNearestPointIndex(x: Int): Int {
        if (pointPositions == null || pointPositions!!.isEmpty()) {
            return 0
        }

        var index = 0
        var minDiff = Math.abs(x).toFloat()
        for (i in pointPositions!!.indices) {
            val p = pointPositions!![i]
            val diff = Math.abs(x - p)
            if (minDiff >= diff) {
                index = i
                minDiff = diff
            }
        }

        return index
    }

    /**
     * Grows the indicator from 40% to full size about its own centre in 200 ms. fillAfter keeps it
     * at full size once the animation ends.
     */
    private fun createIndicatorAnimation(): ScaleAnimation {
        val startScale = 0.4f
        val endScale = 1.0f
        val duration = 200L

        val anim = ScaleAnimation(startScale, endScale, startScale,
                endScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f)
        anim.duration = duration
        anim.repeatCount = 0
        anim.fillAfter = true
        return anim
    }

    /**
     * Style for the comparison series: hint-coloured line, solid circles in the rating-under-10
     * colour, and no values or icons.
     */
    fun styleDataSet(lineDataSet: LineDataSet) {

        val color = ContextCompat.getColor(context, R.color.colorHintText)
        val color2 = ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Under)

        lineDataSet.setDrawIcons(false)
        lineDataSet.lineWidth = 4f
        lineDataSet.setDrawValues(false)
        lineDataSet.circleRadius = 2f
        lineDataSet.color = color
        lineDataSet.setDrawCircleHole(false)

        lineDataSet.setCircleColor(color2)
    }

    /**
     * Styles the main series and sets up both axes, the x-axis limit lines and the best labels. It
     * reads graphCategory, rating, rangeValue and both series' average fields.
     */
    fun styleChart(lineDataSet: LineDataSet) {
        val textColor = getColor(R.color.colorSecondaryText)
        var lineColor: Int = ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Under)

        // The line colour depends on the category. Only the fallback branch also changes the
        // circle colour. There, a rating of 12.3 picks the 10-and-over colour and 9.8 or a null
        // rating the under-10 colour.
        val lineDataSetColor: Int? = when {
            GraphCategory.zeroOne == graphCategory -> getColor(R.color.color01Games)
            GraphCategory.cricket == graphCategory -> getColor(R.color.colorCricket)
            GraphCategory.countUp == graphCategory ||
                    GraphCategory.cricketCountUp == graphCategory ||
                    GraphCategory.eaglesEye == graphCategory ||
                    GraphCategory.shootOut == graphCategory ||
                    GraphCategory.centerCountUp == graphCategory ||
                    GraphCategory.skillCheck == graphCategory -> getColor(R.color.colorPractice)
            GraphCategory.range == graphCategory -> ProgressRange.fromValue(rangeValue).coler(context)
            GraphCategory.zeroOne100Stats == graphCategory -> getColor(R.color.color01Games)
            GraphCategory.cricket100Stats == graphCategory -> getColor(R.color.colorCricket)
            else -> {
                if (rating != null) {
                    lineColor = if (rating!! >= 10.0f) {
                        ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Over)
                    } else {
                        ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Under)
                    }
                } else {
                    lineColor = ContextCompat.getColor(context, R.color.colorIndicatorSelectedRating10Under)
                }
                // ratingColor can be null here, in which case the line keeps the data set's
                // existing colour.
                ratingColor
            }
        }

        // graphData.average serves as both the left axis maximum and the value of the best limit
        // line. A null average leaves the axis maximum unset and hides the labels.
        val dataMax = graphData.average
        val compareMax = compareGraphData?.average
        val yAxisMax = dataMax

        lineDataSet.setDrawIcons(false)
        lineDataSet.lineWidth = 4f
        lineDataSet.setDrawValues(false)
        lineDataSet.circleRadius = 2f

        if (lineDataSetColor != null)
            lineDataSet.color = lineDataSetColor

        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setCircleColor(lineColor)

        mDartsLineChart.legend.isEnabled = false
        mDartsLineChart.setDrawBorders(false)
        mDartsLineChart.setPinchZoom(false)
        mDartsLineChart.setDrawMarkers(true)
        // Touch on the chart itself is off; selection goes through the highLightLine overlay.
        mDartsLineChart.isTouchEnabled = false

        val xAxis = mDartsLineChart.xAxis
        xAxis.textColor = textColor
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)
        // The x axis spans 1 to the entry count, matching entries numbered from 1. For example, 7
        // plotted rounds give 1..7, with one grid line per point and labels hidden.
        xAxis.axisMaxLabels = lineDataSet.entryCount

        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = lineDataSet.entryCount.toFloat()
        xAxis.setLabelCount(lineDataSet.entryCount, true)
        xAxis.gridLineWidth = 0.5f
        xAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)
        // Each round flagged active gets a vertical marker at its 1-based position. The counter
        // advances only for rounds with a score, matching the plotted x values.
        if (graphData.rounds != null) {
            var i = 1
            for (shot in graphData.rounds!!) {
                if (shot.score == null) continue
                if (shot.active == true) {
                    val line = LimitLine(i.toFloat(), "")
                    line.lineColor = ContextCompat.getColor(context, R.color.range_6)
                    line.lineWidth = 0.5f
                    xAxis.addLimitLine(line)
                }
                i++
            }
        }

        //        YAxisの色と線の有無
        val leftAxis = mDartsLineChart.axisLeft
        // The left axis has a fixed 21 dp width and starts at 0, with the best value as its top
        // when known.
        leftAxis.textColor = textColor
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawZeroLine(false)
        leftAxis.xOffset = 12f
        leftAxis.textSize = TextFormatter.dpToPx(4.6f)
        leftAxis.minWidth = TextFormatter.dpToPx(21f)
        leftAxis.maxWidth = TextFormatter.dpToPx(21f)
        if (yAxisMax != null)
            leftAxis.axisMaximum = yAxisMax
        leftAxis.axisMinimum = 0f

        leftAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)
        leftAxis.gridLineWidth = 0.0f


        if (graphCategory == GraphCategory.range) {
            // For range the axis is flipped, so smaller diameters plot higher.
            leftAxis.isInverted = true
        }

        if (GraphCategory.countUp == graphCategory ||
                GraphCategory.cricketCountUp == graphCategory ||
                GraphCategory.centerCountUp == graphCategory ||
                GraphCategory.eaglesEye == graphCategory ||
                GraphCategory.shootOut == graphCategory) {

            // Count-up style categories get whole-number labels through formatAxisLabel.
            // skillCheck is not in this list.
            leftAxis.setValueFormatter { value, axis -> formatAxisLabel(value, axis) }
        }

        // With no average, neither best label is shown and no horizontal limit line is added.
        if (dataMax == null) {
            ratingBestLabel.visibility = View.GONE
            otherRatingBestLabel.visibility = View.GONE
        } else {

            val average = LimitLine(dataMax, "")
            average.lineColor = ContextCompat.getColor(context, R.color.colorRating16)
            average.lineWidth = 0.5f

            // Two decimals by default, e.g. 12.345 shows as 12.35. Count-up style categories
            // truncate instead, e.g. 512.9 shows as 512. Range shows Φ, one decimal and mm.
            var averageLabel = context.getString(R.string.best) + String.format("%.2f", dataMax)
            when (graphCategory) {
                GraphCategory.countUp, GraphCategory.cricketCountUp, GraphCategory.eaglesEye, GraphCategory.shootOut, GraphCategory.centerCountUp, GraphCategory.skillCheck -> {
                    averageLabel = context.getString(R.string.best) + dataMax.toInt()
                }
                GraphCategory.range -> {
                    averageLabel = context.getString(R.string.best) + "Φ" + String.format("%.1f", dataMax) + "mm"
                }
                else -> {
                }
            }

            ratingBestLabel.visibility = View.VISIBLE
            ratingBestLabel.text = averageLabel
            // For the two rating categories, zero attempts hides the label and skips the line.
            // Every other category always gets the line.
            if (graphCategory == GraphCategory.rating || graphCategory == GraphCategory.rating100) {
                if (ratingAttempts == 0) {
                    ratingBestLabel.visibility = View.GONE
                } else {
                    leftAxis.addLimitLine(average)
                }
            } else {
                leftAxis.addLimitLine(average)
            }

            otherRatingBestLabel.visibility = View.GONE

            if (compareGraphData != null) {
                // A zero or negative comparison average hides its label. A null one still shows
                // the label but adds no line, since other is only built from a non-null value.
                if (compareMax == null || compareMax > 0) {
                    val other = compareMax?.let { LimitLine(compareMax, "") }
                    if (other != null) {
                        other.lineColor = ContextCompat.getColor(context, R.color.colorHintText)
                        other.lineWidth = 0.5f
                    }

                    var otherAverageLabel = context.getString(R.string.best) + String.format("%.2f", compareMax)
                    // Wrapped in parentheses to tell the comparison best apart from the main one.
                    otherAverageLabel = "($otherAverageLabel)"
                    otherRatingBestLabel.visibility = View.VISIBLE
                    otherRatingBestLabel.text = otherAverageLabel

                    if (graphCategory == GraphCategory.rating || graphCategory == GraphCategory.rating100) {
                        if (ratingAttempts == 0) {
                            otherRatingBestLabel.visibility = View.GONE
                        } else {
                            if (other != null)
                                leftAxis.addLimitLine(other)
                        }
                    } else {
                        if (other != null)
                            leftAxis.addLimitLine(other)
                    }

                } else {
                    otherRatingBestLabel.visibility = View.GONE
                }
            }
        }

        //        YAxisの色と線の有無
        val rightAxis = mDartsLineChart.axisRight
        // The right axis keeps a fixed 12 dp width and draws its labels in the card background
        // colour.
        rightAxis.setDrawGridLines(false)
        rightAxis.setDrawZeroLine(false)
        rightAxis.setAxisLineColor(getColor(R.color.colorPrimaryText))
        rightAxis.gridColor = ContextCompat.getColor(context, R.color.colorHeightLine)
        rightAxis.gridLineWidth = 0.0f

        rightAxis.minWidth = TextFormatter.dpToPx(12f)
        rightAxis.maxWidth = TextFormatter.dpToPx(12f)
        rightAxis.textColor = getColor(R.color.cardBackgroundColor)
        rightAxis.xOffset = 12f

        mDartsLineChart.description.text = ""
    }

    private fun formatAxisLabel(value: Float, axis: AxisBase): String {
        // Math.round on a Float rounds half up to an Int, e.g. 512.5 becomes "513".
        return "" + Math.round(value)
    }

    /**
     * Takes the first value of each pair in positions, e.g. [10, 50, 30, 80] gives [10, 30]; an
     * odd leftover is dropped. Then it selects the last point and moves the indicator there.
     */
    private fun initPointPositions() {
        pointPositions = FloatArray(positions.size / 2)
        for (i in pointPositions!!.indices) {
            pointPositions!![i] = positions[i * 2]
        }
        if (pointPositions != null && pointPositions!!.isNotEmpty()) {
            lastPointIndex = pointPositions!!.size - 1
            selectedX = pointPositions!![lastPointIndex].toInt()
            moveIndicator(selectedX)
        }
    }

    /**
     * Ignores any x outside the chart's content area. Otherwise it centres the highlight line on x
     * and redraws the indicator and header only when the nearest point changes. During a drag the
     * line moves smoothly while the labels jump from point to point.
     */
    private fun moveIndicator(x: Int) {
        val handler = mDartsLineChart.viewPortHandler
        val left = handler.contentLeft()
        val right = handler.contentRight()

        if (left <= x && x <= right) {
            val leftMargin = x - highLightLine.measuredWidth / 2
            highLightLine.translationX = leftMargin.toFloat()
            highLightLine.setPadding(0, TextFormatter.dpToPx(16f).toInt(), 0, TextFormatter.dpToPx(16f).toInt())

            val index = findNearestPointIndex(x)
            if (index != selectedIndex) {
                circleAnimationContainer.removeAllViews()
                // Plotted points skip rounds with null scores, so the point index is mapped back
                // to the round index before it reaches the round-based helpers.
                val roundIndex = roundIndexOf(index)
                addIndicator(roundIndex, x)
                updateLabels(roundIndex)
            }

            selectedIndex = index
        }
    }

    /**
     * Counts only rounds with a score. For example, scores [5, null, 7, 8] map point 2 to round 3.
     * Null rounds, or a point index past the last scored round, return the index unchanged.
     */
    private fun roundIndexOf(pointIndex: Int): Int {
        val shots = graphData.rounds ?: return pointIndex
        var n = 0
        for ((i, shot) in shots.withIndex()) {
            if (shot.score == null) continue
            if (n == pointIndex) return i
            n++
        }
        return pointIndex
    }

    /**
     * Builds the entries and axis bounds and wires the drag gesture. Nothing happens when rounds
     * are null or empty.
     */
    private fun buildChartData() {
        val lineEntries = ArrayList<Entry>()
        val compareLineEntries = ArrayList<Entry>()
        val shots = graphData.rounds
        if (shots != null && shots.isNotEmpty()) {

            // max starts at the average, so the line stays in range, and min starts at 100. For
            // example, average 9 with scores 8.5 and 11 gives min 8.5 and max 11. If every score
            // is above 100, min stays 100.
            var maxValue = if (graphData.average != null) graphData.average!! else 0f
            var minValue = 100f
            var i = 1

            for (shot in shots) {
                if (shot.score == null) continue

                val score = shot.score!!
                if (minValue > score) { minValue = score }
                if (maxValue < score) { maxValue = score }
                lineEntries.add(Entry(i.toFloat(), score))
                i++
            }

            var compareMaxValue: Float = 0.0f
            var compareMinValue: Float = 100f

            if (compareGraphData != null) {
                if (compareGraphData!!.average != null) compareMaxValue = compareGraphData!!.average!!
                val compareShots = compareGraphData!!.rounds
                    if (compareShots != null) {
                        var j = 1
                        for (compareShot in compareShots) {
                            val score = compareShot.score ?: continue//データがnullの場合
                            // Comparison entries stop once they number as many as the main
                            // entries. They are renumbered from 1 after skipping nulls, so they
                            // line up by plotted order, not by round.
                            if (lineEntries.size == compareLineEntries.size) break
                            if (compareMinValue > score) { compareMinValue = score }
                            if (compareMaxValue < score) { compareMaxValue = score }
                            compareLineEntries.add(Entry(j.toFloat(), score))
                            j++
                        }
                    }

                    // Merged bounds make both series fit the left axis range set below.
                    if (maxValue < compareMaxValue) { maxValue = compareMaxValue }
                    if (minValue > compareMinValue) { minValue = compareMinValue }
            }

            // Only the main series can be highlighted; the comparison set turns highlighting off.
            val lineDataSet = LineDataSet(lineEntries, null)
            lineDataSet.isHighlightEnabled = true

            lateinit var lineData: LineData
            if (compareGraphData != null) {
                val compareLineDataSet = LineDataSet(compareLineEntries, null)
                compareLineDataSet.isHighlightEnabled = false
                // The comparison set comes first, so the main line is drawn after it and appears
                // on top.
                lineData = LineData(compareLineDataSet, lineDataSet)
                styleDataSet(compareLineDataSet)
                // styleChart also configures the axes, so it runs in both branches, always on the
                // main data set.
                styleChart(lineDataSet)

            } else {
                lineData = LineData(lineDataSet)
                styleChart(lineDataSet)
            }

            setYAxisRange(minValue, maxValue, mDartsLineChart.axisLeft)
            adjustGranularity(mDartsLineChart.axisLeft)

            mDartsLineChart.data = lineData

//            インジケータ設定
            val recognizerDelegate = highLightLine.delegate
            // Gesture wiring runs each time chart data is built and there are rounds to show; the
            // pan recognizer is added only once, so rebuilds do not stack recognizers.
            recognizerDelegate.setCallback(createGestureCallback())
            if (panRecognizer == null) {
                panRecognizer = createPanRecognizer()
                recognizerDelegate.addGestureRecognizer(panRecognizer!!)
            }

            // The touch listener is replaced on every rebuild, so only one handleTouch path stays
            // active.
            highLightLine.setOnTouchListener(createTouchListener(recognizerDelegate))
        }
    }

    private fun createNextClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onNextClick(this, view) }
    }

    private fun onNextClick(holder: GraphTransitionViewHolder, view: View) {
        // The arrow is disabled and the page change is delayed by 400 ms. Repeated taps in that
        // window are ignored, and the arrow is re-enabled after paging.
        view.isEnabled = false
        view.postDelayed({ goNextPage(this, view) }, 400)
    }

    private fun goNextPage(holder: GraphTransitionViewHolder, view: View) {
        this@GraphTransitionViewHolder.nestViewPager.changeNextPage()
        view.isEnabled = true
    }

    private fun createPreviousClickListener(): View.OnClickListener {
        return View.OnClickListener { view -> onPreviousClick(this, view) }
    }

    private fun onPreviousClick(holder: GraphTransitionViewHolder, view: View) {
        // Same 400 ms disable-then-page pattern as onNextClick, going to the previous page.
        view.isEnabled = false
        view.postDelayed({ goPreviousPage(this, view) }, 400)
    }

    private fun goPreviousPage(holder: GraphTransitionViewHolder, view: View) {
        this@GraphTransitionViewHolder.nestViewPager.changePreviousPage()
        view.isEnabled = true
    }

    private fun createGestureCallback(): UIGestureRecognizerDelegate.Callback {
        return object : UIGestureRecognizerDelegate.Callback {
            /**
             * All three callbacks return true, so the pan recognizer may start on any touch and
             * run together with other recognizers.
             */
            override fun shouldBegin(uiGestureRecognizer: UIGestureRecognizer): Boolean {
                return true
            }

            override fun shouldReceiveTouch(uiGestureRecognizer: UIGestureRecognizer): Boolean {
                return true
            }

            override fun shouldRecognizeSimultaneouslyWithGestureRecognizer(uiGestureRecognizer: UIGestureRecognizer, uiGestureRecognizer1: UIGestureRecognizer): Boolean {
                return true
            }
        }
    }

    private fun createTouchListener(recognizerDelegate: UIGestureRecognizerDelegate): View.OnTouchListener {
        // Every touch on highLightLine goes through handleTouch with this delegate.
        return View.OnTouchListener { view, event -> handleTouch(this, recognizerDelegate, view, event) }
    }

    private fun createGestureActionListener(): UIGestureRecognizer.OnActionListener {
        return UIGestureRecognizer.OnActionListener { onGestureAction(it) }
    }

    private fun onGestureAction(recognize: UIGestureRecognizer) {

    }

    /**
     * インジゲーターアニメーション
     *
     * @param x
     */
    private fun addIndicator(index: Int, x: Int) {
        // index is a round index. Nothing is drawn when there are no rounds or that round has no
        // score.
        val shots = graphData.rounds
        if (shots == null || shots.isEmpty() || shots[index].score == null) {
            return
        }

        // The indicator is placed from the highlight's pixel coordinates, not from x, so it sits
        // on the plotted point itself.
        val highlight = mDartsLineChart.getHighlightByTouchPoint(x.toFloat(), (x / 5).toFloat())
        try {
            val indicator = CircleImageView(context)
            val w = TextFormatter.dpToPx(11f)
            val w2 = w / 2
            // The margins are offset by half the 11 dp size so the circle's centre lands on the
            // point. For example, w 33 px and xPx 200 give a left margin of 183.
            val marginLeft = (highlight.xPx - w2).toInt()
            val marginTop = (highlight.yPx - w2).toInt()
            val layoutParams = RelativeLayout.LayoutParams(w.toInt(), w.toInt())
            layoutParams.setMargins(marginLeft, marginTop, 0, 0)
            indicator.layoutParams = layoutParams
            indicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_selected_indicator_white))

            val showAnimation = createIndicatorAnimation()
            indicator.animation = showAnimation
            circleAnimationContainer.addView(indicator)
        } catch (e: NullPointerException) {
            FirebaseCrashlytics.getInstance().log("highlight:$highlight log:${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Fills the header for a round index. The three diff views are hidden first, so only the two
     * 100-stats branches can show them.
     */
    private fun updateLabels(index: Int) {
        latestRatingDiffTextView.visibility = View.GONE
        latestRatingDiffLeft.visibility = View.GONE
        latestRatingDiffRight.visibility = View.GONE

        if (index >= 0) {
            val value = graphData.rounds?.get(index)

            // Updated on every selection, so the day-detail tap opens the selected round's date,
            // not only the latest one.
            latestDate = value?.date

            when (graphCategory) {
                GraphCategory.countUp, GraphCategory.cricketCountUp, GraphCategory.eaglesEye, GraphCategory.shootOut, GraphCategory.centerCountUp, GraphCategory.skillCheck -> {
                    TextFormatter.setIntegerOrDash(latestRatingTextView, value?.score?.toInt())
                }
                GraphCategory.range -> {
                    // setTextSize(float) uses sp, so range values are shown at 32 sp.
                    latestRatingTextView.setTextSize(32f)
                    TextFormatter.setDiameterText(latestRatingTextView, value?.score, "mm")
                }
                GraphCategory.cricket -> {
                    TextFormatter.setTwoDecimalText(latestRatingTextView, value?.score)
                }
                GraphCategory.cricket100Stats -> {
                    TextFormatter.setTwoDecimalText(latestRatingTextView, value?.score)
                    // The diff shows the comparison round at the same round index, nulls included;
                    // the loop just finds compareItems[index]. A comparison list too short for the
                    // index hides all three diff views.
                    if (compareGraphData != null) {
                        latestRatingDiffLeft.visibility = View.VISIBLE
                        latestRatingDiffRight.visibility = View.VISIBLE
                        latestRatingDiffTextView.visibility = View.VISIBLE
                        val compareItems = compareGraphData!!.rounds
                        if (compareItems != null && compareItems.isNotEmpty() && compareItems.size > index) {
                            x@ for ((i) in compareItems.withIndex()) {
                                if (i == index) {
                                    val compareValue = compareItems[i].score
                                    TextFormatter.setTwoDecimalText(latestRatingDiffTextView, compareValue)
                                    break@x
                                }
                            }

                        } else {
                            latestRatingDiffTextView.visibility = View.GONE
                            latestRatingDiffLeft.visibility = View.GONE
                            latestRatingDiffRight.visibility = View.GONE
                        }
                    }
                }
                GraphCategory.rating100, GraphCategory.zeroOne100Stats -> {
                    TextFormatter.setHalfScaleText(latestRatingTextView, value?.score)
                    // Same index lookup as the cricket branch, but the comparison value uses the
                    // small-decimal formatter.
                    if (compareGraphData != null) {
                        latestRatingDiffLeft.visibility = View.VISIBLE
                        latestRatingDiffRight.visibility = View.VISIBLE
                        latestRatingDiffTextView.visibility = View.VISIBLE
                        val compareItems = compareGraphData!!.rounds
                        if (compareItems != null && compareItems.isNotEmpty() && compareItems.size > index) {
                            x@ for ((i) in compareItems.withIndex()) {
                                if (i == index) {
                                    val compareValue = compareItems[i].score
                                    TextFormatter.setSmallDecimalText(latestRatingDiffTextView, compareValue)
                                    break@x
                                }
                            }

                        } else {
                            latestRatingDiffTextView.visibility = View.GONE
                            latestRatingDiffLeft.visibility = View.GONE
                            latestRatingDiffRight.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    TextFormatter.setHalfScaleText(latestRatingTextView, value?.score)
                }
            }

            // The memo text appears only for rounds with verified true, and the my-darts text only
            // for rounds with active true.
            if (value?.verified == true) {
                memoTextView.visibility = View.VISIBLE
            } else {
                memoTextView.visibility = View.GONE
            }

            if (value?.active == true) {
                myDartsTextView.visibility = View.VISIBLE
            } else {
                myDartsTextView.visibility = View.GONE
            }

            latestDateTextView.text = dateFormat?.format(latestDate)
        } else {
            // A negative index shows a dash-style placeholder: a no-decimal one for count-up
            // categories, a null diameter for range, and the general empty value otherwise.
            when (graphCategory) {
                GraphCategory.countUp, GraphCategory.cricketCountUp, GraphCategory.eaglesEye, GraphCategory.shootOut, GraphCategory.centerCountUp, GraphCategory.skillCheck -> {
                    latestRatingTextView.text = context.getText(R.string.value_empty_not_decimal)
                }
                GraphCategory.range -> {
                    latestRatingTextView.setTextSize(32f)
                    TextFormatter.setDiameterText(latestRatingTextView, null, "mm")
                }
                else -> {
                    latestRatingTextView.text = context.getText(R.string.value_empty)
                }
            }
        }
    }
}
