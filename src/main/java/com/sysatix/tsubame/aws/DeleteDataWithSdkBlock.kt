/*
 * Deletes one object from the configured S3 bucket using temporary credentials from DLAWSS3, then
 * removes the local file at savePath through DLAWSS3.deleteDownloadData, which receives the
 * success callback. A new S3Client is built for each call and closed by use once the request
 * finishes. Any exception, including missing credentials, is logged and rewrapped as a DLException
 * with code2001.
 */
package com.sysatix.tsubame.aws

import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.DeleteObjectRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import kotlinx.coroutines.CoroutineScope

/**
 * deleteData: STS認証情報でS3 DeleteObjectを実行（SDK内部）
 */
internal suspend fun CoroutineScope.deleteDataWithSdkBlock(
    dataKey: String,
    savePath: String,
    success: () -> Unit
) {
    try {
        // A null result stops the call before any client is built; the DLException thrown here is
        // caught below and wrapped again.
        val credentials = DLAWSS3.getCredentialsWithSdk()
            ?: throw DLException(DLException.code2001,
                "STS認証情報が取得できません。削除不可。", "", ":" + this::class.java.name, ":deleteDataWithSdk", ":" + 0)

        DlLogger.instance.verbose(LogCategory.log, "deleteDataWithSdk: 削除開始 key=${dataKey}")

        val sdkCredentials = Credentials(
            accessKeyId = credentials.accessKeyId,
            secretAccessKey = credentials.secretAccessKey,
            sessionToken = credentials.sessionToken
        )

        val s3Client = S3Client {
            region = "ap-northeast-1"
            credentialsProvider = StaticCredentialsProvider(sdkCredentials)
            endpointUrl = DLAWSS3.s3EndpointUrl()
            // Path-style addressing puts the bucket name in the URL path instead of the host name.
            forcePathStyle = true
        }

        s3Client.use { client: S3Client ->
            val deleteRequest = DeleteObjectRequest {
                bucket = DLAWSS3.bucketName
                key = dataKey
            }
            client.deleteObject(deleteRequest)

            DlLogger.instance.verbose(LogCategory.log, "deleteDataWithSdk: S3削除成功 key=${dataKey}")

            // Local cleanup runs only after deleteObject returns without throwing.
            DLAWSS3.deleteDownloadData(savePath, success)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        DlLogger.instance.warn(LogCategory.log, "deleteDataWithSdk: エラー ${e.javaClass.name}: ${e.message}")
        throw DLException(DLException.code2001,
            "S3削除失敗: ${e.message}", "", ":" + this::class.java.name, ":deleteDataWithSdk", ":" + 0)
    }
}
