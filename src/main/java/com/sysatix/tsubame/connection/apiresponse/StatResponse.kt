/*
 * Holds one dated stats row with three Double figures, each paired with a _100 variant, for six in
 * all. DATE stays a string.
 */
package com.sysatix.tsubame.connection.apiresponse

class StatResponse {

    var DATE: String?=null

    var RATING: Double?=null

    var RATING_100: Double?=null

    var STATS_01: Double?=null

    var STATS_01_100: Double?=null

    var STATS_CRICKET: Double?=null

    var STATS_CRICKET_100: Double?=null
}
