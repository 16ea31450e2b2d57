/*
 * Gathers what one game detail screen shows into mutable nullable properties, all null until a
 * caller sets them. The class itself ties none of them together.
 */
package app.model2

import stats.NumberStats

/**
 * ゲーム詳細（試合・スタッツ・ブル率・ナンバー・ダーツログ・アワード・レーティング）
 */
class GameResultData {
    var matchRecord: MatchRecord? = null
    var detailStats: GameDetailStats? = null
    var modeFlag: Boolean? = null
    var firstBullRate: Stats? = null
    var secondBullRate: Stats? = null
    var numbersData: NumberStats? = null
    var dartLog: ChartBundle? = null
    var awards: List<Any>? = null
    var rating: Float? = null
    var ratingText: String? = null
    var fallbackRating: Float? = null
    var fallbackRatingText: String? = null
}
