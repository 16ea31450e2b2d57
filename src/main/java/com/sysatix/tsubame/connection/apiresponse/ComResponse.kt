package com.sysatix.tsubame.connection.apiresponse

/**
 * お知らせ一覧情報のレスポンス
 */
class ComResponse {
    /** 代替テキスト */
    var ALT: String? = null
    /** 別ウィンドウで開くかどうか */
    var BLANK: Int? = null
    /** カテゴリ */
    var CATEGORY: String? = null
    /** 画像URL */
    var IMAGE_URL: String? = null
    /** 別ウィンドウで開くかどうかのフラグ */
    var IS_BLANK: Int? = null
    /** 新着かどうか */
    var IS_NEW: Int? = null
    /** タグ */
    var TAG: MutableList<String>? = null
    /** タイトル */
    var TITLE: String? = null
    /** リンク先 */
    var URL: String? = null
    /** 表示日付 */
    var VIEW_DATE: String? = null
    /** 表示日時 */
    var VIEW_DATETIME: String? = null
}
