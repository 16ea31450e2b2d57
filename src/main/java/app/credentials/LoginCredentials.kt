/*
 * Stores the constructor's login values in mutable properties, as given. basicInfo is the only one
 * that may be null.
 */
package app.credentials

import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse

class LoginCredentials(
    encryptpassword: String,
    encryptmailaddress: String,
    authKey: String,
    basicInfo: BasicInfoResponse?,
    supportCode: String
) {
    var encryptedPassword: String = encryptpassword
    var encryptedMailAddress: String = encryptmailaddress
    var authKey: String = authKey
    var basicInfo: BasicInfoResponse? = basicInfo
    var supportCode: String = supportCode
}
