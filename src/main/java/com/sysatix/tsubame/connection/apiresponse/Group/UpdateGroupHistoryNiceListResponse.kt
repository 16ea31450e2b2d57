/*
 * Holds two lists on top of BaseResponse, one of InputDataListResponse entries and one of
 * GroupHistoryNiceListResponse entries, and both are null until set.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * グループ 履歴ナイス一覧 レスポンス取得用.
 */
internal class UpdateGroupHistoryNiceListResponse: BaseResponse()  {
    var INPUT_DATA_LIST: List<InputDataListResponse>?                     = null
    var GROUP_HISTORY_NICE_LIST: List<GroupHistoryNiceListResponse>?      = null
}
