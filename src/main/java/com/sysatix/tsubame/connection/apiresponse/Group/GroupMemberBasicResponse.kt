/*
 * Minimal member record holding card ID, card name, join date text and the ROLL integer, all
 * nullable.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupMemberBasicResponse {
    var CARD_ID             : Long?=null
    var CARD_NAME           : String?=null
    var JOIN_DATE           : String?=null
    var ROLL                : Int?=null
}
