/*
 * Draws a radar chart that compares the own and rival group member on one of two sets of six
 * stats, chosen by the item's view type. `bind` attaches the views, runs `init` to style and size
 * the chart, then calls a `setRadarChart` overload. That overload runs each side's six values
 * through range functions, builds two filled data sets, and writes a limit label and a title into
 * six boxes around the chart. The chart, labels and titles are shared state rewritten on every
 * bind. `init` must run before the data is set, because it fixes the 0–100 Y range the entries are
 * drawn against.
 */
package com.sysatix.dlapp.views.adapters

import display.ScreenMetrics
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import ui.layout.CricketRangeLimits
import ui.layout.RateRanges
import ui.layout.WinRateRange
import app.group.GroupDataComparison
import app.model2.Averages
import app.model2.Ring

/**
 * Every `lateinit` view below is filled by `ButterKnife.bind` inside `bind`, so reading one before
 * the first bind throws `UninitializedPropertyAccessException`.
 */
class DCRadarChartViewHolder(
    itemView: View
) : DataComparisonViewHolder(itemView) {

    /**
     * Resized in `init` to half the screen width and styled there; its data is replaced by
     * whichever `setRadarChart` overload runs.
     */
    @BindView(R.id.holderRadarChart)
    lateinit var radarChart: RadarChart

    /**
     * Its left compound drawable is swapped in `bind` to match the chart type, so it works as the
     * own side's legend.
     */
    @BindView(R.id.ownLegendText)
    lateinit var ownLegendText: NotoSansTextView

    /**
     * The six title views name the axis shown at each box position; both overloads overwrite all
     * six on every bind.
     */
    @BindView(R.id.topRightTitle)
    lateinit var topRightTitle: NotoSansTextView

    @BindView(R.id.bottomLeftTitle)
    lateinit var bottomLeftTitle: NotoSansTextView

    @BindView(R.id.bottomCenterTitle)
    lateinit var bottomCenterTitle: NotoSansTextView

    @BindView(R.id.bottomRightTitle)
    lateinit var bottomRightTitle: NotoSansTextView

    @BindView(R.id.topLeftTitle)
    lateinit var topLeftTitle: NotoSansTextView

    @BindView(R.id.topCenterTitle)
    lateinit var topCenterTitle: NotoSansTextView

    /**
     * The six label views show each axis's upper limit from the range objects, formatted by
     * `convertFloatToString` except the cricket stats label.
     */
    @BindView(R.id.topRightLabel)
    lateinit var topRightLabel: NotoSansTextView

    @BindView(R.id.bottomLeftLabel)
    lateinit var bottomLeftLabel: NotoSansTextView

    @BindView(R.id.bottomCenterLabel)
    lateinit var bottomCenterLabel: NotoSansTextView

    @BindView(R.id.bottomRightLabel)
    lateinit var bottomRightLabel: NotoSansTextView

    @BindView(R.id.topLeftLabel)
    lateinit var topLeftLabel: NotoSansTextView

    @BindView(R.id.topCenterLabel)
    lateinit var topCenterLabel: NotoSansTextView

    /**
     * The six boxes have only their width changed by `setQuarterSize`, which casts their layout
     * params, so each box must sit inside a `RelativeLayout` parent.
     */
    @BindView(R.id.radarChartTopLeft)
    lateinit var radarChartTopLeft: RelativeLayout

    @BindView(R.id.radarChartTopCenter)
    lateinit var radarChartTopCenter: RelativeLayout

    @BindView(R.id.radarChartTopRight)
    lateinit var radarChartTopRight: RelativeLayout

    @BindView(R.id.radarChartBottomLeft)
    lateinit var radarChartBottomLeft: RelativeLayout

    @BindView(R.id.radarChartBottomCenter)
    lateinit var radarChartBottomCenter: RelativeLayout

    @BindView(R.id.radarChartBottomRight)
    lateinit var radarChartBottomRight: RelativeLayout

    /**
     * Called on every bind, so all styling, sizing and the entry animation are applied again each
     * time the holder is reused.
     */
    private fun init() {

        val context = itemView.context

        radarChart.run {
            setBackgroundResource(R.color.colorContentBg)
            // Rotation and tap highlight are off, so the chart takes no touch input that could
            // change what is shown.
            setRotationEnabled(false)
            setHighlightPerTapEnabled(false)
            webColor = ContextCompat.getColor(context, R.color.colorHintText)
            webColorInner = ContextCompat.getColor(context, R.color.colorDisabledText)
            description.text = ""
            webLineWidth = 1f
            webLineWidthInner = 1f
            webAlpha = 100
            // Animates the Y values over 400 ms with an ease-in-out-back curve; because `init`
            // runs per bind, the animation replays on each bind.
            animateY(400, Easing.EaseInOutBack)

            val display = ScreenMetrics(context)
            // On API level R and above the width comes from `getWindowSize`, and below it from
            // `getDisplaySize().x`; either way it is halved.
            val width = if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.R) {
                display.getWindowSize().width / 2
            } else {
                // Old version
                display.getDisplaySize().x / 2
            }

            // Reassigning `layoutParams` is what applies the new size. Example: a reported width
            // of 1080 gives width 540 and height (540 * 0.9).toInt() = 486.
            val lp = layoutParams
            lp.width = width
            lp.height = (width * 0.9).toInt()
            layoutParams = lp

            // Four of the boxes get half the chart width, which is 270 in the 1080 example.
            setQuarterSize(radarChartTopLeft, width / 2)
            setQuarterSize(radarChartTopCenter, width / 2)
            setQuarterSize(radarChartTopRight, width / 2)
            setQuarterSize(radarChartBottomLeft, width / 2)
            // The bottom-centre box gets the full chart width (540 in the example), not half like
            // the others.
            setQuarterSize(radarChartBottomCenter, width)
            setQuarterSize(radarChartBottomRight, width / 2)

            legend.isEnabled = false

            // Axis labels and the legend are hidden because the boxes around the chart carry the
            // titles and limits instead.
            xAxis.setDrawLabels(false)
            val axis = yAxis
            axis.setDrawLabels(false)
            // The Y axis is pinned to 0–100, so the range functions' results are read on that
            // scale. With `setLabelCount(6, true)` the web has rings at 0, 20, 40, 60, 80 and 100.
            axis.axisMinimum = 0f
            axis.axisMaximum = 100f
            axis.setLabelCount(6, true)
        }
    }

    /**
     * Only the width changes; the height in the existing params is kept.
     */
    private fun setQuarterSize(layout: RelativeLayout, width: Int) {
        var lp = layout.layoutParams as RelativeLayout.LayoutParams
        lp.width = width
        layout.layoutParams = lp
    }

    /**
     * Zero-one overload, chosen at compile time by the `Averages` parameter type. The own set is
     * added first and the rival set second.
     */
    private fun setRadarChart(ownAverages: Averages, rivalAverages: Averages) {

        val context = itemView.context

        // The order entries are added sets the axis order around the web. The own and rival lists
        // must use the same order so their points line up.
        val ownChartData = ArrayList<RadarEntry>()

        // 勝率
        val ownWinRate = RateRanges.winRateRange(ownAverages.winRate)

        // スタッツ
        val ownStats = RateRanges.statsRange(ownAverages.stats)

        // ブル率
        val ownBullRate = RateRanges.bullRateRange(ownAverages.bullRate)

        // アレンジ成功率
        val ownArrangeSkill = RateRanges.arrangeSkillRange(ownAverages.arrangeSkill)

        // アウトスタッツ平均
        val ownOutStats = RateRanges.outStatsRange(ownAverages.outStats)

        // バスト平均
        val ownBustAverage = RateRanges.bustAverageRange(ownAverages.bustAverage)

        // A null from a range function becomes `0f`, which places that point at the centre of the
        // web.
        ownChartData.add(RadarEntry(ownWinRate ?: 0f))
        ownChartData.add(RadarEntry(ownStats ?: 0f))
        ownChartData.add(RadarEntry(ownBullRate ?: 0f))
        ownChartData.add(RadarEntry(ownArrangeSkill ?: 0f))
        ownChartData.add(RadarEntry(ownOutStats ?: 0f))
        ownChartData.add(RadarEntry(ownBustAverage ?: 0f))

        // The label is null because the legend is disabled. Both line and fill use the same
        // colour.
        val ownDataSet = RadarDataSet(ownChartData, null).apply {
            color = ContextCompat.getColor(context, R.color.color01GamesAlpha)
            fillColor = ContextCompat.getColor(context, R.color.color01GamesAlpha)
            setDrawFilled(true)
            setDrawValues(false)
            // The fill alpha is 236 of 255 here and 118 for the rival. The rival set is drawn
            // after this one, over it, and its lower alpha lets the own shape show through.
            setFillAlpha(236)
            // A zero line width means only the filled areas are visible.
            lineWidth = 0f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        val rivalChartData = ArrayList<RadarEntry>()

        // 勝率
        val rivalWinRate = RateRanges.winRateRange(rivalAverages.winRate)

        // スタッツ
        val rivalStats = RateRanges.statsRange(rivalAverages.stats)

        // ブル率
        val rivalBullRate = RateRanges.bullRateRange(rivalAverages.bullRate)

        // アレンジ成功率
        val rivalArrangeSkill = RateRanges.arrangeSkillRange(rivalAverages.arrangeSkill)

        // アウトスタッツ平均
        val rivalOutStats = RateRanges.outStatsRange(rivalAverages.outStats)

        // バスト平均
        val rivalBustAverage = RateRanges.bustAverageRange(rivalAverages.bustAverage)

        // Same six stats in the same order as the own list, so each rival point shares an axis
        // with the own point.
        rivalChartData.add(RadarEntry(rivalWinRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalStats ?: 0f))
        rivalChartData.add(RadarEntry(rivalBullRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalArrangeSkill ?: 0f))
        rivalChartData.add(RadarEntry(rivalOutStats ?: 0f))
        rivalChartData.add(RadarEntry(rivalBustAverage ?: 0f))

        val rivalDataSet = RadarDataSet(rivalChartData, null).apply {
            color = ContextCompat.getColor(context, R.color.colorRivalColor)
            fillColor = ContextCompat.getColor(context, R.color.colorRivalColor)
            setDrawFilled(true)
            setDrawValues(false)
            setFillAlpha(118)
            lineWidth = 0f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        val dataSets = ArrayList<IRadarDataSet>()
        dataSets.add(ownDataSet)
        dataSets.add(rivalDataSet)

        val data = RadarData(dataSets)
        // Replaces whatever data an earlier bind left on this recycled chart.
        radarChart.data = data

        // 表示値
        val valBust = RateRanges.bustAverageLimit
        // The limit is printed as a whole number followed by the string resource; for example,
        // 62.4 becomes "62" plus that resource's text.
        topLeftLabel.text = convertFloatToString(valBust, context.getString(R.string.bust))

        // 表示値
        val valWinRate = WinRateRange.winRateLimit
        // The win-rate limit comes from `WinRateRange`, which both overloads share.
        topCenterLabel.text = convertFloatToString(valWinRate, context.getString(R.string.percent))

        // 表示値
        val valStats = RateRanges.statsLimit
        // The stats limit is printed with no suffix.
        topRightLabel.text = convertFloatToString(valStats)

        // 表示値
        val valOutStats = RateRanges.outStatsLimit
        bottomLeftLabel.text = convertFloatToString(valOutStats, context.getString(R.string.hon))

        // 表示値
        val valArrangeSuccessRate = RateRanges.arrangeSuccessRateLimit
        bottomCenterLabel.text = convertFloatToString(valArrangeSuccessRate, context.getString(R.string.percent))

        // 表示値
        val valBull = RateRanges.bullRateLimit
        bottomRightLabel.text = convertFloatToString(valBull,  context.getString(R.string.percent))

        // タイトル設定
        topLeftTitle.text = context.getText(R.string.ZeroOneBustAvg)
        // Titles are tied to fixed box positions in the layout, not to the entry order, so moving
        // an axis means editing both places.
        topCenterTitle.text = context.getText(R.string.ZeroOneWinRate)
        topRightTitle.text = context.getText(R.string.ZeroOneStats)
        bottomLeftTitle.text = context.getText(R.string.ZeroOneOutStatsAvg)
        bottomCenterTitle.text = context.getText(R.string.ZeroOneArrangeSkill)
        bottomRightTitle.text = context.getText(R.string.ZeroOneBullRate)

    }

    /**
     * Cricket overload, chosen by the `Ring` parameter type. It mirrors the zero-one overload but
     * uses `CricketRangeLimits` and the cricket colour.
     */
    fun setRadarChart(ownCricketReport: Ring, rivalCricketReport: Ring) {

        val context = itemView.context;

        val ownChartData = ArrayList<RadarEntry>()

        // 表示値
        val ownWinRate = CricketRangeLimits.winRateRange(ownCricketReport.winRate)

        // 表示値
        val ownStats = CricketRangeLimits.statsRange(ownCricketReport.stats)

        val ownNumberHitRate = CricketRangeLimits.numberHitRateRange(ownCricketReport.numberHitRate)
        val ownTripleRate = CricketRangeLimits.tripleRateRange(ownCricketReport.tripleRate)
        val ownCloseRate = CricketRangeLimits.closeRateRange(ownCricketReport.closeRate)
        val ownOpenRate = CricketRangeLimits.openRateRange(ownCricketReport.openRate)

        // Axis order is win rate, stats, number hit rate, triple rate, close rate, open rate; the
        // rival list repeats it.
        ownChartData.add(RadarEntry(ownWinRate ?: 0f))
        ownChartData.add(RadarEntry(ownStats ?: 0f))
        ownChartData.add(RadarEntry(ownNumberHitRate ?: 0f))
        ownChartData.add(RadarEntry(ownTripleRate ?: 0f))
        ownChartData.add(RadarEntry(ownCloseRate ?: 0f))
        ownChartData.add(RadarEntry(ownOpenRate ?: 0f))

        val ownDataSet = RadarDataSet(ownChartData, null).apply {
            color = ContextCompat.getColor(context, R.color.colorCricketAlpha)
            fillColor = ContextCompat.getColor(context, R.color.colorCricketAlpha)
            setDrawFilled(true)
            setDrawValues(false)
            setFillAlpha(236)
            lineWidth = 0f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        // Built the same way as the own list; a null range result again falls back to `0f`.
        val rivalChartData = ArrayList<RadarEntry>()

        // 表示値
        val rivalWinRate = CricketRangeLimits.winRateRange(rivalCricketReport.winRate)

        // 表示値
        val rivalStats = CricketRangeLimits.statsRange(rivalCricketReport.stats)

        val rivalNumberHitRate = CricketRangeLimits.numberHitRateRange(rivalCricketReport.numberHitRate)
        val rivalTripleRate = CricketRangeLimits.tripleRateRange(rivalCricketReport.tripleRate)
        val rivalCloseRate = CricketRangeLimits.closeRateRange(rivalCricketReport.closeRate)
        val rivalOpenRate = CricketRangeLimits.openRateRange(rivalCricketReport.openRate)

        rivalChartData.add(RadarEntry(rivalWinRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalStats ?: 0f))
        rivalChartData.add(RadarEntry(rivalNumberHitRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalTripleRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalCloseRate ?: 0f))
        rivalChartData.add(RadarEntry(rivalOpenRate ?: 0f))

        val rivalDataSet = RadarDataSet(rivalChartData, null).apply {
            color = ContextCompat.getColor(context, R.color.colorRivalColor)
            fillColor = ContextCompat.getColor(context, R.color.colorRivalColor)
            setDrawFilled(true)
            setDrawValues(false)
            setFillAlpha(118)
            lineWidth = 0f
            isDrawHighlightCircleEnabled = true
            setDrawHighlightIndicators(false)
        }

        val dataSets = ArrayList<IRadarDataSet>()
        dataSets.add(ownDataSet)
        dataSets.add(rivalDataSet)

        val data = RadarData(dataSets)
        // Setting `data` replaces the previous data sets on the chart.
        radarChart.data = data

        // 表示値
        val openRateLimit = CricketRangeLimits.openRateLimit
        topLeftLabel.text = convertFloatToString(openRateLimit, context.getString(R.string.percent))

        // 表示値
        val winRateLimit = WinRateRange.winRateLimit
        topCenterLabel.text = convertFloatToString(winRateLimit, context.getString(R.string.percent))

        // 表示値
        val statsLimit = CricketRangeLimits.statsLimit
        // Uses `toString` rather than `convertFloatToString`, so the text follows the default
        // string form of the limit's type instead of the `%.0f` rounding.
        topRightLabel.text = statsLimit.toString()

        // 表示値
        val closeRateLimit = CricketRangeLimits.closeRateLimit
        bottomLeftLabel.text = convertFloatToString(closeRateLimit, context.getString(R.string.percent))

        // 表示値
        val tripleRateLimit = CricketRangeLimits.tripleRateLimit
        bottomCenterLabel.text = convertFloatToString(tripleRateLimit, context.getString(R.string.percent))

        // 表示値
        val numberHitRateLimit = CricketRangeLimits.numberHitRateLimit
        bottomRightLabel.text = convertFloatToString(numberHitRateLimit, context.getString(R.string.percent))

        // タイトル設定
        topLeftTitle.text = context.getText(R.string.CricketOpenRate)
        topCenterTitle.text = context.getText(R.string.CricketWinRate)
        topRightTitle.text = context.getText(R.string.CricketStats)
        bottomLeftTitle.text = context.getText(R.string.CricketCloseRate)
        bottomCenterTitle.text = context.getText(R.string.CricketTripleRate)
        bottomRightTitle.text = context.getText(R.string.CricketNumberHitRate)

    }

    /**
     * `%.0f` rounds to a whole number using the default locale; for example, 62.5f gives "63". A
     * null value is printed as "null" by Java's formatter.
     */
    private fun convertFloatToString(value: Float?): String {
        return String.format("%.0f", value)
    }

    /**
     * Same rounding as the one-argument form, with the given suffix appended directly and no space
     * between.
     */
    private fun convertFloatToString(value: Float?, pattern: String): String {
        return String.format("%.0f%s", value, pattern)
    }

    /**
     * The `ButterKnife.bind` call has to come first so the `lateinit` views exist before `init`
     * and `setRadarChart` touch them.
     */
    override fun bind(t: GroupDataComparison) {

        // bind.
        ButterKnife.bind(this, itemView)

        // init
        init()

        // A missing zero-one or cricket report is replaced by a default-constructed object, so the
        // range functions always get a non-null receiver. Both reports are prepared even though
        // only one is used.
        val ownAverage = t.ownGroupMemberDetail.zeroOne ?: Averages()
        val ownCricketReport = t.ownGroupMemberDetail.cricket ?: Ring()

        val rivalAverage = t.rivalGroupMemberDetail.zeroOne ?: Averages()
        val rivalCricketReport = t.rivalGroupMemberDetail.cricket ?: Ring()


        // The view type is matched against enum ordinals. Any other type leaves the chart styled
        // but with no new data, labels or legend icon.
        when (itemViewType) {
            GroupDataComparisonEnum.zeroOneRadarChart.ordinal -> {
                setRadarChart(ownAverage, rivalAverage)
                ownLegendText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.context,
                    R.drawable.ic_radarchart_zero_one_7_color), null, null, null)
            }
            GroupDataComparisonEnum.cricketRadarChart.ordinal -> {
                setRadarChart(ownCricketReport, rivalCricketReport)
                ownLegendText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(itemView.context,
                    R.drawable.ic_radarchart_cricket_7_color), null, null, null)
            }
        }
    }
}
