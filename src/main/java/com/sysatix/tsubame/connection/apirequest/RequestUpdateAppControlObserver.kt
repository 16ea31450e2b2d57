/*
 * Handles the reply to an app-control update that sends an old device id, card ids and action ids.
 * On success it clears the locally stored app control, sends a success notification of the
 * update-app-control type and then ends the API process. On failure it records a failed status and
 * the error code in the caller's holders, ends the API process, and then notifies with those
 * values. The two paths end the process and notify in opposite orders.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.datamanager.AppControlManager
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

internal class RequestUpdateAppControlObserver(
    private val apiAction: ApiRequest,
    private val oldDeviceId: String,
    private val cardIdList: ValueHolder<Any>,
    private val actionIdList: List<String>,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestUpdateAppControl onFail errorCode:$errorCode, actionId:${apiAction.value}(${apiAction.name}), oldphoneid:$oldDeviceId, phoneid:${DLApiRequestManager.phoneId}, cardidlist:${cardIdList.value}, actionidlist:${actionIdList}, lastdatadatelist:${DLApiRequestManager.lastdatadatelist}, recoverydatelist:${DLApiRequestManager.recoverydatelist}, authkey:***, ti:${DLSharedPreference.loginCardId.getLong()}")
        // These holders are owned by the caller, which can read the outcome after this returns.
        // The success path leaves both unchanged.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode

        // API処理を終了
        DLApiRequestManager.finishApiProcess()

        PlayerStatsRepository.sendNotification(
            NotificationType.updateAppControlInfo,
            notifiStatus.value,
            errorCodeStr.value
        )
    }

    override fun onSuccess(response: BaseResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestUpdateAppControl onSuccess actionId:${apiAction.name}")

        // Local app control is cleared only once the server accepts the update; a failed update
        // keeps it.
        val appControl = AppControlManager(DLApiRequestManager._context)
        appControl.clearAppControl()

        // 通知(成功)
        PlayerStatsRepository.sendNotification(
            NotificationType.updateAppControlInfo,
            NotifyStatus.successed,
            null
        )

        // API処理を終了
        DLApiRequestManager.finishApiProcess()
    }
}
