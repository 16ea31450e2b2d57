/*
 * Holds the login reply on top of BaseResponse: identity numbers as nullable Longs, key strings,
 * timing values, and nested account, user, AWS and special parameter data.
 */
package com.sysatix.tsubame.connection.apiresponse

import com.sysatix.tsubame.data.AccountDataResponse
import com.sysatix.tsubame.data.SpecialParameterResponse

class LoginResponse : BaseResponse() {
    /**
     * PASS_HASH : 1
     * AWS_INFO_LIST : []
     * AUTH_KEY : <AUTH_KEY>
     * API_KEY : <API_KEY>
     * ACCOUNT_ID : 10
     * PLAYER_ID : 10000
     * USER_ID : 1000
     * KAKIN : 0
     * AUTO_UPDATE_TIME : 30
     * SYSATIX_DATE : 2017-11-01 00:00:00
     * SYSATIX_END_TIME : 2017-11-01 00:00:00*/
    var PASS_HASH: Long? = null
    var AUTH_KEY: String? = null
    var API_KEY: String? = null
    var ACCOUNT_ID: Long? = null
    var PLAYER_ID: Long? = null
    var USER_ID: Long? = null
    var KAKIN: Int? = null
    var AUTO_UPDATE_TIME: Int? = null
    /**
     * Both times stay as strings in the sample's date-time text form, and nothing in this class
     * parses them.
     */
    var SYSATIX_DATE: String? = null
    var SYSATIX_END_TIME: String? = null
    var AWS_INFO_LIST: List<AwsInfoResponse>? = null
    var ACCOUNT_DATA: AccountDataResponse? = null
    var USER_DATA_LIST: List<UserDataResponse>? = null
    var SPECIAL_PARAMETER_LIST: List<SpecialParameterResponse>? = null
}
