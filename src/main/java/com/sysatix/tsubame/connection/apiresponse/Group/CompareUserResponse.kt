/*
 * Carries one card's comparison data: the card's identity text, zero-one and cricket detail
 * objects, rating and stats figures, award totals, dart-out entries, per-game play counts and
 * practice data. Every property is a nullable var that starts as null, so any field missing from
 * the data stays null and each one must be null-checked before use.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

import com.sysatix.tsubame.connection.apiresponse.AwardResponse
import com.sysatix.tsubame.connection.apiresponse.DartOutResponse
import com.sysatix.tsubame.connection.apiresponse.UserCriketResponse
import com.sysatix.tsubame.connection.apiresponse.UserPracticeResponse
import com.sysatix.tsubame.connection.apiresponse.UserZeroOneResponse

class CompareUserResponse {
    var CARD_ID                : Long                    ?= null
    var CARD_NAME              : String                  ?= null
    var RING_NAME              : String                  ?= null
    var DARTS_START_DATE       : String                  ?= null
    /**
     * UserZeroOneResponse holds all of its fields as strings, so these zero-one rates arrive
     * unparsed.
     */
    var COMPARE_ZERO_ONE       : UserZeroOneResponse     ?= null
    var COMPARE_CRICKET        : UserCriketResponse      ?= null
    var RATING                 : Double                  ?= null
    var RATING_REFERENCE       : Double                  ?= null
    var STATS_01               : Double                  ?= null
    var STATS_CRICKET          : Double                  ?= null
    var TOTAL_AWARD            : AwardResponse           ?= null
    /**
     * A null list is a different case from an empty list, and readers should handle both.
     */
    var DART_OUT_LIST          : List<DartOutResponse>   ?= null
    var PLAY_COUNT_01          : Int                     ?= null
    var PLAY_COUNT_CRICKET     : Int                     ?= null
    var PLAY_COUNT_COUNT_UP    : Int                     ?= null
    var PRACTICE               : UserPracticeResponse    ?= null
}
