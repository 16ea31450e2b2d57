package com.sysatix.tsubame.connection.apiresponse

/**
 * ダーツアウトのレスポンス
 */
class DartOutResponse {
    /** ダーツアウトの平均 */
    var AVERAGE: Double? = null
    /** ダーツアウトのベスト */
    var BEST: Int? = null
    /** ゲームID */
    var GAME_ID: Int? = null
}
