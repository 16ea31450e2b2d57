/*
 * Holds one banner's nullable fields; the two flags are Boolean?, so null stays distinct from
 * false.
 */
package com.sysatix.tsubame.connection.apiresponse

class BannerResponse {
    var SEQ_ID: Long? = null
    var BASE_URL: String? = null
    var IMAGE_URL: String? = null
    var TITLE: String? = null
    var BANNER_TEXT: String? = null
    var LOGIN_DIALOG_FLAG: Boolean? = null
    var CARDPAGE_FLAG: Boolean? = null
}
