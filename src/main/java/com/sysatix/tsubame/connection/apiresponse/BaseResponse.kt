/*
 * Common nullable status fields; the other response classes here extend it to inherit them.
 */
package com.sysatix.tsubame.connection.apiresponse

open class BaseResponse {
    var STATUS_CODE: Int? = null
    var STATUS_MESSAGE: String? = null
    var SERVER_TIME: String? = null
    var IS_MAINTENANCE: Boolean? = null
    var NICE_INFO_LIMIT: String? = null
}
