/*
 * Builds CrashlyticsReport process details, either from values the caller passes or from the
 * processes that ActivityManager reports as running under this app's uid. getCurrentProcess
 * searches that list for its own pid. When its pid is not in the list, it falls back to
 * buildProcessInfo with a name read from the platform. In that fallback the importance stays 0 and
 * the default flag stays false.
 */
package app.crashlytics.rollout

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import model.CrashlyticsReport

/**
 * ProcessInfoHelper 方法分组为两块:
 * 1. 对象构造
 * 2. 进程数据解析
 */

internal object ProcessInfoHelper {

  /**
   * 对象构造
   */

  fun buildProcessInfo(
    processName: String,
    pid: Int = 0,
    importance: Int = 0,
    isDefaultProcess: Boolean = false
  ): CrashlyticsReport.Session.Event.Application.ProcessDetails = CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
      .setProcessName(processName)
      .setPid(pid)
      .setImportance(importance)
      .setDefaultProcess(isDefaultProcess)
    .build()

  /**
   * Leaves isDefaultProcess at its false default.
   */
  fun createProcessInfo(
    processName: String,
    pid: Int,
    importance: Int
  ): CrashlyticsReport.Session.Event.Application.ProcessDetails = buildProcessInfo(processName, pid, importance)

  /**
   * 进程数据解析
   */

  private fun getCurrentProcessName(): String {
    // Above TIRAMISU, Process.myProcessName is used. At TIRAMISU and below,
    // Application.getProcessName is used, and a null result becomes an empty name.
    return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
      Process.myProcessName()
    } else {
      Application.getProcessName() ?: ""
    }
  }

  /**
   * 获取当前进程
   */
  fun getCurrentProcess(context: Context): CrashlyticsReport.Session.Event.Application.ProcessDetails {
    val myPid = Process.myPid()
    // A match from the running list keeps its reported importance and default flag.
    return getSameUidProcesses(context).find { it.pid == myPid }?: run {
      buildProcessInfo(getCurrentProcessName(), myPid)
    }
  }

  fun getSameUidProcesses(context: Context): List<CrashlyticsReport.Session.Event.Application.ProcessDetails> {
    val myUid = context.applicationInfo.uid
    val currentPackageName = context.applicationInfo.processName
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    // A missing ActivityManager or a null list yields an empty result, and null entries are
    // dropped before filtering.
    val runningProcesses = activityManager?.runningAppProcesses.orEmpty().filterNotNull()
    return runningProcesses.filter {
      it.uid == myUid
    }.map {
      // Only processes whose name equals applicationInfo.processName are marked as the default
      // process.
      CrashlyticsReport.Session.Event.Application.ProcessDetails.builder()
        .setProcessName(it.processName)
        .setPid(it.pid)
        .setImportance(it.importance)
        .setDefaultProcess(it.processName == currentPackageName)
      .build()
    }
  }
}
