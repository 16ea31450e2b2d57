// Stand-in for the analytics SDK's host (obfuscated package "sh"). Events are kept in memory per
// database and log name; an upload hands them to no server and clears them.
package sh

import android.content.Context

class AnalyticsHost private constructor(private val appKey: String) {

    private val pending = mutableListOf<Triple<String, String, Map<String, Any?>>>()

    fun addEventWithCallback(databaseName: String, logName: String, params: Map<String, Any?>, callback: AnalyticsCallback) {
        synchronized(pending) { pending.add(Triple(databaseName, logName, params)) }
        callback.onSuccess()
    }

    fun uploadEventsWithCallback(callback: AnalyticsCallback) {
        synchronized(pending) { pending.clear() }
        callback.onSuccess()
    }

    companion object {
        private var instance: AnalyticsHost? = null

        @JvmStatic
        fun initialize(context: Context, appKey: String) {
            if (instance == null) instance = AnalyticsHost(appKey)
        }

        /**
         * Throws until initialize has run, as the SDK does.
         */
        @JvmStatic
        fun getInstance(): AnalyticsHost = instance ?: throw IllegalStateException("AnalyticsHost is not initialized")
    }
}
