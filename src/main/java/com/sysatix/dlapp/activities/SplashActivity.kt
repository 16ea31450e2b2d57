/*
 * Runs the app's splash screen: on each resume it asks the server whether an upgrade exists, then
 * either shows an upgrade fragment or checks the saved credentials and signs in automatically.
 * Deep-link data comes from three sources: the launch intent's URI, Firebase Dynamic Links and
 * AppsFlyer. Each source fills linkHost, cardLinkPath or campaignName and then calls
 * handleDeepLink, which stores pending navigation in BottomNavigationActivity.helper and AppPrefs.
 * Sign-in runs in two stages: autoLoginWithFlag reports to pendingTask, and pendingTask's success
 * path passes secondaryTask to requestDownload. Both tasks are kept in fields so that onDestroy
 * can cancel them.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import butterknife.ButterKnife
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RemoteConfigHelper
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.UpgradeFragment
import com.sysatix.tsubame.common.DLSharedPreference
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import app.model.CardSelectMode
import app.model2.Record
import app.resources2.AppInitializer
import app.credentials.UserSession
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.support.MessageCode
import app.support.NavTab
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.TextFormatter

/**
 * スプラッシュ画面Activity
 * アプリ起動時の最初の画面を表示し、認証状態の確認とバージョンアップチェックを行う
 */
class SplashActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener {

    // ========================================
    // UI要素
    // ========================================

    @BindView(R.id.loadingContainer)
    lateinit var loadingContainer: RelativeLayout

    @BindView(R.id.loadingProgress)
    lateinit var loadingProgress: ProgressBar

    @BindView(R.id.logo)
    lateinit var logo: ImageView

    /**
     * Holds the UpgradeFragment when the update check reports an upgrade, and is emptied again on
     * every resume.
     */
    @BindView(R.id.updateContainer)
    lateinit var updateContainer: RelativeLayout

    // ========================================
    // ヘルパー・タスク
    // ========================================

    private lateinit var appContext: Context

    /**
     * pendingTask receives the autoLoginWithFlag result and secondaryTask receives the
     * requestDownload result. Both are assigned together before sign-in starts, because
     * pendingTask's success path reads secondaryTask.
     */
    private var pendingTask: RequestManager.ResultCallback? = null
    private var secondaryTask: RequestManager.ResultCallback? = null

    /**
     * Kept only as the instance that the update check last placed into updateContainer.
     */
    private var upgradeFragment: UpgradeFragment? = null

    // ========================================
    // 状態変数
    // ========================================

    private var dynamicLinkHandled = false

    /**
     * Set from the first query parameter name of a non-account link, or from the "cardId" intent
     * extra, whichever arrives last.
     */
    private var cardId = ""
    /**
     * The name (not the value) of the first query parameter of a deep-link URI. The card-list
     * tasks pass it to navigateToLogin, and it stays empty when no URI with parameters arrived.
     */
    private var queryValue = ""
    /**
     * Becomes true only when the launch intent carries a URI. checkLoginAndNavigate then sets
     * prefs.isOpenDeepLink on the card-ID path.
     */
    private var fromDeepLink = false
    /**
     * Holds the intent URI's host, the first query value of a dynamic link, or AppsFlyer's
     * deepLinkValue. It is nullable because each of those sources can yield null.
     */
    private var linkHost: String? = ""
    /**
     * AppsFlyer's deep_link_sub1 value, read by the cardlink branch that runs when no URI is
     * given.
     */
    private var cardLinkPath: String? = ""
    /**
     * Filled only by the AppsFlyer listener, so the dashboard and subscription branches store it
     * only after that callback has run.
     */
    private var campaignName = ""

    // ========================================
    // コンパニオンオブジェクト
    // ========================================

