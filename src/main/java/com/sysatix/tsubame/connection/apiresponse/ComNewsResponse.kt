package com.sysatix.tsubame.connection.apiresponse

/**
 * お知らせのレスポンス
 */
open class ComNewsResponse {
    /** アプリの緊急お知らせ一覧 */
    var EMERGENCY_LIST: List<ComResponse>? = null
    /** アプリのお知らせ一覧 */
    var NEWS_LIST: List<ComResponse>? = null
}
