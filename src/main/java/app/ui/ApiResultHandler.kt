package app.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import app.model.NotifyStatus
import app.model2.Record
import app.storage.AppPrefs
import app.storage.ActivityNavigator
import app.storage.WebLinkLauncher
import app.support.CardMode
import app.support.SupportCodeMapper
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BaseActivity
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.TermsAgreementActivity
import com.sysatix.dlapp.common.RequestManager

/**
 * Hands on the result of a request (login, download or an API call) to the screen that made it.
 *
 * A successed result runs the success action. A failed result shows the support code's message
 * and runs the error action once the message is closed; without a code the error action runs at
 * once. The codes after which the request layer already left the screen (plan changed, login
 * again, credentials cleared, batch codes) show nothing here and run the error action at once.
 * Other statuses (started, updating) run nothing.
 *
 * The login and download hand-offs (handleVerificationResult, handleDashboardResult,
 * handleNoLoginDownload, launchKakinCard) open the home screen, BottomNavigationActivity, with the
 * support code, which then opens the tab that the code names. Terms the account has not agreed
 * to yet come first: TermsAgreementActivity shows them and opens home once they are agreed.
 */
object ApiResultHandler {

    @JvmField
    val instance: ApiResultHandler = this

    /** Card states that a successful login reports; home opens the matching tab. */
    private val cardStateCodes = setOf("E1027", "E1028", "E3004")

    /** Codes after which the request layer has already moved to another screen. */
    private val sessionCodes = setOf("E3001", "E3002", "E3007", "E9044")

    /** Codes a child screen handles itself (closing on all but E9018) and hands to the screen below it. */
    private val parentCodes = sessionCodes + setOf("E9013", "E9018", "E9019")

    // ---------------------------------------------------------------- login and download

    /**
     * Login and download results at start-up. A success opens home when it is the last step of
     * the start, or when the login reported a card state, then runs onSuccess.
     */
    fun handleVerificationResult(
        context: Context,
        status: NotifyStatus,
        resultCode: String?,
        resultCodeT: String?,
        onSuccess: Runnable,
        onFatalError: Runnable,
        isFinalAttempt: Boolean
    ) {
        when (status) {
            NotifyStatus.successed -> {
                if (isFinalAttempt || resultCode in cardStateCodes) {
                    openHome(context, resultCode ?: "", false)
                }
                onSuccess.run()
            }
            NotifyStatus.failed -> onFatalError.run()
            else -> {}
        }
    }

    /**
     * Results of the mail login's table creation and downloads. Unless homeOpenedByCaller, a
     * success opens home with the support code before onSuccess runs.
     */
    fun handleDashboardResult(
        context: Context?,
        activity: Activity,
        status: NotifyStatus,
        supportCode: String?,
        homeOpenedByCaller: Boolean,
        isDownload: Boolean,
        progress: Boolean?,
        onSuccess: Runnable?,
        onError: Runnable?
    ) {
        if (status == NotifyStatus.successed && !homeOpenedByCaller) {
            openHome(context ?: activity, supportCode ?: "", false)
        }
        process(activity, status, supportCode, null, false, onSuccess, onError)
    }

    /** Opens home with the support code after a download done without login (a card in transfer). */
    fun handleNoLoginDownload(activity: Activity, supportCode: String, finish: Boolean) {
        openHome(activity, supportCode, false)
        if (finish) {
            activity.finish()
        }
    }

    /** Opens home after the billing check's login, with the purchase screen on top when asked. */
    fun launchKakinCard(activity: Activity, supportCode: String?, showPurchase: Boolean, finish: Boolean) {
        openHome(activity, supportCode ?: "", showPurchase)
        if (finish) {
            activity.finish()
        }
    }

