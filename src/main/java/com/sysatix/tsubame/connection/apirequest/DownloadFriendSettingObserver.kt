/*
 * Handles how the friend-setting download ends. On failure it logs the action, phone id and the
 * card id from dlParam, fills the shared status and error-code holders, ends the API process and
 * posts a failed downloadFriendSetting notification. On success it ends the process and hands the
 * response to PlayerStatsRepository.sendFriendSetting.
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
import com.sysatix.tsubame.connection.apiresponse.FriendSettingResponse

class DownloadFriendSettingObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) :
    DLObserver<FriendSettingResponse>() {
    public override fun onFail(errorCode: String) {
        DlLogger
            .error(
                LogCategory.connection,
                "*****downloadFriendSetting onFail errorCode:" + errorCode + ", "
                        + "actionId:" + apiAction.value + "(" + apiAction.name + "), authKey:***"
                        + ", phoneId:"
                        + DLApiRequestManager.phoneId + ", cardId:"
                        + dlParam.cardId
            )
        // Only onFail touches the two holders. A successful call leaves them exactly as the caller
        // set them.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadFriendSetting, NotifyStatus.failed, errorCode
        )
    }

    public override fun onSuccess(response: FriendSettingResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadFriendSetting onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        // Unlike the profile and list observers, this path passes null as the error code. A code
        // left in errorCodeStr is therefore not sent with a successful setting.
        PlayerStatsRepository.withContext(DLApiRequestManager._context).sendFriendSetting(NotificationType.downloadFriendSetting, NotifyStatus.successed, null, response)
    }
}
