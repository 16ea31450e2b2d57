/*
 * Relays the outcome of a terms-agreement update to the shared DLApiRequestManager object. Both
 * paths end the API process before posting an updateTermsAgreement notification. Only failure also
 * writes the failed status and error code into the caller's holders; success leaves them
 * unchanged.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

internal class UpdateTermsAgreementObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>,
) : DLObserver<BaseResponse>() {

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        // The response is not inspected: any call to onSuccess counts as success and posts a null
        // error code.
        DlLogger.info(LogCategory.connection,  "*****updateTermsAgreement onSuccess actionId:" + apiAction.name)
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.updateTermsAgreement, NotifyStatus.successed, null)
    }

    override fun onFail(errorCode: String) {
        DlLogger.debug(LogCategory.connection,  "*****updateTermsAgreement onFail errorCode:" + errorCode
                + ", actionId:" + apiAction.value + "(" + apiAction.name + ")" + ", authKey:***"
                + ", phoneId:" + DLApiRequestManager.phoneId + ", cardId:" + dlParam.cardId
        )
        val status = NotifyStatus.failed
        notifiStatus.value = status
        // This is set before postNotification, so the holders already hold the failure when the
        // notification goes out.
        errorCodeStr.value = errorCode
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.updateTermsAgreement, status, errorCode)
    }
}
