/*
 * Handles the result of an AWS download request: a response body goes to DLAWSS3.saveDownloadData,
 * a missing body leads to deleting savePath, and a failure broadcasts a failed status with
 * code2003 under notificationName.
 */
package com.sysatix.tsubame.aws

import app.model.NotifyStatus
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.AwsObserver
import okhttp3.ResponseBody

internal class DownloadDataObserver(val savePath: String, val notificationName: String, val success: () -> Unit) : AwsObserver<ResponseBody>() {
    override fun onFail(errorCode: String) {
        BroadcastNotifier.withContext(DLAWSS3.context).apply {
            this.sendStringNotification(
                    notificationName,
                    NotifyStatus.failed,
                    DLException.code2003)
        }
    }

    @Throws(DLException::class)
    override fun onSuccess(response: ResponseBody?) {
        // レスポンスボディが無い場合は保存先のデータを削除する
        response?.let {
            DLAWSS3.saveDownloadData(it, savePath, success)
            // The early return keeps a received body from also triggering the deletion below.
            return
        }
        DLAWSS3.deleteDownloadData(savePath, success)
    }
}
