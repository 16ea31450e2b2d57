/*
 * Adds one nullable flag to BaseResponse; null means the reply never set it.
 */
package com.sysatix.tsubame.connection.apiresponse

open class IsGoogleAccountHoldResponse : BaseResponse() {
    /**
     * IS_GOOGLE_ACCOUNT_HOLD : false
     */
    var IS_GOOGLE_ACCOUNT_HOLD: Boolean? = null
}
