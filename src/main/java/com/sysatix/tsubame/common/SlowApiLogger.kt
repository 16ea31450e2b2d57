/*
 * Logs a warning through AppLogger when more than 30 seconds have passed since lastLogTime.
 * lastLogTime is set once, when the instance is built, and no code here resets it.
 */
package com.sysatix.tsubame.common

import app.model.ApiRequest
import app.model.LogCategory
import java.util.Date

class SlowApiLogger {

    private var lastLogTime: Date = Date()

    fun logSlowApi(
        category: LogCategory,
        apiAction: ApiRequest,
        url: String,
        apiCapacity: Int
    ) {
        val currentTime = Date().time
        val elapsedTime = currentTime - lastLogTime.time

        // The comparison is strict: 30000 ms elapsed logs nothing, while 30001 logs "30" as the
        // seconds text and 30001 as the time value.
        if (elapsedTime > THRESHOLD_MS) {
            AppLogger.warning(
                category,
                MESSAGE_FORMAT.format(LABEL, apiAction.name, (THRESHOLD_MS / 1000).toString(), url),
                elapsedTime.toInt(),
                apiCapacity
            )
        }
    }

    companion object {
        private const val MESSAGE_FORMAT = "%s %sで%s秒以上かかりました。カラム「taketime」を参照してください。%s"
        private const val THRESHOLD_MS = 30 * 1000 // 30秒以上の処理を対象
        private const val MIN_INTERVAL_MS = 500
        private const val QUERY_LABEL = "クエリ"
        private const val LABEL = "API"
    }
}
