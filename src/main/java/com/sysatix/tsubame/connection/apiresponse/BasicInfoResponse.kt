/*
 * Extends the base response with nullable flags, text settings, account data and a card data list;
 * every field starts null.
 */
package com.sysatix.tsubame.connection.apiresponse

import com.sysatix.tsubame.data.AccountDataResponse

class BasicInfoResponse : BaseResponse() {
    var IS_ADDITIONAL_TRIAL: Boolean? = null
    var IS_COIN_GRANT: Boolean? = null
    var IS_PRIZE_GRANT: Boolean? = null
    var IS_DL3_COUNTRY: Boolean? = null
    var IS_MISSION_HAVING: Boolean? = null
    /**
     * Dates and times are raw strings; nothing here parses or validates them.
     */
    var SYSATIX_DATE: String? = null
    var SYSATIX_START_TIME: String? = null
    var SYSATIX_END_TIME: String? = null
    var IS_NEW_MISSION: Boolean? = null
    var IS_GOOGLE_ACCOUNT_HOLD: Boolean? = null
    var SHOP_FILE_NAME: String? = null
    var SHOP_KEY_SECRET: String? = null
    var SHOP_KEY_IV: String? = null

    var ACCOUNT_DATA: AccountDataResponse? = null
    var CARD_DATA_LIST: List<UserDataResponse>? = null
}
