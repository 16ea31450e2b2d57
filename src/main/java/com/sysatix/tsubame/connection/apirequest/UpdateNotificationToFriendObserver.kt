/*
 * Receives the outcome of an updateNotificationToFriend request. Success calls
 * DLApiRequestManager.finishApiProcess and posts the notification as succeeded. Failure logs the
 * action, phone id, canGetNotificationInt and card id with the auth key masked. It then writes the
 * failed status and error code into the caller's ValueHolders before finishing the process and
 * posting the failure.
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

class UpdateNotificationToFriendObserver(
    private val apiAction: ApiRequest,
    private val canGetNotificationInt: Int,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****updateNotificationToFriend onSuccess actionId:${apiAction.name}")

        // Success writes no holders, so the caller must rely on the notification for this outcome.
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateNotificationToFriend, NotifyStatus.successed)

    }

    override fun onFail(errorCode: String) {
        DlLogger.instance.info(LogCategory.connection,
            "*****updateNotificationToFriend onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "authKey:***, phoneId:${DLApiRequestManager.phoneId}, " +
                    "canGetNotificationInt:$canGetNotificationInt, cardId:${dlParam.cardId}"
        )

        // Failure state is stored before the process is finished and listeners are notified.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateNotificationToFriend, NotifyStatus.failed, errorCode)
    }
}
