/*
 * Holds a card's current numeric summary: ratings, stats, win rates, play counts and stat
 * differences, all nullable.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class CurrentDataResponse {
    var RATING              : Double    ?= null
    var RATING_REFERENCE    : Double    ?= null
    var STATS_01            : Double    ?= null
    var STATS_CRICKET       : Double    ?= null
    /**
     * Win rates are Strings, unlike the Double stats, so they must be parsed before any
     * arithmetic.
     */
    var WIN_RATE_01         : String    ?= null
    var WIN_RATE_CRICKET    : String    ?= null
    var PLAY_COUNT_01       : Int       ?= null
    var PLAY_COUNT_CRICKET  : Int       ?= null
    var PLAY_COUNT_COUNT_UP : Int       ?= null
    var DIFF_STATS_01       : Double    ?= null
    var DIFF_STATS_CRICKET  : Double    ?= null
}
