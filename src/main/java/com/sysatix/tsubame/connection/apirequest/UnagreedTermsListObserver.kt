/*
 * Fetches the list of terms the user has not agreed to. On failure it sets the holders, finishes
 * the API process and posts a failed notification. On success it finishes first and then passes
 * the response to PlayerStatsRepository.sendTermsNotice.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.TermsListResponse

class UnagreedTermsListObserver(
    private val apiAction: ApiRequest,
    private val errorCodeStr: ValueHolder<String?>,
    private val dlParam: AppPreferences,
    private val notificationStatus: ValueHolder<NotifyStatus?>
) : DLObserver<TermsListResponse>() {

    override fun onFail(errorCode: String) {
        AppLogger.instance.error(
            LogCategory.connection,
            "*****getUnagreedTermsList onFail" +
                " errorCode:$errorCode" +
                ", actionId:${apiAction.value}(${apiAction.name})" +
                ", authKey:***" +
                ", phoneId:${DLApiRequestManager.phoneId}" +
                ", cardId:${dlParam.cardId}"
        )
        notificationStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        // The error code goes only into errorCodeStr; the posted notification carries null.
        DLApiRequestManager.postNotification(
            NotificationType.getUnagreedTermsList,
            NotifyStatus.failed,
            null
        )
    }

    override fun onSuccess(response: TermsListResponse) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****getUnagreedTermsList onSuccess actionId:${apiAction.name}"
        )
        DLApiRequestManager.finishApiProcess()
        // errorCodeStr is not set on success, so whatever value the holder already has is passed
        // on with the successed status.
        PlayerStatsRepository.withContext(DLApiRequestManager._context)
            .sendTermsNotice(
                NotificationType.getUnagreedTermsList,
                NotifyStatus.successed,
                errorCodeStr.value,
                response
            )
    }
}
