/*
 * Handles how the favorite-friend-list download ends. A failure is logged with the card id from
 * dlParam, written to the shared status and error-code holders, and posted as a failed
 * downloadFavoriteFriendList notification. A success passes the response and dlParam on to
 * PlayerStatsRepository.sendFavoriteFriendList. Each path calls finishApiProcess before anything
 * else is sent.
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
import com.sysatix.tsubame.connection.apiresponse.FavoriteFriendListResponse

class DownloadFavoriteFriendListObserver(
    private val apiAction: ApiRequest,
    private val errorCodeStr: ValueHolder<String>,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>
) :
    DLObserver<FavoriteFriendListResponse>() {
    public override fun onFail(errorCode: String) {
        DlLogger
            .error(
                LogCategory.connection,
                "*****downloadFavoriteFriendList onFail errorCode:" + errorCode + ", "
                        + "actionId:" + apiAction.value + "(" + apiAction.name + "), authKey:***"
                        + ", phoneId:"
                        + DLApiRequestManager.phoneId + ", cardId:"
                        + dlParam.cardId
            )
        // These writes come before finishApiProcess and the notification, so the caller's holders
        // already show the failure when the notification goes out.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadFavoriteFriendList, NotifyStatus.failed, errorCode
        )
    }

    public override fun onSuccess(response: FavoriteFriendListResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadFavoriteFriendList onSuccess actionId:" + apiAction.name)
        DLApiRequestManager.finishApiProcess()
        // errorCodeStr.value is passed unchanged and is never cleared here. A success therefore
        // carries whatever the holder holds at this point, for example a code that an earlier
        // failure wrote into the same holder.
        PlayerStatsRepository.withContext(DLApiRequestManager._context).sendFavoriteFriendList(NotificationType.downloadFavoriteFriendList,
        NotifyStatus.successed,
        errorCodeStr.value, response, dlParam)
    }
}
