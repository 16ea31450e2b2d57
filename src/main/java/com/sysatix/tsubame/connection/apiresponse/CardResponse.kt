package com.sysatix.tsubame.connection.apiresponse

/**
 * カード情報のレスポンス
 */
class CardResponse {
    /** カードID */
    var CARD_ID: Long? = null
    /** カード名 */
    var CARD_NAME: String? = null
    /** 直近のプレー日付 */
    var LAST_TIME: String? = null
    /** レーティング */
    var RATING_REFERENCE: Double? = null
    /** 01のスタッツ */
    var STATS_01: Double? = null
    /** クリケットのスタッツ */
    var STATS_CRICKET: Double? = null
}
