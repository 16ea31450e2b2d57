/*
 * Builds chart and graph data for one card from the preferences' card, date, category, data type,
 * direction and limit, reading values through GraphDataRepository and CardRepository. getGraphData
 * routes by graph category: rating graphs come from getRatingGraph and other categories from
 * buildGraphByPeriod. Rating, 0-1 and cricket results then pass through fillGraphLimits, which
 * merges win and loss counts and records their maxima. getMonthlyChart builds on buildPeriodChart
 * and pads monthly charts to one point per month.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import app.cursor.addServerTimeOffset
import app.db.CardRepository
import app.db.GraphDataRepository
import app.model.DateFormatPattern
import app.model.GraphCategory
import app.model.GraphDataType
import app.model2.ChartPoint
import app.model2.GraphData
import app.model2.Measurements
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DateFormatter
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Date

class GraphDataProvider(private val context: Context) {

    /**
     * Gets the period from getMinMaxPlayData with the unshifted date, then loads stats for that
     * period with the offset date. Play-time stats replace the chart points only when the list is
     * non-empty and its first entry has a date.
     */
    private fun buildPeriodChart(prefs: AppPreferences): GraphData {
        val cardId = prefs.cardId
        val date = prefs.date
        val dataType = prefs.graphDataType
        val limit = prefs.limit

        val graphDataRepository = GraphDataRepository(context)
        val period = graphDataRepository.getMinMaxPlayData(cardId, date, dataType, limit)
        val chartData = graphDataRepository.loadMinMaxPlayStats(
            cardId, date.addServerTimeOffset(), dataType, period
        )
        val playTimeStats = graphDataRepository.getPlayTimeStatsList(
            cardId, date.addServerTimeOffset(), dataType, period
        )
        if (playTimeStats?.isNotEmpty() == true && playTimeStats[0].date != null) {
            chartData.chartPoints = playTimeStats
        }
        return chartData
    }

    /**
     * Copies wins and losses from the matchup data onto each round whose formatted date matches.
     * When several matches share a date the last one wins, and two null dates count as a match.
     */
    private fun fillGraphLimits(prefs: AppPreferences, graph: Measurements): Measurements {
        val cardId = prefs.cardId
        val date = prefs.date.addServerTimeOffset()
        val dataType = prefs.graphDataType
        val category = prefs.graphCategory

        val graphDataRepository = GraphDataRepository(context)
        val matchGraph = graphDataRepository.getVsGraphData(cardId, date, dataType, category)

        var maxWins = 0
        var maxLosses = 0

        graph.rounds?.let { rounds ->
            val pattern = when (dataType) {
                GraphDataType.game -> DateFormatPattern.yyyyMMddHHmmss
                GraphDataType.daily -> DateFormatPattern.yyyyMMdd
                GraphDataType.monthly -> DateFormatPattern.yyyyMM
            }

            rounds.forEach { round ->
                val roundDate = round.date?.let { DateFormatter.format(it, pattern) }
                matchGraph.forEach { match ->
                    val matchDate = match.date?.let { DateFormatter.format(it, pattern) }
                    if (roundDate == matchDate) {
                        round.wins = match.wins
                        round.losses = match.losses
                    }
                }
                // Maxima are taken after the merge, so rounds with no match count with their own
                // values.
                if (maxWins < round.wins) maxWins = round.wins
                if (maxLosses < round.losses) maxLosses = round.losses
            }
        }

        // The largest losses go into legs and the largest wins into throws; both stay 0 when
        // rounds is null or empty.
        graph.legs = maxLosses
        graph.throws = maxWins

        return graph
    }

    /**
     * Only the listed 0-1 and cricket or count-up categories load rounds for the given date range;
     * any other category returns an empty Measurements without categoryValue as its average.
     */
    fun buildCategoryGraph(
        cardId: Long, startDate: Date, endDate: Date,
        categoryValue: Float, graphCategory: GraphCategory
    ): Measurements {
        val result = Measurements()
        val graphDataRepository = GraphDataRepository(context)

        when (graphCategory) {
            GraphCategory.zeroOne, GraphCategory.zeroOne100Stats ->
                result.rounds = graphDataRepository.getZeroOneInDayGraphData(
                    cardId, startDate, endDate, graphCategory
                )
            GraphCategory.cricket, GraphCategory.countUp, GraphCategory.cricket100Stats ->
                result.rounds = graphDataRepository.getInGameOfDayGraphData(
                    cardId, startDate, endDate, graphCategory
                )
            else -> return result
        }

        result.average = categoryValue
        return result
    }

    /**
     * Only rating, zeroOne and cricket get win and loss maxima from fillGraphLimits; rating100 and
     * the remaining categories return the graph as built.
     */
    fun getGraphData(prefs: AppPreferences): Measurements {
        val result = Measurements()
        return when (prefs.graphCategory) {
            GraphCategory.rating -> fillGraphLimits(prefs, getRatingGraph(prefs))
            GraphCategory.zeroOne -> fillGraphLimits(prefs, buildGraphByPeriod(prefs))
            GraphCategory.cricket -> fillGraphLimits(prefs, buildGraphByPeriod(prefs))
            GraphCategory.rating100 -> getRatingGraph(prefs)
            GraphCategory.zeroOne100Stats, GraphCategory.zeroOneDiff,
            GraphCategory.cricket100Stats, GraphCategory.cricketDiff,
            GraphCategory.countUp, GraphCategory.cricketCountUp,
            GraphCategory.eaglesEye, GraphCategory.shootOut,
            GraphCategory.centerCountUp, GraphCategory.skillCheck,
            GraphCategory.range -> buildGraphByPeriod(prefs)
        }
    }

    /**
     * Daily and monthly graphs use the category's limit value as average and query with the offset
     * date. Per-game graphs use the category's max value and the unshifted date. limit is passed
     * as the item size along with direction.
     */
    fun buildGraphByPeriod(prefs: AppPreferences): Measurements {
        val result = Measurements()
        val cardId = prefs.cardId
        val selectedDate = prefs.date
        val itemSize = prefs.limit
        val category = prefs.graphCategory
        val dataType = prefs.graphDataType
        val direction = prefs.direction

        val graphDataRepository = GraphDataRepository(context)

        when (dataType) {
            GraphDataType.daily -> {
                result.average = graphDataRepository.getGraphLimitValue(cardId, category, dataType)
                val nextDate = selectedDate.addServerTimeOffset()
                result.rounds = graphDataRepository.getDailyGraphData(
                    cardId, nextDate, category, direction, itemSize
                )
            }
            GraphDataType.monthly -> {
                result.average = graphDataRepository.getGraphLimitValue(cardId, category, dataType)
                val nextDate = selectedDate.addServerTimeOffset()
                result.rounds = graphDataRepository.getMonthlyGraphData(
                    cardId, nextDate, category, direction, itemSize
                )
            }
            GraphDataType.game -> {
                result.average = graphDataRepository.getCategoryMaxValue(cardId, category)
                result.rounds = graphDataRepository.getGraphData(
                    cardId, selectedDate, category, direction, itemSize
                )
            }
        }

        return result
    }

    /**
     * Non-monthly types return buildPeriodChart unchanged. Monthly charts return an empty
     * GraphData when there is no oldest play date or the selected date is not after it; otherwise
     * they are padded to a continuous run of months ending at nextDate.
     */
    fun getMonthlyChart(prefs: AppPreferences): GraphData {
        val empty = GraphData()

        if (GraphDataType.monthly != prefs.graphDataType) {
            return buildPeriodChart(prefs)
        }

        val cardId = prefs.cardId
        val selectedDate = prefs.date
        val graphDataRepository = GraphDataRepository(context)
        val startDate = graphDataRepository.getOldestPlayDate(cardId) ?: return empty

        if (selectedDate <= startDate) return empty

        val chartData = buildPeriodChart(prefs)
        val pattern = DateFormatPattern.yyyyMM
        val todayMonth = DateFormatter.format(DateFormatter.toDate(LocalDate.now()), pattern)
        val selectedMonth = DateFormatter.format(selectedDate, pattern)

        // In the current month the run ends at the last stored point, or at the selected date if
        // there is none; in an earlier month it ends one day before the selected date, so a
        // selected 1 May ends on 30 April.
        var nextDate: Date = if (todayMonth == selectedMonth) {
            chartData.chartPoints?.lastOrNull()?.date ?: selectedDate
        } else {
            DateFormatter.addDays(selectedDate, -1)
        }

        // Months to step back: when no data exists 13 months before the selected date, it is the
        // month span DateFormatter.between gives from the first stored point to nextDate;
        // otherwise, or without a dated first point, it is 12.
        val totalDate: Int = chartData.chartPoints?.firstOrNull()?.date?.let { lastPointDate ->
            val pointDate = DateFormatter.format(lastPointDate, DateFormatPattern.yyyyMMddHHmmss)
            val currentDate = DateFormatter.format(nextDate, DateFormatPattern.yyyyMMddHHmmss)
            if (!graphDataRepository.hasThirteenMonthAgoData(cardId, selectedDate)) {
                DateFormatter.between(pointDate, currentDate, ChronoUnit.MONTHS).toInt()
            } else {
                12
            }
        } ?: 12

        // One placeholder point per step back from nextDate; stored points replace matching months
        val chartPoints = mutableListOf<ChartPoint>()
        val firstPoint = ChartPoint()
        firstPoint.date = nextDate
        chartPoints.add(firstPoint)

        // Produces totalDate + 1 points, newest first: with totalDate 3 and nextDate in June the
        // points fall in June, May, April and March.
        for (i in 1..totalDate) {
            nextDate = DateFormatter.addMonths(nextDate, -1)
            val dummyPoint = ChartPoint()
            dummyPoint.date = nextDate
            chartPoints.add(dummyPoint)
        }

        // A stored point replaces the placeholder with the same yyyyMM month; if several share a
        // month, the last one in the list is kept.
        for (j in chartPoints.indices) {
            val currentMonth = when (val pointDate = chartPoints[j].date) {
                null -> null
                else -> DateFormatter.format(pointDate, pattern)
            }
            chartData.chartPoints?.let { points ->
                for (point in points) {
                    val pointMonth = when (val pd = point.date) {
                        null -> null
                        else -> DateFormatter.format(pd, pattern)
                    }
                    if (currentMonth == pointMonth) {
                        chartPoints[j] = point
                    }
                }
            }
        }

        // Reversed so the chart runs from oldest to newest.
        chartData.chartPoints = chartPoints.reversed().toMutableList()
        return chartData
    }

    /**
     * The average comes from the card's rating100 for the rating100 category and from rating
     * otherwise, and stays unset when the card or value is null. Only daily and monthly types load
     * rounds, with the offset date and limit passed through as date2; other types leave rounds
     * unset.
     */
    fun getRatingGraph(prefs: AppPreferences): Measurements {
        val graph = Measurements()

        val cardId = prefs.cardId
        val date = prefs.date
        val date2 = prefs.limit
        val category = prefs.graphCategory
        val graphDataType = prefs.graphDataType
        val direction = prefs.direction

        val playerRepository = CardRepository(context)
        val player = playerRepository.getCardData(cardId)

        if (player != null) {
            if (GraphCategory.rating100 == prefs.graphCategory) {
                player.rating100?.let {
                    // Truncates the rating's decimal form to two decimals, so 12.3456 becomes 12.34 and
                    // 8.4 stays 8.40 (the float 8.4 lies just below it, 8.3999996). FLOOR also rounds
                    // negatives down, so -1.234 becomes -1.24.
                    graph.average = BigDecimal(it.toString()).setScale(2, RoundingMode.FLOOR).toFloat()
                }
            } else {
                player.rating?.let {
                    graph.average = BigDecimal(it.toString()).setScale(2, RoundingMode.FLOOR).toFloat()
                }
            }
        }

        val graphDataRepository = GraphDataRepository(context)

        when (graphDataType) {
            GraphDataType.daily -> {
                graph.rounds = graphDataRepository.getRatingDailyGraphData(
                    cardId, date.addServerTimeOffset(), category, direction, date2
                )
            }
            GraphDataType.monthly -> {
                graph.rounds = graphDataRepository.getMonthlyRatingGraphData(
                    cardId, date.addServerTimeOffset(), category, direction, date2
                )
            }
            else -> {}
        }

        return graph
    }

}
