/*
 * Handles the Google Play account hold check result for a caller that reads failures from two
 * shared Ref holders. On failure it logs the purchase token from the given preferences, records
 * the failed status and error code, finishes the API process and posts a failure notification. On
 * success it stores nothing; after finishing the API process, it broadcasts success with the whole
 * response attached, so receivers get the response itself.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.IsGoogleAccountHoldResponse
import kotlin.jvm.internal.Ref
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

/**
 * Google Play Store 利用統制（アカウントホールド）チェック
 */
internal class IsGoogleAccountHoldObserver(
    private val apiAction: ApiRequest,
    private val dlParam: AppPreferences,
    private val notifiStatus: Ref.ObjectRef<NotifyStatus>,
    private val errorCodeStr: Ref.ObjectRef<String>
) : DLObserver<IsGoogleAccountHoldResponse>() {

    override fun onFail(errorCode: String) {
        DlLogger.debug(
            LogCategory.connection,
            "*****requestIsGoogleAccountHold onFail errorCode:$errorCode, actionId:${apiAction.value}(" +
                "${apiAction.name})," +
                " purchaseToken: ${dlParam.purchaseToken}," +
                "phoneId:${DLApiRequestManager.phoneId}, cardId:${DLSharedPreference.loginCardId.getLong()}"
        )

        // The holders are set only here; a successful check leaves their previous values.
        val status = NotifyStatus.failed
        notifiStatus.element = status
        errorCodeStr.element = errorCode

        DLApiRequestManager.finishApiProcess()

        DLApiRequestManager.postNotification(
            NotificationType.requestIsGoogleAccountHold,
            status,
            errorCode
        )
    }

    @Throws(DLException::class)
    override fun onSuccess(response: IsGoogleAccountHoldResponse) {
        DlLogger.verbose(
            LogCategory.connection,
            "*****requestIsGoogleAccountHold onSuccess actionId:${apiAction.name}"
        )

        DLApiRequestManager.finishApiProcess()

        // Goes through BroadcastNotifier directly, the only call in this handler that carries the
        // response object along with the notification.
        BroadcastNotifier.withContext(context = DLApiRequestManager._context).sendGoogleAccountHold(
            NotificationType.requestIsGoogleAccountHold,
            NotifyStatus.successed,
            errorString = null,
            response = response
        )
    }
}
