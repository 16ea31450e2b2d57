/*
 * Holds a Cognito token with its kind and ARN, and turns the token's limit date into a string
 * once, when the object is built.
 */
package app.credentials

import app.model.DateFormatPattern
import java.text.SimpleDateFormat
import java.util.Date

class CognitoCredentials(
    val cognitoTokenKind: Int,
    val cognitoToken: String,
    cognitoTokenLimitDate: Date,
    val arn: String,
)
{
    private var _cognitoTokenLimitDateString = ""
    val cognitoTokenLimitDateString get() = _cognitoTokenLimitDateString

    init {
        // The default time zone applies, and the string is never refreshed, because the Date
        // parameter is not stored.
        val formater = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value)
        _cognitoTokenLimitDateString = formater.format(cognitoTokenLimitDate)
    }
}
