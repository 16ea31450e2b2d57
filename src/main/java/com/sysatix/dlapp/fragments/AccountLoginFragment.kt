/*
 * Runs a login screen that sends an email-style account id and a password to
 * RequestManager.checkBeforeDlAccountLogin and handles the reply in loginCallback. On success,
 * loginCallback saves the credentials, then either shows a dialog or chains into one of three
 * follow-up requests: table creation, a default download, or a restore download. Each of those
 * follow-up requests has its own ResultCallback. The requestInProgress flag guards every tap. The
 * three Runnables below switch the inputs, the toolbar icon alpha and the two progress bars
 * between busy and idle, and enableUiAction returns the screen to idle.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import app.model.CardSelectMode
import app.model.NotifyStatus
import app.model2.Record
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.DriveBackupManager
import app.storage.WidgetStore
import app.storage.WebLinkLauncher
import app.support.SupportCodeMapper
import app.support.WidgetType
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.LoginActivity
import com.sysatix.dlapp.common.MailAddressHelper
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansButtonView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.TextFormatter
import app.ui.TextUtilsHolder
import java.io.IOException

/**
 * ログインフラグメント。
 */
class AccountLoginFragment : BaseFragment() {
    /**
     * These views are bound by ButterKnife.bind in onCreateView, so they must not be touched
     * before that call; every Runnable and callback below reads them.
     */
    @BindView(R.id.accountDownloadProgressBar)
    lateinit var accountDownloadProgressBar: ProgressBar

    @BindView(R.id.accountLoginProgressBar)
    lateinit var accountLoginProgressBar: ProgressBar

    @BindView(R.id.dlAccountLoginId)
    lateinit var dlAccountLoginId: EditText

    @BindView(R.id.dlAccountPassword)
    lateinit var dlAccountPassword: EditText

    @BindView(R.id.dlAccountLoginButton)
    lateinit var dlAccountLoginButton: NotoSansButtonView

    @BindView(R.id.maskAccountPasswordButton)
    lateinit var maskAccountPasswordButton: ImageView

