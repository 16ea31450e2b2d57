/*
 * Extends BaseResponse with a nullable friend count and favourite-friend entry list.
 */
package com.sysatix.tsubame.connection.apiresponse

open class FavoriteFriendListResponse : BaseResponse() {
    var FRIEND_COUNT: Int? = null
    var FAVORITE_FRIEND_LIST: List<FavoriteFriendResponse>? = null
}
