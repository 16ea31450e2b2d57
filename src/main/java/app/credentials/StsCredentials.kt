/*
 * Holds STS session credentials: the kind, access key id, secret key and session token. It turns
 * the session token's limit date into a string when the object is built.
 */
package app.credentials

import app.model.DateFormatPattern
import java.text.SimpleDateFormat
import java.util.Date

class StsCredentials(
    val stsTokenKind:Int, val accessKeyId:String,
    val secretAccessKey:String,
    val stsSessonToken:String,
    stsSessonTokenLimitDate: Date){
    private var _stsSessionTokenLimitDateString = ""
    val stsSessionTokenLimitDateString get() = _stsSessionTokenLimitDateString


    init {
        // Each instance makes its own formatter and uses the default time zone; only the string is
        // kept afterwards.
        val formater = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value)
        _stsSessionTokenLimitDateString = formater.format(stsSessonTokenLimitDate)
    }

}
