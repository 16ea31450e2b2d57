/*
 * Holds one member's card, last shop and time, play counts, stats and stat differences, and it is
 * the element type used by GroupPlayingMemberResponse and MainGroupResponse.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ参照アイテム・当月累計データ
 *  スパコンメンバー レスポンス取得用クラス
 *  グループ メンバーステータス レスポンス取得用.
 */
internal class PlayingMemberResponse {
    var CARD_ID: Long?                          = null
    var CARD_NAME: String?                      = null
    /**
     * LAST_TIME is kept as an unparsed string.
     */
    var LAST_TIME: String?                      = null
    var LAST_SHOP_ID: Long?                     = null
    var LAST_SHOP_NAME: String?                 = null
    var PLAY_COUNT_01: Int?                     = null
    var PLAY_COUNT_CRICKET: Int?                = null
    /**
     * The stats here are Double, unlike the String stats in MonthDataResponse and
     * GroupTopResponse.
     */
    var STATS_01: Double?                       = null
    var STATS_CRICKET: Double?                  = null
    var DIFF_STATS_01: Double?                  = null
    var DIFF_STATS_CRICKET: Double?             = null
}
