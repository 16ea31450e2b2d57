/*
 * Callback for a request returning a response body that turns the outcome into broadcast
 * notifications. A failure is logged and reported under DLAWSS3.notificationName with status
 * failed and DLException.code2003. A success hands the body, which may be null, together with the
 * dlParam given at construction, to sendDetailedGameResult.
 */
package com.sysatix.tsubame.aws

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DownloadParam
import com.sysatix.tsubame.connection.AwsObserver
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import app.model.LogCategory
import app.model.NotifyStatus
import okhttp3.ResponseBody

class PlayLogFileDataObserver(private val dlParam : DownloadParam) :  AwsObserver<ResponseBody>() {
    override fun onFail(errorCode: String) {
        AppLogger.instance.error(LogCategory.log, "UMINEKO-5483: getPlayLogFileData errorCode:$errorCode ")
        val instance = BroadcastNotifier.withContext(DLAWSS3.context);      // getContext()
        instance.sendStringNotification(
            DLAWSS3.notificationName,
            NotifyStatus.failed,
            DLException.code2003,
        )
    }

    /**
     * Declared so that Java callers see that a DLException can escape onSuccess.
     */
    @Throws(DLException::class)
    override fun onSuccess(responseBody: ResponseBody?) {
        val instance = BroadcastNotifier.withContext(DLApiRequestManager._context);      // getContext()
        instance.sendDetailedGameResult(responseBody,dlParam)
    }

}
