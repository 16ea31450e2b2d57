/*
 * Counts wins, losses and ties for one game category, all nullable.
 */
package com.sysatix.tsubame.connection.apiresponse

class VsResultResponse {
    var GAME_CATEGORY : Int?=null
    var WIN : Int?=null
    var LOSE : Int?=null
    var TIE : Int?=null
}
