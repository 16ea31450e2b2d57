/*
 * Handles the logout request's result by logging only; neither path changes any shared state.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory

/**
 * ログアウトAPIのNotificationリスナークラス
 */
internal class RequestLogoutObserver
/**
 * コンストラクタ
 */
(private val apiAction: ApiRequest) : DLObserver<BaseResponse>() {

    override fun onFail(errorCode: String) {
        // Frame 0 of a new Throwable's stack trace is this onFail call itself, so its class name,
        // method name and line number show where the failure was logged.
        Throwable().stackTrace[0].run {
            DlLogger.instance.debug(LogCategory.connection,
                "ログアウトAPIレスポンス取得に失敗 class: ${this.className}, functionName :${this.methodName}, lineNo ::${this.lineNumber}行, " +
                        "errorCode:${errorCode}, actionId:${apiAction.value}(${apiAction.name})" +
                        ", authKey:***" +
                        ", phoneId:${DLApiRequestManager.phoneId}"
            )
        }

    }

    @Throws(DLException::class)
    override fun onSuccess(response: BaseResponse) {
        // The response content is not read; only the action name is logged.
        DlLogger.instance.info(LogCategory.connection, "*****requestLogout onSuccess actionId:" + apiAction.name)
    }
}
