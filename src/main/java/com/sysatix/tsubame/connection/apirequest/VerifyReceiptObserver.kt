/*
 * Relays the outcome of a receipt check to the shared DLApiRequestManager object under the
 * verifyReceipt notification type. On success it ends the API process and posts a successed
 * notification with a null code. On failure it writes the failed status and error code into the
 * caller's holders first, then ends the process and posts a failed notification with the code.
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

internal class VerifyReceiptObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>,
) : DLObserver<BaseResponse>() {

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        // The response body goes unused; reaching onSuccess is itself the success signal.
        DlLogger.info(LogCategory.connection,  "*****verifyReceipt onSuccess actionId:" + apiAction.name)
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.verifyReceipt, NotifyStatus.successed, null)
    }

    override fun onFail(errorCode: String) {
        // Unlike the Android receipt observers, this log leaves out the receipt and shows only the
        // account and card ids, with the auth key masked.
        DlLogger.debug(LogCategory.connection,  "*****verifyReceipt onFail errorCode:" + errorCode
                + ", actionId:" + apiAction.value + "(" + apiAction.name + ")" + ", phoneId:" + DLApiRequestManager.phoneId
                + ", accountId:" + dlParam.accountId + ", authKey:***" + ", cardId:"
                + DLSharedPreference.loginCardId.getLong()
        )
        val status = NotifyStatus.failed
        notifiStatus.value = status
        errorCodeStr.value = errorCode
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.verifyReceipt, status, errorCode)
    }
}
