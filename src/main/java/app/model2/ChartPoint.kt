/*
 * One date's play time and count, as a total and per game type. Every number starts at 0 and the
 * date at null. Totals are set on their own, not summed from the parts here.
 */
package app.model2

import java.util.Date

/**
 * プレイ時間・回数グラフの 1 点（合計とゲーム種別ごと）
 */
class ChartPoint {
    var date: Date? = null
    var totalTime: Int = 0
    var totalCount: Int = 0
    var zeroOneTime: Int = 0
    var zeroOneCount: Int = 0
    var cricketTime: Int = 0
    var cricketCount: Int = 0
    var practiceTime: Int = 0
    var practiceCount: Int = 0
    var partyTime: Int = 0
    var partyCount: Int = 0
}
