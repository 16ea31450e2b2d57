/*
 * Obtains a signed download URL for a data key by calling an API Gateway endpoint with an AWS
 * Signature Version 4 signed GET. The object URL is built from DLAWSS3.cloudFrontUrl, temporary
 * credentials come from DLAWSS3.getCredentialsWithSdk, and the endpoint is chosen by DLAWSS3.type.
 * A signing key derived per UTC day is cached in shared DLAWSS3 fields under signingKeyLock.
 * Failures surface as DLException with code2001, except an unknown type, which throws
 * IllegalArgumentException.
 */
package com.sysatix.tsubame.aws

import com.sysatix.tsubame.common.AppLogger
import com.sysatix.tsubame.common.DLException
import com.sysatix.tsubame.connection.ApiHosts
import app.model.DLStorageRegion
import app.model.LogCategory
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.net.URI
import java.net.URLDecoder
import java.net.UnknownHostException
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

// API Gateway経由でSigV4署名付きリクエストを送り、データキーの署名URLを取得する
internal suspend fun DLAWSS3.requestSignedUrlV4(scope: CoroutineScope,dataKey: String,  expire: String): String {
    // The key is concatenated with no separator added, so any slash between the base and the key
    // has to come from one of them.
    val url = DLAWSS3.cloudFrontUrl + dataKey

    // 認証情報取得
    val credentials = DLAWSS3.getCredentialsWithSdk()

    // Missing credentials fail before any request is made; this throw sits outside the try below,
    // so it reaches the caller without being rewrapped.
    if (credentials == null) {
        val errorMsg = "STS認証情報が取得できません。署名URL取得不可。"
        throw DLException(
            DLException.code2001,
            errorMsg,
            "",
            ":${scope::class.java.name}",
            ":getDownloadDataURLWithV4",
            ":0"
        )
    }

    // 設定取得
    val apiEndpoint = when (DLAWSS3.type) {
        // Each supported storage type maps to its own API Gateway stage, and all of them live in
        // the single region set below.
        DLStorageRegion.dlapp -> "https://z31ivkt3ec.execute-api.ap-northeast-1.amazonaws.com/v1"
        DLStorageRegion.sysatix3 -> "https://103so1dvwa.execute-api.ap-northeast-1.amazonaws.com/v1"
        DLStorageRegion.sysatix3LiveView -> "https://5wpnc7csl1.execute-api.ap-northeast-1.amazonaws.com/v1"
        else -> throw IllegalArgumentException("Unknown credential type: ${DLAWSS3.type}")
    }
    // Region and service go into both the credential scope and the signing key, so they must match
    // the endpoint host or API Gateway rejects the signature.
    val region = "ap-northeast-1"
    val service = "execute-api"
    // This host is signed and later sent as the Host header, so the two values have to stay
    // identical.
    val host: String = URI(apiEndpoint).host

    // The object URL is form-encoded into the url parameter while expire is inserted as given; the
    // canonicalization below decodes and re-encodes both.
    val apiUrl = "$apiEndpoint/signed-url?expire=$expire&url=${java.net.URLEncoder.encode(url, "UTF-8")}"
    AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Request URL=$apiUrl")

    try {
        // API Gateway用のAWS SigV4署名
        val method = "GET"
        // Path and query are read back from the same string that is sent, so the signed
        // description matches the actual request.
        val canonicalUri = URI(apiUrl).path
        val canonicalQueryString = URI(apiUrl).query

        // One Date feeds both formats, so the timestamp and the date stamp cannot fall on
        // different days; both formatters are pinned to UTC as SigV4 requires.
        val now = Date()
        val timestampFormat = java.text.SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            timeZone = java.util.TimeZone.getTimeZone("UTC")
        }
        val dateStampFormat = java.text.SimpleDateFormat("yyyyMMdd", Locale.US).apply {
            timeZone = java.util.TimeZone.getTimeZone("UTC")
        }
        val timestamp = timestampFormat.format(now)
        val dateStamp = dateStampFormat.format(now)

        // Each pair is decoded, sorted by name and re-encoded with DLAWSS3.urlEncode, so expire
        // stays ahead of url because e sorts before u; a parameter without an equals sign gets an
        // empty value.
        val sortedQueryParams = canonicalQueryString.split("&").map { param ->
            val parts = param.split("=", limit = 2)
            URLDecoder.decode(parts[0], "UTF-8") to
                    if (parts.size == 2) URLDecoder.decode(parts[1], "UTF-8") else ""
        }.sortedBy { it.first }.joinToString("&") { "${DLAWSS3.urlEncode(it.first)}=${DLAWSS3.urlEncode(it.second)}" }

        // Header names are lowercase in alphabetical order, each line ending in a newline; the
        // token appears only with temporary credentials, and signedHeaders must list exactly these
        // names or the signature will not verify.
        val canonicalHeaders = "host:$host\nx-amz-date:$timestamp\n" +
                (if (credentials.sessionToken != null) "x-amz-security-token:${credentials.sessionToken}\n" else "")
        val signedHeaders = if (credentials.sessionToken != null) {
            "host;x-amz-date;x-amz-security-token"
        } else {
            "host;x-amz-date"
        }
        // A GET carries no body, so the payload hash is the SHA-256 of an empty string.
        val payloadHash = DLAWSS3.sha256Hash("")

        // The trailing newline of canonicalHeaders plus the separator yields the blank line the
        // canonical form expects before the signed header list.
        val canonicalRequest = "$method\n$canonicalUri\n$sortedQueryParams\n$canonicalHeaders\n$signedHeaders\n$payloadHash"
        // セッショントークンはログに出さない
        val sessionTokenForLog = credentials.sessionToken
        // Only the logged copy is masked; the unmasked canonicalRequest is still what gets hashed.
        val loggedCanonicalRequest = if (!sessionTokenForLog.isNullOrEmpty()) {
            canonicalRequest.replace(sessionTokenForLog, "***")
        } else {
            canonicalRequest
        }
        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Canonical Request=\n$loggedCanonicalRequest")

        // The scope ties the signature to date, region and service and is repeated verbatim in the
        // Authorization header.
        val credentialScope = "$dateStamp/$region/$service/aws4_request"
        val stringToSign = "AWS4-HMAC-SHA256\n$timestamp\n$credentialScope\n${DLAWSS3.sha256Hash(canonicalRequest)}"
        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: String to Sign=\n$stringToSign")

        // The derived key depends only on the secret, date, region and service, so it is reused
        // while these match; the access key id stands in for the secret in the check, so new
        // credentials or a new UTC day force a recompute, and the lock keeps the shared fields
        // consistent across concurrent callers.
        val signingKey = synchronized(DLAWSS3.signingKeyLock) {
            if (DLAWSS3.cachedSigningKey != null &&
                DLAWSS3.cachedSigningKeyDate == dateStamp &&
                DLAWSS3.cachedSigningKeyRegion == region &&
                DLAWSS3.cachedSigningKeyService == service &&
                DLAWSS3.cachedSigningKeyAccessKeyId == credentials.accessKeyId
            ) {
                AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Using cached signing key for date=$dateStamp, accessKeyId=${credentials.accessKeyId}")
                DLAWSS3.cachedSigningKey!!
            } else {
                AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Computing new signing key for date=$dateStamp, accessKeyId=${credentials.accessKeyId}")
                // SigV4 derivation chains HMACs from the secret prefixed with AWS4 through date,
                // region, service and the literal aws4_request.
                val newKey = DLAWSS3.hmacSha256(
                    DLAWSS3.hmacSha256(
                        DLAWSS3.hmacSha256(
                            DLAWSS3.hmacSha256("AWS4${credentials.secretAccessKey}".toByteArray(Charsets.UTF_8), dateStamp),
                            region
                        ),
                        service
                    ),
                    "aws4_request"
                )
                // All cache fields are written together inside the lock, so a reader never pairs a
                // key with another day's date or another access key.
                DLAWSS3.cachedSigningKey = newKey
                DLAWSS3.cachedSigningKeyDate = dateStamp
                DLAWSS3.cachedSigningKeyRegion = region
                DLAWSS3.cachedSigningKeyService = service
                DLAWSS3.cachedSigningKeyAccessKeyId = credentials.accessKeyId
                newKey
            }
        }

        // The signature is the HMAC of stringToSign under the derived key, written as lowercase
        // hex with two digits per byte.
        val signature = DLAWSS3.hmacSha256(signingKey, stringToSign).joinToString("") { "%02x".format(it) }
        val authorizationHeader = "AWS4-HMAC-SHA256 Credential=${credentials.accessKeyId}/$credentialScope, SignedHeaders=$signedHeaders, Signature=$signature"

        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Authorization=$authorizationHeader")

        // API Gateway呼び出し
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // The headers must carry the same values used in canonicalHeaders; if ApiHosts.resolve
        // yields null, UnknownHostException is thrown and rewrapped by the catch below.
        val request = Request.Builder()
            .url(ApiHosts.resolve(apiUrl) ?: throw UnknownHostException(host))
            .get()
            .header("Host", host)
            .header("X-Amz-Date", timestamp)
            .header("Authorization", authorizationHeader).apply {
                // Added under the same condition that put the token into signedHeaders, so the
                // sent and signed header sets agree.
                if (credentials.sessionToken != null) {
                    this.header("X-Amz-Security-Token", credentials.sessionToken!!)
                }
            }
            .build()

        // execute runs synchronously on the current thread and blocks until a response arrives or
        // a 60-second timeout expires.
        val response = client.newCall(request).execute()
        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Response code=${response.code}")

        // Any non-2xx status becomes a DLException carrying the status code and the body text.
        if (!response.isSuccessful) {
            val errorBody = response.body?.string() ?: "No error body"
            AppLogger.instance.error(LogCategory.log,"getDownloadDataURLWithV4: API Gateway呼び出し失敗 code=${response.code}, error=$errorBody")
            throw DLException(
                DLException.code2001,
                "署名URL取得失敗: ${response.code} - $errorBody",
                "",
                ":${scope::class.java.name}",
                ":getDownloadDataURLWithV4",
                ":0"
            )
        }

        // An absent body becomes an empty JSON object, so getString then throws for the missing
        // signed_url field instead of returning null.
        val responseBody = response.body?.string() ?: "{}"
        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: Response=$responseBody")

        val jsonResponse = JSONObject(responseBody)
        val signedUrl = jsonResponse.getString("signed_url")

        AppLogger.instance.debug(LogCategory.log,"getDownloadDataURLWithV4: 署名URL取得成功")
        return signedUrl
    } catch (e: Exception) {
        // Every exception raised inside the try, including the DLException for a failed status, is
        // logged and rethrown as a new code2001 DLException that keeps only the original message.
        AppLogger.instance.error(LogCategory.log,"getDownloadDataURLWithV4: Exception ${e::class.java.name}: ${e.message}")
         e.printStackTrace()
        throw DLException(
            DLException.code2001,
                "署名URL取得中に例外発生: ${e.message}",
            "",
            ":${scope::class.java.name}",
            ":getDownloadDataURLWithV4",
            ":0"
        )
    }
}
