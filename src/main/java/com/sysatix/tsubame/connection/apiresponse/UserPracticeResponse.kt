/*
 * Holds practice-game averages and high scores as nullable Strings that start at null; unlike in
 * UserDataResponse, COUNT_UP_AVG and COUNT_UP_HISCORE here are Strings, so moving values between
 * the two classes needs conversion.
 */
package com.sysatix.tsubame.connection.apiresponse

class UserPracticeResponse {

    var SKILL_CHECK_AVG: String? = null

    var SKILL_CHECK_HISCORE: String? = null

    var SHOOT_OUT_AVG: String? = null

    var SHOOT_OUT_HISCORE: String? = null

    var EAGLES_EYE_AVG: String? = null

    var EAGLES_EYE_HISCORE: String? = null

    var CRIKCET_COUNT_UP_AVG: String? = null

    var CRIKCET_COUNT_UP_HISCORE: String? = null

    var COUNT_UP_AVG: String? = null

    var COUNT_UP_HISCORE: String? = null

    var CENTER_COUNT_UP_HISCORE: String? = null

    var CENTER_COUNT_UP_AVG: String? = null
}