    /**
     * Shows the support code's message; with finish, the activity ends once it is closed. A card
     * state's code shows nothing here: home, opened with it, shows its message or its tab.
     */
    fun showAlert(activity: Activity, supportCode: String, finish: Boolean) {
        if (supportCode.isEmpty() || supportCode in cardStateCodes) {
            if (finish) {
                activity.finish()
            }
            return
        }
        DialogHelper(activity).showErrorDialogOnDismiss(true, supportCode) {
            if (finish) {
                activity.finish()
            }
        }
    }

    // ---------------------------------------------------------------- API results

    fun handleApiResultSimple(
        context: Context,
        activity: Activity,
        status: NotifyStatus,
        supportCode: String?,
        messageCode: String?,
        onSuccess: Runnable?,
        onFailure: Runnable?,
        onBase: Boolean = true
    ) = process(activity, status, supportCode, messageCode, onBase, onSuccess, onFailure)

    fun handleApiResult(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, onSuccess, onError)

    /** As handleApiResult; a started request runs onStarted (the screen's progress). */
    fun handleApiResultWithCallbacks(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onStarted: Runnable?, onSuccess: Runnable?, onError: Runnable?
    ) = if (status == NotifyStatus.started) onStarted?.run()
        else process(activity, status, supportCode, messageCode, true, onSuccess, onError)

    fun handle(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, onSuccess, onError)

    fun handleFallbackResult(
        context: Context?, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, onSuccess, onError)

    fun handleE3004Result(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, onSuccess, onError)

    fun handleCardResult(
        context: Context?, activity: Activity, status: NotifyStatus, supportCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, null, true, onSuccess, onError)

    fun handleAuthResult(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, null, true, onSuccess, onError)

    fun handleDismissResult(
        context: Context, activity: Activity, status: NotifyStatus, supportCode: String?,
        onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, null, true, onSuccess, onError)

    fun handleDefaultResult(
        activity: Activity, status: NotifyStatus, supportCode: String?, onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, null, true, onSuccess, onError)

    /**
     * As handleApiResultSimple, with a third action run from the message's OK button; the error
     * action runs when the message is closed.
     */
    fun handleApiResultWithRetry(
        context: Context?,
        activity: Activity,
        status: NotifyStatus,
        supportCode: String?,
        messageCode: String?,
        positiveCallback: Runnable?,
        positiveSuccessCallback: Runnable?,
        positiveErrorCallback: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, positiveSuccessCallback, positiveErrorCallback,
        positiveCallback)

    fun handleResult(
        context: Context?, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        onClick: Runnable?, onSuccess: Runnable?, onError: Runnable?
    ) = process(activity, status, supportCode, messageCode, true, onSuccess, onError, onClick)

    // ---------------------------------------------------------------- results with a tab

    /**
     * Inside the home screen, E9013 selects the tab at tabIndex and E9019 clears the back stack
     * once the message is closed; other failures run onError then.
     */
    fun handleLoginResult(
        context: Context?, activity: Activity, status: NotifyStatus, supportCode: String?, tabIndex: Int,
        onSuccess: Runnable?, onError: Runnable?
    ) = processWithTab(activity, status, supportCode, tabIndex, onSuccess, onError)

    fun handleRetryResult(
        activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?, tabIndex: Int,
        onSuccess: Runnable?, onError: Runnable?
    ) = processWithTab(activity, status, supportCode, tabIndex, onSuccess, onError)

    fun handleTransferResult(
        context: Context?, activity: Activity, status: NotifyStatus, supportCode: String?, messageCode: String?,
        tabIndex: Int, onSuccess: Runnable?, onError: Runnable?
    ) = processWithTab(activity, status, supportCode, tabIndex, onSuccess, onError)

    // ---------------------------------------------------------------- results of child screens

    /**
     * For a screen started for a result: a failure with a code the screen below handles is
     * returned to it as resultCode with the code under extraKey, and okFun/errorFun run as in
     * handleApiResultSimple.
     */
    fun handleResult(
        context: Context?, activity: Activity, requestCode: Int, status: NotifyStatus, apiErrorCode: String?,
        apiMessage: String, okFun: Runnable?, errorFun: Runnable?
    ) = processForResult(activity, requestCode, status, apiErrorCode, apiMessage, okFun, errorFun)