    companion object {
        private val TAG = SplashActivity::class.java.simpleName

        /**
         * 動的リンクを処理する
         */
        private fun handleDynamicLink(activity: SplashActivity, linkData: PendingDynamicLinkData?) {
            // A null result means there is no pending dynamic link, so nothing changes.
            if (linkData != null) {
                val uri = linkData.link
                // Takes the name of the first query parameter; getOrNull yields null instead of
                // throwing when the link has no parameters.
                val firstParamName = uri?.queryParameterNames?.toTypedArray()?.getOrNull(0)
                // For a dynamic link, linkHost is the value of the first query parameter rather
                // than a URI host. For example, a link ending in ?x=dashboard makes it
                // "dashboard".
                activity.linkHost = uri?.getQueryParameter(firstParamName.toString())
                Log.d(TAG, "getDynamicLink:onSuccess ${uri?.path}")
                Log.d(TAG, "getDynamicLink:hostName ${activity.linkHost}")
                // handleDeepLink then reads the same URI again, so in the example above,
                // queryValue and cardId become "x".
                activity.handleDeepLink(uri, AppPrefs(activity.appContext))
            }
        }

        /**
         * 動的リンク取得失敗時の処理
         */
        private fun onDynamicLinkFailure(e: Exception) {
            Log.w(TAG, "getDynamicLink:onFailure", e)
        }

        /**
         * アクティビティを終了する
         */
        private fun finishActivity(activity: SplashActivity) {
            activity.finish()
        }

        /**
         * ログイン状態をチェックして遷移先を決定する
         */
        private fun checkLoginAndNavigate(prefs: AppPrefs, activity: SplashActivity) {
            // Uses the signed-in card ID when it is present and falls back to the entered one when
            // it is empty.
            val cardIdOnAir = prefs.cardLoginedId.ifEmpty { prefs.cardIdInputed }
            val password = prefs.password
            val dscid = prefs.hash
            val cardIdInputed = prefs.cardId
            val mailAddress = prefs.mailAddress

            // An empty mail address chooses the card-ID path; a non-empty one chooses the mail
            // path with the mail-specific tasks.
            if (mailAddress.isEmpty()) {
                // ディープリンクからアプリ起動した場合
                if (activity.fromDeepLink) {
                    prefs.isOpenDeepLink = true
                }

                // Needs a card ID plus either a password and card ID pair or a stored hash. For
                // example, card "123" with no password and hash "abc" counts as signed in.
                val isLoggedIn = TextFormatter.isNotEmpty(cardIdOnAir) &&
                        ((TextFormatter.isNotEmpty(password) && TextFormatter.isNotEmpty(cardIdInputed)) ||
                         TextFormatter.isNotEmpty(dscid))

                if (isLoggedIn) {
                    // 保存済みの認証情報で自動ログインする
                    UserSession.userId = cardIdOnAir.toLong()
                    UserSession.countryName = prefs.countryName
                    // The download callback has to exist before sign-in starts, because the
                    // fallback task hands it to requestDownload.
                    activity.secondaryTask = activity.createCardListTask()
                    activity.pendingTask = activity.createCardListFallbackTask()
                    RequestManager.getInstance(activity.appContext)
                        .autoLoginWithFlag(activity.pendingTask, CardSelectMode.cardList)
                } else {
                    // 未認証・未登録
                    activity.logoutAndFinish()
                }
            } else {
                if (TextFormatter.isNotEmpty(mailAddress)) {
                    UserSession.countryName = prefs.countryName
                    activity.secondaryTask = activity.createDeepLinkTask(mailAddress)
                    activity.pendingTask = activity.createDeepLinkFallbackTask(mailAddress)
                    RequestManager.getInstance(activity.appContext)
                        .autoLoginWithFlag(activity.pendingTask, CardSelectMode.cardList)
                } else {
                    activity.logoutAndFinish()
                }
            }
        }
    }

    // ========================================
    // タスク生成
    // ========================================

    /**
     * アクティビティを終了するタスクを生成
     */
    private fun createFinishTask(): Runnable = Runnable { finishActivity(this) }

    /**
     * ログインチェック→遷移のタスクを生成
     */
    private fun createLoginCheckTask(): Runnable {
        // Prefs and the activity are captured now, so the Runnable can run later from
        // UpgradeFragment without needing its own context.
        val prefs = AppPrefs(this)
        val activity = this
        return Runnable { checkLoginAndNavigate(prefs, activity) }
    }

