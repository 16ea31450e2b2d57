/*
 * Reports the result of a profile image update. On either outcome it ends the running API process
 * and then sends a notification under the caller's notificationName. On failure the error code is
 * first written into the caller's shared holder, and the notification reads it back from there, so
 * the caller and listeners see the same code.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotifyStatus

internal class RequestProfileImageUpdateObserver(
    private val apiAction: ApiRequest,
    private val notificationName: String,
    private val dlParam: AppPreferences,
    private val errorCodeStr: ValueHolder<String>
) : DLObserver<BaseResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestProfileImageUpdate onFail errorCode:$errorCode, actionId:${apiAction.value}(${apiAction.name}), imageType:${dlParam.imageType}, authKey:***, phoneId:${DLApiRequestManager.phoneId}, cardId:${dlParam.cardId}")

        // The holder belongs to the caller and outlives this observer, so the code stays readable
        // after the callback returns.
        errorCodeStr.value = errorCode

        // API処理を終了
        DLApiRequestManager.finishApiProcess()

        PlayerStatsRepository.withContext(DLApiRequestManager._context)

        // 通知(失敗)
            .sendNotificationByName(notificationName, NotifyStatus.failed, errorCodeStr.value)
    }

    override fun onSuccess(response: BaseResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestProfileImageUpdate onSuccess actionId:${apiAction.name}")

        // API処理を終了
        DLApiRequestManager.finishApiProcess()

        // Success sends a null error code and leaves the caller's holder as it was.
        PlayerStatsRepository.withContext(DLApiRequestManager._context)

        // 通知(成功)
            .sendNotificationByName(notificationName, NotifyStatus.successed, null)
    }
}
