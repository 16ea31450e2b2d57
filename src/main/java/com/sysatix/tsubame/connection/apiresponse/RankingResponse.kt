/*
 * Holds one ranking row. SCORE is a String here, unlike the Double scores in the play and stats
 * rows.
 */
package com.sysatix.tsubame.connection.apiresponse

class RankingResponse {

    var CARD_ID: Long?=null

    var CARD_NAME: String?=null

    var SCORE: String?=null

}
