package com.sysatix.tsubame.connection.apiresponse

/**
 * カレント店舗情報のレスポンス
 */
open class CurrentShopInfoResponse : BaseResponse() {
    /** ブルランキングのリスト */
    var BULL_RANKING_LIST: List<RankingResponse>? = null
    /** 使用中の台数 */
    var BUSY_MACHINE: Int = 0
    /** ユーザーからの一言コメント */
    var COMMENT: String? = null
    /** カウントアップランキングのリスト */
    var COUNT_UP_RANKING_LIST: List<RankingResponse>? = null
    /** iManageの店舗設定フラグ */
    var IMANAGE_SETTING_FLAG: Boolean? = null
    /** 最終プレー日時 */
    var LAST_PLAY_DATE: String? = null
    /** 台数 */
    var MACHINE: Int = 0
    /** プレー中カードのリスト */
    var PLAYING_CARD_LIST: List<PlayingCardResponse>? = null
    /** プレー中の数 */
    var PLAYING_NUM: Int = 0
    /** プレー回数 */
    var PLAY_NUM_TIMES: Int? = null
    /** テーマのファイル名 */
    var THEME_FILE_NAME: String? = null
}
