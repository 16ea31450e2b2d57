/*
 * Holds one best score for a game id, with its date kept as a plain string.
 */
package com.sysatix.tsubame.connection.apiresponse

class HighScoreResponse {
    /**
     * GAME_ID : 1
     * SCORE : 3
     * DATE : 2018-09-14
     */

    var GAME_ID: Int? = null
    var SCORE: Int? = null
    var DATE: String? = null

}
