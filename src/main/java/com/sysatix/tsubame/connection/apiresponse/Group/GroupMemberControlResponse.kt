/*
 * Extends BaseResponse with a leader card ID, the current member list and the invite list. Either
 * list may be null.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class GroupMemberControlResponse : BaseResponse() {
    var LEADER_CARD_ID          : Long?                                         =   null
    var MEMBER_LIST             : List<GroupMemberBasicResponse>    ?=   null
    var INVITE_MEMBER_LIST      : List<InviteResponse>              ?=   null
}
