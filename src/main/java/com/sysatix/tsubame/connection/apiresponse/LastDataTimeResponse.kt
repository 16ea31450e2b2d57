/*
 * Open so PlayDataResponse can inherit its two timestamps, which stay unparsed strings.
 */
package com.sysatix.tsubame.connection.apiresponse

open class LastDataTimeResponse : BaseResponse() {
    /**
     * LAST_DATA_TIME : 2017-08-29 10:52:30
     * RECOVERY_TIME : 2017-08-29 10:52:30
     */

    var LAST_DATA_TIME: String? = null
    var RECOVERY_TIME: String? = null
}
