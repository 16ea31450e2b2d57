/*
 * Extends BaseResponse with this month's and last month's rankings, and either can be null
 * independently.
 */
package com.sysatix.tsubame.connection.apiresponse

open class ShopRankingResponse : BaseResponse() {

    var THIS_MONTH_RANKING: MonthRankingResponse?=null

    var LAST_MONTH_RANKING: MonthRankingResponse?=null

}
