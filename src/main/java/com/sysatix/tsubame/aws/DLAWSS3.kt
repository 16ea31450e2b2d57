/*
 * Gives the app access to one S3 bucket through temporary STS credentials, holding all of its
 * state in one shared object. invoke writes the bucket, host, storage type and default
 * notification name, and every later call reads them, so it must run before anything else; an
 * unset field throws UninitializedPropertyAccessException. Each public operation first refreshes
 * credentials: it takes the Cognito session from Amplify, calls AssumeRole, and stores the result
 * in shared preferences under the current storage type. Uploads and deletes then use the AWS SDK
 * client with the stored credentials. Downloads build a SigV4 presigned GET URL and fetch it
 * through Retrofit and RxJava into an observer.
 */
package com.sysatix.tsubame.aws

import android.annotation.SuppressLint
import android.content.Context
import com.amazonaws.auth.BasicSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.model.ObjectMetadata
import com.amazonaws.services.s3.model.PutObjectRequest
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClient
import com.amazonaws.services.securitytoken.model.AssumeRoleRequest
import com.amplifyframework.auth.AWSTemporaryCredentials
import com.amplifyframework.auth.cognito.AWSCognitoAuthSession
import com.amplifyframework.core.Amplify
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DateFormatter
import aws.smithy.kotlin.runtime.net.url.Url
import com.sysatix.tsubame.connection.ApiHosts
import com.sysatix.tsubame.connection.AwsObserver
import com.sysatix.tsubame.connection.apirequest.ApiService
import com.sysatix.tsubame.connection.apirequest.DLApiRequestManager
import com.google.android.gms.iid.InstanceID
import com.google.gson.Gson
import app.credentials.StsCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.model.DLStorageRegion
import app.model.DateFormatPattern
import app.model.ImageFormat
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import rx.schedulers.Schedulers
import app.cursor.DateCalculator
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URLEncoder
import java.net.UnknownHostException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

@SuppressLint("StaticFieldLeak")
@Suppress("MemberVisibilityCanBePrivate", "unused")
object DLAWSS3 {
    /**
     * Holds the AssumeRole result in memory until it is turned into a StsCredentials entry for
     * storage.
     */
    internal data class STSCredentials(
        val accessKeyId: String,
        val secretKey: String,
        val sessionToken: String,
        val expiration: Date
    )

    private var apiServiceInstance: ApiService? = null
    /**
     * 1000 * 10 = 10,000 ms, so at most one credential request starts per storage type every ten
     * seconds.
     */
    internal const val CERTIFICATION_INTERVAL: Long = (1000 * 10)
    /**
     * Guards the check of isCertificating and lastCertificationTimeMap together with their update,
     * so two threads cannot both pass the throttle.
     */
    internal val certificationLock = Object()
    @Volatile
    internal var isCertificating = false
    /**
     * Holds the start time of the last attempt for each storage type, including attempts that
     * failed, so a failed attempt also blocks retries for the interval.
     */
    internal var lastCertificationTimeMap = mutableMapOf<DLStorageRegion, Long>()
    internal lateinit var bucketName: String
    internal lateinit var cloudFrontUrl: String
    private val key = "UMINEKO"
    /**
     * Selects which stored STS entry every credential, signing and SDK method reads.
     */
    internal lateinit var type: DLStorageRegion
    /**
     * Default observer name for downloads; downloadData reads it at call time unless a name is
     * passed.
     */
    internal lateinit var notificationName: String
    lateinit var context: Context
    /**
     * The derived SigV4 signing key and the four inputs it came from; these five fields are only
     * read or written under signingKeyLock.
     */
    internal var cachedSigningKey: ByteArray? = null
    internal var cachedSigningKeyDate: String? = null
    internal var cachedSigningKeyRegion: String? = null
    internal var cachedSigningKeyService: String? = null
    internal var cachedSigningKeyAccessKeyId: String? = null
    internal val signingKeyLock = Object()

