/*
 * Handles the reply to an updateFriendBlock request. On success it calls finishApiProcess and
 * broadcasts the returned BlockUserListResponse through BroadcastNotifier, so listeners receive
 * the list itself along with the status. On failure it logs the card pair and block status and
 * fills the caller's ValueHolders. It then finishes the process and posts a failed notification
 * through DLApiRequestManager.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BlockUserListResponse

class UpdateFriendBlockObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BlockUserListResponse>() {
    @Throws(DLException::class)
    override fun onSuccess(response: BlockUserListResponse) {
        DlLogger.instance.debug(LogCategory.connection, "*****updateFriendBlock onSuccess actionId:${apiAction.name}")

        DLApiRequestManager.finishApiProcess()
        // Success bypasses postNotification and uses sendBlockUserList so the response body
        // travels with the notification. The failure path sends only a status and an error code.
        BroadcastNotifier.withContext(DLApiRequestManager._context).sendBlockUserList(NotificationType.updateFriendBlock, NotifyStatus.successed, null, response)
    }

    override fun onFail(errorCode: String) {
        DlLogger.instance.info(LogCategory.connection,
            "*****updateFriendBlock onFail errorCode:$errorCode, " +
                    "actionId:${apiAction.value}(${apiAction.name}), " +
                    "authKey:***, " +
                    "phoneId:${DLApiRequestManager.phoneId}, " +
                    "cardId:${dlParam.cardId}, targetCardId:${dlParam.targetCardId}, " +
                    "blockStatus:${dlParam.blockStatus.value}"
        )

        // The holders are filled before finishApiProcess, matching the order used by the other
        // observers here.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.updateFriendBlock, NotifyStatus.failed, errorCode)
    }
}
