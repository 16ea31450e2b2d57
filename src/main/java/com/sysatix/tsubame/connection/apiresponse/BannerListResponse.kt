/*
 * Open subclass of the base response that adds a country ID and a banner list.
 */
package com.sysatix.tsubame.connection.apiresponse

open class BannerListResponse : BaseResponse() {
    var COUNTRY_ID: Int? = null
    var CP_BANNER_INFO_LIST: List<BannerResponse>? = null
}
