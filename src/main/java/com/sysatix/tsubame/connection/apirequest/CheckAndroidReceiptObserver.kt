/*
 * Handles how the Android receipt check request ends. On failure it logs the request and account
 * details, marks the shared status holder failed and stores the error code, then ends the API
 * process and posts a failed checkAndroidReceipt notification. On success it logs, ends the
 * process and posts a successed notification with no error code. Both paths call
 * DLApiRequestManager.finishApiProcess before postNotification.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse

/**
 * apiAction only feeds the log lines, and dlParam only feeds the failure log. The two ValueHolder
 * parameters are shared with whoever built the observer, and only onFail writes to them.
 */
internal class CheckAndroidReceiptObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    /**
     * Both holders are left untouched on success.
     */
    override fun onSuccess(response: BaseResponse) {
        DlLogger
            .info(LogCategory.connection, "*****checkAndroidReceipt onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.checkAndroidReceipt, NotifyStatus.successed, null)
    }

    public override fun onFail(errorCode: String) {
        DlLogger
            .error(LogCategory.connection,
                "*****checkAndroidReceipt onFail errorCode:" +
                        errorCode +
                        ", actionId:" +
                        apiAction.value +
                        "(" +
                        apiAction.name +
                        "), phoneId:" +
                        DLApiRequestManager.phoneId +
                        ", accountId:" +
                        dlParam.accountId +
                        ", androidReceipt:" +
                        dlParam.androidReceipt +
                        ", authKey:***" +
                        ", cardId:" +
                        DLSharedPreference.loginCardId.getLong())
        // The holders are filled before finishApiProcess and the notification, so anything reached
        // from either call already reads the failed status and the code.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.checkAndroidReceipt, NotifyStatus.failed, errorCode)
    }
}
