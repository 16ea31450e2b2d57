/*
 * Shows one player report as a six-axis radar chart, with a title, a scale label and a score text
 * in each of six slots around it. On construction the init block binds the views, then init()
 * styles the chart and sizes it and the slots to half the screen width. A caller then calls
 * bindCricketReport or bindZeroOneReport; each normalises six report fields into chart entries and
 * fills the slot texts for that game mode. Both bind methods overwrite the same views, so a
 * recycled holder can switch modes without a reset.
 */
package com.sysatix.dlapp.views.holders

import app.ui.TextFormatter
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.DinTextView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import display.ScreenMetrics
import app.model2.Averages
import app.model2.Ring
import ui.layout.CricketRangeLimits
import ui.layout.RateRanges
import ui.layout.WinRateRange

/**
 * Bound views are null until ButterKnife.bind runs in the init block, which is why every access in
 * this class uses safe calls.
 */
class RadarChartHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @JvmField
    @BindView(R.id.holderRadarChart)
    var radarChart: RadarChart? = null

    /**
     * Six slot containers; init() sets their widths from the chart width.
     */
    @JvmField
    @BindView(R.id.radarChartTopLeft)
    var radarChartTopLeft: RelativeLayout? = null

    @JvmField
    @BindView(R.id.radarChartTopRight)
    var radarChartTopRight: RelativeLayout? = null

    @JvmField
    @BindView(R.id.radarChartTopCenter)
    var radarChartTopCenter: RelativeLayout? = null

    @JvmField
    @BindView(R.id.radarChartBottomLeft)
    var radarChartBottomLeft: RelativeLayout? = null

    @JvmField
    @BindView(R.id.radarChartBottomRight)
    var radarChartBottomRight: RelativeLayout? = null

    @JvmField
    @BindView(R.id.radarChartBottomCenter)
    var radarChartBottomCenter: RelativeLayout? = null

    /**
     * Each slot has a score, a title and a scale label, and both bind methods write all eighteen
     * of these views.
     */
    @JvmField
    @BindView(R.id.topRightScore)
    var topRightScore: DinTextView? = null

    @JvmField
    @BindView(R.id.topLeftScore)
    var topLeftScore: DinTextView? = null

    @JvmField
    @BindView(R.id.topCenterScore)
    var topCenterScore: DinTextView? = null

    @JvmField
    @BindView(R.id.bottomRightScore)
    var bottomRightScore: DinTextView? = null

    @JvmField
    @BindView(R.id.bottomLeftScore)
    var bottomLeftScore: DinTextView? = null

    @JvmField
    @BindView(R.id.bottomCenterScore)
    var bottomCenterScore: DinTextView? = null

    @JvmField
    @BindView(R.id.topRightTitle)
    var topRightTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.topLeftTitle)
    var topLeftTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.topCenterTitle)
    var topCenterTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomRightTitle)
    var bottomRightTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomLeftTitle)
    var bottomLeftTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomCenterTitle)
    var bottomCenterTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.topRightLabel)
    var topRightLabel: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.topLeftLabel)
    var topLeftLabel: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.topCenterLabel)
    var topCenterLabel: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomRightLabel)
    var bottomRightLabel: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomLeftLabel)
    var bottomLeftLabel: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.bottomCenterLabel)
    var bottomCenterLabel: NotoSansTextView? = null

    /**
     * Taken from itemView in the init block, before init() reads colours from it.
     */
    private val context: Context

    /**
     * "%.0f" rounds to a whole number in the default locale, so 99.6f becomes "100".
     */
    private fun formatScore(score: Float): String {
        return String.format("%.0f", score)
    }

    /**
     * Rounds like formatScore and then appends the suffix with no space, so 80.4f and suffix s
     * give "80" followed by s.
     */
    private fun formatScoreWithSuffix(score: Float, suffix: String): String {
        return String.format("%.0f%s", score, suffix)
    }

    /**
     * Needs the bound views and context, so it must run after ButterKnife.bind.
     */
    private fun init() {
        radarChart?.setBackgroundResource(R.color.colorBackground)
        // Rotation and tap highlighting are turned off, so the entry order fixes each axis's
        // position and it stays in line with the slot texts.
        radarChart?.isRotationEnabled = false
        radarChart?.isHighlightPerTapEnabled = false
        radarChart?.webColor = ContextCompat.getColor(context, R.color.colorHintText)
        radarChart?.webColorInner = ContextCompat.getColor(context, R.color.colorDisabledText)
        radarChart?.description?.text = ""
        radarChart?.webLineWidth = 1f
        radarChart?.webLineWidthInner = 1f
        // The web alpha is out of 255, so 100 gives lines about 40% opaque.
        radarChart?.webAlpha = 100
        radarChart?.animateY(400, Easing.EaseInOutBack)
        // The chart takes half of the screen width
        val screenMetrics = ScreenMetrics(context)
        // On API 30 and up the width comes from the window size, and below that from the display
        // size; either way it is halved, so a 1080 px wide screen gives a 540 px chart.
        val width =
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) screenMetrics.getWindowSize().width else screenMetrics.getDisplaySize().x) / 2
        // The height is 90% of the width, truncated, so a width of 540 gives 486.
        val height = width.times(0.9).toInt()

        val params = radarChart?.layoutParams
        params?.width = width
        params?.height = height
        radarChart?.layoutParams = params
        // With a 540 px chart, five slots get 270 px each, and the bottom-centre slot gets the
        // full 540.
        setQuarterSize(radarChartTopLeft, width / 2)
        setQuarterSize(radarChartTopCenter, width / 2)
        setQuarterSize(radarChartTopRight, width / 2)
        setQuarterSize(radarChartBottomLeft, width / 2)
        setQuarterSize(radarChartBottomCenter, width)
        setQuarterSize(radarChartBottomRight, width / 2)

        radarChart?.legend?.isEnabled = false
        radarChart?.xAxis?.setDrawLabels(false)
        // The radial axis is fixed at 0 to 100 with 6 forced labels (0, 20, 40, 60, 80, 100), so
        // the normalised entries have to fall on this scale to draw inside the web.
        radarChart?.yAxis?.apply {
            setDrawLabels(false)
            axisMinimum = 0f
            axisMaximum = 100f
            setLabelCount(6, true)
        }
    }

    /**
     * The cast needs a bound layout whose parent gives RelativeLayout.LayoutParams; a null layout
     * or another params type throws here instead of being skipped.
     */
    private fun setQuarterSize(layout: RelativeLayout?, width: Int) {
        val params = layout?.layoutParams as RelativeLayout.LayoutParams
        params.width = width
        layout.layoutParams = params
    }

    /**
     * Entries are added in a fixed order that the slot texts below follow. A normaliser that
     * returns null puts that axis at 0, the chart centre.
     */
    fun bindCricketReport(cricketReport: Ring) {
        val radarEntries = ArrayList<RadarEntry>()
        val winRate = CricketRangeLimits.normalizeWinRate(cricketReport.winRate)?: 0f
        val stats = CricketRangeLimits.normalizeStats(cricketReport.stats)?: 0f
        val averageNumHits = CricketRangeLimits.normalizeHitRate(cricketReport.numberHitRate)?: 0f
        val tripleRate = CricketRangeLimits.normalizeTripleRate(cricketReport.tripleRate)?: 0f
        val closeRate = CricketRangeLimits.normalizeCloseRate(cricketReport.closeRate)?: 0f
        val openRate = CricketRangeLimits.normalizeOpenRate(cricketReport.openRate)?: 0f
        radarEntries.add(RadarEntry(winRate))
        radarEntries.add(RadarEntry(stats))
        radarEntries.add(RadarEntry(averageNumHits))
        radarEntries.add(RadarEntry(tripleRate))
        radarEntries.add(RadarEntry(closeRate))
        radarEntries.add(RadarEntry(openRate))

        // The null label is passed because the legend is disabled in init().
        val dataSet = RadarDataSet(radarEntries, null)

        dataSet.color = ContextCompat.getColor(context, R.color.colorCricketAlpha)
        dataSet.setFillColor(ContextCompat.getColor(context, R.color.colorCricketAlpha))
        dataSet.setDrawFilled(true)
        dataSet.setDrawValues(false)
        // Fill alpha is out of 255, so 236 is about 93% opaque; the zero line width draws no
        // outline around the filled shape.
        dataSet.fillAlpha = 236
        dataSet.lineWidth = 0f
        dataSet.setDrawHighlightCircleEnabled(true)
        dataSet.setDrawHighlightIndicators(false)

        // The chart holds a single data set, and each bind replaces the previous data completely.
        val sets: ArrayList<IRadarDataSet> = ArrayList()
        sets.add(dataSet)
        val data = RadarData(sets)

        radarChart?.data = data
        // Each scale label shows the maximum of its axis range with a unit, so the user can read
        // how full each axis is.
        topLeftLabel?.text = formatScoreWithSuffix(
            CricketRangeLimits.OPEN_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        topCenterLabel?.text = formatScoreWithSuffix(
            WinRateRange.WIN_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        // The stats slot shows STATS_TEXT as its label text, not a formatted maximum.
        topRightLabel?.text = CricketRangeLimits.STATS_TEXT.toString()
        bottomLeftLabel?.text = formatScoreWithSuffix(
            CricketRangeLimits.CLOSE_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        bottomCenterLabel?.text = formatScoreWithSuffix(
            CricketRangeLimits.TRIPLE_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        bottomRightLabel?.text = formatScoreWithSuffix(
            CricketRangeLimits.HIT_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        topLeftTitle?.text = context.getText(R.string.CricketOpenRate)
        topCenterTitle?.text = context.getText(R.string.CricketWinRate)
        topRightTitle?.text = context.getText(R.string.CricketStats)
        bottomLeftTitle?.text = context.getText(R.string.CricketCloseRate)
        bottomCenterTitle?.text = context.getText(R.string.CricketTripleRate)
        bottomRightTitle?.text = context.getText(R.string.CricketNumberHitRate)

        // Scores show the raw report fields, not the normalised chart values. The same field feeds
        // the chart point and the score text: openRate for top-left, winRate for top-centre,
        // stats for top-right, closeRate for bottom-left, tripleRate for bottom-centre and numberHitRate for
        // bottom-right.
        TextFormatter.setPlaceholderWithUnit(
            topLeftScore,
            cricketReport.openRate,
            context.getString(R.string.percent)
        )
        TextFormatter.setPlaceholderWithUnit(
            topCenterScore,
            cricketReport.winRate,
            context.getString(R.string.percent)
        )
        // The stats score goes through setDecimalWithUnit with no unit, unlike the five rate
        // slots.
        TextFormatter.setDecimalWithUnit(topRightScore, cricketReport.stats, null)
        TextFormatter.setPlaceholderWithUnit(
            bottomLeftScore,
            cricketReport.closeRate,
            context.getString(R.string.percent)
        )
        TextFormatter.setPlaceholderWithUnit(
            bottomCenterScore,
            cricketReport.tripleRate,
            context.getString(R.string.percent)
        )
        TextFormatter.setPlaceholderWithUnit(
            bottomRightScore,
            cricketReport.numberHitRate,
            context.getString(R.string.percent)
        )
    }

    /**
     * Uses the same six slots as the cricket mode with different fields: the win rate, the
     * stats, the bull rate, the arrange skill, the out stats and the bust average.
     */
    fun bindZeroOneReport(zeroOneReport: Averages) {
        // Follows the same steps as bindCricketReport: six normalised entries in slot order, one
        // filled data set, then labels, titles and raw scores.
        val radarEntries = ArrayList<RadarEntry>()
        val winRate = RateRanges.normalizeWinRate(zeroOneReport.winRate) ?: 0f
        val stats = RateRanges.normalizeStats(zeroOneReport.stats) ?: 0f
        val bullRate = RateRanges.normalizeBullRate(zeroOneReport.bullRate) ?: 0f
        val arrangeSkill = RateRanges.normalizeArrangeSkill(zeroOneReport.arrangeSkill) ?: 0f
        val outStats = RateRanges.normalizeOutStats(zeroOneReport.outStats) ?: 0f
        val bustAverage = RateRanges.normalizeBustAverage(zeroOneReport.bustAverage) ?: 0f
        radarEntries.add(RadarEntry(winRate))
        radarEntries.add(RadarEntry(stats))
        radarEntries.add(RadarEntry(bullRate))
        radarEntries.add(RadarEntry(arrangeSkill))
        radarEntries.add(RadarEntry(outStats))
        radarEntries.add(RadarEntry(bustAverage))

        val dataSet = RadarDataSet(radarEntries, null)

        // Only the colour resource differs from the cricket data set styling.
        dataSet.color = ContextCompat.getColor(context, R.color.color01GamesAlpha)
        dataSet.setFillColor(ContextCompat.getColor(context, R.color.color01GamesAlpha))
        dataSet.setDrawFilled(true)
        dataSet.setDrawValues(false)
        dataSet.fillAlpha = 236
        dataSet.lineWidth = 0f
        dataSet.setDrawHighlightCircleEnabled(true)
        dataSet.setDrawHighlightIndicators(false)

        val sets: ArrayList<IRadarDataSet> = ArrayList()
        sets.add(dataSet)
        val data = RadarData(sets)

        radarChart?.data = data
        // The units here vary by slot: bust for top-left, percent for top-centre, none for
        // top-right, hon for bottom-left, and percent for the two remaining bottom slots.
        topLeftLabel?.text = formatScoreWithSuffix(
            RateRanges.BUST_AVERAGE_MAX.toFloat(),
            context.getString(R.string.bust)
        )
        // The win-rate maximum comes from WinRateRange in both modes, so the top-centre label is
        // the same for cricket and zero-one.
        topCenterLabel?.text = formatScoreWithSuffix(
            WinRateRange.WIN_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        topRightLabel?.text = formatScore(
            RateRanges.STATS_MAX.toFloat()
        )
        bottomLeftLabel?.text = formatScoreWithSuffix(
            RateRanges.OUT_STATS_MAX.toFloat(),
            context.getString(R.string.hon)
        )
        bottomCenterLabel?.text = formatScoreWithSuffix(
            RateRanges.ARRANGE_SUCCESS_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        bottomRightLabel?.text = formatScoreWithSuffix(
            RateRanges.BULL_RATE_MAX.toFloat(),
            context.getString(R.string.percent)
        )
        topLeftTitle?.text = context.getText(R.string.ZeroOneBustAvg)
        topCenterTitle?.text = context.getText(R.string.ZeroOneWinRate)
        topRightTitle?.text = context.getText(R.string.ZeroOneStats)
        bottomLeftTitle?.text = context.getText(R.string.ZeroOneOutStatsAvg)
        bottomCenterTitle?.text = context.getText(R.string.ZeroOneArrangeSkill)
        bottomRightTitle?.text = context.getText(R.string.ZeroOneBullRate)

        TextFormatter.setPlaceholderWithUnit(
            topLeftScore,
            zeroOneReport.bustAverage,
            context.getString(R.string.bust)
        )
        TextFormatter.setPlaceholderWithUnit(
            topCenterScore,
            zeroOneReport.winRate,
            context.getString(R.string.percent)
        )
        // The stats score uses setHalfScaleText, while the other five scores use
        // setPlaceholderWithUnit.
        TextFormatter.setHalfScaleText(topRightScore, zeroOneReport.stats)
        TextFormatter.setPlaceholderWithUnit(
            bottomLeftScore,
            zeroOneReport.outStats,
            context.getString(R.string.hon)
        )
        TextFormatter.setPlaceholderWithUnit(
            bottomCenterScore,
            zeroOneReport.arrangeSkill,
            context.getString(R.string.percent)
        )
        TextFormatter.setPlaceholderWithUnit(
            bottomRightScore,
            zeroOneReport.bullRate,
            context.getString(R.string.percent)
        )
    }

    /**
     * The order matters: context first, then view binding, then init(), because init() reads both
     * the context and the bound views.
     */
    init {
        context = itemView.context
        ButterKnife.bind(this, itemView)

        init()
    }

    companion object {
        private val TAG = RadarChartHolder::class.java.simpleName
    }

}
