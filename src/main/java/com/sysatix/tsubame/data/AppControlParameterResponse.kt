/*
 * Mutable app control response holder whose values are all nullable strings that stay null until
 * assigned.
 */
package com.sysatix.tsubame.data

class AppControlParameterResponse {

    var CREATE_DATE: String? = null
    var ACTION_ID: String? = null
    var LAST_DATA_DATE: String? = null
    var CARD_ID: String? = null
    var DEVICE_ID: String? = null
    var LAST_UPDATE: String? = null
    var RECOVERY_DATE: String? = null
}
