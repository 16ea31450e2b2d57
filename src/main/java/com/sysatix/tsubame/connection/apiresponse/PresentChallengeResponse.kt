/*
 * Holds one challenge entry. YEAR_AND_MONTH is a plain Int, not a date type.
 */
package com.sysatix.tsubame.connection.apiresponse

class PresentChallengeResponse {

    var CHALLENGE_ID: Long?=null

    var YEAR_AND_MONTH: Int?=null

    var ITEM_NAME: String?=null

    var SELECT_TYPE_URL: String?=null

}
