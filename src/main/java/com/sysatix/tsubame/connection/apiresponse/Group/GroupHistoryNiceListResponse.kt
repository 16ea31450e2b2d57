/*
 * Maps a history sequence ID to its nice count, both nullable.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupHistoryNiceListResponse {
    var SEQ_ID      : Int?=null
    var NICE_COUNT  : Int?=null
}
