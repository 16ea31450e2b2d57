/*
 * Checks the SQL text built for group ranking scores and the ORDER BY clauses for member join
 * order. It matches fragments rather than whole statements.
 */
package app.format

import app.sort.GroupRankingPeriod
import app.sort.JoinAccess
import app.sort.ScoreType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ScoreSqlTest {
    @Test
    fun rankingSqlReadsThePeriodsColumnsAndOrdersByTheirValue() {
        val last = ScoreType.growthRateRating.scoreSql(GroupRankingPeriod.lastMonth)
        // The SQL doubles as the assertion message, so a failed check prints the whole statement.
        assertTrue(last, last.contains("RLM, RTM, RLMD from"))
        assertTrue(last, last.contains("and VPLCZ + VPLCC > 0 order by RLMD desc"))

        // Switching to the current period changes both the selected columns and the sort column.
        // The VPLCZ filter is not checked for this period.
        val current = ScoreType.growthRateRating.scoreSql(GroupRankingPeriod.current)
        assertTrue(current, current.contains("RTM, RR, RTMD from"))
        assertTrue(current, current.contains("order by RTMD desc"))

        val bull = ScoreType.scoreBull.scoreSql(GroupRankingPeriod.current)
        assertTrue(bull, bull.contains("null, null, BTM from"))
        assertTrue(bull, bull.contains("and BTM > 0 order by BTM desc"))
    }

    @Test
    fun joinOrderSortsByJoinDateOrLastAccess() {
        // Join order sorts by JDT and access order by LADT. noAccess pairs with ascending and
        // access with descending.
        assertEquals("JDT ASC", JoinOrder.orderByJoin(JoinAccess.joinAscending))
        assertEquals("JDT DESC", JoinOrder.orderByJoin(JoinAccess.joinDescending))
        assertEquals("LADT ASC", JoinOrder.orderByJoin(JoinAccess.noAccess))
        assertEquals("LADT DESC", JoinOrder.orderByJoin(JoinAccess.access))
    }
}