    /**
     * 認証結果処理タスク（メールアドレス指定）
     */
    private fun createDeepLinkTask(mailAddress: String): RequestManager.ResultCallback {
        // Handles the requestDownload result on the mail path. Success shows the result code as an
        // alert, and a fatal result either alerts on caution codes or opens login with the mail
        // address.
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // The callback's data is assumed to be a Record, and a different type throws
                // ClassCastException here.
                val record = data as Record
                val resultCode = record.supportCode
                val resultCodeT = SupportCodeMapper.instance.toMessageCode(true, resultCode)
                val status = record.style

                // A record without a style returns with no UI change, so the loading view keeps
                // whatever state it had.
                if (status == null) return

                val activity = this@SplashActivity
                val mail = mailAddress

                // This stage passes isFinalAttempt = true; the two sign-in stage tasks pass false.
                ApiResultHandler.instance.handleVerificationResult(
                    context = context,
                    status = status,
                    resultCode = resultCode,
                    resultCodeT = resultCodeT,
                    onSuccess = {
                        showErrorMessage(activity, resultCode)
                    },
                    onFatalError = {
                        activity.hideLoading()
                        if (MessageCode.isCautionCode(resultCodeT)) {
                            activity.showMessageOnUiThread(resultCode)
                        } else {
                            activity.navigateToLogin(false, mail, resultCode)
                        }
                    },
                    isFinalAttempt = true
                )
            }

