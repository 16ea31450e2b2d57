/*
 * Holds one group invitation, as listed in WidgetResponse, and unlike most classes here it is
 * public rather than internal.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ 招待一覧 レスポンス取得用クラス.
 */
class InviteResponse {
    var GROUP_ID: Int?                          = null
    var GROUP_NAME: String?                     = null
    var CARD_ID: Long?                          = null
    var CARD_NAME: String?                      = null
    /**
     * Two card ID and name pairs are kept, and each pair may be null independently of the other.
     */
    var INVITE_CARD_ID: Long?                   = null
    var INVITE_CARD_NAME: String?               = null
    var KAKIN: Int?                             = null
    var INVITE_DATE: String?                    = null
    /**
     * STATUS is a raw Int with no constants here, and its value is not checked.
     */
    var STATUS: Int?                            = null
}