    /**
     * Lets callers write DLAWSS3(...). It overwrites the shared configuration for every later call
     * in the process, including calls already running that read these fields afterwards, and
     * returns the same object.
     */
    operator fun invoke(
        context: Context,
        bucketName: String,
        cloudFrontUrl: String,
        type: DLStorageRegion,
        notificationName: String
    ): DLAWSS3 {
        this.context = context
        this.bucketName = bucketName
        this.cloudFrontUrl = cloudFrontUrl
        this.type = type
        this.notificationName = notificationName
        return this
    }
    /**
     * The Cognito identity's temporary credentials, used here only to sign the AssumeRole call.
     */
    data class AmplifyCredentials(
        val accessKeyId: String,
        val secretAccessKey: String,
        val sessionToken: String
    )

    /**
     * The S3 endpoint for the SDK clients, read through the host setting, addressed path-style;
     * with no address, the client fails as offline.
     */
    internal fun s3EndpointUrl(): Url {
        /**
         * Builds the regional S3 host name; ApiHosts.resolve returns the address to use, or null
         * when there is none.
         */
        val host = "s3.${DLAWSConst.region}.amazonaws.com"
        return Url.parse(ApiHosts.resolve("https://$host/") ?: throw UnknownHostException(host))
    }

    /**
     * The returned id serves as the STS role session name.
     */
    internal fun getPhoneId(): String {
        return InstanceID.getInstance(DLApiRequestManager._context).id
    }

