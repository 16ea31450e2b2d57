/*
 * A mutable rank entry; its score range bounds start at zero.
 */
package app.credentials

/**
 * ランク 1 件（名前・順位・人数、そのランクになるスコアの範囲）
 */
class RankRecord {
    var name: String? = null
    var rank: Int = 0
    var count: Int = 0
    var minScore: Long = 0L
    var maxScore: Long = 0L
}
