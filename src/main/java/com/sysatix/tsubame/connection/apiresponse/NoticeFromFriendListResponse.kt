/*
 * Pairs an overall NOTICE_STATUS with one status entry per friend card; open, so it can be
 * subclassed.
 */
package com.sysatix.tsubame.connection.apiresponse

open class NoticeFromFriendListResponse : BaseResponse() {

    /**
     * NOTICE_STATUS : 0
     * FRIEND_NOTICE_STATUS_LIST : [{"CARD_ID":0,"CARD_NAME":"test","STATUS":0}]
     */

    var NOTICE_STATUS: Int? = null
    var FRIEND_NOTICE_STATUS_LIST: List<NoticeFromFriendResponse>? = null
}
