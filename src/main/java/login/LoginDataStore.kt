package login

import android.content.Context
import app.credentials.LoginCredentials
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.NewLoginResponse

/**
 * ログイン・ログアウトのための情報: the account login's credentials, kept in the preference
 * newLoginNotification (read back by DLSharedPreference.getNewLoginNotification).
 */
class LoginDataStore(context: Context) {

    init {
        DLSharedPreference.setContext(context)
    }

    /**
     * The credentials of an answer that carries the encrypted password and mail address and the
     * auth key; null when one of them is missing. A missing support code is kept as "".
     */
    fun buildCredentials(response: NewLoginResponse, basicInfo: BasicInfoResponse?, supportCode: String?): LoginCredentials? {
        val password = response.ENCRYPT_PASSWORD ?: return null
        val mailAddress = response.ENCRYPT_MAIL_ADDRESS ?: return null
        val authKey = response.AUTH_KEY ?: return null
        return LoginCredentials(password, mailAddress, authKey, basicInfo, supportCode ?: "")
    }

    fun saveCredentials(credentials: LoginCredentials) {
        DLSharedPreference.newLoginNotification.set(credentials)
    }
}
