/*
 * Extends BaseResponse with a leader card ID and one nested comparison record, both nullable.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class GroupCompareUserResponse : BaseResponse() {
    var LEADER_CARD_ID      : Long                   ?= null
    var COMPARE_USER_DATA   : CompareUserResponse    ?= null
}
