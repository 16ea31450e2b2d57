/*
 * Receives the outcome of an updateNotificationFromFriend request. Success calls
 * DLApiRequestManager.finishApiProcess and then posts the notification as succeeded. Failure logs
 * the request parameters, including two lists read from paramMap. It then stores the failed status
 * and error code in the caller's ValueHolders, finishes the process and posts the failed
 * notification with that code.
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

class UpdateNotificationFromFriendObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val canGetNotificationInt: Int,
    private val paramMap: MutableMap<String, String>,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****updateNotificationFromFriend onSuccess actionId:${apiAction.name}")

        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateNotificationFromFriend, NotifyStatus.successed)

    }

    override fun onFail(errorCode: String) {
        DlLogger.instance.info(LogCategory.connection,
            "*****updateNotificationFromFriend onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "authKey:***, " +
                    "cardId:${dlParam.cardId}, canGetNotificationInt:$canGetNotificationInt, " +
                    "cardIdListStr:${paramMap["cardIdListStr"] ?: ""}, " +
                    "noticeListStr:${paramMap["noticeListStr"] ?: ""}"
        )

        // The holders are filled before finishApiProcess and the notification, so the caller sees
        // the failure state first.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateNotificationFromFriend, NotifyStatus.failed, errorCode)
    }
}
