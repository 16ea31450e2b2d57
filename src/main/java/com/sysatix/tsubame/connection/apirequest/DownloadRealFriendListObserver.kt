/*
 * Handles how the real-friend-list download ends. On success it compares the date held in dateStr
 * with the response's MAX_LAST_PLAY_DATE, stores DLException's E3005 code in the shared holder
 * when the comparison is negative, and sends the list through PlayerStatsRepository.sendFriendList
 * with the holder's code. On failure it logs, fills the status and error-code holders, ends the
 * API process and posts a failed downloadRealFriendList notification. Both paths end the process
 * first.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.FriendListResponse

/**
 * apiAction is read with !! in both callbacks and must be set before the response arrives. dateStr
 * is read on both paths and can hold null, which is passed as is to DateFormatter.compare.
 */
class DownloadRealFriendListObserver(
    private val apiAction: ValueHolder<ApiRequest>,
    private val dateStr: ValueHolder<String>,
    private val errorCodeStr: ValueHolder<String>,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus>
) :
    DLObserver<FriendListResponse>() {
    override fun onSuccess(response: FriendListResponse) {
        DlLogger
            .info(LogCategory.connection, "*****downloadRealFriendList onSuccess actionId:" + apiAction.value!!.name)
        DLApiRequestManager.finishApiProcess()
        // Both strings are parsed with the yyyyMMddHHmmss pattern. A null result, for example from
        // a date that cannot be compared, skips the error code below.
        val comparison = DateFormatter.compare(
            dateStr.value,
            response.MAX_LAST_PLAY_DATE,
            DateFormatPattern.yyyyMMddHHmmss
        )
        // A negative comparison result is reported with an error code alongside the list
        if (comparison != null && comparison < 0) {
            // A result of -1, for example, stores codeE3005. A result of 0 or 1 leaves the holder
            // untouched, so any code already in it is still sent with the list.
            errorCodeStr.value = DLException.Companion.codeE3005
        }
        PlayerStatsRepository.withContext(DLApiRequestManager._context)
            .sendFriendList(NotificationType.downloadRealFriendList, NotifyStatus.successed, errorCodeStr.value, response)
    }

    public override fun onFail(errorCode: String) {
        DlLogger
            .error(LogCategory.connection,
                "*****downloadRealFriendList onFail errorCode:" +
                        errorCode +
                        ", actionId:" +
                        apiAction.value!!.value +
                        "(" + apiAction.value!!.name + ")" +
                        ", authKey:***" +
                        ", phoneId:" + DLApiRequestManager.phoneId +
                        ", dateStr:" + dateStr.value +
                        ", cardId:" + dlParam.cardId +
                        ", index:" + dlParam.index)
        notifiStatus.value = NotifyStatus.failed
        // The failure path overwrites any code, including codeE3005, with the server's error code
        // before the notification is posted.
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadRealFriendList, NotifyStatus.failed, errorCode
        )
    }
}
