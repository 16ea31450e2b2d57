/*
 * Both the date and the average are strings, so callers must parse them.
 */
package com.sysatix.tsubame.connection.apiresponse

class RangeResponse {

    var DATE: String?=null

    var RANGE_AVG: String?=null
}
