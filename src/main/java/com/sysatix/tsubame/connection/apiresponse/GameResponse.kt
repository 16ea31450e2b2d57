/*
 * Holds one game entry, an id and a name, both null until set.
 */
package com.sysatix.tsubame.connection.apiresponse

class GameResponse {
    /**
     * GAME_ID : 1
     * GAME_NAME : x01
     */

    var GAME_ID : Int? = null
    var GAME_NAME : String?  = null

}
