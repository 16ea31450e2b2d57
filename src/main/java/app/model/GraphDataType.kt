/*
 * Aggregation unit for graph points: per game, per day or per month.
 */
package app.model

/**
 * グラフの集計単位（ゲーム毎・日毎・月毎）
 */
enum class GraphDataType {
    game,
    daily,
    monthly,
}
