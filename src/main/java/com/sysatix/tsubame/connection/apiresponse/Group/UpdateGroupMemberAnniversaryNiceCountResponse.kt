/*
 * Mirrors UpdateGroupHistoryNiceListResponse with the same INPUT_DATA_LIST field, but its second
 * list holds GroupMemberAnniversaryNiceListResponse entries.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * グループ 記念日ナイス一覧 レスポンス取得用.
 */
internal class UpdateGroupMemberAnniversaryNiceCountResponse: BaseResponse() {
    var INPUT_DATA_LIST: List<InputDataListResponse>?                                   = null
    var MEMBER_ANNIVERSARY_NICE_LIST: List<GroupMemberAnniversaryNiceListResponse>?    = null
}
