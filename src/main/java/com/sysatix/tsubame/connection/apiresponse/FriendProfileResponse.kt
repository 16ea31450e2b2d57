/*
 * Extends BaseResponse with a friend's profile: league and card details, darts info, versus
 * results, stats, home shop, group, theme and effect flags. Unlike the list responses, most scalar
 * properties start at zero, false or an empty string instead of null, so an unset field reads as a
 * neutral value. Their types stay nullable, so callers still need null checks.
 */
package com.sysatix.tsubame.connection.apiresponse

import league.LeagueInfo

/**
 * フレンドプロフィール情報
 *
 */
open class FriendProfileResponse : BaseResponse() {
    /// ライブリーグ情報
    var     LEAGUE_LIST     : List<LeagueInfo>?         = null
    /// カード情報
    var     BIRTHDAY        : String?                   = null // 誕生日
    var     RING_NAME       : String?                   = null // リングネーム
    var MY_DARTS_INFO       : MyDartsInfoResponse?      = null
    var     VS_RESULT_LIST         : List<VsResultResponse>?   = null

    /**
     * CARD_NAME and DARTS_START_DATE are non-null Strings starting empty, so they can be read
     * without a null check.
     */
    var CARD_NAME           : String                    = ""
    var DARTS_START_DATE    : String                    = ""
    var FRIEND_COUNT        : Int?                      = 0
    /**
     * STATUS starts at 20, not 0 like the other Int fields, so code testing it sees 20 when
     * nothing is assigned.
     */
    var STATUS              : Int?                      = 20
    var IS_TODAY_PLAY       : Boolean?                  = false
    /**
     * Non-null and false by default, so the profile counts as open unless set to true.
     */
    var IS_PROFILE_CLOSED   : Boolean                   = false                 // 公開ステータス
    var RATING              : Float?                    = 0.0f
    var RATING_REFERENCE    : Float?                    = 0.0f
    var STATS_01            : Float?                    = 0.0f
    var STATS_CRICKET       : Float?                    = 0.0f
    var COUNT_UP_AVG        : Float?                    = 0.0f
    var PLAY_COUNT_UP       : Int?                      = 0
    var HISCORE_STATS_01    : Float?                    = 0.0f
    var HISCORE_STATS_CRICKET   : Float?                = 0.0f
    var HISCORE_COUNT_UP    : Int?                      = 0
    var ENCRYPT_HOME_SHOP_ID    : String?               = ""
    var SHOP_ENABLE             : Boolean?              = false
    var HOME_SHOP_NAME          : String?               = ""
    /**
     * Long IDs and statuses start at 0 but stay nullable, so a caller can see either 0 or null.
     */
    var GROUP_ID                : Long?                 = 0
    var GROUP_NAME              : String?               = ""
    var THEME_FILE_NAME         : String?               = ""
    var CAN_COPY_THEME          : Boolean?              = false
    var CAN_BUY_THEME           : Boolean?              = false
    var ENCRYPT_SET_ID          : String?               = ""
    var HAS_THEME               : Boolean?              = false
    var IS_USING_THEME          : Boolean?              = false
    var LIVE_EFFECT_ID          : Long?                 = 0
    var LIVE_EFFECT_STATUS      : Long?                 = 0
    var FUN_DARTS_ID            : Long?                 = 0
    var FUN_DARTS_STATUS        : Long?                 = 0
    var CAN_ONLINE_COPY_THEME       : Boolean?          = false
    var CAN_ONLINE_COPY_LIVE_EFFECT : Boolean?          = false
    var ENCRYPT_CARD_ID             : String?           = ""
    var ENCRYPT_SI                  : String?           = ""
    var PRO_STATUS                  : Int?              = 0

}
