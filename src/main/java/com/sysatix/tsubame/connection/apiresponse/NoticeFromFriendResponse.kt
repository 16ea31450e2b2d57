/*
 * Holds one card's notice status; CARD_ID is a Long, so large ids fit.
 */
package com.sysatix.tsubame.connection.apiresponse

class NoticeFromFriendResponse {
    /**
     * CARD_ID : 0
     * CARD_NAME : test
     * STATUS : 0
     */

    var CARD_ID: Long? = null
    var CARD_NAME: String? = null
    var STATUS: Int? = null
}
