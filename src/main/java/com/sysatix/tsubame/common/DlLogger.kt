/*
 * Sends every call through write, which prints the category, level, message, time and API capacity
 * to Logcat under one tag and forwards some levels to UminekoLogger. The four level methods and
 * their aliases differ only in the EventKind they pass.
 */
package com.sysatix.tsubame.common

import android.util.Log
import analytics.UminekoLogger
import app.model.EventKind
import app.model.LogCategory

/**
 * Callers reach this one logger as DlLogger or AppLogger, directly or through instance.
 */
typealias AppLogger = DlLogger

object DlLogger {

    private const val TAG = "DLLogger"

    /**
     * Returns the object itself, so DlLogger.instance.info(...) and DlLogger.info(...) do the same
     * thing.
     */
    val instance: DlLogger
        get() = this

    /**
     * time and apiCapacity default to 0, and write passes both unchanged to Logcat and
     * UminekoLogger.
     */
    fun debug(category: LogCategory, message: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.debug, message, time, apiCapacity)
    }
    fun info(category: LogCategory, message: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.info, message, time, apiCapacity)
    }
    fun warning(category: LogCategory, message: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.warning, message, time, apiCapacity)
    }
    fun error(category: LogCategory, message: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.error, message, time, apiCapacity)
    }

    // The same levels under the other names the callers use.
    fun verbose(category: LogCategory, message: String) = debug(category, message)
    /**
     * The aliases take no time or API capacity, so both reach write as 0.
     */
    fun log(category: LogCategory, message: String) = debug(category, message)
    fun infoDetail(category: LogCategory, message: String) = info(category, message)
    fun warn(category: LogCategory, message: String) = warning(category, message)
    fun logError(category: LogCategory, message: String) = error(category, message)
    fun errorDetail(category: LogCategory, message: String) = error(category, message)

    // 内部処理
    fun write(category: LogCategory,  categorySub: EventKind,  log: String,  time: Int,  apiCapacity: Int) {
        // Logcat gets every call at every level. The forwarding check below compares EventKind
        // ordinals, so reordering that enum changes which levels reach UminekoLogger.
        Log.d(TAG, "category:$category, categorySub:$categorySub, log:$log, time:$time, apiCapacity:$apiCapacity")
        // every level except the first one is also forwarded to UminekoLogger
        if (categorySub.ordinal >= 1) {
            UminekoLogger.logWithCounts(category, categorySub, log, time, apiCapacity)
        }
    }
}
