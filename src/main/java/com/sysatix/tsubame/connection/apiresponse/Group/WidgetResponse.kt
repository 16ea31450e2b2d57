/*
 * Bundles the main group, the group list and the invite list on top of BaseResponse, and each part
 * is null until set and may be absent independently.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * ウィジェットレスポンス
 */
internal class WidgetResponse: BaseResponse() {
    var MAIN_GROUP_INFO: MainGroupResponse?                             = null
    var GROUP_LIST: List<GroupResponse>?                                = null
    var INVITE_LIST: List<InviteResponse>?                              = null
}
