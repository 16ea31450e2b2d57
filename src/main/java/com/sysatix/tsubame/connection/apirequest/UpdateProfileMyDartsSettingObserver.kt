/*
 * Reports the result of a profile dart-settings update to the shared DLApiRequestManager object.
 * On success it only logs, ends the API process and posts a successed notification with no error
 * code. On failure it first writes the failed status and the error code into the caller's two
 * holders, then ends the process and posts a failed notification with that code; success leaves
 * both holders untouched.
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

internal class UpdateProfileMyDartsSettingObserver(
    private val apiAction: ApiRequest,
    private val canGetNotificationInt: Int,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>,
) : DLObserver<BaseResponse>() {

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.info(LogCategory.connection,  "*****updateMyDartsSettingOfPrifile onSuccess actionId:" + apiAction.name)
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.updateMyDartsSettingOfPrifile, NotifyStatus.successed, null)
    }

    override fun onFail(errorCode: String) {
        // canGetNotificationInt and dlParam are read only for this log, and the auth key is always
        // printed as a fixed mask.
        DlLogger.debug(LogCategory.connection,  "*****updateMyDartsSettingOfPrifile onFail errorCode:" + errorCode
                + ", actionId:" + apiAction.value + "(" + apiAction.name + ")" + ", authKey:***"
                + ", phoneId:" + DLApiRequestManager.phoneId + ", canGetNotificationInt:" + canGetNotificationInt + ", cardId:" + dlParam.cardId
        )
        val status = NotifyStatus.failed
        // The holders are filled before the notification is posted, so a handler of the failed
        // notification can read the status and code from them.
        notifiStatus.value = status
        errorCodeStr.value = errorCode
        val mgr = DLApiRequestManager
        mgr.finishApiProcess()
        mgr.postNotification(NotificationType.updateMyDartsSettingOfPrifile, status, errorCode)
    }
}
