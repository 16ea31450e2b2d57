/*
 * Holds one card's name, image and three flags. A null flag is not the same as false and needs its
 * own handling.
 */
package com.sysatix.tsubame.connection.apiresponse

class PlayingCardResponse {

    var CARD_ID: Long?=null

    var ENCRYPT_SHOP_ID: String?=null

    var PROFILE_IMAGE: String?=null

    var CARD_NAME: String?=null

    var FRIEND_FLAG: Boolean?=null

    var FAVORITE_FLAG: Boolean?=null

    var MATCH_FLAG: Boolean?=null
}
