/*
 * Handles the AWS certificate info result for the timed request flow: a non-empty AWS info list is
 * saved as JSON to shared preferences, and both outcomes end with finishRequestTimelyData for the
 * current action. The action sits in a Ref holder and is read only when a callback fires, so the
 * caller may change it after construction.
 */
package com.sysatix.tsubame.connection.apirequest

import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.connection.DLObserver
import com.sysatix.tsubame.connection.apiresponse.AWSCertificateInfoResponse
import kotlin.jvm.internal.Ref
import app.model.ApiRequest
import app.model.LogCategory

/**
 * AWS証明取得
 * リクエスト制御のobserver
 */
internal class AwsCertificateInfoRefreshObserver(
    private val apiAction: Ref.ObjectRef<ApiRequest>
) : DLObserver<AWSCertificateInfoResponse>() {

    override fun onFail(errorCode: String) {
        val logMessage = "*****getAWSCertificateInfo onFail errorCode:$errorCode, " +
            "actionId:${apiAction.element.value}(${apiAction.element.name})"
        DlLogger.debug(LogCategory.connection, logMessage)

        DLApiRequestManager.finishRequestTimelyData(apiAction.element, errorCode)
    }

    @Throws(DLException::class)
    override fun onSuccess(response: AWSCertificateInfoResponse) {
        response.AWS_INFO_LIST?.let {
            if (it.isEmpty().not()) {
                DLSharedPreference.awsInfo.set(DLApiRequestManager.toJsonAwsInfoList(it))
            }
        }

        // Success passes an empty error string where failure passes the error code.
        DLApiRequestManager.finishRequestTimelyData(apiAction.element, errorString = "")
    }
}
