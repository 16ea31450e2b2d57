/*
 * Holds one group's summary as mutable nullable vars that start as null and are not checked here,
 * so any field may be absent.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * 各グループ レスポンス取得用クラス.
 */
internal class GroupResponse {
    var GROUP_ID: Int?                          = null
    var GROUP_NAME: String?                     = null
    var MAIN_GROUP_FLG: Int?                    = null
    var GROUP_MEMBER_COUNT: Int?                = null
    /**
     * The three date fields are kept as unparsed strings, and this class does no parsing of them.
     */
    var JOIN_DATE: String?                      = null
    var LAST_HISTORY_DATE: String?              = null
    var REFER_DATE: String?                     = null
}
