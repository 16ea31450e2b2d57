/*
 * Maps each StatsMode to an ORDER BY fragment. The win-rate modes put "IS NULL ASC" first, so rows
 * with a null rate sort after the others.
 */
package app.format

import app.sort.StatsMode

fun StatsMode.orderBy(): String {
    return when (this) {
        StatsMode.rating -> "RT DESC, RR DESC"
        StatsMode.statsZeroOne -> "SZ8 DESC"
        StatsMode.statsCricket -> "SC8 DESC"
        StatsMode.winRateZeroOne -> "WRZ IS NULL ASC, WRZ DESC"
        StatsMode.winRateCricket -> "WRC IS NULL ASC, WRC DESC"
        StatsMode.countUpAverage -> "CUA DESC"
        StatsMode.countUpBest -> "CUM DESC"
        StatsMode.sysatixDays -> "DSDT ASC"
    }
}
