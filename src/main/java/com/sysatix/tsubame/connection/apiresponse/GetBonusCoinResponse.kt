/*
 * Carries a bonus and coin balance reply on top of the shared BaseResponse fields: counts as
 * nullable Ints, two notice flags, and nested challenge and card news lists. Every field starts as
 * null, so readers must tell a missing value apart from zero or false.
 */
package com.sysatix.tsubame.connection.apiresponse

open class GetBonusCoinResponse : BaseResponse() {
    /**
     * CAMPAIGN_BONUS_POINT : 0
     * KAKIN_BONUS_COIN : 0
     * COIN : 123
     * MILE : 23
     * FIRST_PLAY_BONUS_COIN : 1234
     * LOGIN_BONUS_MILE : 100
     * LOGIN_BONUS_COIN : 0
     * VIDEO_TICKET_NUM : 0
     * VIDEO_TICKET_GET_NUM : 0
     * INVALIDATION_COIN : 0
     * IS_EXPIRED_VIDEO_TICKET : false
     * IS_INVALIDATION_NOTICE : false
     * PRESENT_CHALLENGE_LIST : []
     * DESIGNERS_CHALLENGE_LIST : []
     */

    var CAMPAIGN_BONUS_POINT : Int? = null
    var KAKIN_BONUS_COIN : Int? = null
    var COIN : Int? = null
    var MILE : Int? = null
    var FIRST_PLAY_BONUS_COIN : Int? = null
    var LOGIN_BONUS_MILE : Int? = null
    var LOGIN_BONUS_COIN : Int? = null
    var VIDEO_TICKET_NUM : Int? = null
    var VIDEO_TICKET_GET_NUM : Int? = null
    var INVALIDATION_COIN : Int? = null
    var IS_EXPIRED_VIDEO_TICKET : Boolean? = null
    var IS_INVALIDATION_NOTICE : Boolean? = null
    var PRESENT_CHALLENGE_LIST : List<PresentChallengeResponse>? = null
    var DESIGNERS_CHALLENGE_LIST : List<DesignersChallengeResponse>? = null

    /**
     * These four fields and CARD_NEWS_LIST do not appear in the sample above; like the rest, they
     * stay null unless set.
     */
    var IS_PAID_CONTINUATION_GIFT_NOTICE : Boolean? = null
    var CONTINUATION_GIFT_DAYS_LEFT : Int? = null
    var TRIAL_CHALLENGE_LINK_STATUS : Int? = null
    var IS_PAID_CONTINUATION_GIFT_COUNTRY : Boolean? = null


    var CARD_NEWS_LIST : List<CardNewsResponse>? = null
}
