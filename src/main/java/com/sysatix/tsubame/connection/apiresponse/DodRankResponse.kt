package com.sysatix.tsubame.connection.apiresponse

/**
 * DoDランク分布のレスポンス
 */
class DodRankResponse {
    /** 下限値 */
    var LOWER_LIMIT: Int? = null
    /** ランク */
    var RANK: String? = null
    /** ランクID */
    var RANK_ID: Int? = null
    /** 上限値 */
    var UPPER_LIMIT: Int? = null
}
