/*
 * Draws one page of a darts statistics chart and keeps its header in step with the selected point.
 * The page shows a line of per-round scores, an optional second line from compareData, and
 * optional right-axis bars for play time or play count, under a draggable vertical highlight. init
 * binds the views, fills the header from the last round and wires the paging arrows, but the chart
 * content is built only by setupChart, which is reached through refresh or either toggle. After
 * each layout size change, updatePointPositions reads point pixels into pointPositions.
 * moveHighlight and onPanTouch use those pixels to turn a finger x into the nearest point, and
 * then, through roundIndexForPoint, into a round whose values updateLatestValues shows. Each
 * toggle persists its mode in DLUISharedPreference and switches the other mode off, and only
 * premium plans can use them.
 */
package com.sysatix.dlapp.views.holders

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.DayDataFragment
import com.sysatix.dlapp.views.customs.DartsCombinedChart
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NestViewPager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.customs.UIGestureRecognizerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.LimitLine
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
import app.storage.ApiRepository
import app.storage.FragmentListener
import it.sephiroth.android.library.uigestures.UIGestureRecognizer
import it.sephiroth.android.library.uigestures.UIGestureRecognizerDelegate
import it.sephiroth.android.library.uigestures.UIPanGestureRecognizer
import java.text.SimpleDateFormat
import java.util.Date
import app.model.GraphCategory
import app.model.GraphDataType
import app.model.PlanType
import app.support.ProgressRange
import app.model2.Measurements
import app.model2.GameRecord2
import app.model2.ShotSummary
import app.model2.Metrics
import app.ui.AnalyticsTracker
import app.ui.ChartStyler
import app.ui.RatingColors
import app.ui.TextFormatter

/**
 * graphData supplies the rounds, totals and average; a non-null compareData adds the second line,
 * a second best line and the comparison text in the header. The two show flags decide whether the
 * paging arrows appear. fragmentNavigator receives the day screen, and viewPager is paged by the
 * arrows and has its paging turned off while the highlight is dragged.
 */
