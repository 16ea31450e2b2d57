/*
 * Handles the server's answer to a premium receipt check on Android. On success it logs, ends the
 * API process through the shared DLApiRequestManager object and posts a successed notification. On
 * failure it stores the failed status and error code in the caller's holders before ending the
 * process and posting a failed notification with the code.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

internal class VerifyAndroidPremiumReceiptObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>,
) : DLObserver<BaseResponse>() {

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.info(LogCategory.connection,  "*****verifyAndroidReceipt onSuccess actionId:" + apiAction.name)
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        // This posts under the verifyAndroidReceipt type, the same type
        // VerifyAndroidReceiptObserver uses, so listeners receive the results of both checks under
        // one type.
        mgr.postNotification(NotificationType.verifyAndroidReceipt, NotifyStatus.successed, null)
    }

    override fun onFail(errorCode: String) {
        // The card id here comes from the stored login card, not from dlParam; the receipt is
        // logged as stored, while the auth key stays masked.
        DlLogger.debug(LogCategory.connection,  "*****verifyAndroidReceipt onFail errorCode:" + errorCode
                + ", actionId:" + apiAction.value + "(" + apiAction.name + ")" + ", phoneId:" + DLApiRequestManager.phoneId
                + ", accountId:" + dlParam.accountId + ", androidReceipt:" + dlParam.androidReceipt + ", authKey:***"
                + ", cardId:" + DLSharedPreference.loginCardId.getLong()
        )
        val status = NotifyStatus.failed
        notifiStatus.value = status
        errorCodeStr.value = errorCode
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.verifyAndroidReceipt, status, errorCode)
    }
}
