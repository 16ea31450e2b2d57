/*
 * Holds a group's totals as nullable vars that start at null: play counts, stat and per-category
 * figures, and three difference values.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ当月累計データ レスポンス取得用.
 */
class MonthDataResponse {
    /**
     * Only the two play counts are Int, the stat, category and high-score figures are strings, and
     * only the three DIFF_ fields are Double.
     */
    var PLAY_COUNT_01: Int?                  = null
    var PLAY_COUNT_CRICKET: Int?             = null
    var STATS_01: String?                    = null
    var STATS_CRICKET: String?               = null
    var THREE_IN_THE_BLACK: String?          = null
    var HAT_TRICK: String?                   = null
    var COUNT_UP_HISCORE: String?            = null
    var RATING: String?                      = null
    var HIGH_TON: String?                    = null
    var LOW_TON: String?                     = null
    var TOTAL_BULL: String?                  = null
    var THREE_IN_A_BED: String?              = null
    var WHITE_HORSE: String?                 = null
    var HIGH_OUT: String?                    = null
    var TON_EIGHTY: String?                  = null
    /**
     * Because STATS_01, STATS_CRICKET and RATING are strings while their DIFF_ values are Double,
     * combining a figure with its difference needs a conversion first.
     */
    var DIFF_STATS_01: Double?               = null
    var DIFF_STATS_CRICKET: Double?          = null
    var DIFF_RATING: Double?                 = null
}
