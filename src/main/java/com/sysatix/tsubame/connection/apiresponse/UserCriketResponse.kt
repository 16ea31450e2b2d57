/*
 * Holds cricket statistics as mutable nullable Strings that all start at null, so an unset value
 * stays null and any numeric use needs parsing first.
 */
package com.sysatix.tsubame.connection.apiresponse

class UserCriketResponse {

    var MEDLEY_WIN_RATE_CRICKET: String? = null

    var VS_PLAY_COUNT_CRICKET: String? = null

    var GLOBAL_WIN_RATE_CRICKET: String? = null

    var BULL_20_RATE_CRICKET: String? = null

    var WIN_RATE_CRICKET: String? = null

    var VALID_NO_HIT_RATE: String? = null

    var DBULL_20_RATE_CRICKET: String? = null

    var TRIPLE_RATE_CRICKET: String? = null

    var CLOSE_RATE: String? = null

    var OPEN_RATE: String? = null
}
