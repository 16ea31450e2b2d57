/*
 * Holds award counts plus a date; every count is a nullable Long that starts as null.
 */
package com.sysatix.tsubame.connection.apiresponse

class AwardResponse {
    /**
     * DATE is plain text; nothing here parses or checks its format.
     */
    var DATE: String? = null
    var TON_EIGHTY: Long? = null
    var LOW_TON: Long? = null
    var HIGH_TON: Long? = null
    var THREE_IN_A_BED: Long? = null
    var WHITE_HORSE: Long? = null
    var THREE_IN_THE_BLACK: Long? = null
    var FIVE_COUNT: Long? = null
    var SIX_COUNT: Long? = null
    var SEVEN_COUNT: Long? = null
    var EIGHT_COUNT: Long? = null
    var NINE_COUNT: Long? = null
    var HIGH_OUT: Long? = null
    var TOTAL_BULL: Long? = null
    var DOUBLE_BULL: Long? = null
    var SINGLE_BULL: Long? = null
    var HAT_TRICK: Long? = null
}
