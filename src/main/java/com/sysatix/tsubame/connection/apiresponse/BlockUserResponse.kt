/*
 * Holds a nullable card ID and card name pair.
 */
package com.sysatix.tsubame.connection.apiresponse

class BlockUserResponse {
    var CARD_ID: Long? = null
    var CARD_NAME: String? = null
}
