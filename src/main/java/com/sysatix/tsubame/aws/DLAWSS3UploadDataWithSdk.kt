package com.sysatix.tsubame.aws

import app.model.ImageFormat
import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import g7.c_2
import java.io.File
import k5.u
import kj.l0
import w6.g_2

/**
 * AWS SDK for Kotlin を使用したS3データアップロード拡張.
 */

/**
 * AWS SDK を使用してデータファイルをアップロード.
 */
@Throws(DLException::class)
internal suspend fun l0.uploadDataWithSdk(
    dataKey: String,
    uploadFile: File,
    success: () -> Unit,
    contentType: ImageFormat
) {
    // Every failure, including missing credentials, is rethrown as DLException with code 2001 and
    // the cause's message, so callers handle a single exception type.
    try {
        val credentialSet =
            DLAWSS3.getCredentialsWithSdk() ?: throw DLException(
                DLException.code2001, "STS認証情報が取得できません。アップロード不可。", "", ":${javaClass.name}", ":uploadDataWithSdk", ":0"
            )

        DlLogger.instance.info(LogCategory.log, "uploadDataWithSdk: アップロード開始 key=$dataKey, file=${uploadFile.name}, size=${uploadFile.length()}")

        // AWS SDK クライアントの構築
        val credentialsProvider =
            c_2.a_2.b(
                c_2.a,
                credentialSet.accessKeyId,
                credentialSet.secretAccessKey,
                credentialSet.sessionToken,
                null, null, null, 56, null
            )

        // A new client is built for each call, and use closes it after the upload whether it
        // succeeds or fails.
        r6.b_2.I.a {
            y("ap-northeast-1")
            x(u(credentialsProvider))
        }.use { s3Client ->
            // ファイルからByteArrayにコピーしてアップロード
            val bytes = uploadFile.readBytes()
            // The whole file is held in memory before sending, so large files need matching heap.
            val response = s3Client.E0(g_2.F.a {
                N(DLAWSS3.bucketName)
                P(dataKey)
                O(contentType.value)
                M(t7.b_2.b.a(bytes))
            })

            DlLogger.instance.info(LogCategory.log, "uploadDataWithSdk: アップロード成功 key=$dataKey, etag=${response.a()}")
            // If success throws, the catch below reports it as an upload failure.
            success()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        DlLogger.instance.error(LogCategory.log, "uploadDataWithSdk: エラー ${e.javaClass.name}: ${e.message}")
        throw DLException(DLException.code2001, "S3アップロード失敗: ${e.message}", "", ":${javaClass.name}", ":uploadDataWithSdk", ":0")
    }
}
