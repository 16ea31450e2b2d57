/*
 * Exchanges a Cognito web-identity token for temporary STS credentials for the given role, using a
 * short-lived StsClient that is closed after its single call. Any failure, including an
 * unresolvable endpoint or a response without credentials, is logged and yields null, so callers
 * only need a null check.
 */
package com.sysatix.tsubame.aws

import aws.sdk.kotlin.services.sts.StsClient
import aws.sdk.kotlin.services.sts.model.AssumeRoleWithWebIdentityRequest
import aws.smithy.kotlin.runtime.net.url.Url
import com.sysatix.tsubame.connection.ApiHosts
import com.sysatix.tsubame.common.DlLogger
import app.model.LogCategory
import java.net.UnknownHostException
import java.util.Date

/**
 * CognitoトークンからAWS STS Temporary Credentialsを取得
 * AWS SDK for Kotlinのaws.sdk.kotlin.services.stsを直接使用
 */
internal suspend fun DLAWSS3.fetchSTSCredentialsWithSdk(cognitoToken: String, roleArn: String): DLAWSS3.STSCredentials? {
    try {
        DlLogger.info(category = LogCategory.log, message = "fetchSTSCredentialsWithAmplify: StsClient使用でSTS認証開始")

        // The endpoint comes from ApiHosts.resolve; a null result throws UnknownHostException,
        // which the outer catch turns into a null return.
        val stsClient = StsClient {
            region = "ap-northeast-1"
            endpointUrl = Url.parse(ApiHosts.resolve("https://sts.ap-northeast-1.amazonaws.com/")
                    ?: throw UnknownHostException("sts.ap-northeast-1.amazonaws.com"))
        }

        // use closes the client whether the block returns normally or throws, so each call
        // releases its own client.
        stsClient.use { client ->
            val response = client.assumeRoleWithWebIdentity(
                AssumeRoleWithWebIdentityRequest {
                    this.roleArn = roleArn
                    this.roleSessionName = getPhoneId()
                    webIdentityToken = cognitoToken
                    durationSeconds = 3600 // 1時間
                },
            )

            val credentials = response.credentials
            if (credentials == null) {
                DlLogger.error(
                    category = LogCategory.log,
                    message = "fetchSTSCredentialsWithAmplify: 認証情報がnull",
                )
                return null
            }

            // 有効期限の計算
            val expiration = try {
                // STS gives seconds since the epoch, so 1700000000 becomes 1700000000000 ms;
                // without an expiration, or if the conversion throws, now plus one hour is used,
                // matching the requested durationSeconds.
                credentials.expiration?.let { timestamp ->
                    Date(timestamp.epochSeconds * 1000)
                } ?: Date(System.currentTimeMillis() + 3600 * 1000)
            } catch (e: Exception) {
                // 取得できない場合は1時間後とする
                Date(System.currentTimeMillis() + 3600 * 1000)
            }

            DlLogger.info(
                category = LogCategory.log,
                message = "fetchSTSCredentialsWithAmplify: STS認証成功（AWS SDK for Kotlin使用）",
            )

            // Missing key fields become empty strings rather than null, so a non-null result does
            // not by itself guarantee usable credentials.
            return DLAWSS3.STSCredentials(
                accessKeyId = credentials.accessKeyId ?: "",
                secretKey = credentials.secretAccessKey ?: "",
                sessionToken = credentials.sessionToken ?: "",
                expiration = expiration,
            )
        }
    } catch (e: Exception) {
        DlLogger.error(
            category = LogCategory.log,
            message = "fetchSTSCredentialsWithAmplify: エラー ${e.message}",
        )
        e.printStackTrace()
        return null
    }
}
