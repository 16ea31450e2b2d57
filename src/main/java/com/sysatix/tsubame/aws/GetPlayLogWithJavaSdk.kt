/*
 * Fetches play log data in two steps: it signs a URL for dataKey through getDownloadDataURLWithV4,
 * then passes that URL with dlParam to getPlayLogFileData. Any exception from either step is
 * logged and rethrown unchanged, so callers see the original error.
 */
package com.sysatix.tsubame.aws

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DownloadParam
import app.model.LogCategory

suspend fun getPlayLogWithJavaSdk(dataKey: String, dlParam: DownloadParam) {
    try {
        val signedUrl = DLAWSS3.getDownloadDataURLWithV4(dataKey)
        DLAWSS3.getPlayLogFileData(signedUrl, dlParam)
    } catch (e: Exception) {
        AppLogger.instance.error(LogCategory.log, "getPlayLogWithJavaSdk: ${e.message}")
        throw e
    }
}
