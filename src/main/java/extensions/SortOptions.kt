/*
 * Links each StatsMode to its sort label and to the value read from a GameRecord2 for sorting.
 */
package extensions

import app.model2.GameRecord2
import app.sort.StatsMode
import com.sysatix.dlapp.R

/**
 * There is no else branch, so a new StatsMode member will not compile until it gets a label here.
 */
fun StatsMode.sortTextRes(): Int = when (this) {
    StatsMode.rating -> R.string.Sort_of_rating
    StatsMode.statsZeroOne -> R.string.Sort_of_zeroOneStats
    StatsMode.statsCricket -> R.string.Sort_of_cricketStats
    StatsMode.winRateZeroOne -> R.string.Sort_of_zeroOneWin
    StatsMode.winRateCricket -> R.string.Sort_of_cricketWin
    StatsMode.countUpAverage -> R.string.Sort_of_countUpAvg
    StatsMode.countUpBest -> R.string.Sort_of_countUpBest
    StatsMode.sysatixDays -> R.string.Sort_of_dartsExperience
}
/**
 * A null record, a null field or an unmatched mode gives null. countUpBest and sysatixDays are
 * converted to Float so that every mode yields the same type.
 */
fun StatsMode.sortValue(g: GameRecord2?): Float? = g?.let {
    when (this) {
        StatsMode.rating -> it.rating
        StatsMode.statsZeroOne -> it.zeroOneStats
        StatsMode.statsCricket -> it.cricketStats
        StatsMode.winRateZeroOne -> it.zeroOneWinRate
        StatsMode.winRateCricket -> it.cricketWinRate
        StatsMode.countUpAverage -> it.countUpAverage
        StatsMode.countUpBest -> it.countUpBest?.toFloat()
        StatsMode.sysatixDays -> it.sysatixDays?.toFloat()
        else -> null
    }
}
