/*
 * Handles the app control info response for a caller that reads the outcome from two shared Ref
 * holders. Failure stores the failed status and error code in those holders, and success replaces
 * the stored app control data with this response. Both paths then call finishApiProcess, and only
 * after it post a getAppControlInfo notification: failed with the error code, or succeeded with no
 * error.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.AppControlResponse
import com.sysatix.tsubame.datamanager.AppControlManager
import kotlin.jvm.internal.Ref
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

/**
 * アプリ制御情報取得
 */
internal class GetAppControlObserver(
    private val apiAction: ApiRequest,
    private val notifiStatus: Ref.ObjectRef<NotifyStatus>,
    private val errorCodeStr: Ref.ObjectRef<String>
) : DLObserver<AppControlResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.debug(
            LogCategory.connection,
            "*****requestGetAppControl onFail errorCode:$errorCode, actionId:${apiAction.value}(" +
                "${apiAction.name})," +
                " phoneId:${DLApiRequestManager.phoneId}, ti:${DLSharedPreference.loginCardId.getLong()}"
        )
        val status = NotifyStatus.failed
        notifiStatus.element = status
        errorCodeStr.element = errorCode

        DLApiRequestManager.finishApiProcess()

        DLApiRequestManager.postNotification(NotificationType.getAppControlInfo, status, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: AppControlResponse) {
        DlLogger.verbose(LogCategory.connection, "*****requestGetAppControl onSuccess actionId:${apiAction.name}")

        // Clearing runs before saving, so whatever clearAppControl removes cannot touch the data
        // written from this response; each call builds its own AppControlManager on the shared
        // context.
        AppControlManager(DLApiRequestManager._context).clearAppControl()
        AppControlManager(DLApiRequestManager._context).saveAppControl(response)

        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(NotificationType.getAppControlInfo, NotifyStatus.successed, null)

    }
}
