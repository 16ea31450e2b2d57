/*
 * Reads a Summary once in the constructor and turns it into display values plus an ordered list of
 * sections. count and getSection then let a list adapter map row positions to sections. Because
 * everything is computed at construction, later changes to the summary do not show up; a changed
 * summary needs a new DayDataList.
 */
package app.parcel

import app.cursor.isEmpty
import app.model.GraphCategory
import app.model2.Article
import app.model2.GameRecord
import app.model2.GameRecord2
import app.model2.PlayCount
import app.model2.Summary
import app.model2.TeamSlot
import app.model3.ShopInfo
import data.Rating
import java.util.Date

/**
 * 日別データの画面の行: the day's summary split into sections, one row each, in display order.
 * A section with nothing to show is left out.
 */
class DayDataList(summary: Summary? = null, day: Date? = null) {

    enum class Section {
        RATING, STATS_SWITCH, STATS, GRAPHS, PLAY_COUNTS, LEAGUE, SHOP, PLAYER, ANNIVERSARY, AWARD,
        MEMO, MYDARTS_IMAGE, MYDARTS_FLIGHT, MYDARTS_SHAFT, MYDARTS_BARREL, MYDARTS_TIP, MYDARTS,
        ACTIONS, OPTIONS, ETC,
    }

    enum class PlayerType {
        IN_SHOP, ONLINE,
    }

    /**
     * The day passed in takes priority, then the summary's creation date; with neither, date is
     * null.
     */
    val date: Date? = day ?: summary?.getCreated()

    val rating = Rating(
        summary?.getRating(), summary?.getRatingFlight(), summary?.getRatingDiff(),
        summary?.getAverageRating(), summary?.getAverageRatingFlight(),
        summary?.getRating100(), summary?.getRating100Flight(), summary?.getRating100Diff(),
        summary?.getAverageRating100(), summary?.getAverageRating100Flight()
    )

    /**
     * An empty rating block is hidden rather than shown with dashes.
     */
    val isRatingEnabled: Boolean = true

    /**
     * Stats takes these values by position, so getUpperBound becomes best01GamesHandred and
     * getSizeY becomes bestCricket.
     */
    val stats = Stats(
        summary?.getAverage(), summary?.getBestZeroOne(), summary?.getAverageZeroOne100(), summary?.getUpperBound(),
        summary?.getAverageCricket(), summary?.getSizeY(), summary?.getAverageCricket100(), summary?.getBestCricket100(),
        summary?.getAverageCountUp(), summary?.getBestCountUp()
    )

    /**
     * listOfNotNull drops each graph the summary lacks and keeps the rest in this order. For
     * example, with only cricket and countUp present, the result has two items and GRAPHS is
     * shown.
     */
    val graphs: List<GraphItem> = listOfNotNull(
        summary?.getZeroOneGraph()?.let { GraphItem(GraphCategory.zeroOne, it) },
        summary?.getZeroOne100StatsGraph()?.let { GraphItem(GraphCategory.zeroOne100Stats, it) },
        summary?.getCricketGraph()?.let { GraphItem(GraphCategory.cricket, it) },
        summary?.getCricket100StatsGraph()?.let { GraphItem(GraphCategory.cricket100Stats, it) },
        summary?.getCountUpGraph()?.let { GraphItem(GraphCategory.countUp, it) }
    )

    /**
     * filterIsInstance keeps only PlayCount elements; elements of any other type are dropped
     * without error.
     */
    val playCounts: List<PlayCount> = summary?.getPlayCounts()?.filterIsInstance<PlayCount>() ?: emptyList()
    /**
     * Min comes from getRowCount and max from getColumnCount; each falls back to 0 without a
     * summary.
     */
    val playCountMin: Int = summary?.getRowCount() ?: 0
    val playCountMax: Int = summary?.getColumnCount() ?: 0

    /**
     * The shops played at that day.
     */
    val players: List<Player> = summary?.getShops()?.filterIsInstance<ShopInfo>()?.map { Player(it.name) } ?: emptyList()

    /**
     * There are always two groups, even when empty, so the PLAYER check below asks whether any
     * group has items.
     */
    val playerGroups: List<DayDataGroup> = listOf(
        DayDataGroup(PlayerType.IN_SHOP, toPlayers(summary?.getOptions())),
        DayDataGroup(PlayerType.ONLINE, toPlayers(summary?.getLabels()))
    )

    val gameRecords: List<GameRecord> = summary?.getAnniversaries()?.filterIsInstance<GameRecord>() ?: emptyList()
    val teamSlots: List<TeamSlot> = summary?.getAwards()?.filterIsInstance<TeamSlot>() ?: emptyList()

    val memo = Memo(summary?.getMemo())

    private val article: Article? = summary?.getMyDarts()

    val myDarts: DartsHolder? = article?.let { DartsHolder(it) }
    /**
     * Never null: without a saved article it is an empty DartsHolder, while myDarts stays null.
     */
    val dartsHolder: DartsHolder = myDarts ?: DartsHolder()

    /**
     * A my-darts setting was saved for the day: its rows show it (a tap opens it), so the button
     * that adds one is hidden.
     */
    val isMyDartsHidden: Boolean = article != null && !article.isEmpty()

    /**
     * Order here is display order. RATING, STATS_SWITCH, STATS and ACTIONS are always added, so a
     * null summary gives exactly those four and count is 4.
     */
    private val sections: List<Section> = buildList {
        add(Section.RATING)
        add(Section.STATS_SWITCH)
        add(Section.STATS)
        if (graphs.isNotEmpty()) add(Section.GRAPHS)
        if (playCounts.isNotEmpty()) add(Section.PLAY_COUNTS)
        // Requires exactly true; a null or false getReady leaves LEAGUE out.
        if (summary?.getReady() == true) add(Section.LEAGUE)
        if (players.isNotEmpty()) add(Section.SHOP)
        if (playerGroups.any { it.items.isNotEmpty() }) add(Section.PLAYER)
        if (gameRecords.isNotEmpty()) add(Section.ANNIVERSARY)
        if (teamSlots.isNotEmpty()) add(Section.AWARD)
        if (memo.hasContent()) add(Section.MEMO)
        // The five setting rows are added together, only when a non-empty setting was saved.
        if (isMyDartsHidden) {
            add(Section.MYDARTS_IMAGE)
            add(Section.MYDARTS_FLIGHT)
            add(Section.MYDARTS_SHAFT)
            add(Section.MYDARTS_BARREL)
            add(Section.MYDARTS_TIP)
        }
        add(Section.ACTIONS)
        // Added only when the memo has text and no non-empty setting was saved; in that case it
        // comes after ACTIONS.
        if (memo.hasContent() && !isMyDartsHidden) add(Section.MYDARTS)
    }

    val count: Int get() = sections.size

    /**
     * The players' names are kept in the records' memo.
     */
    private fun toPlayers(records: List<*>?): List<Player> =
        records?.filterIsInstance<GameRecord2>()?.map { Player(it.memo) } ?: emptyList()

    /**
     * getOrNull returns null rather than throwing; for example, position 4 with four sections
     * yields null.
     */
    fun getSection(position: Int): Section? = sections.getOrNull(position)
}
