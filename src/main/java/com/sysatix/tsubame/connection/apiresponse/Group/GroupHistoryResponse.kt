/*
 * Describes one group history entry with its IDs, creation date text, nice count, and card, group
 * and shop names. Each doubled question mark collapses to a single nullable type.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupHistoryResponse {
    var SEQ_ID          : Int?      ?= null
    var CREATE_DATE     : String?   ?= null
    var HISTORY_ID      : Int?      ?= null
    var NICE_COUNT      : Int?      ?= null
    var CARD_NAME       : String?   ?= null
    var GROUP_NAME      : String?   ?= null
    var SHOP_NAME       : String?   ?= null
}
