/*
 * Ends a trial membership info request's timed fetch, passing the error code on failure and an
 * empty code on success. The response body is never read.
 */
package com.sysatix.tsubame.connection.apirequest

import util.ValueHolder
import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import app.model.ApiRequest
import app.model.LogCategory

/**
 * The action is read from the holder only when a callback fires, so it is the holder's value at
 * that moment that gets reported.
 */
internal class RequestTrialMembershipInfoObserver(
    private val apiAction: ValueHolder<ApiRequest>
) : DLObserver<BaseResponse>() {
    override fun onFail(errorCode: String) {
        AppLogger.error(LogCategory.connection, "*****requestUpdateTrialMembershipInfo onFail errorCode:$errorCode, actionId:${apiAction.value.value}(${apiAction.value.name}), authKey:***")

        DLApiRequestManager.finishRequestTimelyData(apiAction.value, errorCode)
    }

    override fun onSuccess(response: BaseResponse) {
        DLApiRequestManager.finishRequestTimelyData(apiAction.value, "")
    }
}
