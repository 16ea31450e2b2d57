/*
 * Extends the base response with a nullable list of app control parameters.
 */
package com.sysatix.tsubame.connection.apiresponse

import com.sysatix.tsubame.data.AppControlParameterResponse

class AppControlResponse: BaseResponse() {
    var APP_CTL_LIST: List<AppControlParameterResponse>? = null
}
