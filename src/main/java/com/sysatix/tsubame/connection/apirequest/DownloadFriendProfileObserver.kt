/*
 * Handles how the friend profile download ends. A failure is logged, written to the shared status
 * and error-code holders, followed by finishApiProcess, and posted as a failed
 * downloadFriendProfile notification. A success ends the process and passes the response together
 * with dlParam to PlayerStatsRepository.sendFriendProfile.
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
import com.sysatix.tsubame.connection.apiresponse.FriendProfileResponse

class DownloadFriendProfileObserver(
    private val apiAction: ApiRequest,
    private val errorCodeStr: ValueHolder<String>,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>
) :
    DLObserver<FriendProfileResponse>() {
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
        // Status is set to failed and the code stored before the process is ended, keeping the
        // same order as the other download observers.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadFriendProfile, NotifyStatus.failed, errorCode
        )
    }

    public override fun onSuccess(response: FriendProfileResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadFriendProfile onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        // errorCodeStr.value is forwarded as it stands, since onSuccess never resets it. If the
        // holder already carries a code, the repository receives that code with a successed
        // status.
        PlayerStatsRepository.withContext(DLApiRequestManager._context).sendFriendProfile(NotificationType.downloadFriendProfile,
        NotifyStatus.successed,
        errorCodeStr.value, response, dlParam)
    }
}
