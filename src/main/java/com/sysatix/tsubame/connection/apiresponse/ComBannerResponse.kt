package com.sysatix.tsubame.connection.apiresponse

/**
 * バナー情報のレスポンス
 */
class ComBannerResponse {
    /** 代替テキスト */
    var ALT: String? = null
    /** 別ウィンドウで開くかどうか */
    var BLANK: Int? = null
    /** バナーID */
    var ID: Long? = null
    /** 画像URL */
    var IMAGE_URL: String? = null
    /** 優先度 */
    var PRIORITY: Int? = null
    /** タイトル */
    var TITLE: String? = null
    /** URL */
    var URL: String? = null
    /** バナーの表示日付 */
    var VIEW_DATE: String? = null
    /** バナーの表示日時 */
    var VIEW_DATETIME: String? = null
}
