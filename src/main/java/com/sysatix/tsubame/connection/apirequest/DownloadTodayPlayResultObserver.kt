/*
 * Downloads a batch of today's play results for dlParam.cardId and stores it through PlayDataSync.
 * It then hands RECOVERY_TIME to requestUpdateLastDataTimeForRecovery and makes the next decision
 * in the callback passed there. If checkNextPlayAPI asks for more, the next batch is requested
 * with the same card and action. Otherwise the last data time is updated, success is posted and
 * the API process is finished.
 */
package com.sysatix.tsubame.connection.apirequest

import app.db.PlayDataSync
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse

class DownloadTodayPlayResultObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val lastDataTime: String,
    private val notifiStatus: ValueHolder<NotifyStatus?>,
    private val errorCodeStr: ValueHolder<String?>
) : DLObserver<PlayDataResponse>() {

    override fun onFail(errorCode: String) {
        AppLogger.instance.error(
            LogCategory.connection,
            "*****downloadTodayPlayResult onFail" +
                " errorCode:$errorCode" +
                ", actionId:${apiAction.value}(${apiAction.name})" +
                ", phoneId:${DLApiRequestManager.phoneId}" +
                ", lastDataTime:$lastDataTime" +
                ", targertCardId:${dlParam.cardId}" +
                ", authKey:***" +
                ", ti:${DLSharedPreference.loginCardId.getLong()}"
        )
        // The failure status and code are put in the holders, then finishApiProcess runs, then the
        // failed notification is posted with the same code.
        notifiStatus.value = NotifyStatus.failed
        errorCodeStr.value = errorCode
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.downloadTodayPlayResult,
            NotifyStatus.failed,
            errorCode
        )
    }

    override fun onSuccess(response: PlayDataResponse) {
        AppLogger.instance.debug(
            LogCategory.connection,
            "*****downloadTodayPlayResult onSuccess" +
                " actionId:${apiAction.name}"
        )
        // The rows are inserted before any last-data-time update, so a stored time never points
        // past data not yet saved.
        PlayDataSync(DLApiRequestManager._context).insertPlayData(
            dlParam.cardId,
            apiAction,
            lastDataTime,
            response
        )
        val recoveryTime = response.RECOVERY_TIME
        DLApiRequestManager.requestUpdateLastDataTimeForRecovery(
            recoveryTime,
            dlParam.cardId,
            apiAction
        ) {
            AppLogger.instance.debug(
                LogCategory.connection,
                "*****downloadTodayPlayResult callback 後:" +
                    apiAction.name
            )
            // On this branch nothing is posted and finishApiProcess is not called; the chain goes
            // on with the next requestPlayData.
            if (DLApiRequestManager.checkNextPlayAPI(dlParam.cardId, response)) {
                DLApiRequestManager.requestPlayData(dlParam.cardId, apiAction)
            } else {
                // The last data time is updated, then success is posted, then the process is
                // finished, in that order.
                DLApiRequestManager.requestUpdateLastDataTime(dlParam.cardId, apiAction)
                DLApiRequestManager.postNotification(
                    NotificationType.downloadTodayPlayResult,
                    NotifyStatus.successed,
                    null
                )
                DLApiRequestManager.finishApiProcess()
            }
        }
    }
}
