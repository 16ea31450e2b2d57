/*
 * Extends BaseResponse with a nullable friend count, friend entries and latest play date string.
 */
package com.sysatix.tsubame.connection.apiresponse

open class FriendListResponse : BaseResponse() {
    var FRIEND_COUNT                    : Int?                  = null
    var FRIEND_LIST                     : List<FriendResponse>? = null
    var MAX_LAST_PLAY_DATE              : String?               = null
}
