/*
 * Uploads a stream by copying it into a temporary file and passing that file to
 * DLAWSS3.uploadDataWithSdk.
 */
package com.sysatix.tsubame.aws

import app.model.ImageFormat
import app.model.LogCategory

import com.sysatix.tsubame.common.DlLogger

import java.io.InputStream

// ファイルアップロード処理
suspend fun updateData(dataKey: String, contentType: ImageFormat, success: () -> Unit, uploadData: InputStream): Boolean {
    var tempFile: java.io.File? = null
    try {
        // InputStreamを一時ファイルに書き出してSDKでアップロード
        tempFile = java.io.File.createTempFile("upload_", ".tmp")
        tempFile.outputStream().use { out -> uploadData.copyTo(out) }
        DLAWSS3.uploadDataWithSdk(dataKey, tempFile, contentType, success)
        // Returns whether the temporary file was deleted, not a result of the upload. On any
        // exception, the file is deleted, the error is logged and the exception is rethrown.
        return tempFile.delete()
    } catch (e: Exception) {
        tempFile?.delete()
        DlLogger.errorDetail(LogCategory.log, "updateData: SDK処理でエラー ${e.message}")
        e.printStackTrace()
        throw e
    }
}
