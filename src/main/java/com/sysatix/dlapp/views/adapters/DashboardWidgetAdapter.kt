/*
 * Feeds a RecyclerView with dashboard rows built from data that is cached here. refreshData and
 * resetWidgetList each rebuild rows, whose entries are either the negative constants of the
 * companion object or widget numbers from WidgetStore; the same number is returned as the view
 * type. onCreateViewHolder picks a layout and holder for each number, and onBindViewHolder fills
 * the holder from the cached report fields. Some holders take their data when they are created and
 * are kept out of recycling. Binding also records each widget's first appearance per display,
 * which sendWidgetLog flushes to the logger; telling the RecyclerView about changed rows is left
 * to the caller.
 */
package com.sysatix.dlapp.views.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import analytics.UminekoLogger
import app.base.MeasuringViewHolder
import app.model.AwardType2
import app.model.EventKind
import app.model.GameType
import app.model.GraphCategory
import app.model.LogCategory
import app.model.PlanType
import app.model2.Averages
import app.model2.GameRecord2
import app.model2.Metrics
import app.model2.Reading
import app.model2.Ring
import app.model2.TeamSlot
import app.model3.CardPlay
import app.model3.GroupHistory
import app.model3.GroupInfo
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WidgetStore
import app.support.WidgetType
import com.sysatix.dlapp.R
import com.sysatix.dlapp.fragments.DashboardFragment
import com.sysatix.dlapp.views.holders.AverageBustHolder
import com.sysatix.dlapp.views.holders.AwardHolder
import com.sysatix.dlapp.views.holders.CampaignBannerHolder
import com.sysatix.dlapp.views.holders.DartOutPagerHolder
import com.sysatix.dlapp.views.holders.DashboardWidgetEditHolder
import com.sysatix.dlapp.views.holders.GamesStatsHolder
import com.sysatix.dlapp.views.holders.GraphHolder
import com.sysatix.dlapp.views.holders.GroupHolder
import com.sysatix.dlapp.views.holders.HandredRatingCountHolder
import com.sysatix.dlapp.views.holders.HandredRatingViewHolder
import com.sysatix.dlapp.views.holders.NewFlagGraphHolder
import com.sysatix.dlapp.views.holders.OutStatsHolder
import com.sysatix.dlapp.views.holders.PlayCountHolder
import com.sysatix.dlapp.views.holders.PlayTimeCountFreeHolder
import com.sysatix.dlapp.views.holders.PlayTimeHolder
import com.sysatix.dlapp.views.holders.PracticeHolder
import com.sysatix.dlapp.views.holders.ProgressHolder
import com.sysatix.dlapp.views.holders.RangeHolder
import com.sysatix.dlapp.views.holders.RatingCountHolder
import com.sysatix.dlapp.views.holders.RatingHolder
import com.sysatix.dlapp.views.holders.RookieLinkHolder
import com.sysatix.dlapp.views.holders.StackedBarGraphHolder
import com.sysatix.dlapp.views.holders.WidgetEventsHolder
import com.sysatix.dlapp.views.holders.WidgetLinksHolder
import com.sysatix.dlapp.views.holders.WidgetNewsHolder
import com.sysatix.tsubame.common.DLException
import ui.layout.CricketRangeLimits
import ui.layout.RateRanges
import ui.layout.WinRateRange
import java.util.Calendar

/**
 * The dashboard list: the rating card, the stats card, the campaign banners (when there are any),
 * the beginner links (until the rating is fixed), then one row per widget in the order kept in
 * WidgetStore, and last the add/edit row. A widget row's view type is its WidgetType number, so a
 * holder is only reused for the same widget.
 *
 * The report data is read from the local database by refreshData; a long press on any widget
 * opens the widget editor.
 */
