/*
 * Holds one nullable card news entry: sequence, link, link text, flag and type.
 */
package com.sysatix.tsubame.connection.apiresponse

class CardNewsResponse {
    var SEQ: Long? = null
    var LINK_URL: String? = null
    var LINK_TEXT: String? = null
    var CARD_PAGE_FLAG: Boolean? = null
    var TYPE: Int? = null
}
