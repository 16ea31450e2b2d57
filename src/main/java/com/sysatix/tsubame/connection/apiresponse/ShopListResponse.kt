/*
 * Extends BaseResponse with a nullable list of shop entries.
 */
package com.sysatix.tsubame.connection.apiresponse

open class ShopListResponse : BaseResponse() {

    var SHOP_LIST: List<ShopResponse>?=null
}
