/*
 * Holds a login reply with an auth key, encrypted mail and password strings kept as received, and
 * a suspension status code.
 */
package com.sysatix.tsubame.connection.apiresponse

class NewLoginResponse : BaseResponse() {
    /**
     * AUTH_KEY : <AUTH_KEY>
     * ENCRYPT_MAIL_ADDRESS : <ENCRYPT_MAIL_ADDRESS>
     * ENCRYPT_PASSWORD : ABCDEFGHIJKLMNOQRSTU
     * SUSPENSION_STATUS : 0
     */

    var AUTH_KEY: String? = null
    var ENCRYPT_MAIL_ADDRESS: String? = null
    var ENCRYPT_PASSWORD: String? = null
    var SUSPENSION_STATUS: Int? = null
}
