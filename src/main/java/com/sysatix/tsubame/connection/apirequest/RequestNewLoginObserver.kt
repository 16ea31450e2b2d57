/*
 * Handles the account login request. onNext treats two status codes as a completed login: it
 * records them as the support code and then runs onSuccess, and other responses go to the base
 * class. onSuccess stores the auth key and the encrypted credentials, marks suspended accounts
 * with the E3007 support code and records a login time. It then requests basic info and saves
 * login credentials built from the response, that basic info and the support code. Failures are
 * logged and reported against the manager's current user ID.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.NewLoginResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import login.LoginDataStore
import retrofit2.Response
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory

/**
 * アカウントログインAPIのNotificationリスナークラス
 */
internal class RequestNewLoginObserver
/**
 * コンストラクタ
 */
(private val apiAction: ApiRequest, private val dlParam: AppPreferences, private val supportCode: Ref.ObjectRef<Any?>,
 private val dlPrmEncryptpassword: String, private val deviceToken: String, private val locale: String) : DLObserver<NewLoginResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestNewLogin onFail errorCode:" + errorCode +
                ", actionId:" + apiAction.value + "(" + apiAction.name + ")" +
                ", phoneKind:" + DLApiRequestManager.phoneKind +
                ", appversion:" + DLApiRequestManager.versionName +
                ", encryptpassword:***" +
                ", phoneid:" + DLApiRequestManager.phoneId +
                ", devicetoken:" + deviceToken +
                ", locale:" + locale)

        // Both calls use the manager's current user ID, because onFail receives only the error
        // code.
        DLApiRequestManager.sendDLAccountLoginError(errorCode, DLApiRequestManager.userId)
        DLApiRequestManager.onLoginFailed(DLApiRequestManager.userId, errorCode)
    }

    /**
     * An account with no card (1027) or E3005 is still logged in: the code goes on as its support
     * code, as a suspension's E3007 does, and the app opens the no-card screen.
     */
    override fun onNext(response: Response<NewLoginResponse>) {
        // The prefix turns a STATUS_CODE of 1027 into E1027 so it can be compared with the
        // DLException code constants.
        val code = "E" + response.body()?.STATUS_CODE
        if (response.isSuccessful && (code == DLException.codeE1027 || code == DLException.codeE3005)) {
            supportCode.element = code
            dlParam.supportCode = code
            // onSuccess is called directly instead of through super.onNext, so the support code
            // set above is in place before the credentials are built.
            onSuccess(response.body()!!)
            return
        }
        super.onNext(response)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: NewLoginResponse) {
        DlLogger.instance.info(LogCategory.connection, "*****requestNewLogin onSuccess actionId:" + apiAction.name + " , getAUTH_KEY:***")
        response.AUTH_KEY?.let {
            DLApiRequestManager.authKey = it
            DLSharedPreference.authKey.set(it)
        }
        response.ENCRYPT_PASSWORD?.let { DLApiRequestManager.encryptPassword = it }
        response.ENCRYPT_MAIL_ADDRESS?.let { DLApiRequestManager.encryptMailAddress = it }

        // Any suspension status above 0 sets E3007, overwriting a support code set in onNext.
        response.SUSPENSION_STATUS?.let {
            // 利用停止済みの場合はサポートコードに利用停止エラーを設定する
            if(it.toInt() > 0) {
                supportCode.element =  DLException.codeE3007
                dlParam.supportCode = DLException.codeE3007
            }
        }

        DLApiRequestManager.finishApiProcess()

        // ログイン時刻を保存する
        val simpleDateFormat = SimpleDateFormat(DateFormatPattern.yyyyMMddHHmmss.value, Locale.US)
        // The login time is the device clock shifted by the manager's intervalTime, formatted with
        // a fixed pattern under Locale.US.
        val date = Date(System.currentTimeMillis() + DLApiRequestManager.intervalTime)
        val loginTimeStr = simpleDateFormat.format(date)
        var loginTimeSharedPref = DLSharedPreference.loginTime
        loginTimeSharedPref.set(loginTimeStr)

        // 時々刻々API
        DLApiRequestManager.getBasicInfo(dlParam)

        // ログイン・ログアウトのための情報保存
        LoginDataStore(DLApiRequestManager._context).buildCredentials(response, DLApiRequestManager.basicInfoResponse, supportCode.element as String?)?.run {
            // Credentials are saved only when buildCredentials returns non-null.
            LoginDataStore(DLApiRequestManager._context).saveCredentials(this)
        }
    }
}
