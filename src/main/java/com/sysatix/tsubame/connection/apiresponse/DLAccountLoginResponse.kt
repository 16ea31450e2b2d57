package com.sysatix.tsubame.connection.apiresponse

import com.sysatix.tsubame.data.AccountDataResponse
import com.sysatix.tsubame.data.SpecialParameterResponse

/**
 * ログイン完了時のレスポンス
 */
class DLAccountLoginResponse : BaseResponse() {
    /** アカウントの基本情報 */
    var ACCOUNT_DATA: AccountDataResponse? = null
    /** アカウントのID */
    var ACCOUNT_ID: Long? = null
    /** APIキー */
    var API_KEY: String? = null
    /** 認証キー */
    var AUTH_KEY: String? = null
    /** 自動更新の時間 */
    var AUTO_UPDATE_TIME: Int? = null
    /** AWS情報のリスト */
    var AWS_INFO_LIST: List<AwsInfoResponse>? = null
    /** サーバーの現在時刻 */
    var SYSATIX_DATE: String? = null
    /** その日の終了時間 */
    var SYSATIX_END_TIME: String? = null
    /** 暗号化したパスワード */
    var ENCRYPT_PASSWORD: String? = null
    /** コインが付与されたかどうか */
    var IS_COIN_GRANT: Boolean? = null
    /** Googleアカウントを保有しているかどうか */
    var IS_GOOGLE_ACCOUNT_HOLD: Boolean? = null
    /** ミッションが存在するかのフラグ */
    var IS_MISSION_HAVING: Boolean? = null
    /** 新しいミッションがあるかのフラグ */
    var IS_NEW_MISSION: Boolean? = null
    /** 賞品が付与されたかどうか */
    var IS_PRIZE_GRANT: Boolean? = null
    /** 課金情報 */
    var KAKIN: Int? = null
    /** パスワードハッシュ */
    var PASS_HASH: Long? = null
    /** プレイヤーID */
    var PLAYER_ID: Long? = null
    /** 特殊パラメーターのリスト */
    var SPECIAL_PARAMETER_LIST: List<SpecialParameterResponse>? = null
    /** ユーザー情報のリスト */
    var USER_DATA_LIST: List<UserDataResponse>? = null
}
