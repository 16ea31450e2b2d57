/*
 * Moves card and group images between the app and a storage bucket through DLAWSS3, and reports
 * progress as broadcast notifications. Each entry point that takes a DownloadParam unpacks it and
 * launches the matching typed overload on an IO coroutine, so the caller returns at once.
 * uploadAndUpdateGroupImage is the one exception: it runs on the caller's thread unless it is
 * reached through uploadGroupImage. Each typed overload sends a started notification, builds the
 * object path with FileNameFormatter and hands the transfer to a new DLAWSS3. It then finishes in
 * that transfer's completion callback, or sends a failed notification from its catch block.
 */
package com.sysatix.tsubame.aws

import android.content.Context
import app.cursor.FileNameFormatter
import app.model.DLStorageRegion
import app.model.DartPart
import app.model.ImageFormat
import app.model.ImageKind
import app.model.LogCategory
import app.model.NotifyStatus
import app.model2.Hint
import app.model3.GroupImageDetail
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.DownloadParam
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.sysatix.tsubame.connection.apirequest.updateGroupImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.InputStream
import java.util.Date

// Image
class DLAWSS3ForDLAppImage(context: Context) {
    internal var context: Context = context
    /**
     * Every DLAWSS3 built in this class gets this one bucket and domain, with region
     * DLStorageRegion.dlapp. All image kinds therefore share one location and differ only by the
     * path FileNameFormatter returns.
     */
    companion object {
        private const val bucketName: String = "production-dl-dl2-dlapp-cloudfrontcognito"
        private const val cloudFrontDomain: String = "https://cdn.example/"
    }
    /**
     * Each launch makes an independent job on the IO dispatcher. An exception inside a job is
     * printed and not rethrown, so the caller learns the outcome only from notifications.
     */
    val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Each param-based call overwrites this, so it holds the path from the most recent call. The
     * launched work uses its own savePath argument instead.
     */
    private var savePath = ""

