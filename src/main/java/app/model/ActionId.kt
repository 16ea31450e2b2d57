package app.model

/**
 * value is the numeric part of the matching ApiRequest code (WAPI-0004 gives 4).
 */
enum class ActionId(var value: Int) {
    requestTodayPlayData(4),
    requestPastPlayData(5),
    requestStatsDailyHistory(6),
    requestStatsMonthlyHistory(7),
    requestRangeDailyHistory(19),
    requestRangeMonthlyHistory(20),
}
