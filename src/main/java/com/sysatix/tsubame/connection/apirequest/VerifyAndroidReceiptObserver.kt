/*
 * Handles the server's answer to an Android receipt check. On success it logs, ends the API
 * process on the shared DLApiRequestManager object and posts a successed verifyAndroidReceipt
 * notification with no code. On failure it fills the caller's status and error-code holders, then
 * ends the process and posts a failed notification carrying the code.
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

internal class VerifyAndroidReceiptObserver(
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
        mgr.postNotification(NotificationType.verifyAndroidReceipt, NotifyStatus.successed, null)
    }

    override fun onFail(errorCode: String) {
        // Logs the account id and receipt from dlParam and the card id from the stored login card,
        // with the auth key masked.
        DlLogger.debug(LogCategory.connection,  "*****verifyAndroidReceipt onFail errorCode:" + errorCode
                + ", actionId:" + apiAction.value + "(" + apiAction.name + ")" + ", phoneId:" + DLApiRequestManager.phoneId
                + ", accountId:" + dlParam.accountId + ", androidReceipt:" + dlParam.androidReceipt + ", authKey:***"
                + ", cardId:" + DLSharedPreference.loginCardId.getLong()
        )
        val status = NotifyStatus.failed
        notifiStatus.value = status
        errorCodeStr.value = errorCode
        // The API process is ended before the notification is posted, on this path as on success.
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.verifyAndroidReceipt, status, errorCode)
    }
}