    /**
     * Reads cardId, imageType and date from the param before launching. A param missing any of
     * these throws inside the job and is only printed.
     */
    fun deleteImage(param: DownloadParam, savePath: String) {
        this.savePath = savePath
        scope.launch {
            try {
                val cardId = param.cardId
                val imageType = param.imageType
                val date = param.date
                deleteImage(cardId, imageType, date, savePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun downloadGroupImage(param: DownloadParam, savePath: String) {
        this.savePath = savePath
        scope.launch {
            try {
                val groupId = param.groupId
                val imageType = param.imageType
                downloadGroupImage(groupId, imageType, savePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun downloadMyDartsImage(param: DownloadParam, savePath: String) {
        this.savePath = savePath
        scope.launch {
            try {
                val cardId = param.cardId
                val date = param.date
                val imageType = param.imageType
                downloadMyDartsImage(cardId, date, imageType, savePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun uploadAndUpdateGroupImage(param: DownloadParam, contentType: ImageFormat) {
        val groupId = param.groupId
        val imageType = param.imageType
        val uploadData = param.uploadData
        // Separate groups and kinds get separate keys, so listeners can follow parallel uploads.
        // For example, group 7 with a kind named A gives uploadGroupImage7A.
        val notifyKey = "uploadGroupImage${groupId}${imageType.name}"
        try {
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.started, null)
            val fileName = FileNameFormatter.getGroupImagePath(imageType, groupId)
            val aws = DLAWSS3(context, bucketName, cloudFrontDomain, DLStorageRegion.dlapp, notifyKey)
            // Reports success only after the optional server update has been requested, so
            // listeners see successed after updateGroupImage is called.
            aws.uploadAsync(fileName, uploadData, contentType) {
                // The group is only updated on the server when a card is set
                if (0 < param.cardId) {
                    val downloadParam = param
                    val apiManager = DLApiRequestManager(context)
                    apiManager.updateGroupImage(downloadParam)
                }
                BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.successed, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Uploads report code2002 on failure and downloads report code2003. Listeners can tell
            // the direction apart even when the key is the same shape.
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.failed, DLException.code2002)
            DlLogger.instance.debug(LogCategory.log,"UMINEKO-5483: uploadGroupImage ${e.javaClass.name}")
        }
    }
    /**
     * Moves uploadAndUpdateGroupImage off the caller's thread. Without this wrapper it would block
     * on the notification and DLAWSS3 setup.
     */
    fun uploadGroupImage(param: DownloadParam, content: ImageFormat) {
        scope.launch {
            try {
                // Passes the content type given to this call.
                uploadAndUpdateGroupImage(param, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    fun uploadMyDartsImage(param: DownloadParam, content: ImageFormat) {
        scope.launch {
            try {
                val cardId = param.cardId
                val date = param.date
                val imageType = param.imageType
                val uploadData = param.uploadData
                uploadMyDartsImage(cardId, date, imageType, uploadData, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    //--------------------------------------------------------------------------------------------------
    fun deleteImage(cardId: Long, type: ImageKind, date: Date, savePath: String) {
        try {
            // Uses the fixed key updateMyDartsSetting rather than a per-card key. Every delete
            // reports under one name that does not carry the card or kind.
            BroadcastNotifier.withContext(context).sendStringNotification("updateMyDartsSetting", NotifyStatus.started, null)
            val path = FileNameFormatter.getMyDartsImagePath(type, cardId, date)
            val aws = DLAWSS3(context, bucketName, cloudFrontDomain, DLStorageRegion.dlapp, "updateMyDartsSetting")
            // After the delete, clears the card's image setting on the server for the same card
            // and date by writing "0" under DartPart.image. The saved image and the stored setting
            // are kept in step.
            aws.deleteAsync(path, savePath) {
                val param = DownloadParam()
                param.cardId = cardId
                param.date = date
                val category = DartPart.image
                param.myDartsSettingCategory = category
                val value = "0"
                param.myDartsSetting = value
                DLApiRequestManager.updateMyDartsData(param)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BroadcastNotifier.withContext(context).sendStringNotification("updateMyDartsSetting", NotifyStatus.failed, DLException.code2002)
            DlLogger.instance.debug(LogCategory.log,"UMINEKO-5483: deleteImage ${e.javaClass.name}")
        }
    }
    fun downloadGroupImage(groupId: Int, type: ImageKind, savePath: String) {
        // The key carries the group id and kind name, so a listener asking for one group's image
        // ignores the others.
        val notifyKey = "downloadGroupImage${groupId}${type.name}"
        try {
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.started, null)
            val key = FileNameFormatter.getGroupImagePath(type, groupId)
            val aws = DLAWSS3(context, bucketName, cloudFrontDomain, DLStorageRegion.dlapp, notifyKey)
            // The callback checks the disk rather than trusting the transfer. If no file exists at
            // savePath, the detail carries a null path, which receivers can treat as "no image".
            aws.downloadAsync(key, savePath) {
                var path: String? = savePath
                if (!File(savePath).exists()) {
                    path = null
                }
                val detail = GroupImageDetail(groupId, type, path)
                BroadcastNotifier.withContext(context).sendGroupImage(notifyKey, NotifyStatus.successed, null, detail)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.failed, DLException.code2003)
        }
    }
    fun downloadMyDartsImage(cardId: Long, date: Date, type: ImageKind, savePath: String) {
        // Mirrors the group key with the card id in place of the group id. For example, card 42
        // and kind A give downloadMyDartsImage42A.
        val notifyKey = "downloadMyDartsImage${cardId}${type.name}"
        try {
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.started, null)
            val key = FileNameFormatter.getMyDartsImagePath(type, cardId, date)
            val aws = DLAWSS3(context, bucketName, cloudFrontDomain, DLStorageRegion.dlapp, notifyKey)
            // Same existence check as the group download, but it wraps the result in a Hint and
            // sends it through sendMyDartsImage. The block is built first and then passed to
            // downloadAsync.
            val block = {
                var path: String? = savePath
                if (!File(savePath).exists()) {
                    path = null
                }
                val detail = Hint(cardId, type, path)
                BroadcastNotifier.withContext(context).sendMyDartsImage(notifyKey, NotifyStatus.successed, null, detail)
            }
            aws.downloadAsync(key, savePath, block)
        } catch (e: Exception) {
            e.printStackTrace()
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.failed, DLException.code2003)
        }
    }
    fun uploadMyDartsImage(cardId: Long, date: Date, type: ImageKind, uploadData: InputStream, contentType: ImageFormat) {
        // Keyed per card and kind like the download, so a listener can match the upload's started
        // and finished notices.
        val notifyKey = "uploadMyDartsImage${cardId}${type.name}"
        try {
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.started, null)
            val fileName = FileNameFormatter.getMyDartsImagePath(type, cardId, date)
            val aws = DLAWSS3(context, bucketName, cloudFrontDomain, DLStorageRegion.dlapp, notifyKey)
            // Unlike the group upload, this makes no server call on completion. It only reports
            // success under the same key.
            aws.uploadAsync(fileName, uploadData, contentType) {
                BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.successed, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BroadcastNotifier.withContext(context).sendStringNotification(notifyKey, NotifyStatus.failed, DLException.code2002)
            DlLogger.instance.debug(LogCategory.log,"UMINEKO-5483: uploadMyDartsImage ${e.javaClass.name}")
        }
    }
}
