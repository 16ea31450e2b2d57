/*
 * Rating, 01 and cricket categories with their 100-stats and diff forms, plus single-game kinds.
 */
package app.model

/**
 * グラフのカテゴリ
 */
enum class GraphCategory {
    rating,
    zeroOne,
    cricket,
    zeroOne100Stats,
    cricket100Stats,
    rating100,
    zeroOneDiff,
    cricketDiff,
    range,
    countUp,
    cricketCountUp,
    eaglesEye,
    shootOut,
    centerCountUp,
    skillCheck,
}
