/*
 * Holds a game's round logs and its graph values by kind; both stay null until set.
 */
package app.model2

/**
 * ゲーム詳細のダーツログ（プレイヤーごとのラウンドログと、種別ごとのグラフ値）
 */
class ChartBundle {
    var roundLogLists: List<RoundLogList>? = null
    var statsByKind: Map<Any?, List<Measurements>>? = null
}
