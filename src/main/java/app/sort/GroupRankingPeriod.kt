/*
 * The constants are lowercase, so name() and valueOf use exactly current and lastMonth.
 */
package app.sort

/**
 * グループランキングの期間（今月・先月）
 */
enum class GroupRankingPeriod {
    current,
    lastMonth,
}
