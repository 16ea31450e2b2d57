/*
 * Downloads an S3 object in two steps: DLAWSS3 signs a V4 presigned URL for dataKey, then
 * DLAWSS3.downloadData fetches that URL to savePath and runs the success callback; failures are
 * logged and rethrown.
 */
package com.sysatix.tsubame.aws

import app.model.LogCategory
import com.sysatix.tsubame.common.DlLogger

/**
 * Java用非同期ダウンロードAPI: presigned URLを取得してダウンロードする
 * 引数: dataKey=S3オブジェクトキー, savePath=保存先パス, success=完了コールバック
 */
internal suspend fun downloadAsyncWithJavaSdkBlock(dataKey: String, savePath: String, success: () -> Unit) {
    try {
        // presigned URLを取得
        val presignedURL = DLAWSS3.getDownloadDataURLWithV4(dataKey)
        // presigned URLを使ってダウンロード実行
        DLAWSS3.downloadData(presignedURL, savePath, success)
    } catch (e: Exception) {
        DlLogger.instance.warn(LogCategory.log, "downloadAsyncWithJavaSdk: ${e.message}")
        throw e
    }
}
