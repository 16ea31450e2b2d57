/*
 * Adds play, shop and card lists to the inherited LAST_DATA_TIME, RECOVERY_TIME and BaseResponse
 * fields.
 */
package com.sysatix.tsubame.connection.apiresponse

class PlayDataResponse : LastDataTimeResponse() {
    /**
     * PLAY_DATA_LIST : []
     * SHOP_LIST : []
     * CARD_LIST : []         */

    var PLAY_DATA_LIST: List<PlayResponse>? = null
    var SHOP_LIST: List<ShopResponse>? = null
    var CARD_LIST: List<CardResponse>? = null
}