class DashboardWidgetAdapter(private val fragment: DashboardFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * requireContext throws if the fragment is not attached, so the adapter can only be built from
     * an attached fragment; this context is then kept for the adapter's whole life.
     */
    private val context: Context = fragment.requireContext()
    /**
     * This is null when the hosting activity does not implement FragmentListener, and the holders
     * that take it receive that null.
     */
    private val fragmentListener: FragmentListener? = fragment.activity as? FragmentListener

    /**
     * Holds the raw widget numbers from WidgetStore, so that refreshData can rebuild the rows
     * without reading the store again.
     */
    private var widgetList: List<Int> = listOf()
    /**
     * Position i shows rows[i], and that value is also the view type.
     */
    private var rows: List<Int> = listOf()

    /**
     * Null until the repository has card data. buildRows counts a null card as a rating that is
     * not yet fixed, so the rating-count row and the rookie links show.
     */
    private var card: GameRecord2? = null
    /**
     * Defaults to an empty report, so the binders read fields without first checking the report
     * itself for null.
     */
    private var zeroOneReport: Averages = Averages()
    private var cricketReport: Ring = Ring()
    private var practiceReports: List<Reading> = listOf()
    private var stats100Report: Metrics = Metrics()
    /**
     * AwardHolder receives these lists by reference when it is created. refreshData assigns new
     * lists instead of refilling these, so a holder made earlier keeps the old lists.
     */
    private var awardTotalList: MutableList<TeamSlot> = mutableListOf()
    private var awardThisMonthList: MutableList<TeamSlot> = mutableListOf()
    private var awardLastMonthList: MutableList<TeamSlot> = mutableListOf()
    private var groupBasic: GroupInfo? = null
    private var groupPlayingMemberList: List<CardPlay> = listOf()
    private var groupHistoryList: List<GroupHistory> = listOf()
    /**
     * Both calendars are fixed when the adapter is created, with lastMonth one month before
     * thisMonth; add rolls the year back when the month is the first. refreshData keeps querying
     * awards with them, so an adapter kept past a month end still asks for the months it started
     * in.
     */
    private val thisMonthCalendar: Calendar = Calendar.getInstance()
    private val lastMonthCalendar: Calendar = (Calendar.getInstance()).apply { add(Calendar.MONTH, -1) }

    /** Widgets already counted as shown during the current display of the dashboard. */
    private val showFlags = mutableSetOf<Int>()
    /** Widgets shown since the last log was sent, in the order they were shown. */
    private val shownWidgets = linkedSetOf<Int>()

    /**
     * One listener is shared by every widget holder; returning true consumes the long press, so no
     * click follows it.
     */
    private val widgetLongClickListener = View.OnLongClickListener {
        ActivityNavigator(context).openEditWidget()
        true
    }

    /**
     * The fixed rows use negative numbers. onCreateViewHolder checks them before any WidgetType
     * lookup, so a fixed row wins over a widget with the same number.
     */
    companion object {
        private const val RATING = -1
        private const val RATING_COUNT = -2
        private const val GAMES_STATS = -3
        private const val CAMPAIGN = -4
        private const val ROOKIE_LINK = -5
        private const val EDIT = -6
    }

    /**
     * Each call runs buildRows; the second run is the one that has both the card and the widget
     * list in place.
     */
    init {
        refreshData()
        resetWidgetList()
    }

    /**
     * Reads the card and every report the widgets show.
     */
    fun refreshData() {
        // A new repository is made on each call, and every value below is read from it in turn on
        // the calling thread.
        val repository = ApiRepository(context)
        card = repository.cardBasicData
        // A value of another type, or null, falls back to an empty report.
        zeroOneReport = repository.zeroOneReport.value as? Averages ?: Averages()
        cricketReport = repository.cricketReport.value as? Ring ?: Ring()
        // filterIsInstance drops null entries and entries of other types, and a null list becomes
        // an empty one.
        practiceReports = repository.practiceReportList?.filterIsInstance<Reading>() ?: listOf()
        stats100Report = repository.stats100Report.value as? Metrics ?: Metrics()
        // A DLException stops the award reads at the failing call. Lists assigned before it keep
        // their new values, and the rest keep the lists from the previous refresh.
        try {
            awardTotalList = repository.awardReportLatest?.entries?.filterIsInstance<TeamSlot>()?.toMutableList() ?: mutableListOf()
            awardThisMonthList = repository.getAwardReport(thisMonthCalendar.time).entries?.filterIsInstance<TeamSlot>()?.toMutableList() ?: mutableListOf()
            awardLastMonthList = repository.getAwardReport(lastMonthCalendar.time).entries?.filterIsInstance<TeamSlot>()?.toMutableList() ?: mutableListOf()
        } catch (e: DLException) {
            e.printStackTrace()
        }
        // On a DLException groupBasic is cleared, but any list that was not read again keeps its
        // earlier value.
        try {
            groupBasic = repository.widgetGroupBasic
            groupPlayingMemberList = repository.widgetGroupPlayingMemberList?.filterIsInstance<CardPlay>() ?: listOf()
            groupHistoryList = repository.widgetGroupHistoryList?.filterIsInstance<GroupHistory>() ?: listOf()
        } catch (e: DLException) {
            e.printStackTrace()
            groupBasic = null
        }
        // The rows are rebuilt because the card's rating state decides which fixed rows appear.
        buildRows()
    }

    /**
     * Reads the widget list the user keeps in WidgetStore again.
     */
    fun resetWidgetList() {
        // Values that are not Int are dropped. Unknown widget numbers are kept here and filtered
        // out only in buildRows.
        widgetList = WidgetStore(context).getWidgets().filterIsInstance<Int>()
        buildRows()
    }

    /**
     * Starts a new display: each widget is counted as shown again the next time it is bound.
     */
    fun resetShowFlag() {
        // Only showFlags is cleared; widgets already queued in shownWidgets stay there until
        // sendWidgetLog runs.
        showFlags.clear()
    }

    /**
     * Logs the widgets shown since the last call, by their log names, and forgets them.
     */
    fun sendWidgetLog() {
        if (shownWidgets.isEmpty()) return
        // Widgets with no WidgetType or no log name are left out of the names but still cleared.
        // For example, three shown widgets of which one has no name log two names in one
        // comma-joined string.
        val names = shownWidgets.mapNotNull { WidgetType.getWidget(it)?.ybiName }
        shownWidgets.clear()
        UminekoLogger.logEvent(LogCategory.dashboard, EventKind.info, names.joinToString(","))
    }

    /**
     * The list is built from scratch each time, so removing a widget in WidgetStore removes its
     * row at the next rebuild.
     */
    private fun buildRows() {
        val list = mutableListOf<Int>()
        list.add(if (card?.isFixRating == true) RATING else RATING_COUNT)
        list.add(GAMES_STATS)
        // campaignList is read from the fragment when the rows are built, so a later change there
        // shows only after another rebuild.
        if (fragment.campaignList?.isNotEmpty() == true) list.add(CAMPAIGN)
        if (card?.isFixRating != true) list.add(ROOKIE_LINK)
        // filterTo appends the widgets in WidgetStore order and skips numbers that WidgetType does
        // not know. The empty-holder fallback in onCreateViewHolder then only guards rows that did
        // not come from here.
        widgetList.filterTo(list) { WidgetType.getWidget(it) != null }
        list.add(EDIT)
        rows = list
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position]

    private fun inflate(layoutId: Int, parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(layoutId, parent, false)

    /**
     * Read from AppPrefs each time a play time or play count row is created, so a plan change
     * affects only rows made afterwards.
     */
    private fun isFreeMember(): Boolean = PlanType.free == AppPrefs.getInstance(context).memberStatus

    /**
     * The fixed rows are matched first and return at once; any other value is treated as a widget
     * number.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            RATING -> return RatingHolder(inflate(R.layout.viewholder_rating, parent), card)
            RATING_COUNT -> return RatingCountHolder(inflate(R.layout.viewholder_rating_count, parent))
            GAMES_STATS -> return GamesStatsHolder(inflate(R.layout.viewholder_games_stats, parent))
            CAMPAIGN -> return CampaignBannerHolder(inflate(R.layout.viewholder_campaign_banner_list, parent))
            ROOKIE_LINK -> return RookieLinkHolder(inflate(R.layout.viewholder_rookie_link, parent))
            EDIT -> return DashboardWidgetEditHolder(inflate(R.layout.viewholder_dashboard_edit, parent))
        }
        // An unknown number gets an empty holder instead of a crash, and onBindViewHolder skips it
        // through the same lookup.
        val type = WidgetType.getWidget(viewType)
            ?: return MeasuringViewHolder(inflate(R.layout.viewholder_empty, parent))
        // Types that are not listed fall to else, which treats them as award widgets. There the
        // AwardType2 index is the offset from AWARD_SINGLE_BULL; for example, a widget numbered
        // two above it selects AwardType2.values()[2].
        return when (type) {
            WidgetType.GAMES_RATING_GRAPH -> graphHolder(parent, GraphCategory.rating)
            WidgetType.GAME_01_STATS_GRAPH -> graphHolder(parent, GraphCategory.zeroOne)
            WidgetType.GAME_CRICKET_STATS_GRAPH -> graphHolder(parent, GraphCategory.cricket)
            // Free members get one shared layout for both play time and play count, told apart by
            // the boolean. Other members get holders that are tied to the two calendars.
            WidgetType.GAME_PLAY_TIME -> if (isFreeMember()) {
                PlayTimeCountFreeHolder(inflate(R.layout.viewholder_play_time_count_free, parent), true, widgetLongClickListener)
            } else {
                PlayTimeHolder(inflate(R.layout.viewholder_play_time, parent), thisMonthCalendar, lastMonthCalendar).also {
                    it.setItemLongClickListener(widgetLongClickListener)
                }
            }
            WidgetType.GAME_PLAY_COUNT -> if (isFreeMember()) {
                PlayTimeCountFreeHolder(inflate(R.layout.viewholder_play_time_count_free, parent), false, widgetLongClickListener)
            } else {
                PlayCountHolder(inflate(R.layout.viewholder_play_count, parent), thisMonthCalendar, lastMonthCalendar).also {
                    it.setLongClickListener(widgetLongClickListener)
                }
            }
            WidgetType.GAME_PLAY_TIME_GRAPH -> NewFlagGraphHolder(inflate(R.layout.viewholder_new_flag_graph, parent),
                GraphCategory.rating, true, fragmentListener, widgetLongClickListener)
            WidgetType.GAME_PLAY_COUNT_GRAPH -> StackedBarGraphHolder(inflate(R.layout.viewholder_graph, parent), widgetLongClickListener, false)
            // No long-press listener is set here; bindReport passes one each time a report with
            // history is bound.
            WidgetType.GAME_01_DART_OUT -> DartOutPagerHolder(inflate(R.layout.viewholder_dartout_pager, parent))
            WidgetType.GAME_01_OUT_STATS -> OutStatsHolder(inflate(R.layout.viewholder_out_stats, parent)).also {
                it.setLongClickListener(widgetLongClickListener)
            }
            WidgetType.GAME_01_BUST_AVERAGE -> AverageBustHolder(inflate(R.layout.viewholder_bust_average, parent)).also {
                it.setLongClickListener(widgetLongClickListener)
            }
            WidgetType.GAME_01_STATS, WidgetType.GAME_01_WIN_RATE, WidgetType.GAME_01_BULL_RATE,
            WidgetType.GAME_01_DOUBLE_BULL_RATE, WidgetType.GAME_01_ARRANGE_SKILL, WidgetType.GAME_01_MASTER_OUT_RATE,
            WidgetType.GAME_CRICKET_STATS, WidgetType.GAME_CRICKET_WIN_RATE, WidgetType.GAME_CRICKET_HIT_RATE,
            WidgetType.GAME_CRICKET_TRIPLE_RATE, WidgetType.GAME_CRICKET_BULL_RATE, WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE,
            WidgetType.GAME_CRICKET_OPEN_RATE, WidgetType.GAME_CRICKET_CLOSE_RATE,
            WidgetType.GAME_01_100_STATS, WidgetType.GAME_CRICKET_100_STATS ->
                ProgressHolder(inflate(R.layout.viewholder_progress, parent)).also {
                    it.setItemLongClickListener(widgetLongClickListener)
                }
            WidgetType.PRACTICE_COUNT_UP_SCORE, WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE, WidgetType.PRACTICE_EAGLESEYE_SCORE,
            WidgetType.PRACTICE_SHOOTOUT_SCORE, WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE, WidgetType.PRACTICE_SKILLCHECK_SCORE ->
                PracticeHolder(inflate(R.layout.viewholder_practice, parent), fragmentListener).also {
                    it.setItemLongClickListener(widgetLongClickListener)
                }
            WidgetType.PRACTICE_COUNT_UP_TRANSLATION -> graphHolder(parent, GraphCategory.countUp)
            WidgetType.PRACTICE_CRICKET_COUNT_UP_TRANSLATION -> graphHolder(parent, GraphCategory.cricketCountUp)
            WidgetType.PRACTICE_EAGLESEYE_TRANSLATION -> graphHolder(parent, GraphCategory.eaglesEye)
            WidgetType.PRACTICE_SHOOTOUT_TRANSLATION -> graphHolder(parent, GraphCategory.shootOut)
            WidgetType.PRACTICE_CENTER_COUNT_UP_TRANSLATION -> graphHolder(parent, GraphCategory.centerCountUp)
            WidgetType.PRACTICE_SKILLCHECK_TRANSLATION -> graphHolder(parent, GraphCategory.skillCheck)
            WidgetType.RANGE -> RangeHolder(inflate(R.layout.viewholder_segment, parent)).also {
                it.itemView.setOnLongClickListener(widgetLongClickListener)
            }
            WidgetType.RANGE_TRANSLATION -> graphHolder(parent, GraphCategory.range)
            // The layout follows the count when the row is made, so the row is made again after a refresh.
            WidgetType.GAMES_100RATING -> if (stats100Report.count == 0) {
                HandredRatingCountHolder(inflate(R.layout.viewholder_handred_rating_count_holder, parent))
            } else {
                HandredRatingViewHolder(inflate(R.layout.viewholder_handred_rating, parent))
            }.also {
                it.itemView.setOnLongClickListener(widgetLongClickListener)
                // setIsRecyclable(false) keeps this holder out of the recycle pool, so a row that
                // scrolls back in gets a new holder whose layout follows the current count.
                it.setIsRecyclable(false)
            }
            WidgetType.GAME_01_100_STATS_GRAPH -> graphHolder(parent, GraphCategory.zeroOne100Stats)
            WidgetType.GAME_CRICKET_100_STATS_GRAPH -> graphHolder(parent, GraphCategory.cricket100Stats)
            WidgetType.GAMES_100RATING_GRAPH -> graphHolder(parent, GraphCategory.rating100)
            WidgetType.GROUP -> GroupHolder(inflate(R.layout.viewholder_group_widget, parent)).also {
                it.setLongClickListener(widgetLongClickListener)
            }
            WidgetType.NEWS -> WidgetNewsHolder(inflate(R.layout.viewholder_widget_news, parent)).also {
                it.setItemLongClickListener(widgetLongClickListener)
            }
            WidgetType.EVENTS -> WidgetEventsHolder(inflate(R.layout.viewholder_widget_events, parent)).also {
                it.setItemLongClickListener(widgetLongClickListener)
            }
            WidgetType.LINKS -> WidgetLinksHolder(inflate(R.layout.viewholder_widget_links, parent)).also {
                it.setItemLongClickListener(widgetLongClickListener)
            }
            else -> {
                // The sixteen award widgets follow AwardType2's order from sBull.
                val awardType = AwardType2.values()[type.widgetType - WidgetType.AWARD_SINGLE_BULL.widgetType]
                // The counts are set when the row is made, so the row is made again after a refresh.
                AwardHolder(inflate(R.layout.viewholder_award, parent), awardType, awardTotalList,
                    awardThisMonthList, awardLastMonthList, type.widgetType, thisMonthCalendar, lastMonthCalendar).also {
                    it.setLongClickListener(widgetLongClickListener)
                    it.setIsRecyclable(false)
                }
            }
        }
    }

    /**
     * All plain graph rows share one layout and differ only in category; the flag and the
     * listeners are the same for each.
     */
    private fun graphHolder(parent: ViewGroup, category: GraphCategory): GraphHolder =
        GraphHolder(inflate(R.layout.viewholder_graph, parent), category, true, fragmentListener, widgetLongClickListener)

    /**
     * The row value is read from rows rather than from the holder. Each cast assumes the holder
     * was made for that same value in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = rows[position]
        when (viewType) {
            RATING -> (holder as RatingHolder).bind(card)
            RATING_COUNT -> (holder as RatingCountHolder).bindRating(card)
            GAMES_STATS -> (holder as GamesStatsHolder).bindStats(card)
            // Null banners are dropped, and a missing list is bound as empty.
            CAMPAIGN -> (holder as CampaignBannerHolder).bindBanners(context, fragment.campaignList?.filterNotNull() ?: listOf())
            ROOKIE_LINK -> (holder as RookieLinkHolder).enableLinks()
            EDIT -> {}
            else -> {
                // This is the same lookup as in onCreateViewHolder, so an unknown widget that got
                // the empty holder is neither logged nor bound.
                val type = WidgetType.getWidget(viewType) ?: return
                // add returns true only the first time in a display, so a widget that is bound
                // three times, for example when it scrolls away and back, is queued for the log
                // once until resetShowFlag.
                if (showFlags.add(viewType)) shownWidgets.add(viewType)
                bindWidget(holder, type)
            }
        }
    }

    private fun bindWidget(holder: RecyclerView.ViewHolder, type: WidgetType) {
        when (type) {
            // as? is used because free members get PlayTimeCountFreeHolder for these types, and
            // that holder is left as it was created.
            WidgetType.GAME_PLAY_TIME -> (holder as? PlayTimeHolder)?.updateDisplay()
            WidgetType.GAME_PLAY_COUNT -> (holder as? PlayCountHolder)?.updatePlayCounts()
            WidgetType.GAME_PLAY_TIME_GRAPH -> (holder as NewFlagGraphHolder).updateAddWidgetVisibility(context)
            WidgetType.GAME_01_DART_OUT -> {
                // Without a history the pager keeps what it shows.
                if ((zeroOneReport.history?.size ?: 0) > 0) {
                    (holder as DartOutPagerHolder).bindReport(zeroOneReport, false, widgetLongClickListener)
                }
            }
            // The graph value is posted on the item view 200 ms after the text. The Runnable reads
            // zeroOneReport when it runs, so a refresh in between shows the newer value in the
            // graph.
            WidgetType.GAME_01_OUT_STATS -> {
                val outStatsHolder = holder as OutStatsHolder
                outStatsHolder.setTitle(context.getString(R.string.ZeroOneOutStatsAvg))
                outStatsHolder.setTitleHighlighted(false)
                outStatsHolder.setResultValue(zeroOneReport.outStats, context.getString(R.string.hon))
                holder.itemView.postDelayed({ outStatsHolder.setGraphValue(zeroOneReport.outStats) }, 200)
            }
            WidgetType.GAME_01_BUST_AVERAGE -> {
                val bustHolder = holder as AverageBustHolder
                bustHolder.setTitle(context.getString(R.string.ZeroOneBustAvg))
                bustHolder.setTitleHighlighted(false)
                // Without a bust average the result text is left as it is, but the delayed graph
                // update still runs, with null.
                zeroOneReport.bustAverage?.let { bustHolder.setResultValue(it, context.getString(R.string.bust)) }
                holder.itemView.postDelayed({ bustHolder.setValue(zeroOneReport.bustAverage) }, 200)
            }
            // Each progress row passes its own range; a null suffix, as for the stats rows, shows
            // the value without a unit.
            WidgetType.GAME_01_STATS -> bindProgress(holder, R.string.ZeroOneStats,
                RateRanges.STATS_MIN, RateRanges.STATS_MAX, zeroOneReport.stats, null)
            WidgetType.GAME_01_WIN_RATE -> bindProgress(holder, R.string.ZeroOneWinRate,
                WinRateRange.WIN_RATE_MIN, WinRateRange.WIN_RATE_MAX, zeroOneReport.winRate, R.string.percent)
            WidgetType.GAME_01_BULL_RATE -> bindProgress(holder, R.string.ZeroOneBullRate,
                RateRanges.BULL_RATE_MIN, RateRanges.BULL_RATE_MAX, zeroOneReport.bullRate, R.string.percent)
            WidgetType.GAME_01_DOUBLE_BULL_RATE -> bindProgress(holder, R.string.ZeroOneDoubleBullRate,
                RateRanges.DOUBLE_BULL_RATE_MIN, RateRanges.DOUBLE_BULL_RATE_MAX, zeroOneReport.doubleBullRate, R.string.percent)
            WidgetType.GAME_01_ARRANGE_SKILL -> bindProgress(holder, R.string.ZeroOneArrangeSkill,
                RateRanges.ARRANGE_SUCCESS_RATE_MIN, RateRanges.ARRANGE_SUCCESS_RATE_MAX, zeroOneReport.arrangeSkill, R.string.percent)
            WidgetType.GAME_01_MASTER_OUT_RATE -> bindProgress(holder, R.string.ZeroOneMasterOutRate,
                RateRanges.MASTER_OUT_RATE_MIN, RateRanges.MASTER_OUT_RATE_MAX, zeroOneReport.masterOutRate, R.string.percent)
            WidgetType.GAME_CRICKET_STATS -> bindProgress(holder, R.string.CricketStats,
                CricketRangeLimits.STATS_MIN, CricketRangeLimits.STATS_MAX, cricketReport.stats, null)
            WidgetType.GAME_CRICKET_WIN_RATE -> bindProgress(holder, R.string.CricketWinRate,
                WinRateRange.WIN_RATE_MIN, WinRateRange.WIN_RATE_MAX, cricketReport.winRate, R.string.percent)
            WidgetType.GAME_CRICKET_HIT_RATE -> bindProgress(holder, R.string.CricketNumberHitRate,
                CricketRangeLimits.HIT_RATE_MIN, CricketRangeLimits.HIT_RATE_MAX, cricketReport.numberHitRate, R.string.percent)
            WidgetType.GAME_CRICKET_TRIPLE_RATE -> bindProgress(holder, R.string.CricketTripleRate,
                CricketRangeLimits.TRIPLE_RATE_MIN, CricketRangeLimits.TRIPLE_RATE_MAX, cricketReport.tripleRate, R.string.percent)
            WidgetType.GAME_CRICKET_BULL_RATE -> bindProgress(holder, R.string.CricketBullRate,
                CricketRangeLimits.BULL_RATE_MIN, CricketRangeLimits.BULL_RATE_MAX, cricketReport.bullRate, R.string.percent)
            WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE -> bindProgress(holder, R.string.CricketDoubleBullRate,
                CricketRangeLimits.DOUBLE_RATE_MIN, CricketRangeLimits.DOUBLE_RATE_MAX, cricketReport.doubleBullRate, R.string.percent)
            WidgetType.GAME_CRICKET_OPEN_RATE -> bindProgress(holder, R.string.CricketOpenRate,
                CricketRangeLimits.OPEN_RATE_MIN, CricketRangeLimits.OPEN_RATE_MAX, cricketReport.openRate, R.string.percent)
            WidgetType.GAME_CRICKET_CLOSE_RATE -> bindProgress(holder, R.string.CricketCloseRate,
                CricketRangeLimits.CLOSE_RATE_MIN, CricketRangeLimits.CLOSE_RATE_MAX, cricketReport.closeRate, R.string.percent)
            // The two 100 stats rows read different fields of the same Metrics: peak for 01 and
            // mean for cricket.
            WidgetType.GAME_01_100_STATS -> bindProgress(holder, R.string.Stats_01,
                RateRanges.STATS_MIN, RateRanges.STATS_MAX, stats100Report.peak, null)
            WidgetType.GAME_CRICKET_100_STATS -> bindProgress(holder, R.string.CRICKET_Stats,
                CricketRangeLimits.STATS_MIN, CricketRangeLimits.STATS_MAX, stats100Report.mean, null)
            WidgetType.PRACTICE_COUNT_UP_SCORE -> bindPractice(holder, GameType.countUp)
            WidgetType.PRACTICE_CRICKET_COUNT_UP_SCORE -> bindPractice(holder, GameType.cricketCountUp)
            WidgetType.PRACTICE_EAGLESEYE_SCORE -> bindPractice(holder, GameType.eaglesEye)
            WidgetType.PRACTICE_SHOOTOUT_SCORE -> bindPractice(holder, GameType.shootOut)
            WidgetType.PRACTICE_CENTER_COUNT_UP_SCORE -> bindPractice(holder, GameType.centerCountUp)
            WidgetType.PRACTICE_SKILLCHECK_SCORE -> bindPractice(holder, GameType.skillCheck)
            // A null card passes null as the range limit.
            WidgetType.RANGE -> (holder as RangeHolder).setSegmentScore(card?.rangeLimit)
            // Either holder can appear here because its kind follows the count at creation time;
            // with no else branch, any other holder is left untouched.
            WidgetType.GAMES_100RATING -> when (holder) {
                is HandredRatingCountHolder -> holder.bindData(stats100Report)
                is HandredRatingViewHolder -> holder.bind(stats100Report)
            }
            // groupBasic may be null after a failed read, and the holder receives it as it is.
            WidgetType.GROUP -> (holder as GroupHolder).bind(groupBasic, groupPlayingMemberList, groupHistoryList)
            WidgetType.NEWS -> (holder as WidgetNewsHolder).updateNewsList()
            WidgetType.EVENTS -> (holder as WidgetEventsHolder).bindEvents(context)
            WidgetType.LINKS -> (holder as WidgetLinksHolder).updateGoodsIcon()
            else -> {
                // Graph, bar graph and award rows draw themselves when they are created.
            }
        }
    }

    /**
     * value may be null and is passed unchanged to both the progress bar and the result text; min
     * and max are widened to Float for the holder.
     */
    private fun bindProgress(holder: RecyclerView.ViewHolder, titleId: Int, min: Int, max: Int, value: Float?, suffixId: Int?) {
        val progressHolder = holder as ProgressHolder
        val suffix = suffixId?.let { context.getString(it) }
        progressHolder.setTitleText(context.getString(titleId))
        progressHolder.updateProgress(0, min.toFloat(), max.toFloat(), suffix, value)
        progressHolder.setOptionalResultValue(value, suffix)
    }

    /**
     * Takes the first report whose game type matches, so any later report of the same type is
     * ignored.
     */
    private fun bindPractice(holder: RecyclerView.ViewHolder, gameType: GameType) {
        // A game with no report keeps what the row shows.
        val report = practiceReports.firstOrNull { it.getGameType() == gameType } ?: return
        (holder as PracticeHolder).bindSummaryReport(report)
    }
}
