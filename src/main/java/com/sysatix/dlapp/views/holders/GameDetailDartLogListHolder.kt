/*
 * Shows a player's round-by-round game detail as three tabs. Each tab pairs a ViewPager of round
 * logs with a line chart: score, round points and speed, or marks, score and speed for cricket.
 * The init block binds views, builds three pager adapters from the same logs split into pages of
 * four rounds, and fills the three charts from the statistics map. A shared currentPage keeps the
 * pagers in step through the arrow buttons and page listeners. currentChart, set by setDetailData
 * or a tab click, picks which chart's series updateChartLabels draws into the shared label and
 * mask layers, and tab clicks store the chosen graph type in DLUISharedPreference.
 */
package com.sysatix.dlapp.views.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.model.GameCategory
import app.model.StatKind
import app.ui.ChartStyler
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.GameDetailDartLogPagerAdapter
import com.sysatix.dlapp.views.customs.DartsLineChart
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import me.relex.circleindicator.CircleIndicator
import app.model2.ChartBundle
import app.model2.Measurements
import app.model2.RoundResult

/**
 * playerIndex is passed on to axis styling. isNoCardPlayer and isOwnCard go to the pager adapters,
 * and together they hide the charts behind noCardPlayerText only when isNoCardPlayer is true and
 * isOwnCard is false.
 */
