/*
 * Mutable account response holder; every field starts at zero, or an empty string, until it is
 * assigned.
 */
package com.sysatix.tsubame.data

class AccountDataResponse {
    var ACCOUNT_ID: Long = 0L
    var KAKIN: Int = 0
    var COUNTRY_ID: Int = 0
    var CARRIER: Int = 0
    var DAYS_LEFT: Int = 0
    var TRIAL_DAYS_LEFT: Int = 0
    var PLAYER_ID: Long = 0L
    var CHARGE_TYPE: Int = 0
    var ENCRYPT_PASSWORD: String = ""
}
