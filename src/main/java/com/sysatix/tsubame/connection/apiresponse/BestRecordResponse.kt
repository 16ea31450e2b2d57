/*
 * Holds one nullable best record value with its ID and a text date.
 */
package com.sysatix.tsubame.connection.apiresponse

class BestRecordResponse {
    var BEST_RECORD_ID: Int? = null
    var BEST_RECORD: Double? = null
    var DATE: String? = null
}