class GraphPlayCountTransitionViewHolder(
    itemView: View,
    private val graphData: Measurements,
    private var compareData: Measurements?,
    cardData: GameRecord2,
    graphCategory: GraphCategory,
    graphDataType: GraphDataType,
    showPreviousButton: Boolean,
    showNextButton: Boolean,
    private val fragmentNavigator: FragmentListener,
    private val viewPager: NestViewPager
) : ChartLabelHolder(itemView, graphCategory, graphDataType) {

    private val TAG = GraphTransitionViewHolder::class.java.simpleName

    /**
     * Context of the item view, used for resources, for the ApiRepository reads and for the views
     * this holder creates at runtime.
     */
    private val context2: Context = itemView.context
    /**
     * All lateinit views below are filled by ButterKnife.bind in init, and reading one before that
     * throws.
     */
    @BindView(R.id.noDataContainer)
    lateinit var noDataContainer: RelativeLayout
    @BindView(R.id.rangeDate)
    lateinit var rangeDateLayout: RelativeLayout
    @BindView(R.id.rangeDateView)
    lateinit var rangeDateView: NotoSansTextView
    @BindView(R.id.latestDate)
    lateinit var latestDateTextView: NotoSansTextView
    @BindView(R.id.latestDateImage)
    lateinit var latestDateImage: ImageView
    @BindView(R.id.ratingContainer)
    lateinit var ratingContainer: RelativeLayout
    @BindView(R.id.memo_text)
    lateinit var memoTextView: NotoSansTextView
    @BindView(R.id.mydarts_text)
    lateinit var myDartsTextView: NotoSansTextView
    @BindView(R.id.playTimeCount)
    lateinit var playTimeCountView: NotoSansTextView
    @BindView(R.id.latestRating)
    lateinit var latestRatingTextView: DinTextView
    @BindView(R.id.latestRatingDiffLeft)
    lateinit var latestRatingDiffLeft: DinTextView
    @BindView(R.id.latestRatingDiff)
    lateinit var latestRatingDiffTextView: DinTextView
    @BindView(R.id.latestRatingDiffRight)
    lateinit var latestRatingDiffRight: DinTextView
    @BindView(R.id.imageLeftSwipe)
    lateinit var imageLeftSwipe: ImageView
    @BindView(R.id.imageRightSwipe)
    lateinit var imageRightSwipe: ImageView
    @BindView(R.id.dartsLineChart)
    lateinit var mDartsLineChart: DartsCombinedChart
    @BindView(R.id.dataContainer)
    lateinit var dataContainer: RelativeLayout
    @BindView(R.id.highLightLine)
    lateinit var highLightLine: UIGestureRecognizerView
    @BindView(R.id.graphUnitText)
    lateinit var graphUnitText: NotoSansTextView
    @BindView(R.id.ratingBestLabel)
    lateinit var ratingBestLabel: NotoSansTextView
    @BindView(R.id.otherRatingBestLabel)
    lateinit var otherRatingBestLabel: NotoSansTextView
    @BindView(R.id.circleAnimationContainer)
    lateinit var circleAnimationContainer: RelativeLayout
    @BindView(R.id.dartsLineChartLabels)
    lateinit var mDartsLineChartLabels: RelativeLayout
    /**
     * Toggle buttons for the two bar modes: the background is button_radius_color_4 while the mode
     * is on and button_radius_color_5 while it is off.
     */
    @BindView(R.id.changePlayCountGraphLayout)
    lateinit var changePlayCountGraphLayout: ConstraintLayout
    @BindView(R.id.changePlayTimeGraphLayout)
    lateinit var changePlayTimeGraphLayout: ConstraintLayout
    /**
     * Shown to every plan other than premium, the same plans whose toggle clicks are ignored.
     */
    @BindView(R.id.checkPlayCountFreeIcon)
    lateinit var checkPlayCountFreeIcon: ImageView
    @BindView(R.id.checkPlayTimeFreeIcon)
    lateinit var checkPlayTimeFreeIcon: ImageView
    @BindView(R.id.changePlayCountLayout)
    lateinit var changePlayCountLayout: LinearLayout

    //タッチ判定位置
    private var touchX: Int = 0

    //最終ポイントのインデックス
    private var lastIndex: Int = 0

    /**
     * X pixels of the drawn points in plot order, one per scored round. It stays null until the
     * first size change after layout, is filled by updatePointPositions and is read by both
     * nearest-point lookups.
     */
    private var pointPositions: FloatArray? = null

    /**
     * Kept so setupChart adds the recognizer to the delegate only once across rebuilds.
     */
    private var panGestureRecognizer: UIPanGestureRecognizer? = null

    /**
     * Set from RatingColors when rating is non-null and null otherwise; styleRatingLine uses it as
     * the line colour for the fallback categories.
     */
    private var ratingColor: Int? = null
    /**
     * A count of 0 hides the best labels and best lines on rating and rating100 pages.
     */
    private var ratingCount: Int? = 0
    private var rating: Float? = 0f
    /**
     * Read only by styleRatingLine on range pages, through ProgressRange.fromValue.
     */
    private var cardValue: Float? = 0f

    /**
     * Set once in init; formats both the header range and the selected round's date.
     */
    private var dateFormat: SimpleDateFormat? = null

    //選択中インデックス
    private var selectedIndex: Int = -1

    /**
     * Starts as free and is replaced by the account's game plan in init and again in each
     * setupChart; both toggle click handlers check it.
     */
    private var userPlan: PlanType = PlanType.free

    /**
     * These mirror the two preferences. They are re-read in setupChart for the toggle categories
     * and in each toggle, and updatePlayCountView checks play time first.
     */
    private var playTimeEnabled: Boolean? = false
    private var playCountEnabled: Boolean? = false

    //y軸ラベル数
    private var labelCount: Int? = null

    //表示中の日付
    private var latestDate: Date? = null

    init {
        // This must run before any bound view is touched, and the rest of init uses them.
        ButterKnife.bind(this, itemView)

        // On rating100 pages the rating and count come from the stored 100-stats report rather
        // than from cardData. ratingCount feeds the zero-count check in styleRatingLine, and
        // rating picks the circle colour and ratingColor.
        if (graphCategory == GraphCategory.rating100) {
            val stats100 = ApiRepository(context2).getStats100Report().value as Metrics?
            rating = stats100?.low
            ratingCount = stats100?.count
        } else {
            rating = cardData.rating
            ratingCount = cardData.ratingCount
        }
        // cardValue always comes from cardData, whatever the category.
        cardValue = cardData.rangeValue

        // If rating is null, ratingColor stays null, and styleRatingLine then leaves the line
        // colour of fallback categories unset.
        rating?.let {
            ratingColor = RatingColors.ratingColor(context2, it)
        }

        // Monthly pages use the month pattern, while daily and game pages share the other pattern.
        dateFormat = if (GraphDataType.monthly == graphDataType) {
            SimpleDateFormat(context2.getString(R.string.format_month_range))
        } else {
            SimpleDateFormat(context2.getString(R.string.format_daily_and_game_range))
        }

        val roundList = graphData.rounds
        // With an empty list this calls updateLatestValues(-1), which shows the empty
        // placeholders. With a null list it is skipped. With data, the header starts on the last
        // round, the same point where updatePointPositions later puts the highlight.
        roundList?.let {
            updateLatestValues(roundList.size - 1)
        }

        if (roundList.isNullOrEmpty()) {
            dataContainer.visibility = View.GONE
            noDataContainer.visibility = View.VISIBLE
        } else {
            // The range text spans the first and last round dates: dates that format as A and B
            // give "A - B".
            val startDate = dateFormat?.format(roundList[0].date)
            val endDate = dateFormat?.format(roundList[roundList.size - 1].date)
            val range = String.format("%s - %s", startDate.toString(), endDate.toString())
            rangeDateView.text = range

            // Each arrow is made visible and given a delayed paging listener only when its flag is
            // true; otherwise it keeps its layout state.
            if (showPreviousButton) {
                imageLeftSwipe.visibility = View.VISIBLE
                imageLeftSwipe.setOnClickListener(createPreviousPageClickListener())
            }
            if (showNextButton) {
                imageRightSwipe.visibility = View.VISIBLE
                imageRightSwipe.setOnClickListener(createNextPageClickListener())
            }
        }

        // latestDate was set by the updateLatestValues call above, so that call must come first.
        // Only daily pages with a date get the image and the ripple, and the image's visibility is
        // what onClickLatestDateImage checks before it navigates.
        if (GraphDataType.daily == graphDataType && latestDate != null) {
            latestDateImage.visibility = View.VISIBLE
            ratingContainer.background = context2.getDrawable(R.drawable.content_background_ripple)
        }

        // Labels and point positions depend on the laid-out size, so they are recomputed only when
        // the size really changes. This also places the highlight on the last point. Posted so they
        // are placed after the current layout pass, which leaves labels added during it unsized.
        mDartsLineChart.onSizeChangedListener = { w: Int, h: Int, oldw: Int, oldh: Int ->
            if (!(w == oldw && h == oldh)) {
                itemView.post {
                    setCombinedChartLabels(mDartsLineChart, graphData, mDartsLineChartLabels)
                    updatePointPositions()
                }
            }
        }

        // This starts a 600 ms reveal along the x axis with a sine ease-out.
        mDartsLineChart.animateX(600, Easing.EaseOutSine)

        // An account with no game plan leaves userPlan at free here.
        val accountData = ApiRepository(context2).getAccountData().game
        accountData?.let {
            userPlan = accountData
        }

        if (userPlan == PlanType.premium) {
            checkPlayTimeFreeIcon.visibility = View.GONE
            checkPlayCountFreeIcon.visibility = View.GONE
        } else {
            checkPlayTimeFreeIcon.visibility = View.VISIBLE
            checkPlayCountFreeIcon.visibility = View.VISIBLE
        }
    }

    /**
     * This is the public way to build or rebuild the chart. init never builds the chart data
     * itself, so nothing is plotted until this method or a toggle runs setupChart.
     */
    fun refresh() {
        setupChart()
    }

    /**
     * The recognizer's action listener does nothing. It only takes part in gesture recognition on
     * the highlight line's delegate, while onPanTouch does the moving.
     */
    private fun createPanGestureRecognizer(): UIPanGestureRecognizer {
        val panGestureRecognizer = UIPanGestureRecognizer(context2)
        panGestureRecognizer.tag = "pan"
        panGestureRecognizer.actionListener = createActionListener()
        return panGestureRecognizer
    }

    /**
     * Fills the text under the value for the selected round. In play time mode the round's wins go
     * to TextFormatter.setPlayTime as the time, together with losses. In play count mode the
     * losses value is shown followed by the Play_Count string, so losses 7 gives " 7" and then
     * that string. With neither mode on, the view is hidden.
     */
    private fun updatePlayCountView(cardDetail: ShotSummary?) {
        if (playTimeEnabled == true) {
            playTimeCountView.visibility = View.VISIBLE
            TextFormatter.setPlayTime(playTimeCountView, cardDetail?.wins?.toFloat(), cardDetail?.losses)
        } else if (playCountEnabled == true) {
            playTimeCountView.visibility = View.VISIBLE
            playTimeCountView.text =
                " ${cardDetail?.losses}" + itemView.context.getString(R.string.Play_Count)
        } else {
            playTimeCountView.visibility = View.GONE
        }
    }

    /**
     * Only premium plans can switch the play count bars, and the click does nothing for any other
     * plan.
     */
    @OnClick(2131231257)
    fun onClickChangePlayCountGraphLayout() {
        if (userPlan == PlanType.premium) {
            togglePlayCount()
        }
    }

    /**
     * Only premium plans can switch the play time bars.
     */
    @OnClick(2131231260)
    fun onClickChangePlayTimeGraphLayout() {
        if (userPlan == PlanType.premium) {
            togglePlayTime()
        }
    }

    /**
     * Opens the day screen for the selected round's date, but only while latestDateImage is
     * visible, which init allows on daily pages with a date.
     */
    @OnClick(R.id.ratingContainer)
    fun onClickLatestDateImage() {
        if (latestDateImage.visibility == View.VISIBLE) {
            fragmentNavigator.onFragmentChanged(latestDate?.let { DayDataFragment.newInstance(it) })
        }
    }

    /**
     * Re-reads both preferences first, so the flip is based on the stored state rather than on the
     * fields. Turning play count on also logs a screen view. In every case play time is switched
     * off, so this path never leaves both modes on. The preferences are written before setupChart,
     * which reads them back; in the other order the chart would be rebuilt in the old mode.
     */
    private fun togglePlayCount() {
        playTimeEnabled = DLUISharedPreference.isViewPlayTime.getBoolean()
        playCountEnabled = DLUISharedPreference.isViewPlayCount.getBoolean()
        val context = this.context2
        if (playCountEnabled == true) {
            changePlayCountGraphLayout.background =
                ContextCompat.getDrawable(context, R.drawable.button_radius_color_5)
            DLUISharedPreference.isViewPlayCount.setBoolean(false)
            playCountEnabled = false
        } else {
            changePlayCountGraphLayout.background =
                ContextCompat.getDrawable(context, R.drawable.button_radius_color_4)
            DLUISharedPreference.isViewPlayCount.setBoolean(true)
            playCountEnabled = true
            openPlayCountDetail()
        }
        changePlayTimeGraphLayout.background =
            ContextCompat.getDrawable(context, R.drawable.button_radius_color_5)
        DLUISharedPreference.isViewPlayTime.setBoolean(false)
        playTimeEnabled = false

        // clear drops the old data before setupChart sets new data. notifyDataSetChanged and
        // moveHighlight(touchX) then refresh the chart and put the header on the same pixel, now
        // with the new mode's text.
        mDartsLineChart.clear()
        setupChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    /**
     * Works like togglePlayCount, but for the play time bars: it flips play time, logs when play
     * time is turned on, always turns play count off, then rebuilds and re-places the highlight.
     */
    private fun togglePlayTime() {
        playTimeEnabled = DLUISharedPreference.isViewPlayTime.getBoolean()
        playCountEnabled = DLUISharedPreference.isViewPlayCount.getBoolean()
        val context = this.context2
        if (playTimeEnabled == true) {
            changePlayTimeGraphLayout.background =
                ContextCompat.getDrawable(context, R.drawable.button_radius_color_5)
            DLUISharedPreference.isViewPlayTime.setBoolean(false)
            playTimeEnabled = false
        } else {
            changePlayTimeGraphLayout.background =
                ContextCompat.getDrawable(context, R.drawable.button_radius_color_4)
            DLUISharedPreference.isViewPlayTime.setBoolean(true)
            playTimeEnabled = true
            openPlayTimeDetail()
        }
        changePlayCountGraphLayout.background =
            ContextCompat.getDrawable(context, R.drawable.button_radius_color_5)
        DLUISharedPreference.isViewPlayCount.setBoolean(false)
        playCountEnabled = false

        mDartsLineChart.clear()
        setupChart()
        mDartsLineChart.notifyDataSetChanged()
        moveHighlight(touchX)
    }

    /**
     * Wraps the bars in one data set bound to the right axis, so bar heights scale apart from the
     * score line on the left axis. Highlighting and value labels are off, which leaves the score
     * line as the only selectable series. setupChart first calls this with an empty list, which
     * gives a BarData with no bars.
     */
    private fun createBarData(entries: List<BarEntry>): BarData {

        //棒グラフ作成
        val set1 = BarDataSet(entries, null)
        set1.isHighlightEnabled = false
        set1.axisDependency = YAxis.AxisDependency.RIGHT
        set1.color = ContextCompat.getColor(context2, R.color.colorWidthLine)
        set1.isHighlightEnabled = false
        set1.setDrawIcons(false)
        set1.setDrawValues(false)

        // サイズ
        val data = BarData(set1)
        // The bar width comes from ChartStyler.getScaleFactor of the number of bars.
        data.barWidth = ChartStyler.getScaleFactor(entries.size)
        data.setDrawValues(false)
        return data
    }

    /**
     * Snaps a pixel x to the pixel x of the nearest drawn point; onPanTouch uses this when the
     * finger lifts or the touch is cancelled. It returns -1 when the positions are null or empty,
     * and moveHighlight ignores any x outside the content area.
     */
    private fun getNearestPointPosition(x: Int): Int {
        val nearestPoint = getNearestPointIndex(x)

        pointPositions?.let {
            if (it.isNotEmpty()) {
                return it[nearestPoint].toInt()
            }
        }
        return -1
    }

    /**
     * A linear scan for the index of the closest x. The search starts with the distance to 0 at
     * index 0 and compares with >=, so a tie goes to the later point. With positions 10, 30 and 50
     * and x of 40, both 30 and 50 are 10 away and index 2 wins. With no positions the result is 0.
     */
    private fun getNearestPointIndex(x: Int): Int {
        var index = 0

        var nearestDiff = Math.abs(x).toFloat()

        pointPositions?.let {
            if (it.isNotEmpty()) {
                for (i in it.indices) {
                    val diff = Math.abs(x - it[i])
                    if (nearestDiff >= diff) {
                        nearestDiff = diff
                        index = i
                    }
                }
            }
        }
        return index
    }

    /**
     * Pop-in for the selection dot: it scales from 40% to full size around its own centre over 200
     * ms and runs once, and fillAfter keeps it at full size afterwards.
     */
    private fun createCircleAnimation(): ScaleAnimation {
        val scaleAnimation = ScaleAnimation(
            0.4f, 1f, 0.4f, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 200
        scaleAnimation.repeatCount = 0
        scaleAnimation.fillAfter = true

        return scaleAnimation
    }

    /**
     * Builds all chart content from graphData and compareData: the score line on the left axis,
     * the optional comparison line and the optional play bars on the right axis. It then styles
     * the chart and wires the highlight gestures. The mode flags are re-read here only for rating,
     * zeroOne and cricket, and other categories keep the values the fields already hold. When
     * graphData has no rounds, no data is set and no gesture is wired.
     */
    private fun setupChart() {
        // 平均Rate、過去Rate
        val avgRate: MutableList<Entry> = ArrayList()
        val avgEntries: MutableList<Entry> = ArrayList()
        //playTime設定
        val barEntries: MutableList<BarEntry> = ArrayList()

        // The plan is read again on every rebuild, and an account with no game plan leaves the
        // previous value.
        val accountData = ApiRepository(context2).getAccountData().game
        accountData?.let {
            userPlan = accountData
        }

        // Only these categories show the toggles. If both preferences are true, play time takes
        // the active styling. With both off, the unit caption is hidden because no bars are drawn.
        if (graphCategory == GraphCategory.rating ||
            graphCategory == GraphCategory.zeroOne ||
            graphCategory == GraphCategory.cricket
        ) {
            changePlayCountLayout.visibility = View.VISIBLE
            playTimeEnabled = DLUISharedPreference.isViewPlayTime.getBoolean()
            playCountEnabled = DLUISharedPreference.isViewPlayCount.getBoolean()

            if (playTimeEnabled == true) {
                changePlayTimeGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_4)
                changePlayCountGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_5)
            } else if (playCountEnabled == true) {
                changePlayTimeGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_5)
                changePlayCountGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_4)
            } else {
                changePlayTimeGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_5)
                changePlayCountGraphLayout.background =
                    ContextCompat.getDrawable(context2, R.drawable.button_radius_color_5)
                graphUnitText.visibility = View.GONE
            }
        } else {
            changePlayCountLayout.visibility = View.GONE
        }

        val roundList = graphData.rounds
        if (!roundList.isNullOrEmpty()) {
            // 平均Rateを設定
            var maxVal = graphData.average?.toFloat() ?: 0F
            // maxVal starts at the page average so the best line fits, and minVal starts at 100.
            // Each score then widens the range, and the result goes to setYAxisRange for the left
            // axis.
            var minVal = 100f

            // X positions start at 2 because styleRatingLine sets the x axis from 1 to entryCount
            // + 2, which leaves one empty unit on each side: 3 points sit at 2, 3 and 4 on an axis
            // from 1 to 5. Bars and points keep separate counters, and both start at 2.
            var index = 2
            var position = 2

            for (cardDetail in roundList) {
                // Rounds without a score add no point, so points are numbered over scored rounds
                // only; roundIndexForPoint maps a point back to its round.
                val score = cardDetail.score ?: continue
                score.let {
                    val value = score.toFloat()
                    if (minVal > value) {
                        minVal = value
                    }

                    if (maxVal < value) {
                        maxVal = value
                    }
                    avgRate.add(Entry(position++.toFloat(), value))
                }
            }

            // Comparison points also start at x 2 and stop once there are as many of them as
            // current points. With 3 current points and 5 scored old rounds, only the first 3 old
            // scores are plotted, and with no current points none are. The old average and scores
            // widen the same min and max.
            val oldData = compareData
            oldData?.let {

                // 過去平均Rateを設定
                var oldMax = oldData.average?.toFloat() ?: 0F
                var oldMin = 100f

                val oldRoundList = oldData.rounds
                if (oldRoundList != null) {
                    var oldPosition = 2
                    for (oldCardDetail in oldRoundList) {
                        if (oldCardDetail.score != null && avgRate.size != avgEntries.size) {
                            oldCardDetail.score?.let { value ->
                                if (oldMin > value) {
                                    oldMin = value
                                }

                                if (oldMax < value) {
                                    oldMax = value
                                }

                                avgEntries.add(Entry(oldPosition++.toFloat(), value))
                            }
                        }
                    }
                }

                if (maxVal < oldMax) {
                    maxVal = oldMax
                }
                if (minVal > oldMin) {
                    minVal = oldMin
                }
            }

            // Only the current line can be highlighted. The comparison set is added first, so the
            // current line is drawn over it.
            val avgDataSet = LineDataSet(avgRate, null)
            avgDataSet.isHighlightEnabled = true

            val data: LineData
            if (compareData != null) {
                val oldDataSet = LineDataSet(avgEntries, null)
                oldDataSet.isHighlightEnabled = false

                data = LineData(oldDataSet, avgDataSet)

                styleCountLine(oldDataSet)
                styleRatingLine(avgDataSet)

            } else {
                data = LineData(avgDataSet)
                styleRatingLine(avgDataSet)
            }

            // styleRatingLine, called just above, has already set the left axis minimum to 0 and
            // its maximum to the larger average; setYAxisRange then gets the score range found
            // here.
            setYAxisRange(minVal, maxVal, mDartsLineChart.axisLeft)
            adjustGranularity(mDartsLineChart.axisLeft)

            // An empty bar set is added first, so the combined data always holds bar data. The
            // play branches below replace it with a filled one.
            val combinedData = CombinedData()
            combinedData.setData(data)
            combinedData.setData(createBarData(barEntries))

            if (playTimeEnabled == true) {
                // プレイタイム表示
                val throws = graphData.throws

                // テキスト表示切り替え(時間・分)
                val timeUnit = if (throws > 3600) {
                    //時表示
                    3600f
                } else {
                    60f
                }

                // Every bar value is divided by the unit: hours when graphData.throws is over
                // 3600, minutes otherwise. Throws of 5400 give hours and a starting max of 1.5,
                // and throws of 1500 give minutes and a max of 25.
                maxVal = throws / timeUnit
                minVal = 100f

                // One bar is added for every round, including rounds without a score and so
                // without a point.
                for (cardDetail in roundList) {
                    val wins = cardDetail.wins.toFloat()
                    val playTime = wins / timeUnit
                    if (minVal > playTime) {
                        minVal = playTime
                    }

                    if (maxVal < playTime) {
                        maxVal = playTime
                    }

                    barEntries.add(BarEntry((index++).toFloat(), playTime))
                }

                combinedData.setData(createBarData(barEntries))

                graphUnitText.visibility = View.VISIBLE

                // Restores, without forcing it, the right-axis label count that styleRatingLine
                // recorded, which undoes a forced count left by an earlier rebuild.
                labelCount?.let {
                    mDartsLineChart.axisRight.setLabelCount(it, false)
                }

                // In hours, the axis ends at the whole number above the max: 1.5 gives 2, and
                // configureAxisMaximum then forces 3 labels, 0, 1 and 2.
                if (timeUnit >= 3600) {
                    graphUnitText.text = itemView.context.getString(R.string.Memori_Hour)
                    configureAxisMaximum(mDartsLineChart.axisRight, maxVal.toInt() + 1f)
                } else if (timeUnit >= 60) {
                    // In minutes, a max under 1 ends the axis at 1 with 2 labels. Otherwise the
                    // max goes up to the next ten above it, so 25 gives 30 and 30 gives 40. Up to
                    // 40 the labels are forced to one every ten minutes, so 30 gives 0, 10, 20 and
                    // 30.
                    graphUnitText.text = itemView.context.getString(R.string.Memori_Min)
                    if (maxVal < 1) {
                        configureAxisMaximum(mDartsLineChart.axisRight, 1f)
                    } else {
                        val maxMinute = (maxVal / 10).toInt() * 10 + 10
                        if (maxMinute <= 40) {
                            mDartsLineChart.axisRight.setLabelCount(maxMinute / 10 + 1, true)
                        }
                        configureAxisMaximum(mDartsLineChart.axisRight, maxMinute.toFloat())
                    }
                }
            }

            // Bars show each round's losses value as its play count, at x positions from 2 for
            // every round.
            if (playCountEnabled == true) {
                maxVal = graphData.legs.toFloat()
                minVal = 100f
                var countIndex = 2

                for (cardDetail in roundList) {
                    val losses = cardDetail.losses.toFloat()
                    if (minVal > losses) {
                        minVal = losses
                    }

                    if (maxVal < losses) {
                        maxVal = losses
                    }

                    barEntries.add(BarEntry(countIndex++.toFloat(), losses))
                }
                combinedData.setData(createBarData(barEntries))

                // The axis top is the next multiple of ten above graphData.legs, using integer
                // division: legs 23 gives 30, and legs 40 gives 50. Up to 40 the labels are forced
                // to one per ten, so 30 gives 4 labels.
                maxVal = (10 + (graphData.legs / 10) * 10).toFloat()

                setYAxisRange(0f, maxVal, mDartsLineChart.axisRight)
                configureAxisMaximum(mDartsLineChart.axisRight, maxVal)

                if (maxVal <= 40) {
                    mDartsLineChart.axisRight.setLabelCount((maxVal / 10).toInt() + 1, true)
                }

                graphUnitText.visibility = View.VISIBLE
                graphUnitText.text = itemView.context.getString(R.string.Memori_Play)
            }

            mDartsLineChart.data = combinedData

            // Graph View Pager のスワイプ対応
            highLightLine.delegate.setCallback(createGestureCallback())
            // The callback and the touch listener are replaced on each rebuild, but the recognizer
            // is added only once, so repeated refreshes do not stack recognizers on the delegate.
            if (panGestureRecognizer == null) {
                val recognizer = createPanGestureRecognizer()
                panGestureRecognizer = recognizer
                highLightLine.delegate.addGestureRecognizer(recognizer)
            }
            highLightLine.setOnTouchListener(createTouchListener(highLightLine.delegate))
        }
    }

    /**
     * Centres the vertical highlight on chart pixel x and then selects the nearest point: it
     * redraws the dot, updates the header for the matching round and stores selectedIndex. An x
     * outside contentLeft to contentRight changes nothing.
     */
    private fun moveHighlight(x: Int) {
        val handler = mDartsLineChart.viewPortHandler
        val contentLeft = handler.contentLeft()
        val contentRight = handler.contentRight()

        if (contentLeft <= x && x <= contentRight) {

            // Centring example: x 200 with a measured width of 40 gives a translation of 180, plus
            // 0.5.
            val xp = x - highLightLine.measuredWidth / 2

            highLightLine.translationX = xp + 0.5f
            highLightLine.setPadding(
                0,
                TextFormatter.dpToPx(16f).toInt(),
                0,
                TextFormatter.dpToPx(16f).toInt()
            )

            // The nearest point index counts only scored rounds, so it is turned into a round
            // index first. The old dot is removed so that only one dot is shown.
            val index = roundIndexForPoint(getNearestPointIndex(x))
            circleAnimationContainer.removeAllViews()
            addCircleIndicator(index, x)
            updateLatestValues(index)
            selectedIndex = index
        }
    }

    /**
     * Turns a point index, which counts only rounds with a score, into an index in
     * graphData.rounds. With scores 5, null and 7, point 1 is round 2. With no rounds, or a point
     * index past the scored rounds, the input comes back unchanged.
     */
    private fun roundIndexForPoint(pointIndex: Int): Int {
        val roundList = graphData.rounds ?: return pointIndex
        var count = -1
        for (i in roundList.indices) {
            if (roundList[i].score != null) {
                count++
                if (count == pointIndex) {
                    return i
                }
            }
        }
        return pointIndex
    }

    /**
     * Actions go to onGestureAction, which does nothing; all movement comes from onPanTouch.
     */
    private fun createActionListener(): UIGestureRecognizer.OnActionListener {
        return UIGestureRecognizer.OnActionListener { recognizer ->
            onGestureAction(
                recognizer
            )
        }
    }

    private fun onGestureAction(recognizer: UIGestureRecognizer) {
        // 何もしない
    }

    /**
     * Passes this holder to the companion's onPanTouch, so that the static handler can read and
     * update its touch state.
     */
    private fun createTouchListener(delegate: UIGestureRecognizerDelegate): View.OnTouchListener {
        return View.OnTouchListener { v: View, event: MotionEvent -> onPanTouch(this, v, event, delegate) }
    }

    /**
     * Disables the tapped arrow, and after 400 ms changes to the next page and enables the arrow
     * again, so further taps in that window start no extra page change.
     */
    private fun createNextPageClickListener(): View.OnClickListener {
        return View.OnClickListener { clickView ->
            clickView.isEnabled = false
            clickView.postDelayed({
                viewPager.changeNextPage()
                clickView.isEnabled = true
            }, 400)
        }
    }

    /**
     * Uses the same 400 ms disable and re-enable as the next-page listener, but moves to the
     * previous page.
     */
    private fun createPreviousPageClickListener(): View.OnClickListener {
        return View.OnClickListener { clickView ->
            clickView.isEnabled = false
            clickView.postDelayed({
                viewPager.changePreviousPage()
                clickView.isEnabled = true
            }, 400)
        }
    }

    /**
     * Sets an axis maximum and hides the axis grid lines. For a maximum of 5 or less, the label
     * count is forced to max + 1, truncated, so that with the 0 minimum from styleRatingLine the
     * labels fall on whole numbers: a max of 2 gives 0, 1 and 2. A null max applies only the
     * colour and grid settings.
     */
    private fun configureAxisMaximum(axis: YAxis, max: Float?) {
        axis.setDrawGridLines(false)
        axis.textColor = getColor(R.color.colorSecondaryText)
        max?.let {
            axis.axisMaximum = it
            if (it <= 5f) {
                axis.setLabelCount((it + 1).toInt(), true)
            }
        }
    }

    /**
     * A new callback is made on each rebuild.
     */
    private fun createGestureCallback(): UIGestureRecognizerDelegate.Callback {
        return GestureCallback()
    }

    /**
     * Adds an 11 dp selection dot, centred on the chart's highlight pixel, for the round at index.
     * Rounds without a score get no dot, since they have no point. The dot's top-left margin is
     * the highlight pixel minus half the dot size.
     */
    private fun addCircleIndicator(index: Int, x: Int) {
        val roundList = graphData.rounds
        if (!roundList.isNullOrEmpty() && roundList[index].score != null) {

            // The highlight is looked up from x, with x / 5 passed as the y. If no highlight comes
            // back, reading xPx throws NullPointerException, which the catch logs to Crashlytics
            // together with the highlight.
            val highlight = mDartsLineChart.getHighlightByTouchPoint(x.toFloat(), (x / 5).toFloat())

            try {

                val imageView = CircleImageView(context2)

                val size = TextFormatter.dpToPx(11f)
                val offset = size / 2

                val xp = highlight.xPx - offset
                val yp = highlight.yPx - offset

                val params = RelativeLayout.LayoutParams(size.toInt(), size.toInt())
                params.setMargins(xp.toInt(), yp.toInt(), 0, 0)
                imageView.layoutParams = params

                val drawable: Drawable? =
                    ContextCompat.getDrawable(context2, R.drawable.ic_selected_indicator_white)
                imageView.setImageDrawable(drawable)

                imageView.animation = createCircleAnimation()

                circleAnimationContainer.addView(imageView)
            } catch (e: NullPointerException) {
                FirebaseCrashlytics.getInstance()
                    .log("highlight:" + highlight + " log:" + e.message)
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    /**
     * Shows the round at position in the header: the value formatted for the category, the date,
     * and the memo and my-darts markers. It also sets latestDate, which the date click and init's
     * daily check depend on. The comparison text is hidden first and shown again only on 100-stats
     * pages with compareData. A negative position, such as the -1 that init passes for an empty
     * list, shows the empty placeholder instead.
     */
    private fun updateLatestValues(position: Int) {
        latestRatingDiffTextView.visibility = View.GONE
        latestRatingDiffLeft.visibility = View.GONE
        latestRatingDiffRight.visibility = View.GONE

        if (position >= 0) {
            val roundList = graphData.rounds
            val cardDetail = roundList?.get(position)

            latestDate = cardDetail?.date

            when (graphCategory) {
                // Count-up style categories show the score as an integer through setIntegerOrDash.
                GraphCategory.countUp,
                GraphCategory.cricketCountUp,
                GraphCategory.eaglesEye,
                GraphCategory.shootOut,
                GraphCategory.centerCountUp,
                GraphCategory.skillCheck -> {
                    TextFormatter.setIntegerOrDash(
                        latestRatingTextView,
                        if (cardDetail == null) null else cardDetail.score?.toInt()
                    )
                } GraphCategory.range -> {
                    // Range pages show a diameter in mm at a text size of 32.
                    latestRatingTextView.textSize = 32F
                    TextFormatter.setDiameterText(
                        latestRatingTextView,
                        cardDetail?.score,
                        "mm"
                    )
                } GraphCategory.cricket -> {
                    // Cricket shows two decimals and also fills the play time or play count text.
                    TextFormatter.setTwoDecimalText(latestRatingTextView, cardDetail?.score)
                    this.updatePlayCountView(cardDetail)
                } GraphCategory.rating100,
                GraphCategory.zeroOne100Stats -> {
                    // The comparison value is the old round at the same index, so rounds are
                    // matched by position rather than by date.
                    TextFormatter.setHalfScaleText(latestRatingTextView, cardDetail?.score)
                    if (compareData != null) {
                        val oldData = compareData

                        latestRatingDiffTextView.visibility = View.VISIBLE
                        latestRatingDiffLeft.visibility = View.VISIBLE
                        latestRatingDiffRight.visibility = View.VISIBLE

                        val oldRoundList = oldData?.rounds
                        // If the old list is empty or shorter than position, the three comparison
                        // views are hidden again.
                        if (!oldRoundList.isNullOrEmpty() && oldRoundList.size > position) {
                            var oldCardDetail = oldRoundList[position]
                            TextFormatter.setSmallDecimalText(
                                latestRatingDiffTextView,
                                oldCardDetail.score
                            )
                        } else {
                            latestRatingDiffTextView.visibility = View.GONE
                            latestRatingDiffLeft.visibility = View.GONE
                            latestRatingDiffRight.visibility = View.GONE
                        }
                    }
                } GraphCategory.cricket100Stats -> {
                    TextFormatter.setTwoDecimalText(latestRatingTextView, cardDetail?.score)
                    if (compareData != null) {
                        val oldData = compareData

                        latestRatingDiffTextView.visibility = View.VISIBLE
                        latestRatingDiffLeft.visibility = View.VISIBLE
                        latestRatingDiffRight.visibility = View.VISIBLE

                        val oldRoundList = oldData?.rounds
                        if (!oldRoundList.isNullOrEmpty() && oldRoundList.size > position) {
                            var oldCardDetail = oldRoundList[position]
                            TextFormatter.setTwoDecimalText(
                                latestRatingDiffTextView,
                                oldCardDetail.score
                            )
                        } else {
                            latestRatingDiffTextView.visibility = View.GONE
                            latestRatingDiffLeft.visibility = View.GONE
                            latestRatingDiffRight.visibility = View.GONE
                        }
                    }
                }
                else -> {
                    // Every other category, rating and zeroOne among them, uses setHalfScaleText
                    // and also fills the play text.
                    TextFormatter.setHalfScaleText(latestRatingTextView, cardDetail?.score)
                    this.updatePlayCountView(cardDetail)
                }
            }
            // verified rounds show the memo marker and active rounds show the my-darts marker; the
            // same active flag places the separators in styleRatingLine.
            if (cardDetail?.verified == true) {
                memoTextView.visibility = View.VISIBLE
            } else {
                memoTextView.visibility = View.GONE
            }
            if (cardDetail?.active == true) {
                myDartsTextView.visibility = View.VISIBLE
            } else {
                myDartsTextView.visibility = View.GONE
            }

            latestDateTextView.text = dateFormat?.format(latestDate)
        } else {
            // With no position, each category shows its empty string, and range keeps its size 32
            // diameter layout with a null value.
            when (graphCategory) {
                GraphCategory.countUp,
                GraphCategory.cricketCountUp,
                GraphCategory.eaglesEye,
                GraphCategory.shootOut,
                GraphCategory.centerCountUp,
                GraphCategory.skillCheck -> latestRatingTextView.text = context2.getText(R.string.value_empty_not_decimal)
                GraphCategory.range -> {
                    latestRatingTextView.textSize = 32F
                    TextFormatter.setDiameterText(latestRatingTextView, null, "mm")
                }
                else -> latestRatingTextView.text = context2.getText(R.string.value_empty)
            }
        }
    }

    /**
     * Logs a screen view for turning play time on, chosen by category and page type. Rating has no
     * game-page event, and other categories log nothing. The context is cast to Activity, so if
     * the item view was inflated from another kind of context this throws ClassCastException.
     */
    private fun openPlayTimeDetail() {
        if (graphCategory == GraphCategory.rating) {
            if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingDayTimeOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingMonthTimeOn(itemView.context as Activity)
            }
        } else if (graphCategory == GraphCategory.zeroOne) {
            if (graphDataType == GraphDataType.game) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsGameTimeOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsDayTimeOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsMonthTimeOn(itemView.context as Activity)
            }
        } else if (graphCategory == GraphCategory.cricket) {
            if (graphDataType == GraphDataType.game) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsGameTimeOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsDayTimeOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsMonthTimeOn(itemView.context as Activity)
            }
        }
    }

    /**
     * Uses the same category and page-type mapping as openPlayTimeDetail, but logs the play count
     * events.
     */
    private fun openPlayCountDetail() {
        if (graphCategory == GraphCategory.rating) {
            if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingDayGamesOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenDataRatingMonthGamesOn(itemView.context as Activity)
            }
        } else if (graphCategory == GraphCategory.zeroOne) {
            if (graphDataType == GraphDataType.game) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsGameGamesOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsDayGamesOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenData01StatsMonthGamesOn(itemView.context as Activity)
            }
        } else if (graphCategory == GraphCategory.cricket) {
            if (graphDataType == GraphDataType.game) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsGameGamesOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.daily) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsDayGamesOn(itemView.context as Activity)
            } else if (graphDataType == GraphDataType.monthly) {
                AnalyticsTracker.ScreenViewLogger.screenDataCricketStatsMonthGamesOn(itemView.context as Activity)
            }
        }
    }

    /**
     * Styles only the comparison line: a width of 4 in colorHintText, solid circles of radius 2 in
     * the under-10 indicator colour, and no values or icons. Axes are left to styleRatingLine.
     */
    fun styleCountLine(lineDataSet: LineDataSet) {
        val lineColor = ContextCompat.getColor(context2, R.color.colorHintText)
        val circleColor = ContextCompat.getColor(context2, R.color.colorIndicatorSelectedRating10Under)

        lineDataSet.setDrawIcons(false)

        lineDataSet.lineWidth = 4f

        lineDataSet.setDrawValues(false)
        lineDataSet.circleRadius = 2f
        lineDataSet.color = lineColor

        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setCircleColor(circleColor)
    }

    /**
     * Styles the current line and also sets up most of the chart: the x axis, separators,
     * left-axis bounds, best lines and their labels, and the right axis. setupChart calls it
     * before the play branches because it records labelCount, which the play time branch reads.
     * The line colour is fixed per category, range takes it from ProgressRange, and the remaining
     * categories use ratingColor.
     */
    fun styleRatingLine(lineDataSet: LineDataSet) {
        val lineColor = getColor(R.color.colorSecondaryText)
        var circleColor = ContextCompat.getColor(context2, R.color.colorIndicatorSelectedRating10Under)
        var setColorInt: Int?

        if (GraphCategory.zeroOne == graphCategory) {
            setColorInt = getColor(R.color.color01Games)
        } else if (GraphCategory.cricket == graphCategory) {
            setColorInt = getColor(R.color.colorCricket)
        } else if (GraphCategory.countUp == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.cricketCountUp == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.eaglesEye == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.shootOut == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.centerCountUp == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.skillCheck == graphCategory) {
            setColorInt = getColor(R.color.colorPractice)
        } else if (GraphCategory.range == graphCategory) {
            val progressRange = ProgressRange.fromValue(cardValue)
            setColorInt = progressRange.coler(context2)
        } else if (GraphCategory.zeroOne100Stats == graphCategory) {
            setColorInt = getColor(R.color.color01Games)
        } else if (GraphCategory.cricket100Stats == graphCategory) {
            setColorInt = getColor(R.color.colorCricket)
        } else {
            // For fallback categories, rating among them, a rating of 10 or more uses the over-10
            // circle colour, and a lower or missing rating uses the under-10 colour, so 9.99 stays
            // under.
            if (rating != null) {
                rating?.let {
                    if (it >= 10) {
                        circleColor = ContextCompat.getColor(
                            context2,
                            R.color.colorIndicatorSelectedRating10Over
                        )
                    } else {
                        circleColor = ContextCompat.getColor(
                            context2,
                            R.color.colorIndicatorSelectedRating10Under
                        )
                    }
                }
            } else {
                circleColor = ContextCompat.getColor(
                    context2,
                    R.color.colorIndicatorSelectedRating10Under
                )
            }
            setColorInt = ratingColor
        }

        //Y軸の最大値
        val average = graphData.average
        // averageMax is the larger of the current and comparison averages, so 8.2 and 9.1 give
        // 9.1. It stays at the current average when the comparison average is missing, and is null
        // when the current one is.
        var averageMax: Float? = average?.toFloat()
        compareData?.let {
            if (average != null) {
                it.average?.let { itAverage ->
                    averageMax = if (average.toFloat() < itAverage) {
                        itAverage.toFloat()
                    } else {
                        average.toFloat()
                    }
                }
            }
        }

        lineDataSet.setDrawIcons(false)

        lineDataSet.lineWidth = 4f

        lineDataSet.setDrawValues(false)
        lineDataSet.circleRadius = 2f
        setColorInt?.let {
            lineDataSet.color = it
        }

        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setCircleColor(circleColor)
        mDartsLineChart.legend.isEnabled = false //凡例非表示
        mDartsLineChart.setDrawBorders(false)
        mDartsLineChart.setPinchZoom(false)

        //マーカー表示
        mDartsLineChart.setDrawMarkers(true)
        // Touch on the chart itself is off, and selection goes only through the highlight view and
        // onPanTouch.
        mDartsLineChart.setTouchEnabled(false)

        val xAxis = mDartsLineChart.xAxis
        xAxis.textColor = lineColor //x軸のラベルの色
        xAxis.position = XAxis.XAxisPosition.BOTTOM//x軸を下側に持ってくる
        xAxis.setDrawAxisLine(false) //x軸の水平線を非表示
        xAxis.setDrawLabels(false)  //x軸のラベル非表示
        // The axis spans 1 to entryCount + 2, with entryCount + 2 forced hidden labels, which
        // gives one vertical grid line per whole unit: 3 entries give lines at 1 through 5, with
        // the points on 2, 3 and 4.
        xAxis.axisMaxLabels = lineDataSet.entryCount + 2
        xAxis.axisMinimum = 1f
        xAxis.axisMaximum = lineDataSet.entryCount + 2f
        xAxis.setLabelCount(lineDataSet.entryCount + 2, true)
        xAxis.gridLineWidth = 0.5f //縦線
        xAxis.gridColor = ContextCompat.getColor(context2, R.color.colorHeightLine)

        //区切り線の追加
        val cardDetailList = graphData.rounds

        // A separator is drawn at each active round's x. i starts at 2, the x of the first point,
        // and goes up for every round, scored or not.
        cardDetailList?.let {
            var i = 2
            for (cardDetail in cardDetailList) {
                if (cardDetail.active != null && cardDetail.active) {
                    val line = LimitLine(i.toFloat(), "")
                    line.lineColor = ContextCompat.getColor(context2, R.color.range_6)
                    line.lineWidth = 0.5f //線の幅
                    xAxis.addLimitLine(line) //区切り線追加
                }
                i++
            }
        }

        // Equal minimum and maximum widths of 46 keep the left label column, and so the plot area,
        // the same width whatever the label text.
        val leftAxis = mDartsLineChart.axisLeft
        leftAxis.textColor = lineColor //左Yラベルの色 変更
        leftAxis.setDrawGridLines(false) //横グリッド線を除去
        leftAxis.setDrawZeroLine(false) //0ライン削除
        leftAxis.xOffset = 12f
        leftAxis.textSize = 12f // 数値のサイズ
        leftAxis.minWidth = 46f
        leftAxis.maxWidth = 46f
        averageMax?.let {
            leftAxis.axisMaximum = it
        }
        leftAxis.axisMinimum = 0f
        leftAxis.gridColor = ContextCompat.getColor(context2, R.color.colorHeightLine)
        leftAxis.gridLineWidth = 0.0f
        //Set Range is reverse
        if (graphCategory == GraphCategory.range) {
            leftAxis.isInverted = true
        }

        // These categories show axis labels as whole numbers through formatAxisLabel.
        if (graphCategory == GraphCategory.countUp ||
            graphCategory == GraphCategory.cricketCountUp ||
            graphCategory == GraphCategory.centerCountUp ||
            graphCategory == GraphCategory.eaglesEye ||
            graphCategory == GraphCategory.shootOut
        ) {
            leftAxis.setValueFormatter { value, axis -> formatAxisLabel(value, axis) }
        }

        // With no current average, both best labels are hidden and no best line is added, even
        // when compareData has an average.
        if (average == null) {
            ratingBestLabel.visibility = View.GONE
            otherRatingBestLabel.visibility = View.GONE
        } else {
            //Set best line
            val line = LimitLine(average.toFloat(), "")
            line.lineColor = ContextCompat.getColor(context2, R.color.colorRating16)
            line.lineWidth = 0.5f
            // The default label is the best string plus two decimals, so 8.5 gives 8.50. Count-up
            // categories truncate to a whole number, so 512.7 gives 512. Range shows Φ, one
            // decimal and mm, so 3.2 gives Φ3.2mm.
            var ratings: String =
                context2.getString(R.string.best) + String.format("%.2f", average.toFloat())
            when (graphCategory) {
                GraphCategory.countUp,
                GraphCategory.cricketCountUp,
                GraphCategory.eaglesEye,
                GraphCategory.shootOut,
                GraphCategory.centerCountUp,
                GraphCategory.skillCheck -> ratings = context2.getString(R.string.best) + average.toInt()
                GraphCategory.range -> ratings = context2.getString(R.string.best) + "Φ" + String.format("%.1f", average.toFloat()) + "mm"
                else -> {}
            }
            ratingBestLabel.visibility = View.VISIBLE
            ratingBestLabel.text = ratings

            // A rating or rating100 page whose rating count is 0 hides the label and gets no best
            // line; every other case gets a line at the average.
            if ((graphCategory == GraphCategory.rating || graphCategory == GraphCategory.rating100)
                && ratingCount == 0
            ) {
                ratingBestLabel.visibility = View.GONE
            } else {
                leftAxis.addLimitLine(line) //水平線追加
            }

            otherRatingBestLabel.visibility = View.GONE
            //Set best line
            compareData?.let {
                // The comparison best is shown in parentheses with two decimals and drawn as a
                // second horizontal line, and rating pages follow the same zero-count rule.
                val oldAverage = it.average

                // A missing previous average, or one of zero or below, hides the previous best
                // label and draws no line.
                if (oldAverage == null || oldAverage <= 0f) {
                    otherRatingBestLabel.visibility = View.GONE
                } else {
                    val line = oldAverage?.let { value -> LimitLine(value, "") }
                    line?.lineColor = ContextCompat.getColor(context2, R.color.colorHintText)
                    line?.lineWidth = 0.5f //横線の幅

                    ratings = "(" + context2.getString(R.string.best) +
                            String.format("%.2f", oldAverage) + ")"

                    otherRatingBestLabel.visibility = View.VISIBLE
                    otherRatingBestLabel.text = ratings

                    if (graphCategory == GraphCategory.rating || graphCategory == GraphCategory.rating100) {
                        if (ratingCount == 0) {
                            otherRatingBestLabel.visibility = View.GONE
                        } else {
                            leftAxis.addLimitLine(line) //水平線追加
                        }
                    } else {
                        leftAxis.addLimitLine(line) //水平線追加
                    }
                }
            }
        }

        // The right axis has a fixed width of 36, and its labels use cardBackgroundColor.
        val rightAxis = mDartsLineChart.axisRight
        rightAxis.setDrawGridLines(false) //横グリッド線を除去
        rightAxis.textColor = ContextCompat.getColor(context2, R.color.cardBackgroundColor) // 右Yラベルの色 変更
        rightAxis.setDrawZeroLine(false) //0ライン削除
        rightAxis.xOffset = 12f
        rightAxis.textSize = 12f // 数値のサイズ
        rightAxis.minWidth = 36f
        rightAxis.maxWidth = 36f
        rightAxis.axisLineColor = getColor(R.color.colorPrimaryText)
        rightAxis.gridColor = ContextCompat.getColor(context2, R.color.colorHeightLine)
        rightAxis.gridLineWidth = 0.0f
        rightAxis.axisMinimum = 0f

        // Right-axis labels are drawn only for zeroOne, cricket and rating, the categories that
        // show the play toggles.
        if (graphCategory == GraphCategory.zeroOne
            || graphCategory == GraphCategory.cricket
            || graphCategory == GraphCategory.rating
        ) {
            rightAxis.setDrawLabels(true)
        } else {
            rightAxis.setDrawLabels(false)
        }

        // labelCount is recorded once, on the first call, from whatever count the right axis had
        // then; the play time branch restores it on later rebuilds.
        if (labelCount == null) {
            labelCount = rightAxis.labelCount
        }

        //説明文非表示
        val des = mDartsLineChart.description
        des.text = ""
    }

    /**
     * Rounds to the nearest whole number, with halves going up, so 12.5 gives 13.
     */
    private fun formatAxisLabel(value: Float, axis: AxisBase?): String {
        return "" + Math.round(value)
    }

    /**
     * Approves every gesture: recognizers may begin, receive every touch and run at the same time
     * as any other recognizer.
     */
    class GestureCallback : UIGestureRecognizerDelegate.Callback {

        override fun shouldBegin(uiGestureRecognizer: UIGestureRecognizer): Boolean {
            return true
        }

        override fun shouldReceiveTouch(uiGestureRecognizer: UIGestureRecognizer): Boolean {
            return true
        }

        override fun shouldRecognizeSimultaneouslyWithGestureRecognizer(
            uiGestureRecognizer: UIGestureRecognizer,
            uiGestureRecognizer1: UIGestureRecognizer
        ): Boolean {
            return true
        }
    }

    companion object {

        /**
         * Drives the highlight from raw touches on highLightLine, and touches on any other view
         * return false. Each handled action is also passed to the delegate so the pan recognizer
         * sees the whole stream. Other actions on the line return false.
         */
        private fun onPanTouch(
            holder: GraphPlayCountTransitionViewHolder,
            v: View,
            event: MotionEvent,
            delegate: UIGestureRecognizerDelegate
        ): Boolean {
            if (v.id == holder.highLightLine.id) {
                when (event.action) {
                    MotionEvent.ACTION_MOVE -> {
                        // event.x is relative to the highlight view, whose left edge sits about
                        // half its width left of touchX, so left plus event.x gives the new chart
                        // x. With touchX 200 and a width of 40 the left edge is 180, and a finger
                        // at 25 moves touchX to 205.
                        holder.touchX = event.x.toInt() + holder.touchX - holder.highLightLine.width / 2
                        holder.moveHighlight(holder.touchX)
                        return delegate.onTouchEvent(v, event)
                    }
                    // Turning ViewPager paging off on touch down lets a horizontal drag move the
                    // highlight instead of the page.
                    MotionEvent.ACTION_DOWN -> {
                        holder.viewPager.setPagingEnabled(false)
                        holder.moveHighlight(holder.touchX)
                        // The tag under the view's id is "pan" during a drag, and ACTION_UP clears
                        // it.
                        holder.highLightLine.setTag(holder.highLightLine.id, "pan")
                        return delegate.onTouchEvent(v, event)
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        holder.viewPager.setPagingEnabled(true)
                        // Paging comes back on and the highlight snaps to the nearest point pixel;
                        // with no known points the snap gives -1, which moveHighlight ignores.
                        holder.touchX = holder.getNearestPointPosition(holder.touchX)
                        holder.moveHighlight(holder.touchX)
                        return delegate.onTouchEvent(v, event)
                    }
                    MotionEvent.ACTION_UP -> {
                        holder.viewPager.setPagingEnabled(true)
                        holder.touchX = holder.getNearestPointPosition(holder.touchX)
                        holder.moveHighlight(holder.touchX)
                        holder.highLightLine.setTag(holder.highLightLine.id, "")
                        return delegate.onTouchEvent(v, event)
                    }
                }
            }
            return false
        }
    }

    /**
     * Called after a size change, once the chart has laid out its points.
     */
    private fun updatePointPositions() {
        // positions is read as interleaved x,y pairs and only the x of each pair is kept, so 6
        // values give 3 positions.
        pointPositions = FloatArray(positions.size / 2)
        pointPositions?.let { positions ->
            for (i in positions.indices) {
                positions[i] = this.positions[i * 2]
            }

            // touchX is set to the last point's x, so later toggles put the highlight back there
            // through moveHighlight(touchX). With no points, touchX and lastIndex keep their
            // earlier values.
            if (positions.isNotEmpty()) {
                lastIndex = positions.size - 1
                touchX = positions[lastIndex].toInt()
                moveHighlight(touchX)
            }
        }
    }
}
