package com.sysatix.tsubame.connection.apiresponse

class NewsResponse {
    /**
     * BASE_URL : TEST
     * BODY : ACCOUNT_ID
     * COUNTRY_ID : 100
     * IMAGE_URL : UPDATE_TIME
     * NEW_FLG : 1
     * VIEW_DATE : VIEW_DATE
     * VIEW_DATETIME : UPDATE_TIME
     */

    var BASE_URL: String? = null
    var BODY: String? = null
    var COUNTRY_ID: Int? = null
    var IMAGE_URL: String? = null
    /**
     * NEW_FLG is an Int, not a Boolean. The sample uses 1, so compare it as a number.
     */
    var NEW_FLG: Int? = null
    var VIEW_DATE: String? = null
    var VIEW_DATETIME: String? = null
}
