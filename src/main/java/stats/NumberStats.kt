/*
 * Holds a game's number rates and its darts per target as plain nullable fields; null means no
 * value was set.
 */
package stats

import app.model2.Slot

/**
 * ゲーム詳細のナンバー率（ブル・T20・その他、20〜15 と次のナンバー）と、的ごとのダーツ
 */
class NumberStats {
    var dBullRate: Double? = null
    var sBullRate: Double? = null
    var triple20Rate: Double? = null
    var etcRate: Double? = null
    var rate20: Double? = null
    var rate19: Double? = null
    var rate18: Double? = null
    var rate17: Double? = null
    var rate16: Double? = null
    var rate15: Double? = null
    var nextNumberRate: Double? = null
    var steps: List<Slot>? = null
}
