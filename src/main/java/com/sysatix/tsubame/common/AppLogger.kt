package com.sysatix.tsubame.common

import android.util.Log
import analytics.UminekoLogger
import app.model.EventKind
import app.model.LogCategory

/**
 * All four level helpers go through write(). time and apiCapacity default to 0 when the caller has
 * nothing to report.
 */
object AppLogger {

    private const val TAG = "DLLogger"

    fun debug(category: LogCategory, log: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.debug, log, time, apiCapacity)
    }
    fun info(category: LogCategory, log: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.info, log, time, apiCapacity)
    }
    fun warning(category: LogCategory, log: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.warning, log, time, apiCapacity)
    }
    fun error(category: LogCategory, log: String, time: Int=0, apiCapacity: Int=0) {
        write(category, EventKind.error, log, time, apiCapacity)
    }

    // 内部処理
    fun write(category: LogCategory,  categorySub: EventKind,  log: String,  time: Int,  apiCapacity: Int) {
        // Every call reaches Logcat under TAG, whatever its level, before the level decides
        // whether the entry is also forwarded.
        Log.d(TAG, "category:$category, categorySub:$categorySub, log:$log, time:$time, apiCapacity:$apiCapacity")
        // every level except the first one is also forwarded to UminekoLogger
        if (categorySub.ordinal >= 1) {
            UminekoLogger.logWithCounts(category, categorySub, log, time, apiCapacity)
        }
    }
}
