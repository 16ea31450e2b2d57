/*
 * Handles the result of the AWS certificate info request for a caller that reads the outcome from
 * two shared Ref holders. On failure it records the failed status and error code in those holders,
 * ends the API process and posts a failure notification. On success it stores the returned AWS
 * info list as JSON in shared preferences, ends the API process and broadcasts success through
 * BroadcastNotifier. In both paths finishApiProcess runs before any notification goes out, and the
 * holders are written only on failure.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.AWSCertificateInfoResponse
import kotlin.jvm.internal.Ref
import app.model.ApiRequest
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus

/**
 * AWS証明取得
 */
internal class AwsCertificateInfoObserver(
    private val apiAction: ApiRequest,
    private val notifiStatus: Ref.ObjectRef<NotifyStatus>,
    private val errorCodeStr: Ref.ObjectRef<String>
) : DLObserver<AWSCertificateInfoResponse>() {

    override fun onFail(errorCode: String) {
        val logMessage = "*****getAWSCertificateInfo onFail errorCode:$errorCode, " +
            "actionId:${apiAction.value}(${apiAction.name})"
        DlLogger.debug(LogCategory.connection, logMessage)
        DlLogger.debug(LogCategory.log, "\"$logMessage")
        val status = NotifyStatus.failed
        notifiStatus.element = status
        errorCodeStr.element = errorCode
        // Called before postNotification, the same order as the success path, so the process is
        // closed by the time the failure is announced.
        DLApiRequestManager.finishApiProcess()
        DLApiRequestManager.postNotification(
            NotificationType.getAWSCertificateInfo,
            status,
            errorCode
        )
    }

    @Throws(DLException::class)
    override fun onSuccess(response: AWSCertificateInfoResponse) {
        // A null or empty list leaves the previously stored AWS info as it is rather than
        // overwriting it.
        response.AWS_INFO_LIST?.let {
            if (it.isEmpty().not()) {
                DLSharedPreference.awsInfo.set(DLApiRequestManager.toJsonAwsInfoList(it))
            }
        }

        val logMessage = "*****getAWSCertificateInfo onSuccess actionId:${apiAction.name}"
        DlLogger.verbose(LogCategory.connection, logMessage)
        DlLogger.debug(LogCategory.log, logMessage)

        DLApiRequestManager.finishApiProcess()

        BroadcastNotifier.withContext(context = DLApiRequestManager._context)
            .sendNotification(
                NotificationType.getAWSCertificateInfo,
                NotifyStatus.successed,
                errorString = null
            )
    }
}
