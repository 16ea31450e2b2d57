/*
 * Open base-response subclass carrying a nullable list of BlockUserResponse entries.
 */
package com.sysatix.tsubame.connection.apiresponse

open class BlockUserListResponse : BaseResponse() {
    var UPDATE_BLOCK_LIST: List<BlockUserResponse>? = null
}
