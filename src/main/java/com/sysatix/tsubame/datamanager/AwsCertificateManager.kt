/*
 * Launches the certificate info request on a Default-dispatcher coroutine and returns without
 * waiting. requestAWSCertificateInfo swallows any Exception from the request, so the outer catch
 * only sees errors thrown outside that call.
 */
package com.sysatix.tsubame.datamanager

import android.content.Context
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AwsCertificateManager(private val context: Context) {

    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * AWS証明書情報を取得
     */
    private fun requestAWSCertificateInfo() {
        try {
            DLApiRequestManager(context).requestAWSCertificateInfo()
        } catch (e: Exception) {
            // ignore
        }
    }

    fun startCertificateRequest(): Boolean {
        scope.launch {
            try {
                requestAWSCertificateInfo()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Always true; this reports only that the request was launched, not how it ended.
        return true
    }
}
