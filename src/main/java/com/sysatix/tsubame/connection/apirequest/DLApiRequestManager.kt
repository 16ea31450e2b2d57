package com.sysatix.tsubame.connection.apirequest

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.credentials.CognitoCredentials
import app.db.CardAccountRepository
import app.db.CardRepository
import app.db.CardTableSetup
import app.db.PlayDataSync
import app.db.RangeSyncHelper
import app.model.ApiRequest
import app.model.DateFormatPattern
import app.model.LogCategory
import app.model.NotificationType
import app.model.NotifyStatus
import app.model.PlanType
import app.model2.Record
import app.model.SqlQuery
import app.storage.AppPrefs
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysatix.tsubame.common.AppPreferences
import com.sysatix.tsubame.common.BroadcastNotifier
import com.sysatix.tsubame.common.DLSharedPreference
import com.sysatix.tsubame.common.DlLogger
import com.sysatix.tsubame.common.SlowApiLogger
import com.sysatix.tsubame.connection.ApiHosts
import com.sysatix.tsubame.connection.DLInterceptor
import com.sysatix.tsubame.connection.DLJsonDeserializer
import com.sysatix.tsubame.connection.apiresponse.AwsInfoResponse
import com.sysatix.tsubame.connection.apiresponse.BaseResponse
import com.sysatix.tsubame.connection.apiresponse.BasicInfoResponse
import com.sysatix.tsubame.connection.apiresponse.BundleDataResponse
import com.sysatix.tsubame.connection.apiresponse.DataResponse
import com.sysatix.tsubame.connection.apiresponse.LoginResponse
import com.sysatix.tsubame.connection.apiresponse.PlayDataResponse
import com.sysatix.tsubame.connection.apiresponse.RangeHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.StatsHistoryResponse
import com.sysatix.tsubame.connection.apiresponse.UserDataResponse
import com.sysatix.tsubame.data.AccountData
import com.sysatix.tsubame.data.AccountDataResponse
import com.sysatix.tsubame.data.SpecialParameter
import com.sysatix.tsubame.datamanager.AppControlManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable
import rx.Observer
import rx.schedulers.Schedulers
import util.ValueHolder

/**
 * Sends every action of ApiRequest to the server and hands each answer to its observer, which
 * stores it and posts the result as a notification (BroadcastNotifier). Like MachineLoginManager it
 * is one object: DLApiRequestManager(context) keeps the context and returns the object, so the
 * busy flags and the login state are shared by every caller.
 *
 * The server's address is not part of the app: ApiHosts reads it from the setting "dlapp.api.url".
 * With no address every request ends at once with noNetworkErrorCode, as with no network.
 */
object DLApiRequestManager {

    lateinit var _context: Context

    /** Reported when no service can be built (no server address). */
    val noNetworkErrorCode = "E1009"

    /** Rows one history or play page holds at most; a full page asks for the next one. */
    private const val pageLimit = 100

    // ---- login state ----
    var apiKey: String? = null
    var authKey: String? = null
    var userId: Long = 0L
    var accountId: Long = 0L
    var encryptPassword: String? = null
    var encryptMailAddress: String? = null
    var basicInfoResponse: BasicInfoResponse? = null

    /** Milliseconds between the server's clock and the device's, added to the stored login time. */
    var intervalTime: Long = 0L

    var hiveDisplayStatus: Int? = null
    var hiveLinkURL: String? = null

    // ---- card checks of the basic-info login ----
    var dataListCheckFlg = false
    var transferCardId: Long = 0L
    var equalLoginTransferFlg = false
    var deleteFlg = false

