/*
 * Builds group-ranking SQL for a ScoreType and GroupRankingPeriod by filling the shared
 * SqlQuery.getGroupRanking template with a column list, a value expression and an alias. scoreSql
 * chooses the period, then the matching private property chooses the type's arguments, and a new
 * string is formatted on every access. Neither when block has an else branch, so every ScoreType
 * needs a branch in both.
 */
package app.format

import app.model.SqlQuery
import app.sort.GroupRankingPeriod
import app.sort.ScoreType

/**
 * String.format receives columns, value and alias as its first, second and third arguments, so the
 * template's placeholders decide where each one lands.
 */
private fun formatTemplate(columns: String, value: String, alias: String): String {
    return SqlQuery.getGroupRanking.sql().format(columns, value, alias)
}

private val ScoreType.lastMonthTemplate: String
    get() = when (this) {
        // Growth-rate types name three real columns, and the value may be a sum, as VPLCZ + VPLCC
        // is for the rating.
        ScoreType.growthRateRating -> formatTemplate("RLM, RTM, RLMD", "VPLCZ + VPLCC", "RLMD")
        ScoreType.growthRateStatsZeroOne -> formatTemplate("SZLM, SZTM, SZLMD", "VPLCZ", "SZLMD")
        ScoreType.growthRateStatsCricket -> formatTemplate("SCLM, SCTM, SCLMD", "VPLCC", "SCLMD")
        // Single-score types pad the column list with two nulls to keep three entries;
        // scoreCountUpBest yields "null, null, CUMLM", with CUMLM as both value and alias.
        ScoreType.scoreCountUpBest -> formatTemplate("null, null, CUMLM", "CUMLM", "CUMLM")
        ScoreType.scoreBull -> formatTemplate("null, null, BLM", "BLM", "BLM")
        ScoreType.scoreLowTon -> formatTemplate("null, null, LTLM", "LTLM", "LTLM")
        ScoreType.scoreHatTrick -> formatTemplate("null, null, HALM", "HALM", "HALM")
        ScoreType.scoreHighTon -> formatTemplate("null, null, HTLM", "HTLM", "HTLM")
        ScoreType.scoreHighOut -> formatTemplate("null, null, HOLM", "HOLM", "HOLM")
        ScoreType.scoreThreeBed -> formatTemplate("null, null, BDLM", "BDLM", "BDLM")
        ScoreType.scoreTonEighty -> formatTemplate("null, null, T8LM", "T8LM", "T8LM")
        ScoreType.scoreThreeBlack -> formatTemplate("null, null, BKLM", "BKLM", "BKLM")
        ScoreType.scoreWhiteHorse -> formatTemplate("null, null, WHLM", "WHLM", "WHLM")
    }

private val ScoreType.currentTemplate: String
    get() = when (this) {
        // These are the same arguments as the last-month property, with current-period column
        // names.
        ScoreType.growthRateRating -> formatTemplate("RTM, RR, RTMD", "VPTCZ + VPTCC", "RTMD")
        ScoreType.growthRateStatsZeroOne -> formatTemplate("SZTM, SZ8, SZTMD", "VPTCZ", "SZTMD")
        ScoreType.growthRateStatsCricket -> formatTemplate("SCTM, SC8, SCTMD", "VPTCC", "SCTMD")
        ScoreType.scoreCountUpBest -> formatTemplate("null, null, CUMTM", "CUMTM", "CUMTM")
        ScoreType.scoreBull -> formatTemplate("null, null, BTM", "BTM", "BTM")
        ScoreType.scoreLowTon -> formatTemplate("null, null, LTTM", "LTTM", "LTTM")
        ScoreType.scoreHatTrick -> formatTemplate("null, null, HATM", "HATM", "HATM")
        ScoreType.scoreHighTon -> formatTemplate("null, null, HTTM", "HTTM", "HTTM")
        ScoreType.scoreHighOut -> formatTemplate("null, null, HOTM", "HOTM", "HOTM")
        ScoreType.scoreThreeBed -> formatTemplate("null, null, BDTM", "BDTM", "BDTM")
        ScoreType.scoreTonEighty -> formatTemplate("null, null, T8TM", "T8TM", "T8TM")
        ScoreType.scoreThreeBlack -> formatTemplate("null, null, BKTM", "BKTM", "BKTM")
        ScoreType.scoreWhiteHorse -> formatTemplate("null, null, WHTM", "WHTM", "WHTM")
    }

fun ScoreType.scoreSql(period: GroupRankingPeriod): String {
    return when (period) {
        GroupRankingPeriod.current -> currentTemplate
        GroupRankingPeriod.lastMonth -> lastMonthTemplate
    }
}
