/*
 * Anniversary kinds; most are first-time awards, the rest cover rating, count-up and sysatixYears.
 */
package app.model

/**
 * 記念日の種別
 */
enum class AnniversaryType {
    playFirst,
    lowTonFirst,
    highTonFirst,
    highOutFirst,
    hatTrickFirst,
    threeInABedFirst,
    ton80First,
    threeBlackFirst,
    whiteHrsFirst,
    updateRating,
    countUpAchieve,
    sysatixYears,
}
