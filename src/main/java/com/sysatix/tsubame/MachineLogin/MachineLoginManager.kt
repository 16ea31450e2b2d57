/*
 * Sends a machine login request built from stored card data and a QR auth key, then reports the
 * outcome through PlayerStatsRepository.sendMachineLogin as succeeded or failed with an error
 * code. invoke stores the context that requestMachineLogin reads, so it has to be called with a
 * non-null context first. The request runs on RxJava new threads. onSuccess inspects the
 * response's data.error_code, onFail maps transport errors through checkHttpResponse, and a
 * missing ApiService yields the offline code. Every failure code passed on starts with "E" except
 * failedGetResponseCode.
 */
package com.sysatix.tsubame.MachineLogin

import android.content.Context
import app.db.CardRepository
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.ApiHosts
import com.sysatix.tsubame.connection.JsonObserver
import com.sysatix.tsubame.connection.apirequest.ApiService
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import java.net.URLEncoder
import rx.schedulers.Schedulers

object MachineLoginManager {
    /**
     * Set only through invoke; reading it before a non-null context was supplied throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _context: Context
    private const val failedGetResponseCode: String = "7000"
    private const val serverErrorCode: String = "E7003"
    private const val timeOutErrorCode: String = "E7004"
    private const val offlineErrorCode: String = "E7005"

    /**
     * Maps a server-side error_code to a reported code: "29999" and "30000" both become
     * serverErrorCode, and any other value gets an "E" prefix, so "123" becomes "E123".
     */
    private fun checkErrorCode(errorCode: String): String {
        val error = if (errorCode == "29999" || errorCode == "30000") {
            serverErrorCode
        } else {
            "E${errorCode}"
        }
        return error
    }


    /**
     * Maps the code passed to onFail: "E1001" becomes timeOutErrorCode and "500" becomes
     * serverErrorCode. Anything else is prefixed with "E20", so "404" becomes "E20404".
     */
    private fun checkHttpResponse(httpResponse: String): String {
        val error = if (httpResponse == "E1001") {
            timeOutErrorCode
        } else if (httpResponse == "500") {
            serverErrorCode
        } else {
            "E20${httpResponse}"
        }
        return error
    }

    /**
     * Allows the call form MachineLoginManager(context); a null context keeps whatever context was
     * stored before.
     */
    operator fun invoke(context : Context?) : MachineLoginManager {
        if (context != null) {
            _context = context
        }
        return this
    }

    fun requestMachineLogin(dlParam: AppPreferences) {

        // Binds the repository to the stored context before any sendMachineLogin call below.
        PlayerStatsRepository.withContext(_context!!)

        // actionId selects the ApiService and tags every log line.
        val actionId = ApiRequest.requestMachineLogin
        // No address here means no API address either, so no service below: it is not sent.
        var apiQuery = ApiHosts.resolve("https://login.service.example/api/ScanQRCode?").orEmpty()
        val cardRepository = CardRepository(DLApiRequestManager._context)
        val cardData = cardRepository.getCardData(dlParam.cardId)
        // Parameters are added only when card data is found; otherwise the query is the base URL
        // ending in "?". card_id is appended unencoded.
        if (cardData != null) {
            // card_name is appended without a leading "&" and later parameters each start with
            // "&". If cardName is null, the query reads "?&card_id=...".
            if (cardData!!.cardName != null) {
                apiQuery += "card_name=${URLEncoder.encode(cardData.cardName,"UTF-8")}"
            }
            if (cardData!!.cardId != null) {
                apiQuery += "&card_id=${cardData.cardId}"
            }
            if (dlParam.qrAuthKey != null) {
                apiQuery += "&qr_auth_key=${URLEncoder.encode(dlParam.qrAuthKey,"UTF-8")}"
            }
        }
        DlLogger.info(LogCategory.loginInfo, "*****requestMachineLogin start")
        val apiService = DLApiRequestManager.getApiService(actionId, SlowApiLogger())
        if (apiService != null) {
            // Both the subscription and the callbacks run on new threads, so this method returns
            // before any result is reported.
            apiService.getMachineLoginResponse(apiQuery)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(object : JsonObserver<MachineLoginResponse>() {

                    @Throws(DLException::class)
                    override fun onSuccess(response: MachineLoginResponse) {

                        // A response without data is reported as failed with
                        // failedGetResponseCode, and the response object is still passed along.
                        if (response.data != null) {

                            response.data!!.error_code?.let {
                                // Only "0" counts as success; any other value is mapped through
                                // checkErrorCode. A null error_code skips both branches, so
                                // nothing is reported.
                                if (it != "0") {
                                    DlLogger.debug(LogCategory.connection,"*****requestMachineLogin onFail errorCode:${it}, actionId:${actionId.value}(${actionId.name})")
                                    DlLogger.info(LogCategory.loginInfo, "*****requestMachineLogin onFail errorCode:${it}")
                                    PlayerStatsRepository.sendMachineLogin(NotificationType.requestMachineLogin, NotifyStatus.failed, checkErrorCode(it), response!!)
                                }
                                else {
                                        DlLogger.info(LogCategory.connection,"*****筺体ログイン通信成功 actionId:${actionId.name}")
                                    DlLogger.info(LogCategory.loginInfo, "*****筺体ログイン通信成功")
                                    PlayerStatsRepository.sendMachineLogin(NotificationType.requestMachineLogin, NotifyStatus.successed, null, response!!)
                                }
                            }
                        } else {
                            DlLogger.debug(LogCategory.connection,"*****requestMachineLogin onFail response.Data null, actionId:${actionId.value}(${actionId.name})")
                            PlayerStatsRepository.sendMachineLogin(NotificationType.requestMachineLogin, NotifyStatus.failed, failedGetResponseCode, response!!)
                        }
                    }

                    // Transport-level failure: no response exists, so null is passed in its place.
                    override fun onFail(errorCode: String) {
                        DlLogger.debug(LogCategory.connection,"*****requestMachineLogin onFail errorCode:${errorCode}, actionId:${actionId.value}(${actionId.name})")
                        DlLogger.info(LogCategory.loginInfo, "**********requestMachineLogin onFail errorCode:${errorCode}")
                        PlayerStatsRepository.sendMachineLogin(NotificationType.requestMachineLogin, NotifyStatus.failed, checkHttpResponse(errorCode), null)
                    }
                })
        }
        else {
            // With no ApiService for this action, the request is treated as offline and reported
            // with offlineErrorCode, and no network call is made.
            DlLogger.debug(LogCategory.connection,"*****requestMachineLogin onFail errorCode:${offlineErrorCode}, actionId:${actionId.value}(${actionId.name})")
            PlayerStatsRepository.sendMachineLogin(NotificationType.requestMachineLogin, NotifyStatus.failed, offlineErrorCode, null)
        }
    }
}
