/*
 * Extends BaseResponse with nullable lists of group-level and card-level contents config entries.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class GroupOpenInfoResponse : BaseResponse() {
    var GROUP_CONFIG_LIST : List<GroupConfigResponse>   ?= null
    var CARD_CONFIG_LIST  : List<CardConfigResponse>    ?= null
}
