/*
 * Builds one machine-login analytics record and hands it to AnalyticsHost under the log name
 * umineko_analytics. init must run first, because it fills the lateinit context and databaseName
 * and initializes AnalyticsHost with appKey. sendEvent only overwrites the shared params map, and
 * upload sends whatever map is there at that moment, so the two must be called in that order.
 * logEvent does both and ignores the outcome.
 */
package analytics

import android.content.Context
import android.util.Log
import app.credentials.DeviceInfo
import app.credentials.UserSession
import app.model.DateFormatPattern
import app.model.TrackingEvent
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import sh.AnalyticsCallback
import sh.AnalyticsHost
import java.util.Date

object MachineLoginLogger {

    lateinit var context: Context
    var params: Map<String, Any?> = mutableMapOf()

    var appKey = "YOUR_APP_KEY"
        private set
    lateinit var databaseName: String
    var logName = "umineko_analytics"
        private set


    fun sendEvent(event: TrackingEvent, content: String, contentId: String) {
        val userSession = UserSession
        // Device info is read through UminekoLogger.context, not this object's own context, so
        // UminekoLogger.init must have run before this call.
        val deviceInfo = DeviceInfo.from(UminekoLogger.context)
        // A session id of 0 counts as absent and falls back to the stored value. If that stored
        // value is null as well, 0 is put in the map.
        val cardId = if (userSession.userId != 0L) userSession.userId else DLSharedPreference.loginCardId.getLong()
        val accountId = if (userSession.accountId != 0L) userSession.accountId else DLSharedPreference.accountId.getLong()
        params = mapOf(
                "cardid" to (cardId ?: 0L),
                "accountid" to (accountId ?: 0L),
                "os_type" to deviceInfo.osType(),
                "event" to event.value,
                "content" to content,
                "contentid" to contentId,
                "deviceId" to deviceInfo.deviceId(),
                "app_time" to DateFormatter.format(Date(), DateFormatPattern.yyyyMMddHHmmss_SSS)
        )
    }

    /**
     * The callbacks passed to upload are empty, so a failure reaches only the error log.
     */
    fun logEvent(event: TrackingEvent, content: String, contentId: String = "") {
        sendEvent(event, content, contentId)
        upload({}, {})
    }

    fun init(inputContext: Context, databaseName: String) {
        context = inputContext
        val deviceInfo = DeviceInfo.from(context)
        deviceInfo.refresh()

        MachineLoginLogger.databaseName = databaseName
        AnalyticsHost.initialize(context, appKey)
    }

    /**
     * Works in two steps: the event is first added to the named database and log, and pending
     * events are uploaded only if that add succeeds. onError runs after a failure in either step,
     * and onSuccess only after both succeed.
     */
    fun upload(onSuccess: () -> Unit, onError: () -> Unit) {
        AnalyticsHost.getInstance().addEventWithCallback(databaseName, logName, params, object : AnalyticsCallback {
            override fun onFailure(errorCode: String, e: Exception) {
                onError()
                Log.e("koko", "*****DLYbiUminekoMachineLoginLog.addEventWithCallback\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")
            }

            override fun onSuccess() {
                AnalyticsHost.getInstance().uploadEventsWithCallback(object : AnalyticsCallback {
                    override fun onFailure(errorCode: String, e: Exception) {
                        onError()
                        Log.e("koko", "*****DLYbiUminekoMachineLoginLog.uploadEventsWithCallback\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")
                    }

                    override fun onSuccess() {
                        onSuccess.invoke()
                    }
                })
            }
        })
    }
}
