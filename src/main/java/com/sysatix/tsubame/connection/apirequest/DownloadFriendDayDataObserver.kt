/*
 * Handles how the friend day-data download ends. On failure it logs the action, phone id and the
 * card id from dlParam, records the failed status and error code in the shared holders, ends the
 * API process and posts a failed downloadFriendDayData notification. On success it ends the
 * process and passes the response to PlayerStatsRepository.sendFriendDayData. dlParam is used only
 * in the failure log.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.FriendDayDataResponse

class DownloadFriendDayDataObserver(
    private val apiAction: ApiRequest,
    private val errorCodeStr: ValueHolder<String>,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>
) :
    DLObserver<FriendDayDataResponse>() {
    public override fun onFail(errorCode: String) {
        DlLogger
            .error(
                LogCategory.connection,
                "*****downloadFavoriteProfile onFail errorCode:" + errorCode + ", "
                        + "actionId:" + apiAction.value + "(" + apiAction.name + "), authKey:***"
                        + ", phoneId:"
                        + DLApiRequestManager.phoneId + ", cardId:"
                        + dlParam.cardId
            )
        // The holders are written before finishApiProcess, so the failure is recorded even if the
        // later calls throw.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadFriendDayData, NotifyStatus.failed, errorCode
        )
    }

    public override fun onSuccess(response: FriendDayDataResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadFriendProfile onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        // The error code sent with a success is the holder's current value, not null. A code
        // stored there earlier therefore rides along with this successful day data.
        PlayerStatsRepository.withContext(DLApiRequestManager._context).sendFriendDayData(NotificationType.downloadFriendDayData,
        NotifyStatus.successed,
        errorCodeStr.value, response)
    }
}
