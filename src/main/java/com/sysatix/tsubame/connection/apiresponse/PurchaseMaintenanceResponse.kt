/*
 * Extends BaseResponse with a list of payment-method entries that may be null.
 */
package com.sysatix.tsubame.connection.apiresponse

open class PurchaseMaintenanceResponse : BaseResponse() {

    var MAINTENANCE_LIST: List<PurchaseMaintenanceParam>?=null
}
