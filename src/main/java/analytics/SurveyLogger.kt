/*
 * Builds survey log records and sends them to AnalyticsHost under the log name survay_log. init
 * must run before anything else, since context and databaseName are lateinit and throw if read
 * earlier. logSurvey only replaces the shared params map, and upload sends whatever map was last
 * set. logGroupEvent and logGroupCounts therefore call the two back to back and discard the
 * result.
 */
package analytics

import android.content.Context
import android.util.Log
import app.credentials.DeviceInfo
import app.credentials.UserSession
import app.model.EventKind
import app.model.LogCategory
import sh.AnalyticsCallback
import sh.AnalyticsHost

object SurveyLogger {

    lateinit var context: Context
    var params: Map<String, Any?> = mutableMapOf()

    var appKey = "YOUR_APP_KEY"
        private set
    lateinit var databaseName: String
    var logName = "survay_log"
        private set


    /**
     * 各ログに再対応したparamsを設定する
     */
    fun logSurvey(category: LogCategory, subCategory: EventKind, content: String) {
        val userSession = UserSession
        val deviceInfo = DeviceInfo.from(context)
        // There is no fallback for cardid here: a session user id of 0 is sent as is.
        params = mapOf(
                "app_type" to "UMINEKO",
                "os_type" to deviceInfo.osType(),
                "cardid" to userSession.userId,
                "rating" to userSession.rating,
                "category" to category.value,
                "sub_category" to subCategory.value,
                "content" to content
        )
    }

    fun init(inputContext: Context, databaseName: String) {
        context = inputContext
        SurveyLogger.databaseName = databaseName
        AnalyticsHost.initialize(context, appKey)
    }

    /**
     * Uploads only after the add step succeeds. onError fires on a failure of either step, and
     * onSuccess only after both.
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
     * 推しグループイベント用の関数
     */
    fun logGroupEvent(category: LogCategory, subCategory: EventKind, groupId: Int, groupName: String) {
        logSurvey(category, subCategory, formatContent(groupId, groupName))
        upload({}, {})
    }

    /**
     * Takes the entry at position from both comma-separated lists. For example, idsStr "3,7",
     * niceCountsStr "10,25" and position 1 give content "7_25". A position past the end of either
     * list throws IndexOutOfBoundsException, and a non-integer id throws NumberFormatException.
     */
    fun logGroupCounts(category: LogCategory, subCategory: EventKind, position: Int, idsStr: String, niceCountsStr: String) {
        val groups = idsStr.split(",")
        val counts = niceCountsStr.split(",")
        logSurvey(category, subCategory, formatContent(groups[position].toInt(), counts[position]))
        upload({}, {})
    }

    /**
     * Joins the id and the text with an underscore, so (12, "abc") gives "12_abc".
     */
    private fun formatContent(id: Int, str: String) : String {
        return "%d_%s".format(id, str)
    }
}
