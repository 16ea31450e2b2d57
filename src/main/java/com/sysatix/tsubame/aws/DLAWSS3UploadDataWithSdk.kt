/*
 * Uploads one local file to S3 as a suspend extension on `CoroutineScope`, using temporary
 * credentials from `DLAWSS3`. It turns those credentials into a static provider. It builds a
 * short-lived client with a fixed region, the `DLAWSS3` endpoint and path-style addressing. It
 * puts the file bytes under the given key in `DLAWSS3.bucketName`, and calls `success` only after
 * the put returns. Every exception is logged and rethrown as a `DLException` with `code2001`.
 */
package com.sysatix.tsubame.aws

import app.model.ImageFormat
import app.model.LogCategory
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.common.DlLogger
import aws.sdk.kotlin.runtime.auth.credentials.StaticCredentialsProvider
import aws.sdk.kotlin.services.s3.S3Client
import aws.sdk.kotlin.services.s3.model.PutObjectRequest
import aws.smithy.kotlin.runtime.auth.awscredentials.Credentials
import aws.smithy.kotlin.runtime.content.ByteStream
import java.io.File
import kotlinx.coroutines.CoroutineScope

/**
 * AWS SDK for Kotlin を使用したS3データアップロード拡張.
 */

/**
 * AWS SDK を使用してデータファイルをアップロード.
 */
@Throws(DLException::class)
internal suspend fun CoroutineScope.uploadDataWithSdk(
    dataKey: String,
    uploadFile: File,
    success: () -> Unit,
    contentType: ImageFormat
) {
    try {
        // Missing credentials throw here, but the catch below rewraps this exception, so callers
        // see the upload-failure message rather than this one.
        val credentialSet =
            DLAWSS3.getCredentialsWithSdk() ?: throw DLException(
                DLException.code2001, "STS認証情報が取得できません。アップロード不可。", "", ":${javaClass.name}", ":uploadDataWithSdk", ":0"
            )

        DlLogger.instance.info(LogCategory.log, "uploadDataWithSdk: アップロード開始 key=$dataKey, file=${uploadFile.name}, size=${uploadFile.length()}")

        // AWS SDK クライアントの構築
        val credentialsProvider =
            Credentials(
                credentialSet.accessKeyId,
                credentialSet.secretAccessKey,
                credentialSet.sessionToken
            )

        // `use` closes the client when the block ends, whether it returns normally or throws.
        S3Client {
            region = "ap-northeast-1"
            this.credentialsProvider = StaticCredentialsProvider(credentialsProvider)
            endpointUrl = DLAWSS3.s3EndpointUrl()
            // Path-style puts the bucket name in the URL path instead of the host name.
            forcePathStyle = true
        }.use { s3Client ->
            // ファイルからByteArrayにコピーしてアップロード
            val bytes = uploadFile.readBytes()
            // The whole file is read into memory before the request, so heap use grows with file
            // size.
            val response = s3Client.putObject(PutObjectRequest {
                bucket = DLAWSS3.bucketName
                key = dataKey
                this.contentType = contentType.value
                body = ByteStream.fromBytes(bytes)
            })

            DlLogger.instance.info(LogCategory.log, "uploadDataWithSdk: アップロード成功 key=$dataKey, etag=${response.eTag}")
            // An exception thrown by `success` is also caught below and reported as an upload
            // failure.
            success()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        DlLogger.instance.error(LogCategory.log, "uploadDataWithSdk: エラー ${e.javaClass.name}: ${e.message}")
        // Only the message of the cause is kept; the original exception is not attached.
        // `javaClass` here is the receiver scope's class.
        throw DLException(DLException.code2001, "S3アップロード失敗: ${e.message}", "", ":${javaClass.name}", ":uploadDataWithSdk", ":0")
    }
}
