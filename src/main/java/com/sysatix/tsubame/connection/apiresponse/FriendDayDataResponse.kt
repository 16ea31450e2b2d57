/*
 * Extends BaseResponse with one friend's per-day play data: averages, award counters, shops and
 * high scores. Averages and high scores are nullable, so a missing value stays distinct from zero,
 * while award counters are non-null Ints.
 */
package com.sysatix.tsubame.connection.apiresponse

open class FriendDayDataResponse : BaseResponse() {
    var STATS_01                        : Float?                = null
    var STATS_CRICKET                   : Float?                = null
    var COUNT_UP_AVG                    : Float?                = null
    /**
     * Counters start at 0 rather than null, so an unset counter reads as zero occurrences and
     * needs no null check.
     */
    var TOTAL_BULL                      : Int                   = 0
    var DOUBLE_BULL                     : Int                   = 0
    var SINGLE_BULL                     : Int                   = 0
    var HAT_TRICK                       : Int                   = 0
    var THREE_IN_A_BED                  : Int                   = 0
    var WHITE_HORSE                     : Int                   = 0
    var THREE_IN_THE_BLACK              : Int                   = 0
    var HIGH_OUT                        : Int                   = 0
    var LOW_TON                         : Int                   = 0
    var HIGH_TON                        : Int                   = 0
    var TON_EIGHTY                      : Int                   = 0
    var FIVE_COUNT                        : Int                 = 0
    var SIX_COUNT                        : Int                  = 0
    var SEVEN_COUNT                        : Int                 = 0
    var EIGHT_COUNT                        : Int                 = 0
    var NINE_COUNT                         : Int                 = 0

    /**
     * Null when no shop list is set, which callers must handle apart from an empty list.
     */
    var SHOP_LIST                       : List<ShopResponse>?   = null

    var HISCORE_STATS_01                : Float?                = null
    var HISCORE_STATS_CRICKET           : Float?                = null
    var HISCORE_COUNT_UP                : Int?                  = null

    /**
     * Non-null and false by default, so the profile counts as open unless set to true.
     */
    var IS_PROFILE_CLOSED               : Boolean               = false
}
