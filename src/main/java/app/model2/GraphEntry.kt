package app.model2

import java.util.Date

/**
 * グラフの 1 点（日付・値・勝敗・有効/確認済み）
 */
class GraphEntry {
    var date: Date? = null
    var score: Float? = null
    var wins: Int? = null
    var losses: Int? = null
    var active: Boolean? = null
    var verified: Boolean? = null
}