    // ---- the device ----
    val phoneId: String get() = Settings.Secure.getString(_context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    val phoneKind: String get() = Build.MODEL ?: ""
    val versionName: String get() = try {
        _context.packageManager.getPackageInfo(_context.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
    val locale: String get() = Locale.getDefault().toString()

    // ---- busy state ----

    /** Set while an action that allows only one at a time is in flight. */
    @Volatile
    var isApiProcessing = false

    /** Set while the request in flight is a login (its answer, NotificationType.login, reaches every login waiting). */
    @Volatile
    var isLoginProcessing = false

    /** The actions in flight that guard themselves one by one (the shop and bonus-coin calls). */
    val processingApiActions: MutableSet<ApiRequest> = java.util.Collections.synchronizedSet(mutableSetOf())

    /** Last data time each paged action reached (LAST_DATA_TIME), for its next page and WAPI-0008. */
    val lastdatadatelist: MutableMap<ApiRequest, String> = java.util.concurrent.ConcurrentHashMap()

    /** Recovery time each paged action was last given (RECOVERY_TIME). */
    val recoverydatelist: MutableMap<ApiRequest, String> = java.util.concurrent.ConcurrentHashMap()

    /** The download's remaining steps; each finishRequestTimelyData starts the next. */
    private val timelySteps = ArrayDeque<() -> Unit>()
    private var timelyErrorCode = ""

    operator fun invoke(context: Context): DLApiRequestManager {
        _context = context.applicationContext ?: context
        DLSharedPreference.setContext(_context)
        return this
    }

    /** Sets the busy flag unless another action holds it: the check and the set in one step. */
    fun claimApiProcess(): Boolean = synchronized(this) {
        if (isApiProcessing) false else { isApiProcessing = true; true }
    }

    fun finishApiProcess() {
        isApiProcessing = false
        isLoginProcessing = false
    }

    fun postNotification(type: NotificationType, status: NotifyStatus, errorCode: String? = null) {
        // The server says the account's plan ended (E3001: one card, E3002: several): the free plan
        // is stored before anyone hears of it, so the plan-changed notice and the pages read it.
        if (errorCode == "E3001" || errorCode == "E3002") {
            DLSharedPreference.accountData.getAccountData()?.let { accounts ->
                DLSharedPreference.accountData.set(accounts.onEach { it.kakin = PlanType.free.value })
            }
            AppPrefs.getInstance(_context).setMemberStatus(PlanType.free.ordinal)
        }
        BroadcastNotifier.withContext(_context).sendNotification(type, status, errorCode)
    }

    /**
     * A change the server took whose follow-up download could not be read or stored: posted
     * failed with codeE1054, as the refresh after a server error does.
     */
    fun postFailNotificationAfterUpdated(type: NotificationType) {
        postNotification(type, NotifyStatus.failed, com.sysatix.tsubame.common.DLException.codeE1054)
    }

    /**
     * The service for one action, or null when no server address is set. Each call logs its
     * response time and size through the interceptor.
     */
    internal fun getApiService(apiAction: ApiRequest, slowApiLogger: SlowApiLogger): ApiService? {
        val baseUrl = ApiHosts.apiUrl() ?: return null
        val client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(DLInterceptor(apiAction, slowApiLogger))
                .build()
        val gson = GsonBuilder()
                .registerTypeAdapter(LoginResponse::class.java, DLJsonDeserializer(LoginResponse::class.java))
                .registerTypeAdapter(BundleDataResponse::class.java, DLJsonDeserializer(BundleDataResponse::class.java))
                .create()
        return Retrofit.Builder()
                .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
    }

    /**
     * The pattern of the extension files for a call that allows one request at a time: started is
     * posted, and with no service failed with noNetworkErrorCode; the observer posts the result.
     * An action whose caller waits for its answer, asked for while another action is in flight,
     * waits for it (up to a minute): the shop's certificate request runs beside the queued ones.
     * Any other call while one is in flight is only logged, as is a login while a login is in
     * flight (that login's answer reaches every login waiting). Only the check and the claim of
     * the busy flag hold the lock, so a call that waits holds up no other.
     */
    private fun <T> send(notificationType: NotificationType?, apiAction: ApiRequest,
                         call: (ApiService) -> Observable<Response<T>>, observer: Observer<Any?>): Boolean {
        val end = System.currentTimeMillis() + 60_000
        while (!synchronized(this) {
            if (!isApiProcessing) {
                isApiProcessing = true
                isLoginProcessing = notificationType == NotificationType.login
                true
            } else if (notificationType == null || (notificationType == NotificationType.login && isLoginProcessing) || System.currentTimeMillis() >= end) {
                val element = Throwable().stackTrace[1]
                DlLogger.instance.warn(LogCategory.connection, "${apiAction.name}アクションが２重リクエストされました。class: ${element.className}, functionName :${element.methodName}, lineNo ::${element.lineNumber}行")
                return true
            } else {
                false
            }
        }) {
            Thread.sleep(50)
        }
        notificationType?.let { postNotification(it, NotifyStatus.started, null) }
        DlLogger.instance.debug(LogCategory.connection, "*****${apiAction.name} start")
        val apiService = getApiService(apiAction, SlowApiLogger())
        if (apiService == null) {
            finishApiProcess()
            notificationType?.let { postNotification(it, NotifyStatus.failed, noNetworkErrorCode) }
            DlLogger.instance.error(LogCategory.connection, "*****通信でエラーが発生しました。 api:${apiAction.name} errorMsg:ネットワークに接続していません。E1009")
            return true
        }
        call(apiService)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(observer)
        return true
    }

    /** A call inside a running process (download steps, follow-ups): no guard, no started. */
    private fun <T> sendInProcess(apiAction: ApiRequest, call: (ApiService) -> Observable<Response<T>>, observer: Observer<Any?>, noService: () -> Unit) {
        val apiService = getApiService(apiAction, SlowApiLogger())
        if (apiService == null) {
            noService()
            return
        }
        call(apiService)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(observer)
    }

    private val loginCardId: Long? get() = DLSharedPreference.loginCardId.getLong()

    /** Reads a value of the parameters that the caller may have left unset. */
    private fun <T> AppPreferences.optional(read: AppPreferences.() -> T): T? = try {
        read()
    } catch (e: RuntimeException) {
        null
    }

    // =====================================================================================
    // Login
    // =====================================================================================

    /**
     * カードログイン (WAPI-0001). The result is posted as NotificationType.login.
     */
    fun requestLogin(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestLogin
        val cardId = dlParam.cardId
        val passhash = dlParam.optional { passhash }
        return send(NotificationType.login, apiAction, {
            it.getLoginResponse(apiAction.value, cardId, dlParam.pass, passhash, phoneId, phoneKind,
                    versionName, locale, dlParam.deviceToken)
        }, RequestLoginObserver(apiAction, dlParam, cardId, passhash ?: ""))
    }

    /**
     * アカウントログイン (WAPI-0016), then the account's basic info (WAPI-0017).
     */
    fun requestNewLogin(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestNewLogin
        val supportCode = Ref.ObjectRef<Any?>()
        supportCode.element = dlParam.supportCode
        val encryptpassword = dlParam.encryptpassword ?: ""
        val deviceToken = dlParam.deviceToken ?: ""
        val locale = this.locale
        return send(NotificationType.login, apiAction, {
            it.getNewLoginResponse(apiAction.value, dlParam.optional { mailAddress }, dlParam.encryptpassword,
                    dlParam.pass, phoneId, phoneKind, versionName, dlParam.deviceToken, locale)
        }, RequestNewLoginObserver(apiAction, dlParam, supportCode, encryptpassword, deviceToken, locale))
    }

    /**
     * 時々刻々 basic info (WAPI-0017); called by the account login once the auth key is known, so it
     * runs inside that login's process.
     */
    fun getBasicInfo(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestBasicInfo
        isApiProcessing = true
        isLoginProcessing = true
        sendInProcess(apiAction, {
            it.getBasicInfoResponse(apiAction.value, authKey, phoneId, dlParam.optional { cardId })
        }, BasicInfoObserver(apiAction, ValueHolder<String?>().apply { value = dlParam.supportCode }, dlParam)) {
            onLoginFailed(userId, noNetworkErrorCode)
        }
        return true
    }

    fun requestLogout(): Boolean {
        val apiAction = ApiRequest.requestLogout
        getApiService(apiAction, SlowApiLogger())
                ?.getLogoutResponse(apiAction.value, authKey, phoneId)
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(Schedulers.newThread())
                ?.subscribe(RequestLogoutObserver(apiAction))
        apiKey = null
        authKey = null
        DLSharedPreference.authKey.remove()
        return true
    }

    /**
     * Ends a login that failed: the process is released and NotificationType.login is posted
     * failed. A code of digits only (the login check's own) is reported as its support code
     * "E<code>", as the server's codes are.
     */
    fun onLoginFailed(cardId: Long, errorCode: String) {
        DlLogger.instance.warn(LogCategory.connection, "*****login failed cardId:$cardId errorCode:$errorCode")
        finishApiProcess()
        postNotification(NotificationType.login, NotifyStatus.failed, toSupportCode(errorCode))
    }

    private fun toSupportCode(errorCode: String): String =
            if (errorCode.isNotEmpty() && errorCode.all { it.isDigit() }) "E$errorCode" else errorCode

    fun sendLoginError(errorCode: String, cardId: Long, pass: String?) {
        DlLogger.instance.warn(LogCategory.connection, "*****requestLogin error errorCode:$errorCode cardId:$cardId pass:***")
    }

    fun sendDLAccountLoginError(errorCode: String, userId: Long) {
        DlLogger.instance.warn(LogCategory.connection, "*****requestNewLogin error errorCode:$errorCode userId:$userId")
    }

    /**
     * The card login's success as its reader takes it (as BroadcastNotifier.sendLoginResult does
     * for the account login): stamp the account id, version the card, minWidth and tooltip the
     * card's country id and name, rank the card hash, brush the plan.
     */
    fun postLoginSuccessNotification(response: LoginResponse) {
        val record = Record()
        record.setStyle(NotifyStatus.successed)
        val card = response.USER_DATA_LIST?.firstOrNull { it.USER_ID == userId }
        record.setStamp(response.ACCOUNT_ID ?: accountId)
        record.setVersion(userId)
        record.setMinWidth(card?.COUNTRY_ID ?: response.ACCOUNT_DATA?.COUNTRY_ID)
        record.setTooltip(card?.COUNTRY_NAME)
        record.setRank(card?.CARD_HASH)
        record.setBrush((response.KAKIN ?: response.ACCOUNT_DATA?.KAKIN)?.let { PlanType.fromValue(it) })
        BroadcastNotifier.postNotification(_context, NotificationType.login, record)
    }

    /** Keeps what the card login answered beside the card rows. */
    fun saveLoginUserDefault(response: LoginResponse) {
        response.AUTH_KEY?.let {
            authKey = it
            DLSharedPreference.authKey.set(it)
        }
        response.SYSATIX_DATE?.let { DLSharedPreference.sysatixDate.set(it) }
        response.SYSATIX_END_TIME?.let { DLSharedPreference.sysatixEndTime.set(it) }
        response.USER_ID?.let { DLSharedPreference.userId.set(it) }
        response.AWS_INFO_LIST?.takeIf { it.isNotEmpty() }?.let { DLSharedPreference.awsInfo.set(toJsonAwsInfoList(it)) }
        response.SPECIAL_PARAMETER_LIST?.let { list ->
            DLSharedPreference.specialParameter.set(list.map { SpecialParameter(it.PARAMETER_KEY, it.PARAMETER_VALUE, it.COUNTRY_ID, it.OS, it.CARD_ID) })
        }
        saveServerTime(response.SERVER_TIME)
    }

    /** Keeps what the basic info answered beside the card rows. */
    fun saveBasicInfoUserDefault(response: BasicInfoResponse) {
        response.SYSATIX_DATE?.let { DLSharedPreference.sysatixDate.set(it) }
        response.SYSATIX_END_TIME?.let { DLSharedPreference.sysatixEndTime.set(it) }
        response.ACCOUNT_DATA?.let { DLSharedPreference.accountCountryId.set(it.COUNTRY_ID) }
        saveServerTime(response.SERVER_TIME)
    }

    /**
     * The difference between the server's clock and the device's becomes intervalTime. The server
     * time is the number yyyyMMddHHmmss (the stores keep it as a number, e.g. the group tables).
     */
    private fun saveServerTime(serverTime: String?) {
        val time = serverTime?.let {
            try {
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(it)
            } catch (e: Exception) {
                null
            }
        } ?: return
        intervalTime = time.time - System.currentTimeMillis()
    }

    /**
     * Keeps the logged-in account on the device (LocalAccountStore reads it). The observers call
     * this after comparing the answer with what the device kept from the login before.
     */
    fun saveAccountData(accountData: AccountDataResponse?) {
        val id = accountData?.ACCOUNT_ID ?: accountId
        if (id != 0L) DLSharedPreference.accountId.set(id)
        if (accountData == null) return
        DLSharedPreference.accountData.set(listOf(AccountData(accountData.ACCOUNT_ID, accountData.KAKIN,
                accountData.PLAYER_ID, accountData.TRIAL_DAYS_LEFT, accountData.CARRIER, accountData.DAYS_LEFT, 0)))
    }

    fun saveBundleDataDefault(bundle: DataResponse) {
        bundle.USER_DATA?.COUNTRY_ID?.let { DLSharedPreference.countryId.set(it.toInt()) }
    }

    /** Today's play data of an earlier server day is dropped. */
    fun deleteOldTodayPlayData(sysatixDate: String) {
        val stored = DLSharedPreference.sysatixDate.get()
        if (stored != null && stored.isNotEmpty() && stored != sysatixDate) {
            PlayDataSync(_context).deleteAllPlayResultToday()
        }
        DLSharedPreference.sysatixDate.set(sysatixDate)
    }

    fun updateLoginUserData(response: LoginResponse, userData: UserDataResponse) {
        val repository = CardAccountRepository(_context)
        if (userData.USER_ID?.let { CardRepository(_context).getCardData(it) } == null) {
            repository.registerCardFromLogin(response, userData)
        } else {
            repository.updateCardFromLogin(response, userData)
        }
    }

    fun updateNewLoginUserData(response: BasicInfoResponse, userData: UserDataResponse) {
        val repository = CardAccountRepository(_context)
        if (userData.TO_ID?.let { CardRepository(_context).getCardData(it) } == null) {
            repository.registerCardFromBasicInfo(response, userData)
        } else {
            repository.updateCardFromBasicInfo(response, userData)
        }
    }

    /** True when every card of the answer is one the device knows (the cards of the last login). */
    fun cardDataListCheck(cardDataList: List<UserDataResponse>): Boolean =
            cardDataList.all { card -> card.TO_ID?.let { CardRepository(_context).getCardData(it) } != null }

    /** The card to log in with: the stored one while the answer still has it, else the first. */
    fun getBasicInfoLoginCard(dlParam: AppPreferences, response: BasicInfoResponse): Long? {
        val cards = response.CARD_DATA_LIST?.mapNotNull { it.TO_ID } ?: return null
        val wanted = dlParam.dlAccountCardId ?: loginCardId
        return if (wanted != null && cards.contains(wanted)) wanted else cards.firstOrNull()
    }

    /** True when the stored login card is still among the answer's cards. */
    fun deleteCardCheck(dlParam: AppPreferences, response: BasicInfoResponse): Boolean {
        val stored = loginCardId ?: return true
        return response.CARD_DATA_LIST?.any { it.TO_ID == stored } ?: false
    }

    /** codeE3004 while the login card is being transferred, else null. */
    fun cardDataTransferCheck(cardDataList: List<UserDataResponse>?): String? =
            if (equalLoginTransferFlg && cardDataList != null) com.sysatix.tsubame.common.DLException.codeE3004 else null

    fun toJsonAwsInfoList(list: List<AwsInfoResponse>): String {
        val limit = Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1))
        return Gson().toJson(list.map {
            CognitoCredentials(it.AWS_CREDENTIAL_ID ?: 0, it.AWS_COGNITO_TOKEN ?: "", limit, it.AWS_ARN ?: "")
        })
    }

    // =====================================================================================
    // Download of the card's data (the timely data)
    // =====================================================================================

    /**
     * Downloads the login card's data into the local databases, one action after another: bundle,
     * master data, news, today's and past play data, daily and monthly stats and range history, the
     * AWS certificate, the trial membership and the group widget data. Each step ends in
     * finishRequestTimelyData; after the last one NotificationType.download is posted, failed with
     * the first step's error if any step failed.
     */
    fun download(dlParam: AppPreferences): Boolean {
        if (!claimApiProcess()) {
            DlLogger.instance.warn(LogCategory.connection, "ダウンロードアクションが２重リクエストされました。")
            return true
        }
        postNotification(NotificationType.download, NotifyStatus.started, null)
        val cardId = dlParam.optional { cardId } ?: loginCardId ?: userId
        if (getApiService(ApiRequest.requestBundleData, SlowApiLogger()) == null) {
            finishApiProcess()
            postNotification(NotificationType.download, NotifyStatus.failed, noNetworkErrorCode)
            return true
        }
        synchronized(timelySteps) {
            timelySteps.clear()
            timelyErrorCode = ""
            timelySteps.add { requestBundleData(cardId, "all") }
            timelySteps.add { requestMasterData() }
            // The news are of the card's country, which the bundle step stores.
            timelySteps.add {
                requestComData(cardId)
                requestNewsData(cardId, DLSharedPreference.countryId.getInt()?.toLong())
            }
            timelySteps.add { requestPlayData(cardId, ApiRequest.requestTodayPlayData) }
            timelySteps.add { requestPlayData(cardId, ApiRequest.requestPastPlayData) }
            timelySteps.add { requestStatsHistory(cardId, ApiRequest.requestStatsDailyHistory) }
            timelySteps.add { requestStatsHistory(cardId, ApiRequest.requestStatsMonthlyHistory) }
            timelySteps.add { requestRangeHistory(cardId, ApiRequest.requestRangeDailyHistory) }
            timelySteps.add { requestRangeHistory(cardId, ApiRequest.requestRangeMonthlyHistory) }
            timelySteps.add { refreshAWSCertificateInfo() }
            timelySteps.add { requestUpdateTrialMembershipInfo() }
            timelySteps.add { downloadGroupAtLogin(true) }
        }
        nextTimelyStep()
        return true
    }

    private fun nextTimelyStep() {
        val step = synchronized(timelySteps) { timelySteps.removeFirstOrNull() }
        if (step != null) {
            try {
                step()
            } catch (e: Exception) {
                DlLogger.instance.error(LogCategory.connection, "*****download step failed: ${e.message}")
                finishRequestTimelyData(ApiRequest.requestBundleData, com.sysatix.tsubame.common.DLException.codeE1054)
            }
            return
        }
        finishApiProcess()
        val errorCode = timelyErrorCode
        BroadcastNotifier.withContext(_context).sendDownloadResult(
                if (errorCode.isEmpty()) NotifyStatus.successed else NotifyStatus.failed,
                errorCode.ifEmpty { null }, hiveLinkURL, hiveDisplayStatus)
    }

    /**
     * Ends one step of the download; an empty errorString is success. The first error is kept for
     * the download's notification and the next step starts.
     */
    fun finishRequestTimelyData(apiAction: ApiRequest, errorString: String) {
        DlLogger.instance.debug(LogCategory.connection, "*****finishRequestTimelyData ${apiAction.name} error:$errorString")
        if (errorString.isNotEmpty() && timelyErrorCode.isEmpty()) {
            timelyErrorCode = errorString
        }
        nextTimelyStep()
    }

    private fun requestBundleData(cardId: Long, kind: String) {
        val apiAction = ApiRequest.requestBundleData
        sendInProcess(apiAction, { it.getBundleDataResponse(apiAction.value, authKey, phoneId, cardId, kind) },
                BundleDataObserver(apiAction, cardId, kind)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    private fun requestMasterData() {
        val apiAction = ApiRequest.requestMasterData
        sendInProcess(apiAction, { it.getMasterDataResponse(apiAction.value, authKey, phoneId) },
                RequestMasterDataObserver(apiAction)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    private fun requestNewsData(cardId: Long, countryId: Long?) {
        val apiAction = ApiRequest.requestNewsData
        sendInProcess(apiAction, { it.getNewsDataResponse(apiAction.value, authKey, phoneId, cardId, countryId) },
                RequestNewsDataObserver(apiAction, cardId, countryId)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    private fun refreshAWSCertificateInfo() {
        val apiAction = Ref.ObjectRef<ApiRequest>()
        apiAction.element = ApiRequest.requestAWSCertificateInfo
        sendInProcess(apiAction.element, { it.getAWSCertificateInfoResponse(apiAction.element.value, authKey, phoneId) },
                AwsCertificateInfoRefreshObserver(apiAction)) { finishRequestTimelyData(apiAction.element, noNetworkErrorCode) }
    }

    private fun requestUpdateTrialMembershipInfo() {
        val apiAction = ValueHolder<ApiRequest>()
        apiAction.value = ApiRequest.requestUpdateTrialMembershipInfo
        sendInProcess(apiAction.value, { it.updateTrialMembershipInfoResponse(apiAction.value.value, authKey, loginCardId) },
                RequestTrialMembershipInfoObserver(apiAction)) { finishRequestTimelyData(apiAction.value, noNetworkErrorCode) }
    }

    /** The date a paged action continues from: its last page, the stored one, or the beginning. */
    private fun lastDataTime(cardId: Long, apiAction: ApiRequest): String =
            lastdatadatelist[apiAction]
                    ?: RangeSyncHelper(_context).getLastDataTime(cardId, apiAction)
                    ?: if (apiAction.dateFormat() == DateFormatPattern.yyyyMMdd) "20000101" else "20000101000000"

    /** Play data (WAPI-0004 today, WAPI-0005 past) after the card's last data time. */
    fun requestPlayData(cardId: Long, apiAction: ApiRequest) {
        val lastDataTime = lastDataTime(cardId, apiAction)
        sendInProcess(apiAction, { it.getPlayDataResponse(apiAction.value, authKey, phoneId, cardId, lastDataTime) },
                RequestPlayDataObserver(apiAction, cardId, lastDataTime)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    fun requestStatsHistory(cardId: Long, apiAction: ApiRequest) {
        val lastDataTime = lastDataTime(cardId, apiAction)
        sendInProcess(apiAction, { it.getStatsHistoryResponse(apiAction.value, authKey, phoneId, cardId, lastDataTime) },
                RequestStatsHistoryObserver(apiAction, cardId, lastDataTime)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    fun requestRangeHistory(cardId: Long, apiAction: ApiRequest) {
        val lastDataTime = lastDataTime(cardId, apiAction)
        sendInProcess(apiAction, { it.getRangeHistoryResponse(apiAction.value, authKey, phoneId, cardId, lastDataTime) },
                RequestRangeHistoryObserver(apiAction, cardId, lastDataTime)) { finishRequestTimelyData(apiAction, noNetworkErrorCode) }
    }

    /** True when the page was full, so another one follows from its LAST_DATA_TIME. */
    fun checkNextPlayAPI(cardId: Long, response: PlayDataResponse): Boolean =
            isFullPage(response.PLAY_DATA_LIST?.size ?: 0, response.LAST_DATA_TIME, cardId, response)

    fun checkNextStatsAPI(response: StatsHistoryResponse): Boolean =
            isFullPage(response.STATS_LIST?.size ?: 0, response.LAST_DATA_TIME, null, response)

    fun checkNextRangeAPI(response: RangeHistoryResponse): Boolean =
            isFullPage(response.RANGE_LIST?.size ?: 0, response.LAST_DATA_TIME, null, response)

    private fun isFullPage(size: Int, lastDataTime: String?, cardId: Long?, response: Any): Boolean =
            size >= pageLimit && lastDataTime != null

    /** Tells the server how far the app has read this action (WAPI-0008). */
    fun requestUpdateLastDataTime(cardId: Long, apiAction: ApiRequest) {
        val lastDataTime = lastdatadatelist.remove(apiAction) ?: lastDataTime(cardId, apiAction)
        val updateAction = ApiRequest.requestUpdateLastDataTime
        getApiService(updateAction, SlowApiLogger())
                ?.updateLastDataTimeResponse(updateAction.value, authKey, phoneId, cardId, apiAction.value, lastDataTime)
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(Schedulers.newThread())
                ?.subscribe(RequestUpdateLastDataTimeObserver(apiAction, lastDataTime, cardId))
    }

    /**
     * With a recovery time, tells the server that the app reads again from there (WAPI-0008) and
     * runs callback after the answer; without one, callback runs at once.
     */
    fun requestUpdateLastDataTimeForRecovery(recoveryTime: String?, cardId: Long, apiAction: ApiRequest, callback: () -> Unit) {
        if (recoveryTime.isNullOrEmpty()) {
            callback()
            return
        }
        recoverydatelist[apiAction] = recoveryTime
        val updateAction = ApiRequest.requestUpdateLastDataTime
        val apiService = getApiService(updateAction, SlowApiLogger())
        if (apiService == null) {
            callback()
            return
        }
        apiService.updateLastDataTimeResponse(updateAction.value, authKey, phoneId, cardId, apiAction.value, recoveryTime)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(RequestUpdateLastDataTimeForRecoveryObserver(apiAction, callback, recoveryTime, cardId))
    }

    /** Today's play result alone (WAPI-0004), posted as downloadTodayPlayResult. */
    fun downloadTodayPlayResult(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestTodayPlayData
        val lastDataTime = lastDataTime(dlParam.cardId, apiAction)
        return send(NotificationType.downloadTodayPlayResult, apiAction, {
            it.getPlayDataResponse(apiAction.value, authKey, phoneId, dlParam.cardId, lastDataTime)
        }, DownloadTodayPlayResultObserver(apiAction, dlParam, lastDataTime, ValueHolder(), ValueHolder()))
    }

    /** The card's bundle again (WAPI-0003), posted as updateNotificationUserData. */
    fun requestUserData(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestBundleData
        getApiService(apiAction, SlowApiLogger())
                ?.getBundleDataResponse(apiAction.value, authKey, phoneId, dlParam.cardId, "user")
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(Schedulers.newThread())
                ?.subscribe(RequestUserDataObserver(apiAction, dlParam.cardId))
                ?: postNotification(NotificationType.updateNotificationUserData, NotifyStatus.failed, noNetworkErrorCode)
        return true
    }

    /** The tables a card's data needs, created when missing. */
    fun createTable(dlParam: AppPreferences): Boolean {
        postNotification(NotificationType.createTable, NotifyStatus.started, null)
        val setup = CardTableSetup(_context)
        SqlQuery.values().filter { it.name.startsWith("create") }.forEach { query ->
            val sql = query.sql()
            if (sql.startsWith("CREATE TABLE", ignoreCase = true) && !sql.contains("if not exists", ignoreCase = true)) {
                setup.createTable(query, query.name)
            }
        }
        // The support code the caller gave (the login's) comes back with the result.
        postNotification(NotificationType.createTable, NotifyStatus.successed, dlParam.supportCode)
        return true
    }

    // =====================================================================================
    // AWS certificate, campaigns, terms, bonus coins, images
    // =====================================================================================

    fun requestAWSCertificateInfo(): Boolean {
        val apiAction = ApiRequest.requestAWSCertificateInfo
        val status = Ref.ObjectRef<NotifyStatus>()
        val errorCode = Ref.ObjectRef<String>()
        return send(NotificationType.getAWSCertificateInfo, apiAction, {
            it.getAWSCertificateInfoResponse(apiAction.value, authKey, phoneId)
        }, AwsCertificateInfoObserver(apiAction, status, errorCode))
    }

    fun downloadCampaign(dlParam: AppPreferences): Boolean {
        val apiAction = ValueHolder<ApiRequest>().apply { value = ApiRequest.requestBannerData }
        val countryId = DLSharedPreference.countryId.getInt()?.toLong()
        return send(NotificationType.downloadCampaign, apiAction.value, {
            it.getBannerDataResponse(apiAction.value.value, authKey, countryId)
        }, DownloadCampaignObserver(apiAction, countryId, ValueHolder(), ValueHolder()))
    }

    /** COM-0001 news and COM-0002 banners of the card's country; stored by their observers. */
    private fun requestComData(cardId: Long) {
        val countryId = DLSharedPreference.countryId.getInt()?.toLong()
        val newsAction = ApiRequest.requestComNews
        getApiService(newsAction, SlowApiLogger())?.getComNewsResponse(newsAction.value, countryId)
                ?.subscribeOn(Schedulers.newThread())?.observeOn(Schedulers.newThread())
                ?.subscribe(ComNewsDataObserver(newsAction, countryId, cardId))
        val bannerAction = ApiRequest.requestComBanner
        getApiService(bannerAction, SlowApiLogger())?.getComBannerResponse(bannerAction.value, countryId)
                ?.subscribeOn(Schedulers.newThread())?.observeOn(Schedulers.newThread())
                ?.subscribe(ComBannerDataObserver(bannerAction, countryId, cardId))
    }

    fun getUnagreedTermsList(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestGetUnagreedTermsList
        return send(NotificationType.getUnagreedTermsList, apiAction, {
            it.getUnagreedTermsListResponse(apiAction.value, authKey, dlParam.cardId)
        }, UnagreedTermsListObserver(apiAction, ValueHolder(), dlParam, ValueHolder()))
    }

    fun updateTermsAgreement(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdateTermsAgreement
        return send(NotificationType.updateTermsAgreement, apiAction, {
            it.updateTermsAgreementResponse(apiAction.value, authKey, dlParam.cardId,
                    dlParam.termsKindList.joinToString(","), dlParam.termsVersionList.joinToString(","))
        }, UpdateTermsAgreementObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun getBonusCoin(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestGetBonusCoin
        if (processingApiActions.contains(apiAction)) return true
        processingApiActions.add(apiAction)
        postNotification(NotificationType.getBonusCoin, NotifyStatus.started, null)
        val apiService = getApiService(apiAction, SlowApiLogger())
        if (apiService == null) {
            processingApiActions.remove(apiAction)
            postNotification(NotificationType.getBonusCoin, NotifyStatus.failed, noNetworkErrorCode)
            return true
        }
        apiService.getBonusCoinResponse(apiAction.value, authKey, dlParam.cardId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(BonusCoinObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
        return true
    }

    /** Records a profile image the app put into the image bucket (WAPI-0015). */
    fun requestProfileImageUpdate(dlParam: AppPreferences, key: String): Boolean {
        val apiAction = ApiRequest.requestProfileImageUpdate
        return send(null, apiAction, {
            it.updateProfileImageResponse(apiAction.value, authKey, dlParam.cardId, dlParam.optional { imageType.ordinal }, key)
        }, RequestProfileImageUpdateObserver(apiAction, key, dlParam, ValueHolder()))
    }

    /** Saves the card's my-darts setting (WAPI-0021). */
    fun updateMyDartsData(dlParam: AppPreferences): Boolean = updateMyDartsData(dlParam, "")

    fun updateMyDartsData(dlParam: AppPreferences, key: String): Boolean {
        val apiAction = ApiRequest.requestUpdateMyDartsSetting
        return send(NotificationType.updateMyDartsSetting, apiAction, {
            // The day and the part (FLIGHT ... IMAGE_LAST_UPDATE) that the setting is for.
            it.updateMyDartsSettingResponse(apiAction.value, authKey, dlParam.cardId,
                SimpleDateFormat(DateFormatPattern.yyyyMMdd.value, Locale.US).format(dlParam.date),
                dlParam.myDartsSettingCategory.requestParameter(), dlParam.optional { myDartsSetting } ?: "")
        }, UpdateMyDartsDataObserver(dlParam, key, apiAction, ValueHolder(), ValueHolder()))
    }

    /** After a my-darts save: the stored setting is read again from the bundle. */
    fun checkMyDarts(dlParam: AppPreferences) {
        requestUserData(dlParam)
    }

    // =====================================================================================
    // App control and purchases
    // =====================================================================================

    fun requestGetAppControl(): Boolean {
        val apiAction = ApiRequest.requestGetAppControl
        return send(NotificationType.getAppControlInfo, apiAction, {
            it.getAppControlResponse(apiAction.value, authKey, phoneId)
        }, GetAppControlObserver(apiAction, Ref.ObjectRef(), Ref.ObjectRef()))
    }

    fun requestUpdateAppControl(): Boolean {
        val apiAction = ApiRequest.requestUpdateAppControl
        // The phone the restored backup was made on: the app control its WAPI-0401 stored (PHID).
        val oldDeviceId = AppControlManager(_context).getAppControlList()?.firstNotNullOfOrNull { it.address } ?: ""
        val cardIds = ValueHolder<Any>().apply { value = listOfNotNull(loginCardId) }
        val actionIds = listOf(ApiRequest.requestGetAppControl.value)
        return send(NotificationType.updateAppControlInfo, apiAction, {
            it.updateAppControlResponse(apiAction.value, authKey, phoneId, oldDeviceId,
                    (cardIds.value as List<*>).joinToString(","), actionIds.joinToString(","))
        }, RequestUpdateAppControlObserver(apiAction, oldDeviceId, cardIds, actionIds, ValueHolder(), ValueHolder()))
    }

    /** The parameters' receipt (card, receipt and purchase token) sent as the action. */
    private fun receipt(apiAction: ApiRequest, dlParam: AppPreferences): (ApiService) -> Observable<Response<BaseResponse>> = {
        it.receiptResponse(apiAction.value, authKey, dlParam.optional { cardId }, dlParam.optional { androidReceipt }, dlParam.optional { purchaseToken })
    }

    fun verifyAndroidReceipt(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestVerifyAndroidReceipt
        return send(NotificationType.verifyAndroidReceipt, apiAction, receipt(apiAction, dlParam), VerifyAndroidReceiptObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun verifyAndroidPremiumReceipt(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestVerifyAndroidPuremiumReceipt
        return send(NotificationType.verifyAndroidReceipt, apiAction, receipt(apiAction, dlParam), VerifyAndroidPremiumReceiptObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun sendAndroidReceipt(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestAndroidReceipt
        return send(NotificationType.sendAndroidReceipt, apiAction, receipt(apiAction, dlParam), SendAndroidReceiptObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun checkAndroidReceipt(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestCheckAndroidReceipt
        return send(NotificationType.checkAndroidReceipt, apiAction, receipt(apiAction, dlParam), CheckAndroidReceiptObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun verifyReceipt(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestVerifyReceipt
        return send(NotificationType.verifyReceipt, apiAction, receipt(apiAction, dlParam), VerifyReceiptObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun requestIsGoogleAccountHold(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestIsGoogleAccountHold
        return send(NotificationType.requestIsGoogleAccountHold, apiAction, {
            it.isGoogleAccountHoldResponse(apiAction.value, authKey, dlParam.optional { cardId })
        }, IsGoogleAccountHoldObserver(apiAction, dlParam, Ref.ObjectRef(), Ref.ObjectRef()))
    }

    fun purchaseMaintenance(): Boolean {
        val apiAction = ApiRequest.requestPurchaseMaintenance
        return send(NotificationType.purchaseMaintenance, apiAction, {
            it.purchaseMaintenanceResponse(apiAction.value, authKey, phoneId)
        }, PurchaseMaintenanceObserver(apiAction, ValueHolder(), ValueHolder()))
    }

    // =====================================================================================
    // Friends
    // =====================================================================================

    fun downloadRealFriendList(dlParam: AppPreferences): Boolean {
        val apiAction = ValueHolder<ApiRequest>().apply { value = ApiRequest.requestGetRealFriendList }
        val dateStr = ValueHolder<String>().apply { value = DLSharedPreference.loginTime.get() }
        return send(NotificationType.downloadRealFriendList, apiAction.value, {
            it.getRealFriendListResponse(apiAction.value.value, authKey, dlParam.cardId)
        }, DownloadRealFriendListObserver(apiAction, dateStr, ValueHolder(), dlParam, ValueHolder()))
    }

    fun downloadFriendSetting(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestGetFriendSetting
        return send(NotificationType.downloadFriendSetting, apiAction, {
            it.getFriendSettingResponse(apiAction.value, authKey, dlParam.cardId)
        }, DownloadFriendSettingObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun updateFriendBlock(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdateFriendBlock
        return send(NotificationType.updateFriendBlock, apiAction, {
            it.updateFriendBlockResponse(apiAction.value, authKey, dlParam.cardId, dlParam.targetCardId, dlParam.blockStatus.value)
        }, UpdateFriendBlockObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun updateNotificationToFriend(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdatePlayNoticeSetting
        val setting = if (dlParam.canGetNotification) 1 else 0
        return send(NotificationType.updateNotificationToFriend, apiAction, {
            it.updateCardSettingResponse(apiAction.value, authKey, dlParam.cardId, setting)
        }, UpdateNotificationToFriendObserver(apiAction, setting, dlParam, ValueHolder(), ValueHolder()))
    }

    fun downloadNotificationFromFriend(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestGetFriendPlayNoticeSetting
        return send(NotificationType.downloadNotificationFromFriend, apiAction, {
            it.getNotificationFromFriendResponse(apiAction.value, authKey, dlParam.cardId)
        }, DownloadNotificationFromFriendObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun updateNotificationFromFriend(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdateFriendPlayNoticeSetting
        val settings = dlParam.notificationFromFriendSettings
        val paramMap = mutableMapOf(
                "cardIdListStr" to settings.keys.joinToString(","),
                "noticeListStr" to settings.values.joinToString(",") { if (it) "1" else "0" })
        val setting = if (dlParam.optional { canGetNotification } == true) 1 else 0
        return send(NotificationType.updateNotificationFromFriend, apiAction, {
            it.updateNotificationFromFriendResponse(apiAction.value, authKey, dlParam.cardId, setting,
                    paramMap["cardIdListStr"] ?: "", paramMap["noticeListStr"] ?: "")
        }, UpdateNotificationFromFriendObserver(apiAction, dlParam, setting, paramMap, ValueHolder(), ValueHolder()))
    }

    fun updateProfileMyDartsSetting(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdateMyDartsSettingOfPrifile
        val setting = if (dlParam.canGetNotification) 1 else 0
        return send(NotificationType.updateMyDartsSettingOfPrifile, apiAction, {
            it.updateCardSettingResponse(apiAction.value, authKey, dlParam.cardId, setting)
        }, UpdateProfileMyDartsSettingObserver(apiAction, setting, dlParam, ValueHolder(), ValueHolder()))
    }

    fun downloadFavoriteFriendList(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestFavoriteFriendList
        return send(NotificationType.downloadFavoriteFriendList, apiAction, {
            it.getFavoriteFriendListResponse(apiAction.value, authKey, dlParam.cardId)
        }, DownloadFavoriteFriendListObserver(apiAction, ValueHolder(), dlParam, ValueHolder()))
    }

    fun updateFavoriteFriend(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestUpdateFavoriteFriend
        return send(NotificationType.updateFavoriteFriend, apiAction, {
            it.updateFavoriteFriendResponse(apiAction.value, authKey, dlParam.cardId, dlParam.targetCardId, dlParam.favoriteStatus.value)
        }, UpdateFavoriteFriendObserver(apiAction, dlParam, ValueHolder(), ValueHolder()))
    }

    fun downloadFriendProfile(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestFriendProfile
        return send(NotificationType.downloadFriendProfile, apiAction, {
            it.getFriendProfileResponse(apiAction.value, authKey, dlParam.cardId, dlParam.targetCardId)
        }, DownloadFriendProfileObserver(apiAction, ValueHolder(), dlParam, ValueHolder()))
    }

    fun downloadFriendDayData(dlParam: AppPreferences): Boolean {
        val apiAction = ApiRequest.requestFriendDayData
        // The friend's profile asks for today's play and sets no date.
        val date = SimpleDateFormat(DateFormatPattern.yyyyMMdd.value, Locale.US).format(dlParam.optional { date } ?: Date())
        return send(NotificationType.downloadFriendDayData, apiAction, {
            it.getFriendDayDataResponse(apiAction.value, authKey, dlParam.cardId, dlParam.targetCardId, date)
        }, DownloadFriendDayDataObserver(apiAction, ValueHolder(), dlParam, ValueHolder()))
    }
}
