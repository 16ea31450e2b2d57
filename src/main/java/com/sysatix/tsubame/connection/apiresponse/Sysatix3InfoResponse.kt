package com.sysatix.tsubame.connection.apiresponse

/**
 * SYSATIX3情報のレスポンス
 */
class Sysatix3InfoResponse {
    /** ダーツの平均速度 */
    var AVG_DART_SPEED: Double? = null
    /** ダーツの平均半径 */
    var AVG_RADIUS: Double? = null
    /** ダーツの平均X軸ベクトル */
    var AVG_VECTOR_X: Double? = null
    /** ダーツの平均Y軸ベクトル */
    var AVG_VECTOR_Y: Double? = null
    /** ゲーム平均マス目の x 軸左上点 */
    var GAME_AVG_SQUARE_LEFT_UP_X: Double? = null
    /** ゲーム平均マス目の y 軸左上点 */
    var GAME_AVG_SQUARE_LEFT_UP_Y: Double? = null
    /** ゲーム平均マス目の x 軸右下点 */
    var GAME_AVG_SQUARE_RIGHT_DOWN_X: Double? = null
    /** ゲーム平均マス目の y 軸右下点 */
    var GAME_AVG_SQUARE_RIGHT_DOWN_Y: Double? = null
    /** JSONファイル名 */
    var JSON_FILE_NAME: String? = null
    /** ラウンドの反転 */
    var REVERSE_A_ROUND: Int? = null
}
