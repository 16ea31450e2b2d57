/*
 * Builds the general app log record and sends it to AnalyticsHost under the log name umineko_log.
 * The record combines session identity, device and network state, the notification setting and
 * timing values from the caller. init sets the lateinit context and databaseName, refreshes device
 * info and initializes AnalyticsHost, so it must run before any logging; MachineLoginLogger also
 * reads this object's context. logEvent only overwrites the shared params map and upload sends
 * whatever map is there, so the wrapper methods call them in that order. They either ignore the
 * result or pass it to the caller's callbacks.
 */
package analytics

import android.content.Context
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.credentials.DeviceInfo
import app.credentials.UserSession
import app.model.DateFormatPattern
import app.model.EventKind
import app.model.LogCategory
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import sh.AnalyticsCallback
import sh.AnalyticsHost
import java.util.Date

object UminekoLogger {

    lateinit var context: Context
    var params: Map<String, Any?> = mutableMapOf()

    var appKey = "YOUR_APP_KEY"
        private set
    lateinit var databaseName: String
    var logName = "umineko_log"
        private set


    /**
     * 各ログに再対応したparamsを設定する
     */
    fun logEvent(category: LogCategory, subCategory: EventKind = EventKind.none, content: String, taketime: Int = 0, apiCapacity: Int = 0) {
        val userSession = UserSession
        val deviceInfo = DeviceInfo.from(context)
        // A session id of 0 counts as absent and falls back to the stored value. A null stored
        // value becomes 0 in the map.
        val cardId = if (userSession.userId != 0L) userSession.userId else DLSharedPreference.loginCardId.getLong()
        val accountId = if (userSession.accountId != 0L) userSession.accountId else DLSharedPreference.accountId.getLong()
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        // Records whether the app's notifications are enabled at the moment of logging, sent as 1
        // or 0 rather than a Boolean.
        val isNotificationEnabled = if (notificationManagerCompat.areNotificationsEnabled()) 1 else 0
        // app_time marks when params is built, not when upload runs, formatted with the
        // yyyyMMddHHmmss_SSS pattern.
        params = mapOf(
                "cardid" to (cardId ?: 0L),
                "accountid" to (accountId ?: 0L),
                "rating" to userSession.rating,
                "countryid" to userSession.countryId,
                "country_name" to userSession.countryName,
                "app_version" to deviceInfo.appVersion(),
                "build_version" to deviceInfo.buildVersion(),
                "os_version" to deviceInfo.osVersion(),
                "os_type" to deviceInfo.osType(),
                "device" to deviceInfo.device(),
                "language" to deviceInfo.language(),
                "free_space" to deviceInfo.freeSpace(),
                "network_status" to deviceInfo.networkStatus(),
                "is_notification" to isNotificationEnabled,
                "carrier" to  deviceInfo.carrier(),
                "category" to category.value,
                "sub_category" to subCategory.value,
                "content" to content,
                "taketime" to taketime,
                "api_capacity" to apiCapacity,
                "deviceId" to deviceInfo.deviceId(),
                "app_time" to DateFormatter.format(Date(), DateFormatPattern.yyyyMMddHHmmss_SSS)
        )
    }

    fun init(inputContext: Context, databaseName: String) {
        context = inputContext
        val deviceInfo = DeviceInfo.from(context)
        // Device info is refreshed here during init, not on each logEvent call.
        deviceInfo.refresh()

        UminekoLogger.databaseName = databaseName
        AnalyticsHost.initialize(context, appKey)
    }

    /**
     * The upload step starts only after the event is added successfully. onError covers a failure
     * in either step, while onSuccess waits for both to succeed.
     */
    fun upload(onSuccess: () -> Unit, onError: () -> Unit) {
        AnalyticsHost.getInstance().addEventWithCallback(databaseName, logName, params, object : AnalyticsCallback {
            override fun onFailure(errorCode: String, e: Exception) {
                onError()
                Log.e("koko", "*****DLYbiSurvayLog.addEventWithCallback\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")
            }

            override fun onSuccess() {
                AnalyticsHost.getInstance().uploadEventsWithCallback(object : AnalyticsCallback {
                    override fun onFailure(errorCode: String, e: Exception) {
                        onError()
                        Log.e("koko", "*****DLYbiSurvayLog.uploadEventsWithCallback\u3067\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002")
                    }

                    override fun onSuccess() {
                        onSuccess.invoke()
                    }
                })
            }
        })
    }

    /**
     * ログを設定して送信する（結果は呼び出し元に通知しない）
     */
    fun logWithCounts(category: LogCategory, subCategory: EventKind = EventKind.none, content: String, taketime: Int = 0, apiCapacity: Int = 0) {
        logEvent(category, subCategory, content, taketime, apiCapacity)
        upload({}, {})
    }

    /**
     * ログを設定して送信し、結果をコールバックで通知する
     */
    fun logWithCallbacks(category: LogCategory, subCategory: EventKind, content: String, onSuccess: () -> Unit, onError: () -> Unit) {
        // taketime and apiCapacity keep their default of 0 on this path.
        logEvent(category, subCategory, content)
        // The caller's callbacks are invoked from inside AnalyticsHost's own callbacks, after the
        // add and upload steps.
        upload({
            onSuccess()
        }, {
            onError()
        })
    }
}
