/*
 * Observes the final sync-time update that the fetch chains send just before ending the fetch.
 * Both outcomes only log. A failure changes no fetch state, sends no notification and runs no
 * callback, and the callers do not wait for either result.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory

class RequestUpdateLastDataTimeObserver(
    private val apiAction: ApiRequest,
    private val lastDataTime: String,
    private val cardId: Long
): DLObserver<BaseResponse>() {
    override fun onFail(errorCode: String) {
        // エラーログ
        AppLogger.error(LogCategory.connection,"*****requestUpdateLastDataTime onFail errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name}), phoneId:${DLApiRequestManager.phoneId}, update_actionid:$apiAction.value, lastDataTime:$lastDataTime, targetCardid:$cardId, authKey:***, ti:${DLSharedPreference.loginCardId.getLong()}")
        // The first frame of a new Throwable is its creation point here in onFail, giving the
        // class, method and line for the log.
        val element = Throwable().stackTrace[0]
        AppLogger.error(LogCategory.connection, "アプリ最後データ日時更新APIレスポンス取得に失敗 class: ${
            element.className
        }, functionName :${
            element.methodName
        }, lineNo ::${
            element.lineNumber
        }行")
    }

    /**
     * The response is ignored; nothing follows a successful update.
     */
    override fun onSuccess(response: BaseResponse) {
        // 成功ログ
        AppLogger.debug(LogCategory.connection,"*****requestUpdateLastDataTime onSuccess actionId:${apiAction.name}")
    }
}
