/*
 * Supplies S3 credentials for this DLAWSS3's type, preferring the STS set cached in
 * DLSharedPreference and falling back to a fresh web-identity exchange using the stored Cognito
 * token and role ARN. A fresh result is written back through setStsInfo before it is returned, so
 * later calls within its stored limit skip the network exchange.
 */
package com.sysatix.tsubame.aws

import app.cursor.DateCalculator
import app.model.DateFormatPattern
import app.model.LogCategory
import app.credentials.StsCredentials
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import com.sysatix.tsubame.common.DlLogger
// The web-identity exchange of DLAWSS3FetchSTSCredentialsWithSdk.kt, which DLAWSS3's own member of that name hides
import com.sysatix.tsubame.aws.fetchSTSCredentialsWithSdk as fetchWebIdentityCredentials
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException

/**
 * AWS SDK for Kotlin を使用してcredentialsを取得する
 */
suspend fun DLAWSS3.getCredentialsWithSdk(): DLAWSS3.AmplifyCredentials? {
    // Order: reuse the cached STS credentials if they have at least one minute left. Otherwise
    // exchange the stored Cognito token, cache the result and return it. Cancellation is
    // rethrown; any other exception yields null.
    try {
        // 既存のSTS認証情報の有効期限をチェック
        val existingStsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type)
        if (existingStsInfo != null) {
            val now = Date()
            val expirationTime = DateFormatter.parse(existingStsInfo.stsSessionTokenLimitDateString, DateFormatPattern.yyyyMMddHHmmss)
            // An unparsable limit date gives -1, which fails the one-minute check below and forces
            // a refetch.
            val timeRemaining = expirationTime?.time?.minus(now.time) ?: -1

            // 有効期限が1分以上あれば既存の認証情報を使用
            if (timeRemaining >= 60 * 1000) { // 60秒 * 1000ミリ秒 = 1分
                DlLogger.info(category = LogCategory.log, message = "getCredentialsWithSdk: 既存のSTS認証情報を使用 type=${type.name}, 残り時間=${timeRemaining}ms")
                return DLAWSS3.AmplifyCredentials(
                    accessKeyId = existingStsInfo.accessKeyId,
                    secretAccessKey = existingStsInfo.secretAccessKey,
                    sessionToken = existingStsInfo.stsSessonToken,
                )
            } else {
                // 有効期限が近い場合は新規に取得
                DlLogger.warning(category = LogCategory.log, message = "getCredentialsWithSdk: STS認証の有効期限が近い type=${type.name}, 残り時間=${timeRemaining}ms, 再取得します")
            }
        }

        // 既存のAWS情報からCognitoトークンを取得
        val awsInfo = DLSharedPreference.awsInfo.awsInfo(type)
        // Without a non-empty token the exchange cannot run; this null differs from the other
        // failures only in the log message, not for the caller.
        if (awsInfo == null || awsInfo.cognitoToken.isEmpty()) {
            DlLogger.error(category = LogCategory.log, message = "getCredentialsWithSdk: Cognito認証情報がありません type=${type.name}")
            return null
        }

        // STS認証を実行
        DlLogger.info(category = LogCategory.log, message = "getCredentialsWithSdk: Cognitoトークンを使用してSTS認証開始 type=${type.name}")
        // Calls the top-level extension through its alias; the token is known to be non-empty here
        // and the stored ARN is passed as the role to assume.
        val stsCredentials = fetchWebIdentityCredentials(awsInfo.cognitoToken, awsInfo.arn)

        if (stsCredentials != null) {
            // STS認証情報を保存
            val stsInfo =
                StsCredentials(
                    stsTokenKind = awsInfo.cognitoTokenKind,
                    accessKeyId = stsCredentials.accessKeyId,
                    secretAccessKey = stsCredentials.secretKey,
                    stsSessonToken = stsCredentials.sessionToken,
                    stsSessonTokenLimitDate = DateCalculator.addMinutes(Date(), 20),
                )
            setStsInfo(type, stsInfo)
            DlLogger.info(category = LogCategory.log, message = "getCredentialsWithSdk: STS認証成功 type=${type.name}")

            return DLAWSS3.AmplifyCredentials(
                accessKeyId = stsCredentials.accessKeyId,
                secretAccessKey = stsCredentials.secretKey,
                sessionToken = stsCredentials.sessionToken,
            )
        } else {
            DlLogger.error(category = LogCategory.log, message = "getCredentialsWithSdk: STS認証情報の取得に失敗 type=${type.name}")
            return null
        }
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being logged and turned into
        // null by the general catch below.
        throw e
    } catch (e: Exception) {
        DlLogger.error(category = LogCategory.log, message = "getCredentialsWithSdk: エラー type=${type.name}, ${e.message}")
        e.printStackTrace()
        return null
    }
}