            private fun showErrorMessage(activity: SplashActivity, resultCode: String?) {
                activity.showMessageOnUiThread(resultCode)
            }
        }
    }

    /**
     * 自動ログイン結果処理タスク（メールアドレス指定・ローディング表示あり）
     */
    private fun createDeepLinkFallbackTask(mailAddress: String): RequestManager.ResultCallback {
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // Makes the loading container visible before the result is examined, and the fatal
                // branch hides it again.
                this@SplashActivity.showLoading()

                val record = data as Record
                val resultCode = record.supportCode
                val resultCodeT = SupportCodeMapper.instance.toMessageCode(true, resultCode)
                val status = record.style

                if (status == null) return

                val activity = this@SplashActivity
                val mail = mailAddress

                ApiResultHandler.instance.handleVerificationResult(
                    context = context,
                    status = status,
                    resultCode = resultCode,
                    resultCodeT = resultCodeT,
                    onSuccess = {
                        retryOrShowError(resultCode, activity)
                    },
                    onFatalError = {
                        activity.hideLoading()
                        if (MessageCode.isCautionCode(resultCodeT)) {
                            activity.showMessageOnUiThread(resultCode)
                        } else {
                            activity.navigateToLogin(false, mail, resultCode)
                        }
                    },
                    isFinalAttempt = false
                )
            }

            private fun retryOrShowError(resultCode: String?, activity: SplashActivity) {
                // Any code other than these four, including null, continues with requestDownload
                // and secondaryTask. The four listed codes show an alert instead.
                if (resultCode != "E1027" && resultCode != "E1028" && resultCode != "E3004" && resultCode != "E3005") {
                    RequestManager.getInstance(activity.appContext).requestDownload(activity.secondaryTask)
                } else {
                    activity.showMessageOnUiThread(resultCode)
                }
            }
        }
    }

    /**
     * カード一覧取得結果処理タスク
     */
    private fun createCardListTask(): RequestManager.ResultCallback {
        // Handles the requestDownload result on the card-ID path, and success simply finishes the
        // splash screen.
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record
                val resultCode = record.supportCode
                val resultCodeT = SupportCodeMapper.instance.toMessageCode(true, resultCode)
                val status = record.style

                if (status == null) return

                val activity = this@SplashActivity

                ApiResultHandler.instance.handleVerificationResult(
                    context = context,
                    status = status,
                    resultCode = resultCode,
                    resultCodeT = resultCodeT,
                    onSuccess = {
                        closeScreen(activity)
                    },
                    onFatalError = {
                        activity.hideLoading()
                        if (MessageCode.isCautionCode(resultCodeT)) {
                            activity.showMessageOnUiThread(resultCode)
                        } else {
                            // Passes queryValue as the login identifier, which is an empty string
                            // when no deep-link query arrived.
                            activity.navigateToLogin(false, queryValue, resultCode)
                        }
                    },
                    isFinalAttempt = true
                )
            }

            private fun closeScreen(activity: SplashActivity) {
                activity.finish()
            }
        }
    }

    /**
     * 自動ログイン結果処理タスク（カードID指定・ローディング表示あり）
     */
    private fun createCardListFallbackTask(): RequestManager.ResultCallback {
        // Handles the autoLoginWithFlag result on the card-ID path, and success moves on to the
        // download stage.
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                this@SplashActivity.showLoading()

                val record = data as Record
                val resultCode = record.supportCode
                val resultCodeT = SupportCodeMapper.instance.toMessageCode(true, resultCode)
                val status = record.style

                if (status == null) return

                val activity = this@SplashActivity

                ApiResultHandler.instance.handleVerificationResult(
                    context = context,
                    status = status,
                    resultCode = resultCode,
                    resultCodeT = resultCodeT,
                    onSuccess = {
                        retryDownloadOnly(resultCode, activity)
                    },
                    onFatalError = {
                        activity.hideLoading()
                        if (MessageCode.isCautionCode(resultCodeT)) {
                            activity.showMessageOnUiThread(resultCode)
                        } else {
                            activity.navigateToLogin(false, queryValue, resultCode)
                        }
                    },
                    isFinalAttempt = false
                )
            }

            private fun retryDownloadOnly(resultCode: String?, activity: SplashActivity) {
                // Only three codes are excluded here. A matching code does nothing at all, and
                // E3005 is not in the list, so it proceeds to the download like any other code.
                if (resultCode != "E1027" && resultCode != "E1028" && resultCode != "E3004") {
                    RequestManager.getInstance(activity.appContext).requestDownload(activity.secondaryTask)
                }
            }
        }
    }

    /**
     * バージョンアップチェック結果処理タスク
     */
    private fun createUpdateCheckTask(): RequestManager.ResultCallback {
        // Handles checkUpgrade's result and decides between the upgrade screen and the login
        // check.
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                try {
                    val record = data as Record
                    val hasUpdate = record.active

                    // A null active flag is treated like false and goes straight to the login
                    // check.
                    if (hasUpdate == true) {
                        val ft = supportFragmentManager.beginTransaction()
                        // The fragment receives the login-check Runnable and the finish Runnable
                        // as its two actions.
                        upgradeFragment = UpgradeFragment.newInstance(createLoginCheckTask(), createFinishTask())
                        upgradeFragment?.let {
                            ft.replace(R.id.updateContainer, it, UpgradeFragment::class.java.simpleName)
                        }
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        ft.commit()
                    } else {
                        createLoginCheckTask().run()
                    }
                } catch (e: Exception) {
                    // Any exception in this callback, including one thrown by the login check on
                    // the no-upgrade path, is recorded and then the activity finishes.
                    FirebaseCrashlytics.getInstance().recordException(e)
                    createFinishTask().run()
                }
            }
        }
    }

    // ========================================
    // ディープリンク処理
    // ========================================

    /**
     * ディープリンクを処理する
     */
    private fun handleDeepLink(uri: Uri?, prefs: AppPrefs) {
        // ペイロードのホスト名からダッシュボードが呼ばれた場合の処理
        if (linkHost == "dashboard") {
            // Stores a pending action and tab for the bottom-navigation screen to pick up; nothing
            // is opened from here.
            BottomNavigationActivity.helper.setPendingActionValue("dashboard")
            BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.dashboard.id)
            // The campaign is saved only when it is non-blank, which in practice means AppsFlyer
            // supplied it.
            if (!campaignName.isBlank()) {
                DLUISharedPreference.appsflyerCampaignName.set(campaignName)
            }
        }
        // 「subscription」が呼ばれた場合の処理
        if (linkHost == "subscription") {
            BottomNavigationActivity.helper.setPendingActionValue("direct_subscription")
            BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.dashboard.id)
            if (!campaignName.isBlank()) {
                DLUISharedPreference.appsflyerCampaignName.set(campaignName)
            }
        }

        // URI指定でのディープリンクの処理
        if (uri != null && uri.queryParameterNames.isNotEmpty()) {
            // Stores the parameter name. For ?12345 or ?12345=x, queryValue becomes "12345".
            queryValue = uri.queryParameterNames.toTypedArray()[0].toString()
            if (linkHost == "account") {
                // アカウントのディープリンクの場合
                prefs.accountIdInputed = queryValue
                prefs.isOpenDeepLink = true
            } else {
                // それ以外のディープリンクの場合
                cardId = uri.queryParameterNames.toTypedArray()[0].toString()
            }

            // 各ホストの場合、ディープリンクダイアログのフラグを立てる
            if (linkHost == "ac_subscription") {
                // Each dialog-type host sets the dialog flag. ac_subscription also saves
                // queryValue as the account ID.
                prefs.isOpenDeepLinkDialogFlag = true
                prefs.accountIdInputed = queryValue
                BottomNavigationActivity.helper.setPendingActionValue("subscription")
            }
            if (linkHost == "ac_dashboard") {
                prefs.isOpenDeepLinkDialogFlag = true
                BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.dashboard.id)
            }
            // 「cardlink」が呼ばれた場合の処理
            if (linkHost == "cardlink") {
                prefs.isOpenDeepLinkDialogFlag = true
                BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.dashboard.id)
                Log.d(TAG, "campaign:onSuccess ${uri.path}")

                // A cardlink URI needs at least two parameters, and the target page comes from the
                // second parameter's value.
                if (uri.queryParameterNames.size > 1) {
                    // 2番目のクエリパラメータの値を取得
                    var url = uri.getQueryParameter(uri.queryParameterNames.toTypedArray()[1].toString())
                    // "&" をエンコードして保存する
                    if (url != null) {
                        // For example, a second value "a=1&b=2" is stored as "a=1%26b=2"; only the
                        // ampersand is escaped on this path.
                        url = url.replace("&", "%26")
                        DLUISharedPreference.dynamiccardpageUrl.set(url.toString())
                    }
                    BottomNavigationActivity.helper.setPendingActionValue("cardlink")
                }
            }
        }
        // 「cardlink」が呼ばれた場合の処理（AppsFlyer の deep_link_sub1 を使用）
        else if (linkHost == "cardlink") {
            // Reached when there is no URI or it has no parameters, as with the AppsFlyer
            // listener, which passes null.
            prefs.isOpenDeepLinkDialogFlag = true
            BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.dashboard.id)
            cardLinkPath?.let { path ->
                var url = path.replace("&", "%26")
                // The replacements run in order: & first, then /, ?, and =. For example,
                // "/p?x=1&y=2" becomes "%2Fp%3Fx%3D1%26y%3D2". The inserted %26 contains none of
                // the later characters, so it is not changed again.
                url = url.replace("/", "%2F")
                url = url.replace("?", "%3F")
                url = url.replace("=", "%3D")
                DLUISharedPreference.dynamiccardpageUrl.set(url)
                BottomNavigationActivity.helper.setPendingActionValue("cardlink")
                // Unlike the dashboard and subscription branches, this stores the campaign even
                // when it is blank.
                DLUISharedPreference.appsflyerCampaignName.set(campaignName)
            }
        }
    }

    // ========================================
    // ユーティリティメソッド
    // ========================================

    /**
     * ログイン画面を開いてスプラッシュ画面を終了する
     */
    private fun logoutAndFinish() {
        // Opens the login screen and then removes the splash screen from the back stack.
        ActivityNavigator(appContext).openLogin()
        finish()
    }

    /**
     * メッセージを一度だけ表示する（UIスレッドで実行）
     */
    private fun showMessageOnUiThread(s: String?) {
        // Makes this a one-shot alert: the flag is never cleared in this class, so only the first
        // message in the activity's lifetime is shown.
        if (dynamicLinkHandled) return

        dynamicLinkHandled = true
        val activity = this
        // Posts the alert to the UI thread, and a null code is shown as an empty string.
        runOnUiThread { ApiResultHandler.instance.showAlert(activity, s ?: "", true) }
    }

    /**
     * ローディングを表示する
     */
    fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
    }

    /**
     * ローディングを非表示にする
     */
    fun hideLoading() {
        loadingContainer.visibility = View.GONE
    }

    // ========================================
    // ライフサイクル
    // ========================================

    /**
     * アクティビティの作成
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before the view and shared state are set up.
        super.onCreate(savedInstanceState)

        // スプラッシュ画面のレイアウトをセット
        setContentView(R.layout.activity_splash)

        // アプリ初期化
        AppInitializer.INSTANCE.init(application)

        // appContext has to be assigned before the dynamic-link and AppsFlyer callbacks run,
        // because both read it. ButterKnife.bind has to precede any use of loadingContainer.
        appContext = this
        ButterKnife.bind(this)

        // TextFormatterの初期化
        TextFormatter(appContext)

        val prefs = AppPrefs(this)

        // Intent に含まれる URI の処理
        this.intent.data?.let { uri ->
            linkHost = uri.host
            fromDeepLink = true
            handleDeepLink(uri, prefs)
        }

        // ダイナミックリンクの処理
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { linkData ->
                handleDynamicLink(this, linkData)
            }
            .addOnFailureListener(this) { e ->
                onDynamicLinkFailure(e)
            }

        // AppsFlyer の処理
        AppsFlyerLib.getInstance().subscribeForDeepLink(object : DeepLinkListener {
            // AppsFlyer reports asynchronously, so these fields may overwrite values already set
            // from the intent URI or a dynamic link.
            override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
                when (deepLinkResult.status) {
                    // On a found link, the host, sub-path and campaign are all set before
                    // handleDeepLink runs, so its cardlink and campaign branches can read them.
                    DeepLinkResult.Status.FOUND -> {
                        Log.d("appsflyer", "Deep link found")
                        try {
                            val deepLinkObj = deepLinkResult.deepLink
                            linkHost = deepLinkObj.deepLinkValue
                            cardLinkPath = deepLinkObj.getStringValue("deep_link_sub1")
                            campaignName = deepLinkObj.getStringValue("campaign") ?: ""
                            handleDeepLink(null, AppPrefs(appContext))
                        } catch (e: Exception) {
                            Log.d("appsflyer", "There's been an error: $e")
                        }
                    }
                    // NOT_FOUND and error results are only logged, leaving the existing deep-link
                    // state untouched.
                    DeepLinkResult.Status.NOT_FOUND -> Log.d("appsflyer", "Deep link not found")
                    else -> Log.d("appsflyer", "There was an error getting Deep Link data: ${deepLinkResult.error}")
                }
            }
        })

        // Only the exact value "Friend" sets the friend tab as pending, and any other screen value
        // is ignored here.
        intent.getStringExtra("screen")?.let { value ->
            if ("Friend" == value) {
                BottomNavigationActivity.helper.setPendingTabIdValue(NavTab.friend.id)
            }
        }
        // Overrides the card ID taken from the intent URI, because it runs after that URI has been
        // handled.
        intent.getStringExtra("cardId")?.let { cardId = it }

        // Becomes true whenever a "screen" extra exists, whatever its value is.
        prefs.isTapNotification = intent.hasExtra("screen")

        // Remote Config の初期化
        RemoteConfigHelper(this, this).initRemoteConfig()
    }

    /**
     * アクティビティの破棄
     */
    override fun onDestroy() {
        super.onDestroy()

        // Either task may still be null if sign-in never started, so the safe calls simply skip
        // it.
        pendingTask?.cancel()
        secondaryTask?.cancel()
    }

    /**
     * アクティビティの一時停止
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * アクティビティの再開
     */
    override fun onResume() {
        super.onResume()
        // Clears anything a previous resume placed in the upgrade container before a new check may
        // add UpgradeFragment again.
        updateContainer.removeAllViews()

        // The upgrade check runs on every resume, so returning to this screen repeats the whole
        // upgrade-then-login sequence.
        val prefs = AppPrefs(this)

        // Records the current app version as the last-used version only the first time, when
        // nothing is stored yet.
        if (prefs.getLastUsedVersion() == null) {
            prefs.setLastUsedVersion(DLSharedPreference.appVersion.get())
        }

        // サーバーからバージョンアップの情報を取得する
        RequestManager.getInstance(this).checkUpgrade(createUpdateCheckTask())
    }
}
