package com.sysatix.tsubame.connection.apiresponse

/**
 * バナー一覧のレスポンス
 */
open class ComBannerListResponse {
    /** バナー情報のリスト */
    var BANNER_LIST: List<ComBannerResponse>? = null
}
