/*
 * Holds the graph's points with their maxima and per-category time and count totals. The Int
 * fields start at 0, so an unset total reads as zero.
 */
package app.model2

/**
 * プレイ時間・回数グラフのデータ（各点と最大値、ゲーム種別ごとの合計）
 */
class GraphData {
    var chartPoints: List<ChartPoint>? = null
    var maxPlayTime: Int = 0
    var maxPlayCount: Int = 0
    var zeroOneTime: Int = 0
    var zeroOneCount: Int = 0
    var cricketTime: Int = 0
    var cricketCount: Int = 0
    var practiceTime: Int = 0
    var practiceCount: Int = 0
    var partyTime: Int = 0
    var partyCount: Int = 0
}
