/*
 * Holds the user's main group as nested in WidgetResponse: its identity, rating, leader, one
 * history item and the playing members.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ・グループ選択アクティビティ 自身のメインとしているグループ レスポンス取得用.
 */
internal class MainGroupResponse {
    var GROUP_ID: Int?                                                  = null
    var GROUP_NAME: String?                                             = null
    /**
     * The rating is a Double here but a String in GroupTopResponse.
     */
    var GROUP_RATING: Double?                                           = null
    var LEADER_CARD_ID: Long?                                           = null
    var GROUP_HISTORY: GroupWidgetHistoryRespone?                       = null
    /**
     * Uses PlayingMemberResponse, the same element type as the list in GroupPlayingMemberResponse.
     */
    var PLAY_MEMBER: List<PlayingMemberResponse>?                       = null
}
