/*
 * Extends LastDataTimeResponse with a nullable list of dated stats rows.
 */
package com.sysatix.tsubame.connection.apiresponse

class StatsHistoryResponse : LastDataTimeResponse() {

    var STATS_LIST: List<StatResponse>?=null
}
