/*
 * Holds a single nullable payment-method string and is the element type of the maintenance list.
 */
package com.sysatix.tsubame.connection.apiresponse

class PurchaseMaintenanceParam {

    var PAYMENT_METHOD: String?=null
}
