/*
 * Holds one favourite friend's card, rating, pro status, block flag and last-seen details; every
 * property is nullable and starts null.
 */
package com.sysatix.tsubame.connection.apiresponse

class FavoriteFriendResponse {
    var CARD_ID: Long? = null
    var CARD_NAME: String? = null
    var RATING: Double? = null
    var RATING_REFERENCE: Double? = null
    var PRO_STATUS: Int? = null
    var IS_BLOCKED_STATUS: Boolean? = null                  // ブロックステータス
    var LAST_TIME: String? = null
    var LAST_SHOP_NAME: String? = null
    var LAST_PLAY_TIME: String? = null
}
