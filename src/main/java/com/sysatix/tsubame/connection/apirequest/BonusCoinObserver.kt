/*
 * Handles the bonus-coin answer: on both paths it first removes this action from
 * DLApiRequestManager.processingApiActions, then reports the result. On failure the status and
 * error code go into the caller's holders and a failed notification is posted. On success the
 * response goes to PlayerStatsRepository and the holders are left alone.
 */
package com.sysatix.tsubame.connection.apirequest

import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.GetBonusCoinResponse

class BonusCoinObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: ValueHolder<NotifyStatus?>,
    private val errorCodeStr: ValueHolder<String?>
) : DLObserver<GetBonusCoinResponse>() {

    override fun onFail(errorCode: String) {
        AppLogger.instance.error(
            LogCategory.connection,
            "*****getBonusCoin onFail" +
                " errorCode:$errorCode" +
                ", actionId:${apiAction.value}(${apiAction.name})" +
                ", accountId:${dlParam.accountId}" +
                ", authKey:***" +
                ", phoneId:${DLApiRequestManager.phoneId}" +
                ", cardId:${DLSharedPreference.loginCardId.getLong()}"
        )
        // The holders are set before the notification is posted, so code that reads them when
        // notified sees the failure.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        // Only this action's entry is removed here, not finishApiProcess as the other observers
        // do.
        DLApiRequestManager.processingApiActions.remove(apiAction)
        DLApiRequestManager.postNotification(
            NotificationType.getBonusCoin,
            NotifyStatus.failed,
            errorCode
        )
    }

    override fun onSuccess(response: GetBonusCoinResponse) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****getBonusCoin onSuccess actionId:${apiAction.name}"
        )
        DLApiRequestManager.processingApiActions.remove(apiAction)
        // Success is not sent through postNotification; sendBonusCoin gets the notification type,
        // the successed status, no error code and the response.
        PlayerStatsRepository.withContext(DLApiRequestManager._context)
            .sendBonusCoin(
                NotificationType.getBonusCoin,
                NotifyStatus.successed,
                null,
                response
            )
    }
}
