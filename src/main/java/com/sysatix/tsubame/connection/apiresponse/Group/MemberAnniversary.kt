/*
 * Holds one member anniversary item as four nullable vars that start at null, and the date is an
 * unparsed string.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

/**
 * グループ メンバーラウンジ記念日 レスポンス取得用.
 */
class MemberAnniversary {
    var ANNIVERSARY_ID: Int?                                = null
    var CREATE_DATE: String?                               = null
    var SHOP_NAME: String?                                 = null
    var NICE_COUNT: Int?                                = null
}
