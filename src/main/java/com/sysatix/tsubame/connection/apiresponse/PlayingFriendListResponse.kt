/*
 * Extends BaseResponse with a card list that stays null until it is assigned.
 */
package com.sysatix.tsubame.connection.apiresponse

open class PlayingFriendListResponse : BaseResponse() {

    var PLAYING_LIST: List<PlayingCardResponse>?=null
}
