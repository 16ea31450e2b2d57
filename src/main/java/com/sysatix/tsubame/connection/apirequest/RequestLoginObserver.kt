/*
 * Handles the result of the card login request. A failure is logged and reported. A response is
 * unpacked into the shared request manager, the user session, the card account store and
 * preferences. The response's keys and identifiers are copied first, so the per-user loop compares
 * against the user ID just received. A validator then decides whether the login is accepted.
 * Account data is saved either way, but only an accepted login records the card ID, ends the API
 * process and posts the success notification.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.LoginValidator
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import app.credentials.UserSession
import app.db.CardAccountRepository
import app.model.ApiRequest
import app.model.LogCategory

/**
 * カードログインAPIのNotificationリスナークラス
 */
internal class RequestLoginObserver
/**
 * コンストラクタ
 */
(private val apiAction: ApiRequest, private val dlParam: AppPreferences, private val cardId: Long, private val passhash: String) : DLObserver<LoginResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****requestLogin onFail errorCode:" + errorCode +
                ", actionId:" + apiAction.value + "(" + apiAction.name + "), cardId:" + cardId +
                ", phoneId:" + DLApiRequestManager.phoneId + ", phoneKind:" + DLApiRequestManager.phoneKind +
                ", versionName:" + DLApiRequestManager.versionName + ", locale:" + DLApiRequestManager.locale + ", passhash:***")

        // Reports the error with the password stored in the preferences, then signals the failed
        // login for this card through the manager.
        DLApiRequestManager.sendLoginError(errorCode, cardId, dlParam.pass)
        DLApiRequestManager.onLoginFailed(cardId, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: LoginResponse) {
        DlLogger.instance.info(LogCategory.connection, "*****requestLogin onSuccess actionId:" + apiAction.name + " , getAPI_KEY:***")

        // Each field is copied only when present, so a missing key, user ID or account ID leaves
        // the manager's earlier value in place.
        response.API_KEY?.let { DLApiRequestManager.apiKey = it }
        response.USER_ID?.let { DLApiRequestManager.userId = it }
        response.ACCOUNT_ID?.let { DLApiRequestManager.accountId = it}
        response.NICE_INFO_LIMIT?.let { DLSharedPreference.sendNiceInfoLimit.set(it) }

        response.SYSATIX_DATE?.let { DLApiRequestManager.deleteOldTodayPlayData(it) }
        DLApiRequestManager.saveLoginUserDefault(response)

        val loginUserDataList = response.USER_DATA_LIST
        if (loginUserDataList != null && !loginUserDataList.isEmpty()) {
            // Old user rows for the account are cleared before the loop writes each entry back.
            // The account ID used here is the one assigned above when the response carried one.
            CardAccountRepository(DLApiRequestManager._context).deleteUserRecords(loginUserDataList, DLApiRequestManager.accountId)
            for (loginUserData in loginUserDataList) {
                val userId = DLApiRequestManager.userId

                val uId = loginUserData.USER_ID
                // Only the entry whose USER_ID equals the logged-in user ID fills the user
                // session. Every entry, matching or not, still goes to updateLoginUserData.
                if (uId != null && userId == uId) {
                    val rating = loginUserData.RATING
                    if (rating != null) {
                        UserSession.rating = rating.toFloat()
                    }
                    loginUserData.COUNTRY_NAME?.let {
                        UserSession.countryName = it
                    }

                    UserSession.userId = DLApiRequestManager.userId

                    val accountId = response.ACCOUNT_ID
                    if (accountId != null) {
                        UserSession.accountId = accountId
                    }
                }
                DLApiRequestManager.updateLoginUserData(response, loginUserData)
            }
            val accountId = response.ACCOUNT_ID
            val playerId = response.PLAYER_ID
            val serverTime = response.SERVER_TIME
            // Account data is replaced only when the account ID, player ID and server time are all
            // present.
            if (accountId != null && playerId != null && serverTime != null) {
                CardAccountRepository(DLApiRequestManager._context).replaceAccountData(accountId, playerId, serverTime)
            }
        }
        val accountData = response.ACCOUNT_DATA
        val validator = LoginValidator()
        // A non-null code from the validator rejects the login even though the server answered.
        // The account data is still saved before the failure is reported and the method returns.
        val errorCode = validator.validate(dlParam, response)
        if (errorCode != null) {
            DLApiRequestManager.saveAccountData(accountData)

            DlLogger.instance.debug(LogCategory.connection, "*****requestLogin " +
                    "onFail errorCode:" + errorCode +
                    ", actionId:" + apiAction.value + "(" + apiAction.name + ")" +
                    ", cardId:" + cardId +
                    ", phoneId:" + DLApiRequestManager.phoneId +
                    ", phoneKind:" + DLApiRequestManager.phoneKind +
                    ", versionName:" + DLApiRequestManager.versionName +
                    ", locale:" + DLApiRequestManager.locale +
                    ", passhash:***")
            DLApiRequestManager.onLoginFailed(cardId, errorCode)
            return
        }
        DLApiRequestManager.saveAccountData(accountData)

        // Reached only when validation passes. The card ID is stored before the API process is
        // ended and the success notification is posted.
        DLSharedPreference.loginCardId.set(cardId)

        //API処理終了通知を発行する
        DLApiRequestManager.finishApiProcess()

        //成功時のノーティフィケーションを発行する
        DLApiRequestManager.postLoginSuccessNotification(response)
    }
}
