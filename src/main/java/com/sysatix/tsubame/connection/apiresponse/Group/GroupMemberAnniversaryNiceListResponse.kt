/*
 * Links an anniversary ID and a card ID to a nice count, all nullable.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupMemberAnniversaryNiceListResponse {
    var ANNIVERSARY_ID      : Int?=null
    var NICE_COUNT          : Int?=null
    var CARD_ID             : Long?=null
}
