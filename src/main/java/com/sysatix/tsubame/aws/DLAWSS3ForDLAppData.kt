/*
 * Downloads a shop basic data file in the background and reports its progress through broadcast
 * notifications. downloadShopBasicData starts the work on an IO coroutine, and
 * downloadShopBasicDataFile guards it with a class-wide flag, so only one download runs at a time
 * across all instances. The flag is cleared in the completion callback given to
 * DLAWSS3.getShopBasicData, or when starting the request throws; until then, later calls are
 * skipped.
 */
package com.sysatix.tsubame.aws

import android.content.Context
import app.model.DLStorageRegion
import app.model.NotificationType
import app.model.NotifyStatus
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.model2.Record

class DLAWSS3ForDLAppData(context: Context) {
    internal var context: Context = context

    /**
     * Returns at once; any exception is printed and not rethrown, so callers learn the outcome
     * only from notifications.
     */
    fun downloadShopBasicData(fileName: String) {
        scope.launch {
            try {
                downloadShopBasicDataFile(fileName)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        // Set while a shop basic data download is running, so that a second request is skipped
        @Volatile
        private var isGettingShopData: Boolean = false
    }
    fun downloadShopBasicDataFile(fileName: String) {
        // The flag is checked and set in one block so two concurrent calls on any instance cannot
        // both start a download.
        synchronized(DLAWSS3ForDLAppData::class.java)  {
            if (isGettingShopData) {
                android.util.Log.w("SHOPBASIC_NA1", "!downloadShopBasicDataFileがすでに実行中のためスキップ!")
                // A skipped call sends neither a started nor a failed notification.
                return@downloadShopBasicDataFile
            }
            android.util.Log.w("SHOPBASIC_NA1", "***downloadShopBasicDataFileを開始***")
            isGettingShopData = true
        }
        try {
            BroadcastNotifier.withContext(context).sendStatusNotification(
                    "downloadShopBasicData", NotifyStatus.started, null)
            // For example, fileName "a.json" gives the path "shop/basicData/a.json".
            val path = "shop/basicData/" + fileName

            val s3 = DLAWSS3(context,
                    "production-dl-dl2-dlapp-cloudfrontcognito",
                    "https://dpwhj3wmarybf.cloudfront.net/",
                    DLStorageRegion.dlapp,
                    "downloadShopBasicData")
            // The callback may run after this method returns, and the flag stays set until it
            // does.
            s3.getShopBasicData(path,
                    fileName,
                    { success ->
                        try {
                            println("SHOPBASIC_NA1: getShopBasicData in callback -> $success")
                            // Only failure is posted here, as a failed Record sent through
                            // DLApiRequestManager's context rather than this instance's context.
                            if (!success) {
                                val record = Record()
                                record.setStyle(NotifyStatus.failed)
                                BroadcastNotifier.postNotification(DLApiRequestManager._context, NotificationType.downloadShopBasicData, record)
                            }
                        } finally {
                            // Placed in finally so the flag is released even if posting the
                            // failure throws.
                            isGettingShopData = false
                            println("SHOPBASIC_NA1: getShopBasicData reset isGettingShopData -> $isGettingShopData")
                        }
                    }
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Errors while building or starting the request are reported as failed with code2003,
            // and the flag is released so a later call can retry.
            BroadcastNotifier.withContext(context).sendStatusNotification(
                    "downloadShopBasicData", NotifyStatus.failed, DLException.code2003)
            isGettingShopData = false
            println("SHOPBASIC_NA1: getShopBasicData Exception -> $isGettingShopData, eMess: ${e.message}")
        }

    }

    /**
     * Each instance has its own IO scope, created along with the instance.
     */
    val scope = CoroutineScope(Dispatchers.IO)
}
