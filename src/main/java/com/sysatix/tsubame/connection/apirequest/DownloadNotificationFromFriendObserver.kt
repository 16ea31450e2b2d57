/*
 * Handles how the download of notifications from friends ends. A failure is logged with the action
 * and the card id from dlParam, written to the shared status and error-code holders, followed by
 * finishApiProcess, and posted as a failed downloadNotificationFromFriend notification. A success
 * ends the process and passes the response to PlayerStatsRepository.sendNoticeFromFriendList.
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
import com.sysatix.tsubame.connection.apiresponse.NoticeFromFriendListResponse

class DownloadNotificationFromFriendObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) :
    DLObserver<NoticeFromFriendListResponse>() {
    public override fun onFail(errorCode: String) {
        // This failure log carries no phone id, only the action, a masked auth key and the card
        // id.
        DlLogger
            .error(
                LogCategory.connection,
                "*****downloadNotificationFromFriend onFail errorCode:" + errorCode + ", "
                        + "actionId:" + apiAction.value + "(" + apiAction.name + "), authKey:***"
                        + ", cardId:" + dlParam.cardId
            )
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadNotificationFromFriend, NotifyStatus.failed, errorCode
        )
    }

    public override fun onSuccess(response: NoticeFromFriendListResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadNotificationFromFriend onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        // The error code is passed as null on success, so nothing stored in errorCodeStr reaches
        // the repository from this path.
        PlayerStatsRepository.withContext(DLApiRequestManager._context).sendNoticeFromFriendList(NotificationType.downloadNotificationFromFriend, NotifyStatus.successed, null, response)
    }
}
