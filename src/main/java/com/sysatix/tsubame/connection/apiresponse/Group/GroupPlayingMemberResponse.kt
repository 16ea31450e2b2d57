/*
 * Holds a group's playing-member list and leader card ID on top of BaseResponse, and both stay
 * null until filled.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * 各グループのスパコンメンバー一覧 レスポンス取得用クラス.
 */
internal class GroupPlayingMemberResponse: BaseResponse() {
    var PLAYING_MEMBER_LIST: List<PlayingMemberResponse>?   = null
    var LEADER_CARD_ID: Long?                               = null
}
