/*
 * Mutable response holder for one keyed parameter; its fields default to empty strings or zero.
 */
package com.sysatix.tsubame.data

class SpecialParameterResponse{
    var PARAMETER_KEY: String = ""
    var PARAMETER_VALUE: String = ""
    var COUNTRY_ID: Int = 0
    var OS: Int = 0
    var CARD_ID: Long = 0L
}
