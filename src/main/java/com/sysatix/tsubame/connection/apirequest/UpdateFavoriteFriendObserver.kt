/*
 * Receives the outcome of an updateFavoriteFriend request. Both paths call
 * DLApiRequestManager.finishApiProcess first and then post an updateFavoriteFriend notification.
 * Failure also logs the card pair and favorite status taken from dlParam. It then stores the
 * failed status and error code in the ValueHolders shared with the caller.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse

class UpdateFavoriteFriendObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****updateFavoriteFriend onSuccess actionId:${apiAction.name}")

        // The success path writes no holders; only the notification reports the result.
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateFavoriteFriend, NotifyStatus.successed)
    }

    override fun onFail(errorCode: String) {
        // Failures are logged at info level, while success is logged only at debug level. The auth
        // key is masked in the log.
        DlLogger.instance.info(LogCategory.connection,
            "*****updateFavoriteFriend onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "authKey:***, " +
                    "phoneId:${DLApiRequestManager.phoneId}, " +
                    "cardId:${dlParam.cardId}, targetCardId:${dlParam.targetCardId}, " +
                    "favoriteStatus:${dlParam.favoriteStatus.value}"
        )

        // The holders are set before the process is finished, so the caller's state is final by
        // the time the notification goes out.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateFavoriteFriend, NotifyStatus.failed, errorCode)
    }
}