class GameDetailDartLogListHolder(
    itemView: View,
    private val playerIndex: Int,
    private val gameCategory: GameCategory,
    private val detailResult: ChartBundle?,
    private var isNoCardPlayer: Boolean?,
    private val isOwnCard: Boolean
) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.indicator)
    lateinit var mIndicator: CircleIndicator

    /**
     * Rounds per pager page; for example, 10 rounds are chunked into pages of 4, 4 and 2.
     */
    private val roundsPerPage = 4
    /**
     * Page index shared by all three pagers. Arrow clicks change it first, then each page listener
     * overwrites it with the position it was given.
     */
    private var currentPage = 0
    private var currentSeries: Measurements? = null
    /**
     * Series whose rounds feed each chart's labels and mask: player 1's, or player 2's when that
     * player has more rounds. bindChartData fills it; updateChartLabels and the size-change redraw
     * read it.
     */
    private val seriesByChart = mutableMapOf<DartsLineChart, Measurements>()
    /**
     * Chart whose series updateChartLabels draws. It stays null until setDetailData or a tab click
     * assigns it, and while it is null, label updates do nothing.
     */
    private var currentChart: DartsLineChart? = null
    /**
     * Indexes 0, 1 and 2 map to dartPager/dartsLineChart, dartPager2/dartsLineChart2 and
     * dartPager3/dartsLineChart3; init swaps in the cricket kinds before anything is built.
     */
    private var graphTypes: List<StatKind> = listOf(StatKind.score, StatKind.roundPoints, StatKind.speed)
    private var detailData: ChartBundle? = null
    /**
     * True only when every round of each read player list has at least one throw speed; it stays
     * false when there are no round logs at all.
     */
    private var speedLogAvailable: Boolean = false

    /**
     * scoreAdapter's page count also drives the arrows for the other two pagers, since all three
     * adapters are built from the same pages.
     */
    private var scoreAdapter: GameDetailDartLogPagerAdapter? = null
    private var roundAdapter: GameDetailDartLogPagerAdapter? = null
    private var speedAdapter: GameDetailDartLogPagerAdapter? = null

    @BindView(R.id.detail_darts_list_layout)
    lateinit var detail_darts_list_layout: ConstraintLayout

    @BindView(R.id.detail_dart_log_linearLayout)
    lateinit var detail_dart_log_linearLayout: LinearLayout

    @BindView(R.id.detail_score_text)
    lateinit var detail_score_text: NotoSansTextView

    @BindView(R.id.detail_round_text)
    lateinit var detail_round_text: NotoSansTextView

    @BindView(R.id.detail_speed_log_text)
    lateinit var detail_speed_log_text: NotoSansTextView

    @BindView(R.id.arrow_left)
    lateinit var arrow_left: ImageView

    @BindView(R.id.arrow_right)
    lateinit var arrow_right: ImageView

    @BindView(R.id.detail_dart_log)
    lateinit var dartsLineChart: DartsLineChart

    @BindView(R.id.detail_dart_log2)
    lateinit var dartsLineChart2: DartsLineChart

    @BindView(R.id.detail_dart_log3)
    lateinit var dartsLineChart3: DartsLineChart

    @BindView(R.id.sysatix_chart_layout)
    lateinit var sysatix_chart_layout: LinearLayout

    @BindView(R.id.dartsLineChartLabels)
    lateinit var mDartsLineChartLabels: RelativeLayout

    @BindView(R.id.dartsLineChartCover)
    lateinit var dartsLineChartCover: RelativeLayout

    @BindView(R.id.dartPager)
    lateinit var dartPager: ViewPager

    @BindView(R.id.dartPager2)
    lateinit var dartPager2: ViewPager

    @BindView(R.id.dartPager3)
    lateinit var dartPager3: ViewPager

    @BindView(R.id.noCardPlayerText)
    lateinit var noCardPlayerText: NotoSansTextView

    init {
        // Must run before any view field is used, because those lateinit fields are filled only by
        // this binding.
        ButterKnife.bind(this, itemView)

        // クリケット用表記変更
        if (gameCategory == GameCategory.cricket) {
            detail_score_text.setText(itemView.context.getString(R.string.Game_progress_Mark))
            detail_round_text.setText(itemView.context.getString(R.string.Game_progress_Score))
            graphTypes = listOf(StatKind.marks, StatKind.score, StatKind.speed)
        }

        detailResult?.roundLogLists?.let { detailResultData ->
            if (detailResultData.size > 1) {
                // 複数プレイヤー分のデータがある場合は高さを広げる
                val density = itemView.context.resources.displayMetrics.density
                // Example: at density 2.0 the log area becomes 324 * 2 * 2 = 1296 px and the list
                // layout 332 * 2 = 664 px; with a single player list both keep their layout
                // heights.
                detail_dart_log_linearLayout.layoutParams = detail_dart_log_linearLayout.layoutParams.apply {
                    height = (324 * 2 * density).toInt()
                }
                
                detail_darts_list_layout.layoutParams = detail_darts_list_layout.layoutParams.apply {
                    height = (332 * density).toInt()
                }
             }

            if (detailResultData.size > 0) {
                // Only list 0 and list 1 are read, so any further players are ignored; a null
                // roundLogList yields null pages.
                val pointsLogs = (detailResultData[0].roundLogList as List<RoundResult>?)?.chunked(roundsPerPage)
                speedLogAvailable = hasSpeedLogs((detailResultData[0].roundLogList as List<RoundResult>?))

                var p2Logs: List<List<RoundResult>>? = null
                if (detailResultData.size > 1) {
                    p2Logs = (detailResultData[1].roundLogList as List<RoundResult>?)?.chunked(roundsPerPage)
                    // Player 2 is checked only when player 1 passed, so the flag ends true only if
                    // both lists pass.
                    if (speedLogAvailable) speedLogAvailable = hasSpeedLogs((detailResultData[1].roundLogList as List<RoundResult>?))
                }

                // ViewPager初期化
                scoreAdapter = GameDetailDartLogPagerAdapter(itemView.context, pointsLogs, p2Logs, gameCategory, graphTypes[0], isNoCardPlayer, isOwnCard)
                // The three adapters share the same pages and differ only in the graph kind taken
                // from graphTypes.
                dartPager.adapter = scoreAdapter

                roundAdapter = GameDetailDartLogPagerAdapter(itemView.context, pointsLogs, p2Logs, gameCategory, graphTypes[1], isNoCardPlayer, isOwnCard)
                dartPager2.adapter = roundAdapter

                speedAdapter = GameDetailDartLogPagerAdapter(itemView.context, pointsLogs, p2Logs, gameCategory, graphTypes[2], isNoCardPlayer, isOwnCard)
                dartPager3.adapter = speedAdapter

                // The indicator starts on the score pager, and each tab click rebinds it to the
                // pager that tab shows.
                mIndicator.setViewPager(dartPager)
                addPageChangeListeners()

                if (scoreAdapter != null) {
                    // The right arrow appears only when there is more than one page.
                    if (scoreAdapter!!.count > 1) arrow_right.visibility = View.VISIBLE
                    else arrow_right.visibility = View.GONE
                }
            }
        }

        // チャート初期化
        bindChartData(detailResult?.statsByKind, graphTypes[0], dartsLineChart)
        // Each chart is bound even when detailResult is null; the lookup then finds no series and
        // the chart receives empty entry lists.
        bindChartData(detailResult?.statsByKind, graphTypes[1], dartsLineChart2)
        bindChartData(detailResult?.statsByKind, graphTypes[2], dartsLineChart3)
        // Decides from the no-card rule whether the chart area, labels and cover are shown or
        // replaced by noCardPlayerText.
        updateCoverVisibility()
    }

    /**
     * スピードの記録がないラウンドがあればfalseを返す
     */
    private fun hasSpeedLogs(roundLogs: List<RoundResult>?): Boolean {
        roundLogs?.forEach {
            // A round counts as missing only when all three speeds are null; one recorded throw is
            // enough. Rounds with speeds (10, null, null) then (null, null, null) return false at
            // the second round, and a null list returns true.
            if (it.getFirstThrowSpeed() == null && it.secondThrowSpeed2 == null && it.getThirdThrowSpeed() == null) return false
        }
        return true
    }

    /**
     * チャートデータセット
     */
    fun bindChartData(data: Map<Any?, List<Measurements>>?, kind: StatKind?, chart: DartsLineChart) {
        val dataValues: MutableList<Entry> = mutableListOf()
        val dataValues2: MutableList<Entry> = mutableListOf()

        var p2Data: Measurements? = null

        // Series are looked up by kind.value, so the map must be keyed by those values; a missing
        // key leaves both players with no entries.
        var currentData: List<Measurements>? = data?.get(kind?.value)

        val p1Data: Measurements? = currentData?.get(0)
        if (p1Data != null) {
            // Each bindChartData call overwrites currentSeries, so after the three calls in init
            // it holds the series of the last bound chart that had data. Labels and masks for
            // each tab are drawn from the series kept for that tab's chart.
            currentSeries = p1Data
            seriesByChart[chart] = p1Data
        }

        // Example: player 1 with 8 rounds and player 2 with 10 makes player 2's series the label
        // source, while equal counts keep player 1. The counts include rounds that have no score.
        if (currentData != null && currentData.size > 1) {
            p2Data = currentData[1]
            // データ数の多い方を現在のチャートとする
            if (p2Data?.rounds != null && p1Data != null && p1Data.rounds != null &&
                    p2Data.rounds.size > p1Data.rounds.size) {
                currentSeries = p2Data
                seriesByChart[chart] = p2Data
            }
        }

        // The top of the range starts from the players' averages and rises to their highest point.
        // The bottom starts at 1800 and stays there if no round has a score.
        var dataValuesMaxPoint: Float = p1Data?.average ?: 0f
        // Example: player 1 average 50 with scores 40 and 70 gives a range of 40 to 70; with no
        // scored rounds the range stays 1800 to 50.
        var dataValuesMinPoint = 1800f

        // スコアのないラウンドは詰めて並べる
        var xValue = 1f
        p1Data?.rounds?.forEach { round ->
            if (round.score != null) {
                val point = round.score
                if (point != null) {
                    if (point < dataValuesMinPoint) dataValuesMinPoint = point
                    if (point > dataValuesMaxPoint) dataValuesMaxPoint = point
                    dataValues.add(Entry(xValue, point))
                }
                // x advances only for scored rounds, so scores 30, null, 45 become points (1, 30)
                // and (2, 45) with no gap.
                xValue += 1f
            }
        }

        p2Data?.let {
            val avgP2:Float? = it.average
            // Player 2's average can raise the top even if none of that player's rounds has a
            // score.
            if (avgP2 != null && avgP2 > dataValuesMaxPoint) {
                dataValuesMaxPoint = avgP2
            }
            var xValue2 = 1f
            it.rounds?.forEach { round ->
                if (round.score != null) {
                    val point = round.score
                    if (point != null) {
                        if (point < dataValuesMinPoint) dataValuesMinPoint = point
                        if (point > dataValuesMaxPoint) dataValuesMaxPoint = point
                        dataValues2.add(Entry(xValue2, point))
                    }
                    xValue2 += 1f
                }
            }
        }

        // チャートデザイン設定
        val dataSet1:LineDataSet = ChartStyler.createDataSet(itemView.context, dataValues, gameCategory)

        // Player 2's set is styled with GameCategory.others whatever the game, so the two lines
        // look different.
        val dataSet2:LineDataSet = ChartStyler.createDataSet(itemView.context, dataValues2, GameCategory.others)

        // Player 2's set is added only when it has points; when empty, only player 1's set is
        // charted.
        val lineData = if (dataValues2.isNotEmpty()) {
            LineData(dataSet2, dataSet1)
        } else {
            LineData(dataSet1)
        }
        chart.data = lineData

        ChartStyler.styleLineChart(chart)
        // The x-axis is styled from the set with more points; on a tie, including both empty,
        // player 2's set is used.
        ChartStyler.styleXAxis(itemView.context, if (dataValues.count() > dataValues2.count()) dataSet1 else dataSet2, chart)

        val leftAxis = chart.getAxisLeft()
        if (kind == StatKind.score || kind == StatKind.roundPoints || kind == StatKind.speed) {
            // Integer axis labels are set only for these three kinds; marks get no formatter here.
            leftAxis.valueFormatter = IAxisValueFormatter { f: Float, axisBase: AxisBase ->
                "${f.toInt()}"
            }
        }
        // kind must be non-null here; the calls in init pass entries of graphTypes, which are all
        // non-null.
        ChartStyler.styleLeftAxis(itemView.context, chart, playerIndex, kind!!)
        ChartStyler.setYAxisRange(leftAxis, dataValuesMinPoint, dataValuesMaxPoint, playerIndex, kind)
        ChartStyler.styleRightAxis(itemView.context, chart)

        // While currentChart is null, as during the calls from init, this draws nothing.
        updateChartLabels(currentPage)
        chart.notifyDataSetChanged()

        // Posted so it runs after layout, once the x-axis entries exist. It redraws with this
        // chart's own series at currentPage, writing into the label and cover layers that all
        // three charts share.
        chart.onSizeChangedListener = { _, _, _, _ ->
            itemView.post {
                // チャート再描画
                if (chart.xAxis.mEntries.count() > 0) {
                    seriesByChart[chart]?.let { series ->
                        ChartStyler.addDataLabels(itemView.context, chart, series, mDartsLineChartLabels, currentPage)
                        ChartStyler.addMaskImage(itemView.context, chart, series, dartsLineChartCover, currentPage)
                    }
                }
                chart.notifyDataSetChanged()
            }
        }
    }

    /**
     * ViewPagerのページ変更リスナーを追加
     */
    fun addPageChangeListeners() {
        // Labels are redrawn with the new position before currentPage is updated, which is why
        // position is passed and not currentPage.
        dartPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateChartLabels(position)
                updateArrowVisibility(position)
                currentPage = position
            }
        })
        
        dartPager2.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateChartLabels(position)
                updateArrowVisibility(position)
                currentPage = position
            }
        })
        
        // Speed pages redraw labels only when speed data is complete, matching the check in
        // onClickSpeed.
        dartPager3.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updateArrowVisibility(position)
                currentPage = position
                if (isSpeedLogAvailable()) {
                    updateChartLabels(position)
                }
            }
        })
    }

    /**
     * 左右の矢印の表示を更新
     */
    fun updateArrowVisibility(position: Int) {
        // Arrows follow scoreAdapter's count for every pager. With 3 pages: position 0 hides left
        // and shows right, position 1 shows both, and position 2 hides right because 3 > 3 fails.
        // If scoreAdapter is null, only the left arrow changes.
        if (position == 0) {
            arrow_left.visibility = View.GONE
            if (scoreAdapter != null) {
                if (scoreAdapter!!.count > 1) {
                    arrow_right.visibility = View.VISIBLE
                } else {
                    arrow_right.visibility = View.GONE
                }
            }
        } else if (position >= 1) {
            arrow_left.visibility = View.VISIBLE
            if (scoreAdapter != null) {
                if (scoreAdapter!!.count > position + 1) {
                    arrow_right.visibility = View.VISIBLE
                } else {
                    arrow_right.visibility = View.GONE
                }
            }
        }
    }

    /**
     * チャートのラベルを更新
     */
    fun updateChartLabels(position: Int) {
        // Draws labels and the mask image for the current chart's own series at the given page
        // into the shared layers.
        currentChart?.let { chart ->
            seriesByChart[chart]?.let { series ->
                ChartStyler.addDataLabels(itemView.context, chart, series, mDartsLineChartLabels, position)
                ChartStyler.addMaskImage(itemView.context, chart, series, dartsLineChartCover, position)
            }
        }
    }

    /**
     * 詳細データを設定
     */
    fun setDetailData(detailData: ChartBundle?) {
        // Makes the score chart current; until this or a tab click runs, updateChartLabels has no
        // chart to draw.
        this.detailData = detailData
        currentChart = dartsLineChart
    }

    /**
     * 全ラウンドにスピードの記録があるかどうかを返す
     */
    fun isSpeedLogAvailable(): Boolean {
        return speedLogAvailable
    }

    /**
     * カードプレイヤーの情報表示を更新
     */
    private fun updateCoverVisibility() {
        // INVISIBLE hides these views but keeps their space in the layout, unlike the GONE used
        // for labels and cover in the tab handlers.
        if (isNoCardPlayer == true && !isOwnCard) {
            noCardPlayerText.visibility = View.VISIBLE
            sysatix_chart_layout.visibility = View.INVISIBLE
            mDartsLineChartLabels.visibility = View.INVISIBLE
            dartsLineChartCover.visibility = View.INVISIBLE
        } else {
            noCardPlayerText.visibility = View.GONE
            sysatix_chart_layout.visibility = View.VISIBLE
            mDartsLineChartLabels.visibility = View.VISIBLE
            dartsLineChartCover.visibility = View.VISIBLE
        }
    }

    /**
     * 左矢印クリック
     */
    @OnClick(R.id.arrow_left)
    fun onClickLeft() {
        // There is no bound check here; the range relies on updateArrowVisibility hiding this
        // arrow on the first page. When a pager's page changes, its onPageSelected listener runs
        // and updates labels, arrows and currentPage again.
        currentPage--
        // 3つのViewPagerを同じページに揃える
        dartPager.currentItem = currentPage
        dartPager2.currentItem = currentPage
        dartPager3.currentItem = currentPage
    }

    /**
     * 右矢印クリック
     */
    @OnClick(R.id.arrow_right)
    fun onClickRight() {
        // Relies on the right arrow being hidden on the last page, since currentPage is not
        // checked against the page count.
        currentPage++
        // 3つのViewPagerを同じページに揃える
        dartPager.currentItem = currentPage
        dartPager2.currentItem = currentPage
        dartPager3.currentItem = currentPage
    }

    /**
     * ラウンドクリック
     */
    @OnClick(R.id.detail_round_text)
    fun onClickRound() {
        // The chart is made current before updateChartLabels, so the labels come from this chart's
        // series.
        currentChart = dartsLineChart2

        dartPager2.currentItem = currentPage
        // The indicator follows only one pager at a time, so it is rebound to the pager being
        // shown.
        mIndicator.setViewPager(dartPager2)

        updateChartLabels(currentPage)
        // Stores the chosen kind's value so the selected graph type is kept in
        // DLUISharedPreference.
        DLUISharedPreference.gameResultViewingGraphType.set(StatKind.roundPoints.value)
        detail_score_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
        detail_round_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPlus))
        detail_speed_log_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))

        dartPager.visibility = View.GONE
        dartPager2.visibility = View.VISIBLE
        dartPager3.visibility = View.GONE

        dartsLineChart.visibility = View.GONE
        dartsLineChart2.visibility = View.VISIBLE
        dartsLineChart3.visibility = View.GONE

        // Unlike updateCoverVisibility, this leaves sysatix_chart_layout untouched and uses GONE
        // for the labels and cover.
        if (isNoCardPlayer == true && !isOwnCard) {
            noCardPlayerText.visibility = View.VISIBLE
            mDartsLineChartLabels.visibility = View.GONE
            dartsLineChartCover.visibility = View.GONE
        } else {
            noCardPlayerText.visibility = View.GONE
            mDartsLineChartLabels.visibility = View.VISIBLE
            dartsLineChartCover.visibility = View.VISIBLE
        }
    }

    /**
     * スコアクリック
     */
    @OnClick(R.id.detail_score_text)
    fun onClickScore() {
        currentChart = dartsLineChart

        dartPager.currentItem = currentPage
        mIndicator.setViewPager(dartPager)

        updateChartLabels(currentPage)
        DLUISharedPreference.gameResultViewingGraphType.set(StatKind.score.value)
        detail_score_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPlus))
        detail_round_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
        detail_speed_log_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))

        dartPager.visibility = View.VISIBLE
        dartPager2.visibility = View.GONE
        dartPager3.visibility = View.GONE

        dartsLineChart.visibility = View.VISIBLE
        dartsLineChart2.visibility = View.GONE
        dartsLineChart3.visibility = View.GONE

        // Same no-card rule as onClickRound.
        if (isNoCardPlayer == true && !isOwnCard) {
            noCardPlayerText.visibility = View.VISIBLE
            mDartsLineChartLabels.visibility = View.GONE
            dartsLineChartCover.visibility = View.GONE
        } else {
            noCardPlayerText.visibility = View.GONE
            mDartsLineChartLabels.visibility = View.VISIBLE
            dartsLineChartCover.visibility = View.VISIBLE
        }
    }

    /**
     * スピードクリック
     */
    @OnClick(R.id.detail_speed_log_text)
    fun onClickSpeed() {
        // The speed tab is gated on complete speed data, not on the no-card state, and it reuses
        // noCardPlayerText as its message.
        currentChart = dartsLineChart3

        dartPager3.currentItem = currentPage
        mIndicator.setViewPager(dartPager3)

        DLUISharedPreference.gameResultViewingGraphType.set(StatKind.speed.value)
        detail_score_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
        detail_round_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorHintText))
        detail_speed_log_text.setTextColor(ContextCompat.getColor(itemView.context, R.color.colorPlus))

        dartPager.visibility = View.GONE
        dartPager2.visibility = View.GONE
        dartPager3.visibility = View.VISIBLE

        dartsLineChart.visibility = View.GONE
        dartsLineChart2.visibility = View.GONE

        // Without complete speed data the speed chart is made INVISIBLE, keeping its space, and
        // its labels are redrawn only in the complete case.
        if (!speedLogAvailable) {
            noCardPlayerText.visibility = View.VISIBLE
            mDartsLineChartLabels.visibility = View.INVISIBLE
            dartsLineChartCover.visibility = View.INVISIBLE
            dartsLineChart3.visibility = View.INVISIBLE
        } else {
            updateChartLabels(currentPage)
            noCardPlayerText.visibility = View.GONE
            mDartsLineChartLabels.visibility = View.VISIBLE
            dartsLineChartCover.visibility = View.VISIBLE
            dartsLineChart3.visibility = View.VISIBLE
        }
    }

}
