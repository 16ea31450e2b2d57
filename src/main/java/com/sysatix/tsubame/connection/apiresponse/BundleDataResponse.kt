/*
 * Wraps a single nullable DataResponse alongside the base response fields.
 */
package com.sysatix.tsubame.connection.apiresponse

class BundleDataResponse : BaseResponse() {
    var DATA_BUNDLE: DataResponse? = null
}
