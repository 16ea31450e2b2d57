/*
 * Holds one group history item, as nested in MainGroupResponse, and every field is a nullable var
 * that starts as null.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ参照アイテム表示 レスポンス取得用.
 */
internal class GroupWidgetHistoryRespone {
    var HISTORY_ID: Int?                                = null
    var SEQ_ID: Int?                                    = null
    var CARD_NAME: String?                              = null
    var SHOP_NAME: String?                              = null
    var GROUP_NAME: String?                             = null
    var CREATE_DATE: String?                            = null
    /**
     * A missing count stays null rather than zero.
     */
    var NICE_COUNT: Int?                                = null
}
