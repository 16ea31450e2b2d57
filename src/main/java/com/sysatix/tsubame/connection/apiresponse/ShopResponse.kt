/*
 * Holds one shop's numeric and encrypted identifiers, name, enable flag and numeric region codes,
 * all of which start as null.
 */
package com.sysatix.tsubame.connection.apiresponse

class ShopResponse {

    var SHOP_ID: Long?=null

    var ENCRYPT_SHOP_ID: String?=null

    var SHOP_NAME: String?=null

    var SHOP_ENABLE: Boolean?=null

    var DEALER_ID: Long?=null

    var PREF: Int?=null

    var COUNTRY_ID: Int?=null

}
