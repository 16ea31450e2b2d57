/*
 * Receives the outcome of sending an Android receipt to the server. Each path calls
 * DLApiRequestManager.finishApiProcess before posting a sendAndroidReceipt notification. On
 * failure the observer also writes the failed status and the error code into the ValueHolders it
 * shares with the code that built it. The caller can then read the result directly as well as
 * through the notification.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class SendAndroidReceiptObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****verifyAndroidReceipt onSuccess actionId:${apiAction.name}")

        // Success leaves notifiStatus and errorCodeStr untouched, so they keep whatever the caller
        // put in them before the request.
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.sendAndroidReceipt, NotifyStatus.successed)
    }

    override fun onFail(errorCode: String) {
        // The receipt and auth key are logged as ***, so only identifiers and the error code reach
        // the log.
        DlLogger.instance.info(LogCategory.connection,
            "*****verifyAndroidReceipt onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "phoneId:${DLApiRequestManager.phoneId}, " +
                    "accountId:${dlParam.accountId}, " +
                    "androidReceipt:***, " +
                    "authKey:***, " +
                    "cardId:${DLSharedPreference.loginCardId.getLong()}"
        )

        // The holders are filled before finishApiProcess and the notification, so code that reacts
        // to either one already sees the failure.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.sendAndroidReceipt, NotifyStatus.failed, errorCode)
    }
}
