/*
 * Wraps the news list with a HIVE display status and link, which the sample shows as a relative
 * path.
 */
package com.sysatix.tsubame.connection.apiresponse

class NewsDataResponse : BaseResponse() {
    /**
     * HIVE_DISPLAY_STATUS : 1
     * HIVE_LINK_URL : /h/0000000000000000
     * NEWS_LIST : []
     */

    var HIVE_DISPLAY_STATUS: Int? = null
    var HIVE_LINK_URL: String? = null
    var NEWS_LIST: List<NewsResponse>? = null
}