    fun handleResult(
        activity: Activity, requestCode: Int, status: NotifyStatus, supportCode: String?, extraKey: String,
        onSuccess: Runnable?, onError: Runnable?
    ) = processForResult(activity, requestCode, status, supportCode, extraKey, onSuccess, onError)

    fun handleResultWithExtra(
        context: Context?, activity: Activity, resultCode: Int, status: NotifyStatus, supportCode: String?,
        extraKey: String, onSuccess: Runnable?, onError: Runnable?
    ) = processForResult(activity, resultCode, status, supportCode, extraKey, onSuccess, onError)

    fun handleSupportResult(
        context: Context?, activity: Activity, resultCode: Int, status: NotifyStatus, supportCode: String?,
        extraKey: String, onSuccess: Runnable?, onError: Runnable?, onBase: Boolean = true
    ) = processForResult(activity, resultCode, status, supportCode, extraKey, onSuccess, onError, onBase)

    fun showErrorDialog(
        context: Context?, activity: Activity, resultCode: Int, status: NotifyStatus, supportCode: String?,
        extraKey: String, onSuccess: Runnable?, onError: Runnable?
    ) = processForResult(activity, resultCode, status, supportCode, extraKey, onSuccess, onError)

    fun showError(
        activity: Activity, resultCode: Int, status: NotifyStatus, supportCode: String?, extraKey: String,
        onSuccess: Runnable?, onError: Runnable?
    ) = processForResult(activity, resultCode, status, supportCode, extraKey, onSuccess, onError)

    fun handleActivityResult(
        activity: Activity, resultCode: Int, status: NotifyStatus, supportCode: String?, extraKey: String,
        handleSuccess: Runnable?, handleFailure: Runnable?
    ) = processForResult(activity, resultCode, status, supportCode, extraKey, handleSuccess, handleFailure)

    // ---------------------------------------------------------------- codes returned by child screens

    /**
     * Acts on a support code that a child screen returned, as the request layer does for the
     * home screen's own requests: E3001 and E3002 open the changed plan screen, E3007 and the
     * batch codes go to login, E9044 clears the credentials first, and any other code is shown
     * (E9013 then selects the tab at tabIndex, E9019 clears the back stack).
     */
    @JvmOverloads
    fun dispatchSupportCode(context: Context, supportCode: String, tabIndex: Int = 0) {
        if (supportCode.isEmpty()) {
            return
        }
        val mailAddress = AppPrefs.getInstance(context).mailAddress
        when {
            supportCode == "E3001" -> ActivityNavigator(context).openChangedPlanStatus(CardMode.SingleCard)
            supportCode == "E3002" -> ActivityNavigator(context).openChangedPlanStatus(CardMode.MultiCard)
            supportCode == "E3007" -> (context as BaseActivity).navigateToLoginAndClear(mailAddress, supportCode)
            supportCode == "E9044" -> {
                AppPrefs.getInstance(context).clearCredentials()
                (context as BaseActivity).relaunchLogin(false)
            }
            SupportCodeMapper.isBatchSupportCode(supportCode) ->
                (context as BaseActivity).navigateToLogin(false, mailAddress, supportCode)
            context is BottomNavigationActivity ->
                DialogHelper(context).showErrorDialogWithCode(supportCode, tabIndex) {}
            else -> DialogHelper(context).showErrorDialog(true, supportCode)
        }
    }

    fun showSupportCode(activity: Activity, supportCode: String) = dispatchSupportCode(activity, supportCode)

    fun showSupportMessage(activity: Activity, supportCode: String) = dispatchSupportCode(activity, supportCode)

    // ---------------------------------------------------------------- dialog buttons

    /** The update button of the app-update message: opens the store page. */
    fun createUpdateListener(context: Context): DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { _, _ -> WebLinkLauncher(context as Activity).openStore() }

