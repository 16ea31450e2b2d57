/*
 * Holds one anniversary entry; every field is nullable and starts null.
 */
package com.sysatix.tsubame.connection.apiresponse

class AnniversaryResponse {
    var ANNIVERSARY_ID:Int? = null
    var SHOP_NAME:String? = null
    var DATE: String? = null
    var NICE_COUNT:Int? = null
}
