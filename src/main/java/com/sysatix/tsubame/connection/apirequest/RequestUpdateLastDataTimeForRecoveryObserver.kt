/*
 * Completes the recovery sync-time update that the play, range and stats observers chain through.
 * It logs the result and then runs the callback passed in on both success and failure. Because of
 * that, the follow-up work those observers supply continues either way, and a failed recovery
 * update does not stop the fetch.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory

internal class RequestUpdateLastDataTimeForRecoveryObserver(
    private val apiAction: ApiRequest,
    private val callback: () -> Unit,
    private val lastDataTime: String,
    private val cardId: Long
) : DLObserver<BaseResponse>() {
    override fun onFail(errorCode: String) {
        // エラーログ
        AppLogger.error(LogCategory.connection,"*****requestUpdateLastDataTimeForRecovery onFail errorCode:${errorCode}, callback actionId:${apiAction.value}(${apiAction.name}), phoneId:${DLApiRequestManager.phoneId}, update_actionid:$apiAction.value, lastDataTime:$lastDataTime, targetCardid:$cardId, authKey:***, ti:${DLSharedPreference.loginCardId.getLong()}")
        // The first frame of a freshly built Throwable is the spot where it was created inside
        // onFail, so the log names this class, method and line.
        val element = Throwable().stackTrace[0]
        AppLogger.error(LogCategory.connection, "リカバリーアプリ最後データ日時更新APIレスポンス取得に失敗 class: ${
            element.className
        }, functionName :${
            element.methodName
        }, lineNo ::${
            element.lineNumber
        }行")

        // コールバックを実行
        callback()
    }

    /**
     * The response body is not read; success only logs and continues.
     */
    override fun onSuccess(response: BaseResponse) {
        AppLogger.debug(LogCategory.connection, "*****requestUpdateLastDataTimeForRecovery onSuccess callback actionId:${apiAction.name}")

        // コールバックを実行
        callback()
    }
}
