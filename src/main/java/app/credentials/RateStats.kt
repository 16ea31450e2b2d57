package app.credentials

/**
 * The card's 01 and cricket rates as the basic-info response sends them (text), held for the card
 * row's update; a block the response leaves out keeps its nulls.
 */
class RateStats {
    var winRate01: String? = null
    var bullRate01: String? = null
    var dBullRate01: String? = null
    var arrangeSkill: String? = null
    var outStatsAvg: String? = null
    var masterOutRate: String? = null
    var bustAvg: String? = null
    var vsPlayCount01: String? = null
    var globalWinRate01: String? = null
    var medleyWinRate01: String? = null
    var winRateCricket: String? = null
    var validNoHitRate: String? = null
    var bull20RateCricket: String? = null
    var dBull20RateCricket: String? = null
    var tripleRateCricket: String? = null
    var openRate: String? = null
    var closeRate: String? = null
    var vsPlayCountCricket: String? = null
    var globalWinRateCricket: String? = null
    var medleyWinRateCricket: String? = null
}