    fun createCancelListener(): DialogInterface.OnClickListener = DialogInterface.OnClickListener { _, _ -> }

    // ---------------------------------------------------------------- common paths

    /**
     * Asks for the terms the account has not agreed to; with any, TermsAgreementActivity comes
     * first, otherwise home opens (with the purchase screen on top when showPurchase). A failed
     * request opens home as well.
     */
    private fun openHome(context: Context, supportCode: String, showPurchase: Boolean) {
        val appContext = context.applicationContext
        RequestManager.getInstance(appContext).getUnagreedTermsList(object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val record = data as Record
                // The request's started notice comes here too; only its end opens a screen, once
                // (asked from another request's callback, the queue sends it a second time).
                if (record.style != NotifyStatus.successed && record.style != NotifyStatus.failed) return
                cancel()
                val terms = record.sortOrder
                if (record.style == NotifyStatus.successed && terms != null && !terms.records.isNullOrEmpty()) {
                    appContext.startActivity(
                        TermsAgreementActivity.createIntent(appContext, terms, supportCode, showPurchase)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } else if (showPurchase) {
                    ActivityNavigator(appContext).openHomeWithPurchaseFlag(supportCode, true)
                } else {
                    ActivityNavigator(appContext).openHome(supportCode)
                }
            }
        })
    }

    private fun process(
        activity: Activity,
        status: NotifyStatus,
        supportCode: String?,
        messageCode: String?,
        onBase: Boolean,
        onSuccess: Runnable?,
        onError: Runnable?,
        onClick: Runnable? = null
    ) {
        when (status) {
            NotifyStatus.successed -> onSuccess?.run()
            NotifyStatus.failed -> showFailure(activity, supportCode, messageCode, onBase, onError, onClick)
            else -> {}
        }
    }

    private fun processWithTab(
        activity: Activity,
        status: NotifyStatus,
        supportCode: String?,
        tabIndex: Int,
        onSuccess: Runnable?,
        onError: Runnable?
    ) {
        if (status == NotifyStatus.failed && activity is BottomNavigationActivity &&
            (supportCode == "E9013" || supportCode == "E9019")) {
            DialogHelper(activity).showErrorDialogWithCode(supportCode, tabIndex) { onError?.run() }
            return
        }
        process(activity, status, supportCode, null, true, onSuccess, onError)
    }

    private fun processForResult(
        activity: Activity,
        resultCode: Int,
        status: NotifyStatus,
        supportCode: String?,
        extraKey: String,
        onSuccess: Runnable?,
        onError: Runnable?,
        onBase: Boolean = true
    ) {
        if (status == NotifyStatus.failed && supportCode in parentCodes) {
            activity.setResult(resultCode, Intent().putExtra(extraKey, supportCode))
            onError?.run()
            return
        }
        process(activity, status, supportCode, null, onBase, onSuccess, onError)
    }

    private fun showFailure(
        activity: Activity,
        supportCode: String?,
        messageCode: String?,
        onBase: Boolean,
        onError: Runnable?,
        onClick: Runnable?
    ) {
        if (supportCode.isNullOrEmpty() || supportCode in sessionCodes ||
            SupportCodeMapper.isBatchSupportCode(supportCode)) {
            onError?.run()
            return
        }
        if (supportCode == SupportCodeMapper.SupportCode.E9042.name) {
            // Ends the session from the home or account setting screen.
            DialogHelper(activity).showErrorDialog(onBase, supportCode)
            return
        }
        val messageKey = if (messageCode.isNullOrEmpty()) {
            SupportCodeMapper.toMessageCode(onBase, supportCode)
        } else {
            messageCode
        }
        DialogHelper(activity).showResolvedErrorDialog(
            onBase, supportCode, messageKey, activity.getString(R.string.ok),
            { _, _ -> onClick?.run() }, "", null,
            { onError?.run() }
        )
    }
}
