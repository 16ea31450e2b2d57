package com.sysatix.tsubame.connection.apiresponse

/**
 * デザイナーズチャレンジ情報のレスポンス
 */
class DesignersChallengeResponse {
    /** キャンペーンID */
    var CAMPAIGN_ID: Int? = null
    /** チャレンジID */
    var CHALLENGE_ID: Long? = null
    /** フォームのURL */
    var FORM_URL: String? = null
}
