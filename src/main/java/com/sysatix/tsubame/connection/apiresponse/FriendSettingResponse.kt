/*
 * Extends BaseResponse with nullable play-notice and my-darts open status codes plus a block list.
 */
package com.sysatix.tsubame.connection.apiresponse

open class FriendSettingResponse : BaseResponse() {
    var PLAY_NOTICE_STATUS          : Int?                  = null
    var MY_DARTS_OPEN_STATUS        : Int?                  = null
    var BLOCK_LIST                  : List<BlockUserResponse>?    = null
}
