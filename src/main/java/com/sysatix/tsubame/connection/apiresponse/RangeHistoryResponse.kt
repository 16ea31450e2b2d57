/*
 * Extends LastDataTimeResponse with a list of dated range entries that is null until assigned.
 */
package com.sysatix.tsubame.connection.apiresponse

class RangeHistoryResponse : LastDataTimeResponse() {

    var RANGE_LIST: List<RangeResponse>?=null
}
