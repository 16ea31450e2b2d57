package app.model2

/**
 * グラフの 1 点（日付・値・勝敗・有効/確認済み）: the graph reads fill ShotSummary, the point type
 * that Measurements.rounds holds.
 */
typealias GraphEntry = ShotSummary
