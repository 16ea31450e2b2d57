package com.sysatix.tsubame.connection.apiresponse

import com.sysatix.tsubame.data.SpecialParameterResponse

/**
 * データのレスポンス
 */
class DataResponse {
    /** 記念日のリスト */
    var ANNIVERSARY_LIST: List<AnniversaryResponse>? = null
    /** アワードのリスト */
    var AWARD_LIST: List<AwardResponse>? = null
    /** ベストレコードのリスト */
    var BEST_RECORD_LIST: List<BestRecordResponse>? = null
    /** ダーツアウトのリスト */
    var DART_OUT_LIST: List<DartOutResponse>? = null
    /** ハイスコアのリスト */
    var HISCORE_LIST: List<HighScoreResponse>? = null
    /** マイダーツ情報 */
    var MY_DARTS_INFO: MyDartsInfoResponse? = null
    /** 特殊パラメーターリスト */
    var SPECIAL_PARAMETER_LIST: List<SpecialParameterResponse>? = null
    /** トータルアワード */
    var TOTAL_AWARD: AwardResponse? = null
    /** ユーザーデータ */
    var USER_DATA: UserDataResponse? = null
}
