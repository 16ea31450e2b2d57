/*
 * Holds one friend entry's nullable card, rating, block, favourite and last-visit details.
 */
package com.sysatix.tsubame.connection.apiresponse

class FriendResponse {
    var CARD_ID: Long? = null
    var CARD_NAME: String? = null
    var RATING: Double? = null
    var RATING_REFERENCE: Double? = null
    var PRO_STATUS: Int? = null
    var IS_BLOCKED_STATUS: Boolean? = null                  // ブロックステータス
    var IS_FAVORITE_FLAG: Boolean? = null
        /**
         * Private setter: other classes can read this flag but not assign it.
         */
        private set
    var LAST_TIME: String? = null
    var LAST_SHOP_NAME: String? = null
}
