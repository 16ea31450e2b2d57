/*
 * Holds a full member record: identity and join data, last activity and shop, the ROLL and KAKIN
 * integers, current and monthly stats objects, count-up figures and an anniversary list. The empty
 * constructor leaves every property null. The two-argument constructor sets only CARD_ID and
 * CARD_NAME, so all stats fields stay null and callers must check them.
 */
package com.sysatix.tsubame.connection.apiresponse.Group

class GroupMemberResponse {
    var CARD_ID             : Long?                         =   null
    var CARD_NAME           : String?                       =   null
    var RING_NAME           : String?                       =   null
    var DARTS_START_DATE    : String?                       =   null
    var JOIN_DATE           : String?                       =   null
    var ROLL                : Int?                          =   null
    var LAST_TIME           : String?                       =   null
    var NOW_PLAYING_FLG     : Int?                          =   null
    var LAST_SHOP_NAME      : String?                       =   null
    var KAKIN               : Int?                          =   null
    var CURRENT_DATA        : CurrentDataResponse?          =   null
    /**
     * Last month and current month use the same MonthDataResponse type, so both share one field
     * layout.
     */
    var LAST_MONTH_DATA     : MonthDataResponse?            =   null
    var CURRENT_MONTH_DATA  : MonthDataResponse?            =   null
    var COUNT_UP_HISCORE    : Int?                          =   null
    var COUNT_UP_AVG        : Double?                       =   null
    var MEMBER_ANNIVERSARY  : List<MemberAnniversary>?      =   null


    constructor(){

    }

    constructor(cardId: Long? ,cardName : String?){
        CARD_ID                     = cardId
        CARD_NAME                   = cardName
    }
}