    @BindView(R.id.accountReminder)
    lateinit var accountReminderButton: NotoSansTextView

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.clearAccountIdButton)
    lateinit var clearAccountIdButton: ImageView

    @BindView(R.id.dataRestoreText)
    lateinit var dataRestoreText: NotoSansTextView

    /**
     * Set only by newInstance(code, info) before the view exists; when it is not blank,
     * onCreateView writes it over the stored account id.
     */
    private var initialAccountId: String = ""
    /**
     * A support code that onCreateView maps to a message code and turns into a dialog when the
     * view is first built.
     */
    private var initialMessageCode: String = ""

    /**
     * Replaced with a new WidgetStore each time the restore confirmation's OK button is tapped.
     */
    private var widgetStore: WidgetStore? = null
    /**
     * Double-tap guard: each handled tap sets it, and enableUiAction, the early returns in
     * onClickLogin and onStop clear it, so a link or screen opened from here unblocks taps once
     * this screen stops.
     */
    private var requestInProgress = false
    /**
     * All four callbacks are rebuilt on every login tap; loginCallback hands createTableCallback,
     * noLoginDownloadCallback or restoreCallback to RequestManager depending on the reply.
     */
    private var createTableCallback: RequestManager.ResultCallback? = null
    private var noLoginDownloadCallback: RequestManager.ResultCallback? = null
    private var restoreCallback: RequestManager.ResultCallback? = null
    private var loginCallback: RequestManager.ResultCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_account_login, container, false)
        ButterKnife.bind(this, view)

        toolbarTitle.setText(R.string.Login)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { closeKeyboardAndGoBack() }

        view.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                closeKeyboardAndGoBack()
                return@setOnKeyListener true
            }
            false
        }

        // The stored id is filled in first so that a non-blank factory argument, applied next,
        // takes precedence over it.
        val accountIdInputted = AppPrefs.getInstance(context).accountIdInputed!!
        if (accountIdInputted.isNotEmpty()) {
            dlAccountLoginId.setText(accountIdInputted)
        }

        if (!TextUtilsHolder.isNullOrEmpty(initialAccountId)) {
            dlAccountLoginId.setText(initialAccountId)
        }
        if (!TextUtilsHolder.isNullOrEmpty(initialMessageCode)) {
            // The support code is mapped to a message code; three message codes get dedicated
            // two-button dialogs, and any other code is shown through the generic error dialog
            // with the raw support code.
            val messageCode = SupportCodeMapper.toMessageCode(false, initialMessageCode)
            when (messageCode) {
                "M1018" -> showSelectDialog(messageCode, initialMessageCode)
                "M1016" -> showUpdateDialog(messageCode, initialMessageCode)
                "M1009" -> showSignupDialog(messageCode, initialMessageCode)
                else -> DialogHelper(activity).showErrorDialog(false, initialMessageCode)
            }
        }

        // requestManager must be set before any login tap, because onClickLogin calls it through a
        // safe call and sends nothing if it is null.
        cardRepository = ApiRepository(context)
        requestManager = RequestManager.getInstance(context)

        // The keyboard's Go action on the password field follows the same path as the login
        // button, including the requestInProgress guard.
        dlAccountPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onClickLogin()
                return@setOnEditorActionListener true
            }
            false
        }

        // The root view needs focus in touch mode so that its key listener receives the hardware
        // back key.
        view.isFocusableInTouchMode = true
        view.requestFocus()

        val prefs = AppPrefs.getInstance(context)
        // The flag is cleared before the mail check runs, so each time it is set the check happens
        // only once.
        if (prefs.isOpenDeepLinkDialogFlag) {
            prefs.isOpenDeepLinkDialogFlag = false
            val hostContext = context
            if (hostContext != null) {
                val hostActivity = activity
                if (hostActivity != null) {
                    val mailHelper = MailAddressHelper(hostContext, hostActivity)
                    mailHelper.checkMailAddress(AppPrefs.getInstance(context).accountIdInputed)
                }
            }
        }
        return view
    }

    override fun onPause() {
        //画面遷移時はKeyboardを閉じる
        hideKeyboard()
        super.onPause()
    }

    /**
     * Clearing the guard here lets taps work again after returning from a web page or the
     * restoration screen opened by the buttons below.
     */
    override fun onStop() {
        //ログイン画面
        AnalyticsTracker.ScreenViewLogger.screenLogin(activity)
        requestInProgress = false
        super.onStop()
    }

    //アカウントログイン
    @OnClick(R.id.dlAccountLoginButton)
    fun onClickLogin() {
        if (requestInProgress) {
            return
        }
        requestInProgress = true
        // Checks run in this order: email format, then restore state, then empty fields; each
        // failing check clears the guard before returning.
        if (!isValidEmail(dlAccountLoginId.text.toString())) {
            showErrorDialog("M1022")
            requestInProgress = false
            return
        }

        // 認証後のリストアでエラーが発生している場合は、ログインさせない
        val restoreState = AppPrefs.getInstance(context).backupRestoreStatus
        // An interrupted restore counts as an error. For example, a status of 0 or RESTORE_END
        // passes, while any value from 1 up to RESTORE_END minus one blocks the login.
        val isError = (restoreState > 0) && (restoreState < DriveBackupManager.ProgressStep.RESTORE_END.rawValue)
        if (isError) {
            DialogHelper(context).showMessage(
                    getString(R.string.M1021_title),
                    getString(R.string.M1021_body)
            )
            requestInProgress = false
            return
        }
        hideKeyboard()

        // The id has already matched the email pattern, which needs characters on both sides of
        // '@', so this return mostly catches an empty password, and it shows no dialog.
        if (!TextFormatter.isNotEmpty(dlAccountLoginId.text.toString()) || !TextFormatter.isNotEmpty(dlAccountPassword.text.toString())) {
            requestInProgress = false
            return
        }
        //ログインボタンタップ時は、前回ログイン情報をクリア
        AppPrefs.getInstance(context).clearCredentials()

        // Inputs are disabled and isReady is set to true before sending; only enableUiAction, or
        // the restore success handler, sets isReady back to false.
        showLoginProgressAction.run()
        AppPrefs.getInstance(context).setHash("")
        // Used when the login reply carries E1027 or E3005; its success handler finishes the host
        // activity.
        createTableCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record
                val styleMail = record.style
                val reason = record.supportCode
                val activity = this@AccountLoginFragment.activity
                if (activity == null || styleMail == null) return
                // The positional flags differ by callback: false/false here, true/false for the
                // no-login download, and false/true plus the shown value for the restore.
                ApiResultHandler.handleDashboardResult(context, activity, styleMail, reason, false, false, null,
                    {
                        Log.d("requestCreateTable", "テーブル作成完了")
                        activity.finish()
                    },
                    {}
                )
            }
        }

        // Used for E3004; on success it passes the support code, or an empty string if it is null,
        // to handleNoLoginDownload.
        noLoginDownloadCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record
                val styleMail = record.style
                val code = record.supportCode
                val activity = this@AccountLoginFragment.activity
                if (activity == null || styleMail == null) return
                ApiResultHandler.handleDashboardResult(context, activity, styleMail, code, true, false, null,
                    {
                        Log.d("requestNoLoginDownload", "譲渡中データダウンロード完了")
                        ApiResultHandler.handleNoLoginDownload(activity, code ?: "", true)
                    },
                    {}
                )
            }
        }

        // Started either from the M1010 dialog's OK button through createDownloadListener, or
        // directly when the login reply's shown value is false.
        restoreCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record
                val styleMail = record.style
                val reason = record.supportCode
                val activity = this@AccountLoginFragment.activity
                // On the failure lambda, a progress value of null or true only hides the download
                // bar and keeps the screen open, while false finishes the activity.
                var progress: Boolean? = record.shown
                if (activity == null || styleMail == null) return
                ApiResultHandler.handleDashboardResult(context, activity, styleMail, reason, false, true, progress,
                    {
                        activity.finish()
                        isReady = false
                    },
                    {
                        enableUiAction.run()
                        if (progress == null || progress!!) {
                            hideDownloadProgress()
                        } else {
                            activity.finish()
                        }
                    }
                )
            }
        }
        loginCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                // The id is read when the reply arrives; the field has been disabled since the
                // request started, so it still holds the submitted address.
                val inputedMailAddress = dlAccountLoginId.text.toString()

                val recordData = data as Record
                val style = recordData.style
                val supportCode = recordData.supportCode
                val messageCode = SupportCodeMapper.toMessageCode(false, supportCode)
                // Credentials are saved before branching, so every success branch keeps them,
                // including the branches that only show a dialog.
                if (style == NotifyStatus.successed) {
                    resetLoginState()
                    AppPrefs.getInstance(context).mailAddress = inputedMailAddress
                    AppPrefs.getInstance(context).authKey = recordData.code
                    AppPrefs.getInstance(context).accountIdInputed = inputedMailAddress
                    // The first match wins: the three message-code checks come before the raw
                    // support-code checks, and anything unmatched falls to the backup and restore
                    // handling.
                    when {
                        "M1009" == messageCode -> {
                            showSignupDialog(messageCode, supportCode!!)
                            enableUiAction.run()
                            return
                        }
                        "M1018" == messageCode -> {
                            showSelectDialog(messageCode, supportCode!!)
                            enableUiAction.run()
                            return
                        }
                        "M1016" == messageCode -> {
                            showUpdateDialog(messageCode, supportCode!!)
                            enableUiAction.run()
                            return
                        }
                        "E1027" == supportCode || "E3005" == supportCode ->
                            requestManager?.createTable(createTableCallback, supportCode)
                        "E3004" == supportCode ->
                            requestManager?.downloadDefault(noLoginDownloadCallback, supportCode)
                        else -> {
                            // The backup push type is set to 1 only when it is 0 or below, so an
                            // existing positive setting is kept.
                            if (AppPrefs.getInstance(context).backupLocalPushType <= 0) {
                                AppPrefs.getInstance(context).scheduleBackupPush(1)
                            }
                            // If shown is true, an M1010 confirmation appears and its OK starts
                            // the restore download; if false, the download starts at once; if
                            // null, the screen simply becomes idle again.
                            val shown = recordData.shown
                            if (shown != null) {
                                if (shown) {
                                    val title = resolveTitle("M1010")
                                    val body = resolveBody("M1010")
                                    val callback = restoreCallback
                                    if (callback != null) {
                                        // The dialog gets an empty negative label and a null
                                        // negative listener.
                                        DialogHelper(activity).showButtonDialog(title, body, getString(R.string.ok), createDownloadListener(callback), "", null)
                                    }
                                    enableUiAction.run()
                                    return
                                } else {
                                    // enableUiAction is not run on this path, so the inputs stay
                                    // disabled until restoreCallback's handlers run.
                                    showDownloadProgress()
                                    requestManager?.requestDownload(restoreCallback)
                                }
                            } else {
                                enableUiAction.run()
                            }
                        }
                    }
                } else if (style == NotifyStatus.failed) {
                    // The UI is re-enabled before any dialog is shown. M1032 offers to open the
                    // change-mail page with the address that was entered. A style that is neither
                    // successed nor failed leaves the inputs disabled.
                    enableUiAction.run()
                    resetLoginState()
                    when (messageCode) {
                        "M1018" -> showSelectDialog(messageCode, supportCode!!)
                        "M1016" -> showUpdateDialog(messageCode, supportCode!!)
                        "M1009" -> showSignupDialog(messageCode, supportCode!!)
                        "M1032" -> DialogHelper(activity).showCodedDialogWithClick(
                                false,
                                supportCode,
                                getString(R.string.Change),
                                { _, _ ->
                                    WebLinkLauncher(activity).openChangeOldFormatMail(inputedMailAddress)
                                },
                                getString(R.string.Not_now),
                                null
                        )
                        else -> DialogHelper(activity).showErrorDialog(false, supportCode)
                    }
                }
            }
        }

        // The reply arrives through loginCallback; this method returns right after sending the
        // request.
        requestManager?.checkBeforeDlAccountLogin(
                dlAccountLoginId.text.toString(),
                dlAccountPassword.text.toString(),
                CardSelectMode.cardList,
                loginCallback
        )
    }

    //==操作系================================================
    @OnClick(R.id.accountReminder)
    fun onClickAccountReminderButton() {
        // The guard stays set after opening the help page, until onStop or enableUiAction clears
        // it.
        if (requestInProgress) {
            return
        }
        requestInProgress = true
        WebLinkLauncher(activity).openHelpLoginProblems()
    }

    //データ復元
    @OnClick(R.id.dataRestoreText)
    fun onClickDataRestore() {
        if (requestInProgress) {
            return
        }
        requestInProgress = true
        // requireContext throws if the fragment is no longer attached.
        ActivityNavigator(requireContext()).openRestoration()
    }

    //旧アカウント
    @OnClick(2131232382)
    fun onClickOldAccount() {
        if (requestInProgress) {
            return
        }
        requestInProgress = true
        // Opens the migration portal, then logs the tap as a click event.
        WebLinkLauncher(activity).openMigrationPortal()
        AnalyticsTracker.ClickEventLogger.tapLoginMigrationProcess()
    }

    //アカウントIDテキストフィールド変更につき、ログインボタン状態更新
    @OnTextChanged(R.id.dlAccountLoginId)
    fun changeDlAccountLoginId() {
        // Runs on every edit of the id field, keeping the clear button and login button in step
        // with the text.
        refreshLoginButtonState()
    }

    @OnClick(R.id.clearAccountIdButton)
    fun onClickAccountIdButton() {
        // Clearing the text fires the text-changed handler, which hides the clear button and
        // disables login.
        dlAccountLoginId.text.clear()
    }

    //passwordテキストフィールド変更につき、ログインボタン状態更新
    @OnTextChanged(R.id.dlAccountPassword)
    fun changeDlAccountPassword() {
        refreshLoginButtonState()
    }

    //Passwordマスクボタン
    @OnClick(R.id.maskAccountPasswordButton)
    fun onClickmaskAccountPasswordButton() {
        // Only an input type exactly equal to TYPE_CLASS_TEXT counts as visible; any other value,
        // such as the password variation, is treated as masked and switched to plain text. The
        // cursor is moved to the end after each switch.
        if (dlAccountPassword.inputType == InputType.TYPE_CLASS_TEXT) {
            //文字表示→マスクする
            maskAccountPasswordButton.setImageResource(R.drawable.ic_eye_off)
            dlAccountPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            dlAccountPassword.setSelection(dlAccountPassword.text.length)
        } else {
            //マスクされている→文字表示
            maskAccountPasswordButton.setImageResource(R.drawable.ic_eye_on)
            dlAccountPassword.inputType = InputType.TYPE_CLASS_TEXT
            dlAccountPassword.setSelection(dlAccountPassword.text.length)
        }
    }

    /**
     * The idle state puts the toolbar icon back to navigationIconAlpha and hides the download bar,
     * but it does not hide the login bar; resetLoginState does that.
     */
    private val enableUiAction = Runnable {
        dlAccountLoginButton.isEnabled = true
        dlAccountLoginId.isEnabled = true
        dlAccountPassword.isEnabled = true

        isReady = false
        requestInProgress = false

        hideDownloadProgress()
        val navIcon = toolbar.navigationIcon
        navIcon?.alpha = navigationIconAlpha
    }

    //操作系を無効にしてダウンロード中表示にする
    private val showDownloadProgressAction = Runnable {
        dlAccountLoginButton.isEnabled = false
        dlAccountLoginId.isEnabled = false
        dlAccountPassword.isEnabled = false

        isReady = true

        val navIcon = toolbar.navigationIcon
        // Integer division dims the icon: with the default alpha of 255, the busy alpha becomes
        // 127.
        navIcon?.alpha = navigationIconAlpha / 2
        showDownloadProgress()
    }

    /**
     * This differs from showDownloadProgressAction only in which progress bar it shows and in
     * blanking the button label.
     */
    private val showLoginProgressAction = Runnable {
        dlAccountLoginButton.isEnabled = false
        dlAccountLoginId.isEnabled = false
        dlAccountPassword.isEnabled = false
        isReady = true

        val navIcon = toolbar.navigationIcon
        navIcon?.alpha = navigationIconAlpha / 2
        showLoginProgress()
    }


    /**
     * 閉じるボタンタップ時にキーボードを閉じ、フラグメントの戻る処理に移行
     */
    private fun closeKeyboardAndGoBack() {
        // The keyboard is hidden before navigating back; the host is then cast to LoginActivity to
        // unlock its input.
        hideKeyboard()
        activity?.onBackPressedDispatcher?.onBackPressed()
        (activity as LoginActivity).setInputLocked(false)
    }

    /**
     * The cancel and not-now listeners have empty bodies.
     */
    private fun createCancelListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> }
    }

    private fun createNotNowListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> }
    }

    private fun createSignupListener(): DialogInterface.OnClickListener {
        // The signup choice opens the registration page; the reminder listener below opens the
        // account login page.
        return DialogInterface.OnClickListener { _, _ -> WebLinkLauncher(activity).openRegistration() }
    }

    private fun createReminderListener(): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ -> WebLinkLauncher(activity).openAccountLogin() }
    }

    private fun refreshLoginButtonState() {
        val idText = dlAccountLoginId.text.toString()
        val passText = dlAccountPassword.text.toString()
        // The clear button is shown only while the id has text, and login is enabled only when
        // both fields have text.
        clearAccountIdButton.visibility = if (idText.isEmpty()) View.GONE else View.VISIBLE
        dlAccountLoginButton.isEnabled = idText.isNotEmpty() && passText.isNotEmpty()
    }

    /**
     * The code is mapped to a string resource id and then loaded; resolveTitle below works the
     * same way for titles.
     */
    private fun resolveBody(code: String): String = getString(TextUtilsHolder.getMessageBodyResId(code))

    private fun resolveTitle(code: String): String = getString(TextUtilsHolder.getMessageTitleResId(code))

    private fun hideDownloadProgress() {
        accountDownloadProgressBar.visibility = View.GONE
    }

    private fun hideKeyboard() {
        // The keyboard is hidden only if some view currently has focus, using that view's window
        // token.
        activity?.let { currentActivity ->
            val view = currentActivity.currentFocus
            if (view != null) {
                val inputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Undoes showLoginProgress by hiding the login bar and restoring the button label.
     */
    private fun resetLoginState() {
        accountLoginProgressBar.visibility = View.GONE
        dlAccountLoginButton.setText(R.string.Login)
    }

    private fun isValidEmail(email: String): Boolean {
        val emailPattern = """^[a-zA-Z0-9!#$%&'_`/=~*+\-?^{|}]+(\.[a-zA-Z0-9!#$%&'_`/=~*+\-?^{|}]+)*+(.*)@[a-zA-Z0-9][a-zA-Z0-9\-]*(\.[a-zA-Z0-9\-]+)+$""".toRegex()
        return emailPattern.matches(email)
    }

    private fun showDownloadProgress() {
        accountDownloadProgressBar.visibility = View.VISIBLE
    }

    private fun showSignupDialog(messageCode: String, supportCode: String) {
        val signup = getString(R.string.Signup)
        val cancel = getString(R.string.Cancel)
        val title = resolveTitle(messageCode)
        // A non-empty support code is appended on its own line in square brackets after the
        // message body.
        val body = if (supportCode.isNotEmpty()) "${resolveBody(messageCode)}\n[$supportCode]" else resolveBody(messageCode)
        showTwoButtonDialog(title, body, signup, createSignupListener(), cancel, createCancelListener())
    }

    private fun showUpdateDialog(messageCode: String, supportCode: String) {
        val updateApp = getString(R.string.Update_app)
        val notNow = getString(R.string.Not_now)
        val title = resolveTitle(messageCode)
        val body = if (supportCode.isNotEmpty()) "${resolveBody(messageCode)}\n[$supportCode]" else resolveBody(messageCode)
        // The update dialog's positive button uses createDialogClickListener with this context;
        // its negative button uses an empty listener.
        val clickListener = createDialogClickListener(context)
        val emptyClickListener = createEmptyClickListener()

        showTwoButtonDialog(title, body, updateApp, clickListener, notNow, emptyClickListener)
    }

    private fun showSelectDialog(messageCode: String, supportCode: String) {
        val select = getString(R.string.Select)
        val notNow = getString(R.string.Not_now)
        val title = resolveTitle(messageCode)
        val body = if (supportCode.isNotEmpty()) "${resolveBody(messageCode)}\n[$supportCode]" else resolveBody(messageCode)
        showTwoButtonDialog(title, body, select, createReminderListener(), notNow, createNotNowListener())
    }

    /**
     * Unlike DialogHelper.showErrorDialog used elsewhere, which is given a support code, this
     * takes a message code and uses it for both the title and the body.
     */
    private fun showErrorDialog(messageCode :String) {
        val title = resolveTitle(messageCode)
        val body = resolveBody(messageCode)
        DialogHelper(context).showMessage(title, body)

    }

    private fun showLoginProgress() {
        accountLoginProgressBar.visibility = View.VISIBLE
        // The label is blanked so that the login progress bar shows in its place; resetLoginState
        // restores it.
        dlAccountLoginButton.text = ""
    }

    private fun showTwoButtonDialog(title: String, body: String, posLabel: String, posListener: DialogInterface.OnClickListener, negLabel: String, negListener: DialogInterface.OnClickListener?) {
        DialogHelper(context).showButtonDialog(title, body, posLabel, posListener, negLabel, negListener)
    }

    /**
     * A null or blank argument is ignored, which leaves the empty defaults, so onCreateView skips
     * prefilling and showing a dialog.
     */
    companion object Factory {
        fun newInstance(): AccountLoginFragment = AccountLoginFragment()

        fun newInstance(code: String?, info: String?): AccountLoginFragment {
            return AccountLoginFragment().apply {
                // The values are written straight into the fields, not into a Bundle of arguments.
                if (!code.isNullOrBlank()) initialAccountId = code
                if (!info.isNullOrBlank()) initialMessageCode = info
            }
        }
    }

    /**
     * On OK, the current widget version is saved, and every card in the repository gets its
     * version saved plus the same seven widget types. The inputs are then disabled and the restore
     * download starts.
     */
    private fun createDownloadListener(callback: RequestManager.ResultCallback): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            widgetStore = WidgetStore(requireContext())
            widgetStore?.saveCurrentWidgetVersion()
            // ウィジェットに全てのカードをセット
            try {
                for (record in ApiRepository(context).cardList) {
                    val widgets = ArrayList<Int>()
                    widgetStore?.saveWidgetVersion(record.id!!.toString())
                    val deploy = intArrayOf(WidgetType.PRACTICE_COUNT_UP_TRANSLATION.widgetType,
                            WidgetType.PRACTICE_COUNT_UP_SCORE.widgetType,
                            WidgetType.GAMES_RATING_GRAPH.widgetType,
                            WidgetType.AWARD_BULL.widgetType,
                            WidgetType.EVENTS.widgetType,
                            WidgetType.GROUP.widgetType,
                            WidgetType.NEWS.widgetType)
                    // The fixed array is copied into a list because saveWidgetsFor takes an
                    // ArrayList.
                    for (i in deploy.indices) {
                        widgets.add(deploy[i])
                    }
                    widgetStore?.saveWidgetsFor(widgets, record.id!!.toString())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            showDownloadProgressAction.run()
            requestManager?.requestDownload(callback)
        }
    }

    /**
     * Full opacity for the toolbar icon; busy states use half of this value.
     */
    private var navigationIconAlpha = 255

    /**
     * Assigned in onCreateView; login and restore requests go through it with safe calls.
     */
    private var requestManager: RequestManager? = null
    private var cardRepository: ApiRepository? = null
}