    /**
     * Turns Amplify's callback API into a suspend call; exactly one of the two callbacks resumes
     * the continuation. Any credentials value other than AWSTemporaryCredentials, a null value
     * included, ends in IllegalStateException.
     */
    suspend fun getCredentialsWithSdk(forceRefresh: Boolean? = null): AmplifyCredentials {
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                Amplify.Auth.fetchAuthSession(
                    { session ->
                        val credentials = (session as AWSCognitoAuthSession).awsCredentialsResult.value
                        if (credentials is AWSTemporaryCredentials) {
                            continuation.resume(
                                AmplifyCredentials(
                                    accessKeyId = credentials.accessKeyId,
                                    secretAccessKey = credentials.secretAccessKey,
                                    sessionToken = credentials.sessionToken
                                )
                            )
                        } else {
                            continuation.resumeWithException(IllegalStateException("Cognito credentials are not available"))
                        }
                    },
                    { error ->
                        continuation.resumeWithException(error)
                    }
                )
            }
        }
    }

    /**
     * First gets the Cognito credentials, then uses them to sign a blocking AssumeRole call, so
     * the work runs on Dispatchers.IO. SDK exceptions pass to the caller.
     */
    internal suspend fun fetchSTSCredentialsWithSdk(roleArn: String, sessionName: String): STSCredentials {
        return withContext(Dispatchers.IO) {
            val cognitoCredentials = getCredentialsWithSdk()
            val stsClient = AWSSecurityTokenServiceClient(
                BasicSessionCredentials(
                    cognitoCredentials.accessKeyId,
                    cognitoCredentials.secretAccessKey,
                    cognitoCredentials.sessionToken
                )
            )
            val result = stsClient.assumeRole(
                AssumeRoleRequest()
                    .withRoleArn(roleArn)
                    .withRoleSessionName(sessionName)
            )
            STSCredentials(
                accessKeyId = result.credentials.accessKeyId,
                secretKey = result.credentials.secretAccessKey,
                sessionToken = result.credentials.sessionToken,
                expiration = result.credentials.expiration
            )
        }
    }

    /**
     * runBlocking blocks the calling thread until the refresh finishes or throws, so every public
     * method that calls this one blocks too.
     */
    private fun updateCertificationInformation() {
        runBlocking {
            updateCertificationInformationWithAmplify()
        }
    }

    /**
     * Returns early while the stored token is still valid; otherwise it passes the throttle,
     * fetches new credentials and stores them. type is copied at the start, so an invoke during
     * the fetch cannot file the result under another storage type.
     */
    internal suspend fun updateCertificationInformationWithAmplify() {
        withContext(Dispatchers.IO) {
            if (isCertificationValid()) {
                return@withContext
            }
            val storageType = type
            // Skip while another request runs or when the last one for this type is too recent
            synchronized(certificationLock) {
                val now = System.currentTimeMillis()
                val lastTime = lastCertificationTimeMap[storageType]
                // Example: an attempt for a type starts at 0 ms; a call at 4,000 ms sees 4,000 <
                // 10,000 and returns without fetching; a call at 10,000 ms proceeds.
                // isCertificating is one flag for all types, so a running request for one type
                // also skips requests for the others.
                if (isCertificating || (lastTime != null && now - lastTime < CERTIFICATION_INTERVAL)) {
                    return@withContext
                }
                isCertificating = true
                lastCertificationTimeMap[storageType] = now
            }
            try {
                val stsCredentials = fetchSTSCredentialsWithSdk(DLAWSConst.roleArn, getPhoneId())
                setStsInfo(
                    storageType,
                    StsCredentials(
                        stsTokenKind = storageType.value,
                        accessKeyId = stsCredentials.accessKeyId,
                        secretAccessKey = stsCredentials.secretKey,
                        stsSessonToken = stsCredentials.sessionToken,
                        stsSessonTokenLimitDate = stsCredentials.expiration
                    )
                )
            } finally {
                // Cleared even when STS fails; the exception still reaches the caller through
                // runBlocking.
                isCertificating = false
            }
        }
    }

    /**
     * Runs on the caller's thread: it refreshes credentials, then writes the object, and success
     * runs after putObject returns.
     */
    fun uploadAsync(
        dataKey: String,
        uploadData: InputStream,
        contentType: ImageFormat,
        success: () -> Unit)
    {
        updateCertificationInformation()

        updateData(
            dataKey,
            uploadData,
            contentType,
            success)
    }
    fun downloadAsync(
        dataKey: String,
        savePath: String,
        success: () -> Unit)
    {
        // The name this download was asked under: another call may set the shared one meanwhile.
        val name = notificationName
        updateCertificationInformation()

        if (!isCertificationValid()) {
            updateCertificationInformation()
        }

        // V4署名URLを生成（suspend関数を同期的に実行）
        val downloadUrl = runBlocking {
            getDownloadDataURLWithV4(dataKey)
        }

        // Passes the name captured on entry rather than the current shared value.
        downloadData(downloadUrl, savePath, success, name)
    }

    /**
     * Unlike downloadAsync, the default name is read when downloadData runs, after the refresh.
     */
    fun downloadAsyncWithJavaSdk(
        dataKey: String,
        savePath: String,
        success: () -> Unit)
    {
        updateCertificationInformation()

        if (!isCertificationValid()) {
            updateCertificationInformation()
        }

        runBlocking {
            downloadData(getDownloadDataURLWithV4(dataKey), savePath, success)
        }
    }

    /**
     * Deletes the S3 object, then the local copy at savePath.
     */
    fun deleteAsync(
        dataKey: String,
        savePath: String,
        success: () -> Unit)
    {
        updateCertificationInformation()

        deleteData(
            dataKey,
            savePath,
            success)
    }

    /**
     * The play log result reaches the app through PlayLogFileDataObserver.
     */
    fun getPlayLog(
        dataKey: String,
        dlParam: AppPreferences,
        success: () -> Unit)
    {
        updateCertificationInformation()

        // V4署名URLを生成（suspend関数を同期的に実行）
        val playLogUrl = runBlocking {
            getDownloadDataURLWithV4(dataKey)
        }

        getPlayLogFileData(playLogUrl, dlParam)
    }

    fun getPlayLogWithJavaSdk(
        dataKey: String,
        dlParam: AppPreferences,
        success: () -> Unit)
    {
        updateCertificationInformation()

        runBlocking {
            getPlayLogFileData(getDownloadDataURLWithV4(dataKey), dlParam)
        }
    }

    /**
     * The result reaches success through ShopBasicFileObserver once the file has been processed.
     */
    fun getShopBasicData(
        dataKey: String,
        fileName: String,
        success: (isSuccess: Boolean) -> Unit)
    {
        updateCertificationInformation()

        // V4署名URLを生成（suspend関数を同期的に実行）
        val shopBasicUrl = runBlocking {
            getDownloadDataURLWithV4(dataKey)
        }

        getShopBasicFileData(shopBasicUrl, fileName, success)
    }

    /**
     * Builds a SigV4 query-string presigned GET URL. It throws when no STS entry is stored for
     * type. X-Amz-Expires is read by S3 in seconds, so the default 60000 is about 16.7 hours. The
     * host is virtual-hosted style, with the bucket in the host name.
     */
    suspend fun getDownloadDataURLWithV4(dataKey: String, expires: String = "60000"): String {
        return withContext(Dispatchers.IO) {
            val stsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type)
                ?: throw IllegalStateException("STS credentials are not available")
            // SigV4 needs the timestamp in UTC in basic ISO 8601 form; the first eight characters
            // give the yyyyMMdd date stamp used in the scope.
            val amzDate = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.format(Date())
            val dateStamp = amzDate.substring(0, 8)
            val region = DLAWSConst.region
            val service = "s3"
            val host = "$bucketName.s3.$region.amazonaws.com"
            // Each path segment is encoded on its own and the slashes are kept, e.g. "logs/a
            // b.txt" becomes "/logs/a%20b.txt".
            val canonicalUri = "/" + dataKey.split("/").joinToString("/") { urlEncode(it) }
            val credentialScope = "$dateStamp/$region/$service/aws4_request"
            // The canonical query string has to be sorted by parameter name
            val queryParameters = sortedMapOf(
                "X-Amz-Algorithm" to "AWS4-HMAC-SHA256",
                "X-Amz-Credential" to "${stsInfo.accessKeyId}/$credentialScope",
                "X-Amz-Date" to amzDate,
                "X-Amz-Expires" to expires,
                "X-Amz-Security-Token" to stsInfo.stsSessonToken,
                "X-Amz-SignedHeaders" to "host"
            )
            val canonicalQuery = queryParameters.entries.joinToString("&") {
                "${urlEncode(it.key)}=${urlEncode(it.value)}"
            }
            // The lines are method, URI, query, the canonical header block ending with a blank
            // line, the signed header list and the payload hash. Only host is signed, and a GET of
            // an object carries no body to hash.
            val canonicalRequest = "GET\n$canonicalUri\n$canonicalQuery\nhost:$host\n\nhost\nUNSIGNED-PAYLOAD"
            // The algorithm, timestamp, scope and hex SHA-256 of the canonical request; any change
            // in these makes S3 reject the signature.
            val stringToSign = "AWS4-HMAC-SHA256\n$amzDate\n$credentialScope\n${sha256Hash(canonicalRequest)}"

            // Reuse the derived signing key while date, region, service and access key stay the same
            val signingKey = synchronized(signingKeyLock) {
                val cachedKey = cachedSigningKey
                if (cachedKey != null
                    && cachedSigningKeyDate == dateStamp
                    && cachedSigningKeyRegion == region
                    && cachedSigningKeyService == service
                    && cachedSigningKeyAccessKeyId == stsInfo.accessKeyId
                ) {
                    cachedKey
                } else {
                    // SigV4 derivation chain: "AWS4" plus the secret keys an HMAC of the date,
                    // whose result keys the region, then the service, then the fixed terminator
                    // "aws4_request".
                    val dateKey = hmacSha256("AWS4${stsInfo.secretAccessKey}".toByteArray(Charsets.UTF_8), dateStamp)
                    val regionKey = hmacSha256(dateKey, region)
                    val serviceKey = hmacSha256(regionKey, service)
                    val newSigningKey = hmacSha256(serviceKey, "aws4_request")
                    cachedSigningKey = newSigningKey
                    cachedSigningKeyDate = dateStamp
                    cachedSigningKeyRegion = region
                    cachedSigningKeyService = service
                    cachedSigningKeyAccessKeyId = stsInfo.accessKeyId
                    newSigningKey
                }
            }
            // Each of the 32 HMAC bytes becomes two lowercase hex characters, giving 64. The
            // signature goes after the canonical query because it is not part of the signed
            // string.
            val signature = hmacSha256(signingKey, stringToSign).joinToString("") { "%02x".format(it) }
            "https://$host$canonicalUri?$canonicalQuery&X-Amz-Signature=$signature"
        }
    }

    /**
     * Returns without writing or calling success when no STS entry is stored; putObject exceptions
     * propagate out of runBlocking.
     */
    private fun updateData(
        dataKey: String,
        uploadData: InputStream,
        fileType: ImageFormat,
        success: () -> Unit
    ) {
        runBlocking {
            val stsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type) ?: return@runBlocking
            val s3Client = AmazonS3Client(
                BasicSessionCredentials(stsInfo.accessKeyId, stsInfo.secretAccessKey, stsInfo.stsSessonToken)
            )
            s3Client.setRegion(Region.getRegion(DLAWSConst.region))
            val metadata = ObjectMetadata()
            metadata.contentType = fileType.value
            s3Client.putObject(PutObjectRequest(bucketName, dataKey, uploadData, metadata))
            success()
        }
    }

    /**
     * The File variant of the upload. Without a stored STS entry it does nothing, and success is
     * not called.
     */
    suspend fun uploadDataWithSdk(
        dataKey: String,
        file: File,
        contentType: ImageFormat,
        success: () -> Unit
    ) {
        withContext(Dispatchers.IO) {
            val stsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type) ?: return@withContext
            val s3Client = AmazonS3Client(
                BasicSessionCredentials(stsInfo.accessKeyId, stsInfo.secretAccessKey, stsInfo.stsSessonToken)
            )
            s3Client.setRegion(Region.getRegion(DLAWSConst.region))
            val metadata = ObjectMetadata()
            metadata.contentType = contentType.value
            s3Client.putObject(PutObjectRequest(bucketName, dataKey, file).withMetadata(metadata))
            success()
        }
    }

    internal fun getPlayLogFileData(
        playlogUrl: String,
        dlParam: AppPreferences
    ) {
        // Runs on a new thread and returns at once. The observer reports the parsed play log or
        // the failure.
        getFromAws(playlogUrl, PlayLogFileDataObserver(dlParam))
    }

    private fun getShopBasicFileData(
        shopBasicUrl: String,
        fileName: String,
        success: (isSuccess: Boolean) -> Unit
    ) {
        // The observer imports the file into the shop database and reports the result to the
        // caller.
        getFromAws(shopBasicUrl, ShopBasicFileObserver(fileName, success))
    }

    /**
     * Blocks the caller until both the remote and the local delete are done.
     */
    private fun deleteData(dataKey: String, savePath: String, success: () -> Unit) {
        runBlocking {
            deleteDataWithSdk(dataKey, savePath, success)
        }
    }

    /**
     * success is only called through deleteDownloadData, after the S3 delete returns; without a
     * stored STS entry nothing is deleted.
     */
    suspend fun deleteDataWithSdk(dataKey: String, savePath: String, success: () -> Unit) {
        withContext(Dispatchers.IO) {
            val stsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type) ?: return@withContext
            val s3Client = AmazonS3Client(
                BasicSessionCredentials(stsInfo.accessKeyId, stsInfo.secretAccessKey, stsInfo.stsSessonToken)
            )
            s3Client.setRegion(Region.getRegion(DLAWSConst.region))
            s3Client.deleteObject(bucketName, dataKey)
            deleteDownloadData(savePath, success)
        }
    }

    /**
     * Callers in this object pass a presigned URL as dataKey. The default name is read when the
     * call is made.
     */
    internal fun downloadData(dataKey: String, savePath: String, success: () -> Unit, name: String = notificationName) {
        getFromAws(dataKey, DownloadDataObserver(savePath, name, success))
    }

    /**
     * Gets the URL the code names from the address the host settings give it, on a new thread.
     * With no address, the observer is told at once of the failure, as with no network.
     */
    private fun getFromAws(url: String, observer: AwsObserver<ResponseBody>) {
        // base is only used when getApiService builds its cached instance on the first call; later
        // calls reuse that instance whatever cloudFrontUrl now resolves to.
        val base = ApiHosts.resolve(cloudFrontUrl)
        val address = ApiHosts.resolve(url)
        // Fails through the observer, so callers see the same path as a network error.
        if (base == null || address == null) return observer.onError(UnknownHostException(url))
        getApiService(base).getDataFromAws(address)
            .subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.newThread())
            .subscribe(observer)
    }

    /**
     * True only when a stored entry exists, its limit date parses in the yyyyMMddHHmmss pattern
     * and that date is after now; a missing or unparseable date counts as invalid.
     */
    internal fun isCertificationValid(): Boolean {
        var isCertificated = false

        val stsInfo = DLSharedPreference.awsStsInfo.awsStsInfo(type)

        val currentTime = Date()
        if (stsInfo != null) {
            val limitTime = DateFormatter.parse(stsInfo.stsSessionTokenLimitDateString, DateFormatPattern.yyyyMMddHHmmss)

            if (limitTime != null) {
                isCertificated = DateCalculator.isAfter(limitTime, currentTime)    // 現在時刻と比べて未来（認証時間内）だったら認証OK
            }
        }

        return isCertificated
    }

    /**
     * The same check as isCertificationValid, applied to the stored Cognito token limit date for
     * type.
     */
    internal fun isAWSCognitoTokenValid(): Boolean {
        var isAWSCognitoTokenValid = false

        val awsInfo = DLSharedPreference.awsInfo.awsInfo(type)

        if (awsInfo != null) {
            val limitTime = DateFormatter.parse(awsInfo.cognitoTokenLimitDateString, DateFormatPattern.yyyyMMddHHmmss)

            if (limitTime != null) {
                isAWSCognitoTokenValid = DateCalculator.isAfter(limitTime, Date())    // 現在時刻と比べて未来（認証時間内）だったら認証OK
            }
        }

        return isAWSCognitoTokenValid
    }

    /**
     * Keeps at most one entry per token kind: an existing entry is removed, and the new one is
     * appended at the end. The whole list is then saved again as JSON.
     */
    internal fun setStsInfo(storageType: DLStorageRegion, stsInfo: StsCredentials) {
        val stsInfoList = DLSharedPreference.awsStsInfo.awsStsInfoList() ?: arrayListOf()
        val index = stsInfoList.indexOfFirst { it.stsTokenKind == storageType.value }
        if (index >= 0) {
            stsInfoList[index].accessKeyId
            stsInfoList.removeAt(index)
        }
        stsInfoList.add(stsInfo)
        val json = Gson().toJson(stsInfoList)
        DLSharedPreference.awsStsInfo.set(json)
    }

    /**
     * Built once and shared, with 120-second connect, write and read timeouts.
     */
    private fun getApiService(url: String): ApiService {
        if (apiServiceInstance == null) {
            val client = OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()

            apiServiceInstance = retrofit.create(ApiService::class.java)
        }

        return apiServiceInstance!!
    }

    /**
     * Copies the body in 307,200-byte chunks. success runs only after the last chunk is flushed
     * and before the streams are closed. Errors are printed and rethrown after the finally block
     * closes whatever was opened.
     */
    internal fun saveDownloadData(
        body: ResponseBody,
        savePath: String,
        success: () -> Unit
    ) {
        var inputStream: InputStream? = null
        var filedata: DataInputStream? = null
        var fileOutputData: DataOutputStream? = null

        try {
            inputStream = body.byteStream()
            filedata = DataInputStream(inputStream)
            fileOutputData = DataOutputStream(BufferedOutputStream(FileOutputStream(savePath)))

            val data = ByteArray(1024 * 300)
            while (true) {
                val count = filedata.read(data)
                if (count == -1) {
                    fileOutputData.flush()
                    success()
                    break
                }
                fileOutputData.write(data, 0, count)
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
            throw exp
        } finally {
            filedata?.close()
            fileOutputData?.close()
            inputStream?.close()
        }
    }

    /**
     * success is called whether or not a file existed at savePath.
     */
    internal fun deleteDownloadData(
        savePath: String
    ,success: () -> Unit
    ) {
        try {
            val file = File(savePath)
            if (file.exists()) {
                file.delete()
            }
            success()
        } catch (exp: Exception) {
            exp.printStackTrace()
            throw exp
        }
    }

    /**
     * Creates a new Mac for each call, so calls from different threads share no state.
     */
    internal fun hmacSha256(key: ByteArray, data: String): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }

    /**
     * Lowercase hex, as SigV4 requires for the canonical request hash.
     */
    internal fun sha256Hash(data: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val hash = digest.digest(data.toByteArray(Charsets.UTF_8))
        return hash.joinToString("") { "%02x".format(it) }
    }

    private fun sha256Hash(data: ByteArray): String {
        val hash = MessageDigest.getInstance("SHA-256").digest(data)
        return hash.joinToString("") { "%02x".format(it) }
    }

    /**
     * URLEncoder follows form encoding, so three replacements give the RFC 3986 form that SigV4
     * expects, e.g. "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
     */
    internal fun urlEncode(value: String): String {
        return URLEncoder.encode(value, "UTF-8")
            .replace("+", "%20")
            .replace("*", "%2A")
            .replace("%7E", "~")
    }

}
