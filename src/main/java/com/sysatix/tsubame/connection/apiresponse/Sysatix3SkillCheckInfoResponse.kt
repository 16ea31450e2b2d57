package com.sysatix.tsubame.connection.apiresponse

/**
 * スキルチェック情報のレスポンス
 */
class Sysatix3SkillCheckInfoResponse {
    /** オプションタイプ */
    var OPTION_TYPE: Int? = null
    /** 合計スコア */
    var TOTAL_SCORE: Double? = null
}
