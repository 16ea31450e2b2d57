/*
 * Holds zero-one game metrics, each a nullable String, including averages and rates that must be
 * parsed before numeric use.
 */
package com.sysatix.tsubame.connection.apiresponse

class UserZeroOneResponse {
    var OUTSTATS_AVG              : String?=null
    var WIN_RATE_01               : String?=null
    var BUST_AVG                  : String?=null
    var GLOBAL_WIN_RATE_01        : String?=null
    var MASTER_OUT_RATE           : String?=null
    var DBULL_RATE_01             : String?=null
    var BULL_RATE_01              : String?=null
    /**
     * The play count is also a String here.
     */
    var VS_PLAY_COUNT_01          : String?=null
    var MEDLEY_WIN_RATE_01        : String?=null
    var ARRANGE_SKILL             : String?=null
}
