/*
 * Downloads a live-view play log file through a `DLAWSS3` instance and broadcasts its progress
 * under the `getDetailedGameResult` notification type. It sends `started` first, then builds the
 * file name from the preferences. It creates the S3 helper and asks it for the play log, passing a
 * callback that sends `successed`. Any exception thrown along this path is written to stderr and
 * to `DlLogger` three times: as a summary, as a stack trace, and with the input values. It then
 * ends with a `failed` notification carrying `code2003`.
 */
package com.sysatix.tsubame.aws

import android.content.Context
import app.model.DLStorageRegion
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import java.io.PrintWriter
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Locale

class DLAWSS3ForDL3LiveViewData (internal var context: Context) {

    fun downloadPlayLogFile(dlParam: AppPreferences){
        // Declared outside the `try` so the catch block can log it; it stays empty if the failure
        // happens before the date is formatted.
        var gameEndDateStr = ""

        try {
            BroadcastNotifier.withContext(context).notifyStatus(
                NotificationType.getDetailedGameResult.name,
                NotifyStatus.started, null)
            val gameEndParam = dlParam

            // `Locale.US` keeps the 14 digits ASCII whatever the device locale is, so the default
            // name reads `live_view_<yyyyMMddHHmmss>_<machineId>.json`.
            val sdFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
            gameEndDateStr = sdFormat.format(gameEndParam.date)

            //もし指定がなければ、デフォルト名を組み立てる
            var playLogFileName = gameEndParam.fileName
            // A null, empty or whitespace-only name all fall back to the default name.
            if (playLogFileName.isNullOrBlank()) {
                playLogFileName = "live_view_$gameEndDateStr" + "_" + gameEndParam.machineId + ".json"
            }

            val DL3LiveView = DLAWSS3(
                context, "production-dl-dl3-liveview-cloudfrontcognito",
                "https://liveview.example/",
                DLStorageRegion.sysatix3LiveView,
                NotificationType.getDetailedGameResult.name)

            // PlayLog
            DL3LiveView.getPlayLog(playLogFileName, gameEndParam) {
                // Success is reported only from this callback, so it depends on `getPlayLog`
                // invoking it.
                BroadcastNotifier.withContext(context).notifyStatus(
                    NotificationType.getDetailedGameResult.name,
                    NotifyStatus.successed, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            DlLogger.instance.error(
                LogCategory.log,
                "UMINEKO-5483: downloadPlayLogFile " + e.javaClass.name + " : message: " + e.message
            )

            // The trace is rendered into a string so that it reaches the app log as well as
            // stderr.
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            val sStackTrace = sw.toString() // stack trace as a string
            DlLogger.instance.error(
                LogCategory.log,
                "UMINEKO-5483: downloadPlayLogFile stacktrace $sStackTrace"
            )
            // Logging the inputs helps match a failure to the requested file, machine and date.
            DlLogger.instance.error(
                LogCategory.log, "UMINEKO-5483: downloadPlayLogFile " +
                        "fileName : ${dlParam.fileName} " +
                        "machine: ${dlParam.machineId} " +
                        ": gameEndDateStr: $gameEndDateStr " +
                        ": date: ${dlParam.date}"
            )

            // After a caught exception, listeners receive `started` and then `failed`, and never
            // `successed`.
            BroadcastNotifier.withContext(context).notifyStatus(
                NotificationType.getDetailedGameResult.name,
                NotifyStatus.failed, DLException.code2003
            )
        }
    }

}
