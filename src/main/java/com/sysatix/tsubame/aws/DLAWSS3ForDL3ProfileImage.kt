/*
 * Downloads and uploads a card's profile image through DLAWSS3, using one fixed bucket, endpoint
 * and region, with the work run in coroutines on a shared IO scope. Each operation builds a key
 * from its verb, the card id and the image kind name. Progress is reported under that key to
 * PlayerStatsRepository: started first, then either success from the transfer callback or failed
 * with a support code. Downloads retry on errors that look like credential problems; a successful
 * upload hands off to DLApiRequestManager.
 */
package com.sysatix.tsubame.aws

import android.content.Context
import app.cursor.FileNameFormatter
import app.model.ImageFormat
import app.model.ImageKind
import app.model.DLStorageRegion
import app.model.LogCategory
import app.model.NotifyStatus
import app.model2.ProfileImageDetail
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.DownloadParam
import com.sysatix.tsubame.common.PlayerStatsRepository
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * dl3プロフィール画像アップロード/ダウンロード用
 */
class DLAWSS3ForDL3ProfileImage constructor(internal var context: Context) {
    private var savePath = ""

    /**
     * The public methods return as soon as they launch, so callers learn the outcome only through
     * PlayerStatsRepository notifications.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * The overload called here launches its own coroutine and returns at once, so this try only
     * sees errors raised while launching.
     */
    fun downloadProfileImage(dlParam: DownloadParam, savePath: String) {
        this.savePath = savePath

        scope.launch {
            try {
                downloadProfileImage(dlParam.cardId, dlParam.imageType, savePath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * プロファイル画像をアップロードする
     */
    @Throws
    fun uploadProfileImage(dlParam: DownloadParam, content: ImageFormat) {
        scope.launch {
            try {
                uploadProfileImage(dlParam.cardId, dlParam.imageType, dlParam.uploadData, content)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun downloadProfileImage(cardId: Long, type: ImageKind, savePath: String) {
        // スコープの起動
        scope.launch {
            downloadProfileImageWithRetry(cardId, type, savePath)
        }
    }

    /**
     * retryCount is the number of attempts already made; the first call uses 0, and a call at 3
     * gives up on the next failure.
     */
    private suspend fun downloadProfileImageWithRetry(cardId: Long, type: ImageKind, savePath: String, retryCount: Int = 0) {
        // For card id 42 the key is downloadProfileImage42 followed by the kind's name, so
        // downloads of different cards or kinds report separately.
        val key = "downloadProfileImage$cardId${type.name}"
        try {
            // ステータス更新
            if (retryCount == 0) {
                PlayerStatsRepository.withContext(context).updateStatus(key, NotifyStatus.started, null)
            }
            
            // 再試行時は少し待ってから開始
            if (retryCount > 0) {
                delay(1000L)
            }
            
            val file = FileNameFormatter.getProfileImageFile(type, cardId)
            DLAWSS3(
                context,
                "YOUR_PROFILE_IMAGE_BUCKET",
                "https://profile-images.example/",
                DLStorageRegion.sysatix3,
                key
            ).downloadAsync(file, savePath) {
                // If no file exists at savePath when the callback runs, the detail carries a null
                // path alongside the successed status.
                val newSavePath = if (File(savePath).exists()) {
                    savePath
                } else {
                    null
                }
                val detail = ProfileImageDetail(
                    cardId,
                    type,
                    newSavePath
                )
                PlayerStatsRepository.withContext(context).sendProfileImage(
                    key,
                    NotifyStatus.successed,
                    null,
                    detail
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            
            // Retries when the message mentions a security token, expiry or invalid, in any case,
            // or when the error is a DLException whose supportCode equals DLException.code2001; a
            // null message matches none of the text checks.
            val shouldRetry = (e.message?.contains("security token", ignoreCase = true) == true ||
                              e.message?.contains("expired", ignoreCase = true) == true ||
                              e.message?.contains("invalid", ignoreCase = true) == true ||
                              e is com.sysatix.tsubame.common.DLException && 
                              e.supportCode == DLException.code2001)
            
            if (shouldRetry && retryCount < 3) {
                DlLogger.warn(LogCategory.log, "downloadProfileImageWithRetry detected auth error, retrying... retryCount: $retryCount")
                // Backoff grows per failure: 2000 ms, then 3000 ms, then 5000 ms, plus the 1000 ms
                // pause each retry adds at its start. The second attempt therefore begins about
                // 3000 ms after the first fails, and there are at most four attempts.
                val delayMillis = when (retryCount) {
                    0 -> 2000L
                    1 -> 3000L
                    else -> 5000L
                }
                delay(delayMillis)
                downloadProfileImageWithRetry(cardId, type, savePath, retryCount + 1)
            } else {
                // ステータス更新（エラー）
                PlayerStatsRepository.withContext(context).updateStatus(key, NotifyStatus.failed, DLException.code2003)
            }
        }
    }

    fun uploadProfileImage(
        cardId: Long,
        type: ImageKind,
        uploadData: InputStream,
        contentType: ImageFormat
    ) {
        // The upload prefix keeps an upload and a download of the same card and kind under
        // separate statuses.
        val key = "uploadProfileImage$cardId${type.name}"
        try {
            // ステータス更新
            PlayerStatsRepository.withContext(context).updateStatus(key, NotifyStatus.started, null)

            val path = FileNameFormatter.getProfileImageFile(type, cardId)
            DLAWSS3(
                context,
                "YOUR_PROFILE_IMAGE_BUCKET",
                "https://profile-images.example/",
                DLStorageRegion.sysatix3,
                key
            ).uploadAsync(
                path,
                uploadData,
                contentType
            ) {
                // The fresh parameter gets only the card id and image kind before it goes to
                // requestProfileImageUpdate with the upload key.
                val param = DownloadParam()
                param.cardId = cardId
                param.imageType = type

                DlLogger.verbose(LogCategory.log, "UMINEKO-5483: uploadProfileImage success")
                
                // アップロード成功後、APIリクエストを送信
                DLApiRequestManager.requestProfileImageUpdate(param, key)
            }
        } catch (e: Exception) {
            // There is no retry on this path, and failure is marked with code2002 rather than the
            // code2003 used for downloads.
            e.printStackTrace()

            // ステータス更新（エラー）
            PlayerStatsRepository.withContext(context).updateStatus(key, NotifyStatus.failed, DLException.code2002)

            DlLogger.warn(LogCategory.log, "UMINEKO-5483: uploadProfileImage $e")
            DlLogger.warn(LogCategory.log, "UMINEKO-5483: updateData ${e.javaClass.name} : message: ${e.message}")

        }
    }
}
