/*
 * Holds the menu screen's group data on top of BaseResponse: the group profile, home shop, leader,
 * aggregate stats, a history list and a member list. Every field is a nullable var that starts at
 * null, so a reader must handle any of them being absent.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * メニュー画面でのグループ一覧 レスポンス取得用クラス.
 */
internal class GroupTopResponse: BaseResponse() {
    var GROUP_NAME: String?                                = null
    var HOME_SHOP_ID: Long?                                = null
    var HOME_SHOP_NAME: String?                            = null
    var COMMENT: String?                                   = null
    var LEADER_CARD_ID: Long?                              = null
    var COMMENT_CARD_NAME: String?                         = null
    /**
     * The rating and most stats are strings here, while MainGroupResponse types its rating as
     * Double, so moving a value between the two needs a conversion.
     */
    var GROUP_RATING: String?                              = null
    /**
     * GROUP_DATE_DIFF_AVG is the only integer among the stat fields.
     */
    var GROUP_DATE_DIFF_AVG: Int?                          = null
    var GROUP_COUNT_UP_AVG: String?                        = null
    var GROUP_COUNT_UP_HISCORE: String?                    = null
    var GROUP_WIN_RATE_01: String?                         = null
    var GROUP_WIN_RATE_CRICKET: String?                    = null
    var GROUP_STATS_01: String?                            = null
    var GROUP_STATS_CRICKET: String?                       = null
    var LOGIN_CARD_REFER_DATE: String?                     = null
    var GROUP_HISTORY: List<GroupHistoryResponse>?         = null
    var MEMBER_INFO: List<GroupMemberResponse>?            = null
}
