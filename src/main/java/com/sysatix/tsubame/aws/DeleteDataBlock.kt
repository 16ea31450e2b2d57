/*
 * Deletes an S3 object and its local copy through DLAWSS3.deleteDataWithSdk, logging any exception
 * as a warning before rethrowing it.
 */
package com.sysatix.tsubame.aws

import app.model.LogCategory
import com.sysatix.tsubame.common.DlLogger

/**
 * S3データ削除処理: STS認証情報を使ってS3 DeleteObjectを実行
 */
internal suspend fun deleteDataBlock(dataKey: String, savePath: String, success: () -> Unit) {
    try {
        DLAWSS3.deleteDataWithSdk(dataKey, savePath, success)
    } catch (e: Exception) {
        DlLogger.instance.warn(LogCategory.log, "deleteData: SDK処理でエラー ${e.message}")
        e.printStackTrace()
        // Rethrowing passes the original exception on to the caller.
        throw e
    }
}
