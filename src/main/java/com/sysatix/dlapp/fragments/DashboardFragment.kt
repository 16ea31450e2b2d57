/*
 * Runs the dashboard screen: a toolbar with the user's name and icon, a list of dashboard widgets
 * and a banner built from news, present and emergency notices. The fragment inflates its view once
 * and returns that same view on later onCreateView calls. A refresh goes through
 * RequestManager.autoLoginAndDownload and, on success, starts a chain of steps: a new-feature
 * dialog, the bonus coin request and its dialogs, a trial dialog, a campaign download and a
 * payment hold check. Each step receives the next one as a Runnable, so the steps run in order
 * across asynchronous callbacks. The flags isRefreshing, isBonusRequesting and isHoldChecking
 * block a new refresh while a request is in flight. Local broadcasts for account change, logout
 * and banner requests stay registered from setupViews until onDestroy.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.UminekoLogger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.CardSettingActivity
import com.sysatix.dlapp.activities.QRLoginActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.DashboardWidgetAdapter
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import app.dialog.BonusCoinDialogFragment
import app.dialog.CampaignDialogFragment
import app.dialog.CampaignDialogFragment2
import app.dialog.NewFeatureDialogFragment
import app.model2.Booking
import app.model2.Profile
import app.model2.GameRecord2
import app.model2.Record
import events.DataDownloadEvent
import events.EventBus
import app.model.EventKind
import app.model.ImageKind
import app.model.LogCategory
import app.model.NoticeType
import app.model.NotifyStatus
import app.model.PaymentService
import app.model.PlanType
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.PurchaseManager
import app.storage.WidgetStore
import app.support.CardMode
import app.support.NavTab
import app.support.SupportCodeMapper
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.BundleMapper
import app.ui.DialogHelper
import app.ui.ImageLoader
import app.ui.TextFormatter

/**
 * The inflated view is cached in rootView, so setupViews and its startup chain run once per
 * fragment instance, even when the view is shown again after a tab switch.
 */
class DashboardFragment : BaseFragment() {
    /**
     * Set from context in onCreateView, before setupViews. Several helpers dereference it with !!,
     * so they must not run before the view is created.
     */
    private var mContext: Context? = null
    private var bottomNavActivity: BottomNavigationActivity? = null
    /**
     * Read once in setupViews. The bonus coin step runs only when this record has a non-null
     * userId.
     */
    private var userInfo: GameRecord2? = null
    /**
     * Created in setupViews and null before that, so updateGoogleHoldState yields false until the
     * view exists.
     */
    private var cardManager: ApiRepository? = null
    /**
     * The RequestManager singleton. The broadcast receivers use it to cancel every outstanding
     * request.
     */
    private var dataManager: RequestManager? = null
    private var widgetAdapter: DashboardWidgetAdapter? = null
    /**
     * True from startRefresh until stopRefreshing, and also set by a STARTED download event. While
     * it is true, startRefresh only stops the swipe spinner.
     */
    private var isRefreshing: Boolean = false
    private var rootView: View? = null
    /**
     * The refresh toolbar item. Its action view is replaced by a ProgressBar while a request runs,
     * and showRefreshProgress clears it again.
     */
    var refreshMenuItem: MenuItem? = null
        private set
    /**
     * Hidden whenever the stored Google account hold flag is set.
     */
    private var qrLoginMenuItem: MenuItem? = null
    /**
     * Set by accountChangeReceiver and cleared by the refresh callback after it broadcasts
     * ACCOUNT_CARD_CHANGE_LOADED. While it is set, onResume skips redrawing the widgets.
     */
    private var isAccountChanging: Boolean = false
    /**
     * True from onPause until the end of onResume. The bonus, hold and campaign callbacks check it
     * before continuing their chains.
     */
    private var isPaused: Boolean = false

    /**
     * Cleared in onPause and filled again by subscribeDataDownload in onResume, so download events
     * are handled only while the fragment is resumed.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()

    /**
     * The callback of the latest refresh request, kept so the logout and account-change receivers
     * can cancel it.
     */
    private var pendingCallback: RequestManager.ResultCallback? = null

    /**
     * True from requestBonusCoin until BonusCoinCallback runs. While it is true, the refresh menu
     * item and the swipe gesture are ignored.
     */
    private var isBonusRequesting: Boolean = false

    /**
     * Set in checkPaymentAndRun before the delayed hold check and cleared by GoogleHoldCallback.
     * It blocks manual refreshes in the same way as isBonusRequesting.
     */
    private var isHoldChecking: Boolean = false

    /**
     * The views below are bound by ButterKnife.bind in onCreateView and are null before that,
     * which is why every access goes through a safe call.
     */
    @BindView(R.id.toolbar)
    @JvmField
    var toolbar: Toolbar? = null

    @BindView(R.id.toolbarTitle)
    @JvmField
    var toolbarTitle: NotoSansTextView? = null

    @BindView(R.id.toolbarIcon)
    @JvmField
    var toolbarIcon: ImageView? = null

    @BindView(R.id.refresh)
    @JvmField
    var mRefresh: SwipeRefreshLayout? = null

    @BindView(R.id.dashboardWidgetList)
    @JvmField
    var mDashboardWidgetList: RecyclerView? = null

    @BindView(R.id.QRballoon)
    @JvmField
    var mBalloon: ConstraintLayout? = null

    /**
     * Passed to configurePurchaseView by updateCardList together with the combined notice list.
     */
    @BindView(R.id.purchaseView)
    @JvmField
    var purchaseView: ConstraintLayout? = null

    /**
     * Handles ACCOUNT_LOGOUT. It cancels the pending refresh callback and all RequestManager
     * requests before relaunching login, so no request result arrives for the old session.
     */
    private val logoutReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pendingCallback?.cancel()
            dataManager?.cancelRequests()
            Log.d(getLogTag(), "LOGOUT")

            bottomNavActivity?.relaunchLogin(false)
        }
    }

    /**
     * Handles ACCOUNT_CARD_CHANGE by restarting the dashboard for the newly chosen card. It
     * cancels requests, clears the old notices and starts a fresh refresh without a progress view.
     * It marks the change so the refresh callback can report the result with
     * ACCOUNT_CARD_CHANGE_LOADED.
     */
    private val accountChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pendingCallback?.cancel()
            dataManager?.cancelRequests()
            // The refresh flag is reset here so that startRefresh below is not skipped by its own
            // guard when a refresh was already running.
            isRefreshing = false

            bottomNavActivity?.onUpdateRequired()

            // Dims the refresh icon during the account switch. stopRefreshing sets the alpha back
            // to 255.
            refreshMenuItem?.icon?.alpha = 125

            // The previous account's news and campaigns are dropped, so the updateCardList call
            // below shows only the emergency notices until new data arrives.
            campaignList?.clear()
            cardNewsList?.clear()

            startRefresh(null)

            mDashboardWidgetList?.scrollToPosition(0)

            isAccountChanging = true
            updateCardList()
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACCOUNT_CARD_CHANGE_STARTED"))
            Log.d(getLogTag(), "ACCOUNT_CARD_CHANGE_STARTED")
        }
    }
    /**
     * Handles ADMOB_BANNER_REQUESTED by reloading the widget adapter and redrawing the toolbar.
     */
    private val admobReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            refreshToolbarAndAdapter()
        }
    }
    /**
     * Set by CampaignCallback. It is saved under the key "campaign" in onSaveInstanceState and
     * restored in onCreate and onCreateView.
     */
    var campaignList: ArrayList<Profile>? = null

    /**
     * Replaced from the bonus coin record when that record contains news. It comes first in the
     * list that updateCardList builds.
     */
    var cardNewsList: ArrayList<Booking>? = null

    /**
     * Loaded from cardManager: by user id in setupViews and by the stored card id in
     * updateCardList.
     */
    private var emergencyList: ArrayList<Booking>? = null

    /**
     * Replaced from the bonus coin record. Challenge results from the same record are appended
     * after it.
     */
    var presentNotificationList: ArrayList<Booking>? = null

    /**
     * The bonus count from the latest bonus coin record, passed on to configurePurchaseView.
     */
    var bonusCount: Int? = null

    /**
     * Holds the new-feature dialog while it is showing. While it is non-null, requestDataAndShow
     * runs its runnable at once instead of opening a second dialog.
     */
    private var pendingCallbackDialog: NewFeatureDialogFragment? = null

    /**
     * Recomputed by updateGoogleHoldState before it decides whether the QR login item is visible.
     */
    private var isGoogleAccountHold = false
    private var isMissionHaving: Boolean? = false
    /**
     * Starts with the initial value of isMissionHaving, which is false. updateNavigationIcon
     * overwrites it from the preferences.
     */
    private var isNewMission: Boolean? = isMissionHaving
    private var accountSource: ApiRepository? = null

    companion object {

        private var TAG: String? = DashboardFragment::class.java.simpleName

        fun getLogTag(): String? {
            return TAG
        }

        fun newInstance(): DashboardFragment = DashboardFragment()


        /**
         * Shows the result of the QR login screen. RESULT_OK shows the M7001 message. The four
         * listed QR error codes show an error dialog whose code is the result prefixed with "E".
         * Any other result shows nothing.
         */
        private fun handleQrLoginResult(i: Int, frag: DashboardFragment) {
            if (i != Activity.RESULT_OK) {
                when (i) {
                    QRLoginActivity.ERROR_FAILED, QRLoginActivity.ERROR_PASSWORD_PERIOD,
                    QRLoginActivity.ERROR_ADMIN, QRLoginActivity.ERROR_PASSWORD -> {
                        DialogHelper(frag.mContext).showErrorDialog(true, "E$i")
                    }
                }
                return
            }
            DialogHelper(frag.mContext).showMessage(
                frag.getString(R.string.M7001_title),
                frag.getString(R.string.M7001_body)
            )
        }

        /**
         * BonusCoinCallback receives the runnable and runs it when the request fails or when its
         * dialog chain ends.
         */
        private fun startBonusCoinRequest(dashboardFragment: DashboardFragment, runnable: Runnable) {
            val callback = BonusCoinCallback(dashboardFragment, runnable)
            RequestManager.getInstance(dashboardFragment.mContext).getBonusCoin(callback)
        }

        private fun downloadCampaign(dashboardFragment: DashboardFragment, runnable: Runnable) {
            // キャンペーンダウンロードAPIの呼び出し
            val callback: RequestManager.ResultCallback = CampaignCallback(dashboardFragment, runnable)
            RequestManager.getInstance(dashboardFragment.mContext).downloadCampaign(callback)
        }

        /**
         * When no purchase token is stored, it first tries a restore through a PurchaseManager
         * that has no listener. The token is then read from AppPrefs again for the hold check
         * instead of reusing the value read earlier.
         */
        private fun requestPurchaseRestore(dashboardFragment: DashboardFragment, runnable: Runnable) {
            // DL+決済の状態取得API
            val h1: RequestManager.ResultCallback = GoogleHoldCallback(dashboardFragment, runnable)
            val sequence: CharSequence = AppPrefs.getInstance(dashboardFragment.mContext).getPurchaseToken()
            if (sequence.length == 0) {
                val context: Context? = dashboardFragment.mContext
                var u3: PurchaseManager? = null
                if (context != null) {
                    u3 = PurchaseManager(context, null as PurchaseManager.PurchaseListener?)
                }
                u3?.reconnectAndRestore()
                u3?.endConnection()
            }
            RequestManager.getInstance(dashboardFragment.mContext).
            checkGoogleAccountHold(AppPrefs.getInstance(dashboardFragment.mContext).getPurchaseToken(), h1)
        }

        /**
         * The OK button opens the account backup screen, while Cancel and dismiss do nothing. It
         * uses mContext!!, so the fragment must still hold its context when the dialog is built.
         */
        private fun showBackupReminderDialog(dashboardFragment: DashboardFragment, title: String, body: String) {
            val dialogHelper = DialogHelper(dashboardFragment.mContext)

            dialogHelper.showAlertDialog(title, body, dashboardFragment.getString(R.string.ok),
                DialogInterface.OnClickListener { _: DialogInterface?, _: Int ->
                    ActivityNavigator(dashboardFragment.mContext!!).openAccountBackup()
                }, dashboardFragment.getString(R.string.Cancel), null, DialogInterface.OnDismissListener { })
        }

        /**
         * Removing the action view removes the ProgressBar and shows the plain refresh icon again.
         */
        private fun clearActionView(item: MenuItem) {
            item.actionView = null
        }

        /**
         * On API 33 and above, it asks for POST_NOTIFICATIONS with request code 1000 when the
         * permission is missing or the context is null. It does not wait for the user's answer
         * before running the next step.
         */
        private fun requestNotificationPermission(dashboardFragment: DashboardFragment, runnable: Runnable) {
            if (Build.VERSION.SDK_INT >= 33) {
                val context: Context? = dashboardFragment.mContext
                if (context == null || ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    dashboardFragment.requestPermissions(arrayOf("android.permission.POST_NOTIFICATIONS"), 1000)
                    DLUISharedPreference.isViewNotificationDialog.setBoolean(true)
                    runnable.run()
                    return
                }
                runnable.run()
                return
            }
            val s: String = dashboardFragment.getString(R.string.Play_Notification)
            val notificationChannel = NotificationChannel("sysatix", s, NotificationManager.IMPORTANCE_DEFAULT)
            val context: Context? = dashboardFragment.activity
            val systemService: Any? = context?.getSystemService("notification")
            val manager = systemService as NotificationManager
            manager.createNotificationChannel(notificationChannel)
            val str = "sysatix"
            manager.deleteNotificationChannel(str)
            // The viewed flag is set on every path, so checkNotificationPermission does not offer
            // this dialog again.
            DLUISharedPreference.isViewNotificationDialog.setBoolean(true)
            runnable.run()
        }

        /**
         * Runs when the new-feature dialog finishes. Storing the current version as the last used
         * one means the next call to requestDataAndShow passes that version. The dialog reference
         * is cleared only after the runnable returns, so a requestDataAndShow reached from inside
         * that runnable skips the dialog.
         */
        private fun finishDataLoad(frag: DashboardFragment, runnable: Runnable?) {
            AppPrefs.getInstance(frag.mContext).updateLastUsedVersion()
            runnable?.run()
            frag.pendingCallbackDialog = null
        }

        /**
         * The empty final step of a Runnable chain.
         */
        private fun noOp() {
        }

        /**
         * Besides opening the drawer, it replaces the badged navigation icon with the plain one
         * and records the mission balloon as shown.
         */
        private fun onNavigationClick(frag: DashboardFragment, view: View) {
            BottomNavigationActivity.helper.openDrawer()
            frag.toolbar?.setNavigationIcon(R.drawable.ic_drawricon)
            frag.hideMissionBalloon()
        }

        /**
         * Every menu item consumes the click. A refresh is started only when no refresh, bonus
         * request or hold check is pending.
         */
        private fun onMenuItemClick(frag: DashboardFragment, menuItem: MenuItem): Boolean {
            val id = menuItem.itemId

            if (id == R.id.menuRefresh) {
                if (!frag.isRefreshing) {
                    if (frag.isBonusRequesting || frag.isHoldChecking) {
                        return true
                    }
                    frag.startRefresh(menuItem)
                    AnalyticsTracker.ClickEventLogger.tapDashboardUpdate()
                }
                return true
            } else if (id == R.id.QRlogin) {
                frag.openQrLogin()
                return true
            }
            return true
        }

        /**
         * Without a userId the startup chain ends here. Trial, payment and campaign steps then do
         * not run.
         */
        private fun checkBonusStep(frag: DashboardFragment) {
            val i = frag.userInfo
            if (i?.userId != null) {
                frag.requestBonusCoin(Runnable {
                    frag.checkTrialStep()
                })
            }
        }

        /**
         * First step of the startup chain: new-feature dialog, then bonus coins, trial dialog,
         * payment hold check, purchase restore with the expired-backup reminder, and finally the
         * campaign download.
         */
        private fun loadDataStep(frag: DashboardFragment) {
            frag.requestDataAndShow(Runnable {
                checkBonusStep(frag)
            })
        }
    }

    /**
     * Stores the values from the bonus coin response, shows the bonus dialogs one after another
     * and merges the returned notices into the banner list. onDone runs either on failure or at
     * the end of the dialog chain.
     */
    private class BonusCoinCallback constructor(private val fragment: DashboardFragment, onDone: Runnable) : RequestManager.ResultCallback() {
        private val onDone: Runnable

        override fun run() {
            super.run()
            // this callback is the pending bonus request itself
            cancel()
            val r1: Record = getData() as Record
            val d1: NotifyStatus? = r1.getStyle()
            val s: String? = r1.getSupportCode()
            // Clearing the flag allows manual refreshes again. The progress view is removed 1 s
            // later by showRefreshProgress.
            fragment.isBonusRequesting = false
            fragment.showRefreshProgress(fragment.refreshMenuItem)

            // Only a successful status continues. On failure, the flag is cleared, the view is
            // redrawn and onDone runs. Any other status, null included, returns without running
            // onDone.
            when (d1) {
                NotifyStatus.successed -> {
                }
                NotifyStatus.failed -> {
                    fragment.refreshToolbarAndAdapter()
                    fragment.showRefreshProgress(fragment.refreshMenuItem)
                    Log.e(getLogTag(), "requestBonusCoin fail $s")
                    onDone.run()
                    UminekoLogger.logWithCounts(LogCategory.log, EventKind.error,
                        "UMINEKO-6923 failed supportCode:$s ")
                    return
                }
                else -> return
            }

            // The coins, gift and mile values are read from the record fields the bonus coin
            // notice writes them to (as the account settings screen reads them).
            val holder1: AppPrefs = AppPrefs.getInstance(fragment.mContext)
            // Each value is written only when the record carries it. A missing field leaves the
            // value stored earlier unchanged.
            r1.getInset()?.let { holder1.setHaveCoin(it.toInt()) }
            r1.getInvalidationNotice()?.let { holder1.setInValiDationNotice(it) }
            r1.getScale()?.let { holder1.setInvalidationCoin(it.toInt()) }

            // The two gift flags are always written as opposites. For example, true sets the
            // notice flag to true and the tap flag to false.
            r1.getExpanded()?.let {
                holder1.setTapPaidContinuationGiftFlag(!it)
                holder1.setIsPaidContinuationGiftNotice(it)
            }
            r1.getMinimum()?.let { holder1.setContinuationGiftDaysLeft(it.toInt()) }
            r1.getDirty()?.let { holder1.setIsPaidContinuationGiftCountry(it) }

            // The mile and video ticket counts are stored as the decimal text of their Int values.
            r1.getTail()?.let { i -> DLUISharedPreference.haveMile.set(i.toInt().toString()) }
            r1.getHaveVideoTicket()?.let { j -> DLUISharedPreference.haveVideoTicket.set(j.toInt().toString())
                // The widgets are redrawn only when the record contains a video ticket count.
                fragment.widgetAdapter?.notifyDataSetChanged()
            }
            r1.getExpiredVideoTicket()?.let { k -> DLUISharedPreference.isExpiredVideoTicket.setBoolean(k) }

            fragment.bonusCount = r1.getBonusCount()

            // ボーナス表示 マイル
            if (r1.getLoginBonusMile() != null) {
                fragment.showBonusDialog(BonusCoinDialogFragment.BonusType.LOGIN_BONUS_MILE, r1.getLoginBonusMile(),
                    Runnable { showKakinBonus(r1) })
            }
            // The lists are replaced with copies only when present in the record. Otherwise the
            // earlier lists are kept.
            if (r1.getCardNewsList() != null) {
                fragment.cardNewsList = r1.getCardNewsList()?.let { ArrayList<Booking>(it) }
            }
            if (r1.getPresentNotificationList() != null) {
                fragment.presentNotificationList = r1.getPresentNotificationList()?.let { ArrayList<Booking>(it) }
            }

            // チャレンジ結果
            r1.getDesignersChallengeList()?.let { challengeList ->
                val bookingList = ArrayList<Booking>()
                for (challengeResponse in challengeList) {
                    val j: Booking = Booking()
                    j.setBookingId(challengeResponse.CHALLENGE_ID)
                    j.setUrl(challengeResponse.FORM_URL)
                    j.setNote(fragment.getString(R.string.Challenge_Premium))
                    j.setCode(fragment.getString(R.string.Challenge_Not_Premium))
                    j.setWithAuth(false)
                    j.setNoticeType(NoticeType.present)
                    bookingList.add(j)
                }
                val presentList = fragment.presentNotificationList
                if (presentList != null) {
                    presentList.addAll(bookingList)
                } else {
                    fragment.presentNotificationList = bookingList
                }
            }
            // Rebuilds the banner once every list has been updated.
            fragment.updateCardList()
        }

        private fun showKakinBonus(record: Record) {
            if (record.getKakinBonus() != null) {
                fragment.showBonusDialog(BonusCoinDialogFragment.BonusType.KAKIN_BONUS, record.getKakinBonus(),
                    Runnable { showLoginBonus(record) })
            }
        }

        private fun showLoginBonus(record: Record) {
            if (record.getLoginBonus() != null) {
                fragment.showBonusDialog(BonusCoinDialogFragment.BonusType.LOGIN_BONUS, record.getLoginBonus(),
                    Runnable { showFirstPlayBonus(record) })
            }
        }

        private fun showFirstPlayBonus(record: Record) {
            if (record.getFirstPlayBonus() != null) {
                fragment.showBonusDialog(BonusCoinDialogFragment.BonusType.FIRST_PLAY_BONUS, record.getFirstPlayBonus(),
                    Runnable { showPlayVideoTicket(record) })
            }
        }

        private fun showPlayVideoTicket(record: Record) {
            if (record.getPlayVideoTicket() != null) {
                fragment.showBonusDialog(BonusCoinDialogFragment.BonusType.PLAY_VIDEO_TICKET, record.getPlayVideoTicket(),
                    onDone)
            }
        }

        init {
            this.onDone = onDone
        }
    }

    /**
     * Handles the campaign download result. ApiResultHandler receives two actions: one shows the
     * campaign dialogs and continues the chain, the other only redraws the screen. A null context
     * or status returns without running onDone.
     */
    private class CampaignCallback constructor(private val fragment: DashboardFragment, onDone: Runnable) : RequestManager.ResultCallback() {
        private val onDone: Runnable

        override fun run() {
            super.run()
            val record = getData() as Record
            val style = record.getStyle()
            val activity = fragment.activity
            val context = fragment.mContext
            if (context == null || style == null) {
                return
            }
            fragment.mContext ?: return
            activity ?: return

            ApiResultHandler.instance.handleApiResultSimple(context, activity, style,
                record.getSupportCode(), null,
                { showCampaignDialogs(fragment, record, onDone) },
                { refreshAfterCampaign(fragment) },
                false)
        }

        /**
         * Does nothing while the fragment is paused, and onDone does not run then. At most one
         * dialog is shown per call: the first entry with no stored sequence number, or a stored 0.
         * For example, with entries A (stored 5) and B (nothing stored), only B is shown, and
         * onDone is passed to that dialog. When every entry has been seen, or the list is empty,
         * onDone runs at once.
         */
        private fun showCampaignDialogs(fragment: DashboardFragment, record: Record, onDone: Runnable) {
            if (fragment.isPaused) {
                return
            }
            fragment.campaignList = record.getCampaignList()?.let { ArrayList<Profile>(it) }
            val dialogList = record.getCampaignDialogList()
            fragment.refreshToolbarAndAdapter()
            if (dialogList != null && !dialogList.isEmpty()) {
                for (info in dialogList) {
                    // The sequence number is stored per entry under "campaignDialogSeq_" followed
                    // by that entry's userId.
                    val shownSeq = DLUISharedPreference.campaignDialogSeq.getLong("campaignDialogSeq_" + info.userId)
                    if (shownSeq == null || shownSeq == 0L) {
                        val frag = CampaignDialogFragment()
                        val fragManager = fragment.parentFragmentManager
                        frag.show(fragManager, info, onDone)
                        return
                    }
                }
                onDone.run()
                return
            }
            onDone.run()
        }

        private fun refreshAfterCampaign(fragment: DashboardFragment) {
            fragment.refreshToolbarAndAdapter()
            fragment.showRefreshProgress(fragment.refreshMenuItem)
        }

        init {
            this.onDone = onDone
        }
    }

    /**
     * Handles the Google account hold check. It clears isHoldChecking and shows the restore dialog
     * when the response reports an invalid purchase.
     */
    private class GoogleHoldCallback constructor(private val fragment: DashboardFragment, onDone: Runnable) : RequestManager.ResultCallback() {
        private val onDone: Runnable

        override fun run() {
            super.run()
            val record = getData() as Record
            val style = record.getStyle()
            val rSb = record.getSupportCode()
            fragment.isHoldChecking = false
            fragment.showRefreshProgress(fragment.refreshMenuItem)

            // On success, onDone runs only when the fragment is paused. On failure it always runs.
            // Any other status does nothing further.
            when (style) {
                NotifyStatus.successed -> {
                    record.getPurchaseValid()?.let {
                        if (!it) {
                            DialogHelper(fragment.mContext).showRestoreDialog()
                        }
                    }
                    if (fragment.isPaused) {
                        Log.d(getLogTag(), "requestIsGoogleAccountHold unActive")
                        onDone.run()
                    }
                }
                NotifyStatus.failed -> {
                    fragment.refreshToolbarAndAdapter()
                    fragment.showRefreshProgress(fragment.refreshMenuItem)
                    Log.e(getLogTag(), "requestIsGoogleAccountHold fail $rSb")
                    onDone.run()
                }
                else -> {
                }
            }
        }

        init {
            this.onDone = onDone
        }
    }

    /**
     * The swipe gesture starts a refresh only when no bonus request or hold check is pending.
     * startRefresh itself handles the case where a refresh is already running.
     */
    private fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
        val frag: DashboardFragment = this

        return SwipeRefreshLayout.OnRefreshListener {
            if (!(frag.isBonusRequesting || frag.isHoldChecking)) {
                frag.startRefresh(frag.refreshMenuItem)
            }
        }
    }

    /**
     * The next step runs at once when notifications are enabled or when the permission dialog has
     * been shown before. A null context counts as notifications disabled. Otherwise the
     * notification dialog is shown, and its callback requests the permission and then continues.
     */
    private fun checkNotificationPermission(runnable: Runnable) {
        val context: Context? = mContext
        if (context != null && NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            runnable.run()
            return
        }

        val dialogViewed = DLUISharedPreference.isViewNotificationDialog.getBoolean()

        if (dialogViewed == true) {
            runnable.run()
            return
        }
        // 「通知を許可」ダイアログ
        NewFeatureDialogFragment().
        showNotification(parentFragmentManager) {
            requestNotificationPermission(this, runnable)
        }
    }

    /**
     * When the dashboard tab is not shown, the fragment is paused or the stored account id is
     * empty, no request is made, but the runnable still runs so the chain continues.
     */
    private fun requestBonusCoin(runnable: Runnable) {
        val activity = bottomNavActivity
        if ((activity != null && !activity.isDashboardShown()) || isPaused) {
            Log.d(TAG, "requestBonusCoin unActive")
            runnable.run()
            return
        } else {
            if(AppPrefs.getInstance(mContext).accountId == "") {
                runnable.run()
                return
            }

            Log.d(TAG, "requestBonusCoin activate")

            // The progress view and the flag are set before the 100 ms delay, so refresh taps
            // during the delay are already ignored.
            refreshMenuItem?.actionView = createProgressBar()
            isBonusRequesting = true
            val myLooper: Looper? = Looper.myLooper()
            if (myLooper != null) {
                val frag: DashboardFragment = this

                Handler(myLooper).postDelayed(Runnable {
                    startBonusCoinRequest(frag, runnable)
                }, 100)
            }
        }
    }

    /**
     * Posts a campaign download 100 ms later. The runnable becomes the campaign callback's onDone.
     */
    private fun postDelayedAction(runnable: Runnable) {
        val myLooper: Looper? = Looper.myLooper()
        if (myLooper != null) {
            val frag: DashboardFragment = this
            Handler(myLooper).postDelayed(Runnable {
                downloadCampaign(frag, runnable)
            }, 100)
        }
    }

    /**
     * The listed payment services skip the hold check and continue at once. For the other
     * services, the hold check runs 500 ms later, but only when the stored hold flag is set.
     * Otherwise the runnable runs directly.
     */
    private fun checkPaymentAndRun(runnable: Runnable) {
        try {
            when (ApiRepository(mContext).getAccountData().getResult()) {
                // these payment services skip the account hold check
                PaymentService.appStore,
                PaymentService.etc,
                PaymentService.DaysBilling,
                PaymentService.docomo,
                PaymentService.au,
                PaymentService.softbank,
                PaymentService.paygent,
                PaymentService.sbps,
                PaymentService.paypal -> {
                    runnable.run()
                    return
                }
                else -> {
                }
            }
        } catch (e1: DLException) {
            runnable.run()
        }

        if (AppPrefs.getInstance(mContext).isGoogleAccountHold) {
            isHoldChecking = true
            val myLooper: Looper? = Looper.myLooper()
            if (myLooper != null) {
                val frag: DashboardFragment = this

                Handler(myLooper).postDelayed(Runnable {
                    requestPurchaseRestore(frag, runnable)
                }, 500)
            }
        } else {
            runnable.run()
        }
    }

    private fun updateGoogleHoldState() {
        val s: ApiRepository? = cardManager
        // The hold state is true only when cardManager exists and the account is on hold.
        isGoogleAccountHold = if (s != null) AppPrefs.getInstance(mContext).isGoogleAccountHold else false
    }

    /**
     * Startup step after the bonus coins: the trial dialog, then the payment check.
     */
    private fun checkTrialStep() {
        showTrialDialogOrRun(Runnable { checkPaymentStep() })
    }

    private fun checkPaymentStep() {
        checkPaymentAndRun(Runnable { restorePurchaseStep() })
    }

    /**
     * The purchase check and the campaign download start independently here. The reminder runs
     * after the subscription check, while the campaign download is posted 100 ms later with an
     * empty final step.
     */
    private fun restorePurchaseStep() {
        val context = mContext
        if (context != null) {
            PurchaseManager(context, PurchaseCallback(this)).runAfterSubscriptionCheck { checkExpiredCards() }
        }
        postDelayedAction(Runnable { noOp() })
    }

    /**
     * Shows the trial campaign dialog only when the stored flag is true, and the runnable
     * continues from that dialog. A false or null flag runs the runnable directly.
     */
    private fun showTrialDialogOrRun(runnable: Runnable) {
        val b = DLUISharedPreference.isAddtionalTrial.getBoolean()

        if (b == true) {
            val k = CampaignDialogFragment2()
            val fragManager = parentFragmentManager
            k.showCampaign(fragManager, R.drawable.trial_cp, runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * Does nothing, not even the runnable, when the fragment is not attached. An amount of null or
     * at most 0 skips the dialog and runs the runnable at once. For example, 0 coins shows
     * nothing. A thrown error is printed, and the runnable is not run.
     */
    private fun showBonusDialog(bonusType: BonusCoinDialogFragment.BonusType, bonusCoin: Int?, runnable: Runnable?) {
        try {
            if (!this.isAdded) {
                return
            }
            // ログインボーナス共通のダイアログ
            if (bonusCoin != null && bonusCoin > 0) {
                val dialog = BonusCoinDialogFragment()
                val fragManager = parentFragmentManager
                dialog.show(fragManager, bonusType, bonusCoin, runnable)
            } else {
                runnable?.run()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Shows the new-feature dialog for the last used version, or the stored widget version when
     * none is saved. finishDataLoad continues the chain. When the dialog fails to show, the
     * reference is cleared and the chain continues directly. A detached fragment returns without
     * running the runnable.
     */
    private fun requestDataAndShow(runnable: Runnable?) {
        try {
            if (!this.isAdded) {
                return
            }
            if (pendingCallbackDialog != null) {
                runnable?.run()
                return
            }
            var s: String? = AppPrefs.getInstance(mContext).lastUsedVersion
            // Without a last used version, the stored widget version is passed instead.
            if (s == null) {
                s = WidgetStore(mContext!!).getCurrentWidgetVersion()
            }
            val fragment = NewFeatureDialogFragment()
            pendingCallbackDialog = fragment
            val fragManager = parentFragmentManager
            try {
                fragment.showNewFeature(fragManager, s!!, Runnable {
                    finishDataLoad(this, runnable)
                })
            } catch (e: Throwable) {
                Log.e(getLogTag(), "showNewFeature failed", e)
                pendingCallbackDialog = null
                runnable?.run()
                return
            }

            // Logged only when the dialog was shown without an error.
            AnalyticsTracker.ScreenViewLogger.screenLoginNewFunctionNotice(activity)
        } catch (unused: Throwable) {
        }
    }

    /**
     * Ends a refresh: the flag is cleared, the icon alpha dimmed by an account switch is restored,
     * the swipe spinner stops and the activity is told the update ended.
     */
    private fun stopRefreshing() {
        isRefreshing = false
        val item = refreshMenuItem
        item?.icon?.alpha = 255
        mRefresh?.isRefreshing = false

        bottomNavActivity?.onUpdateDismissed()
    }

    /**
     * Stops the swipe spinner at once. It then removes the item's action view 1000 ms later by
     * posting on that view. Without an action view nothing is posted.
     */
    private fun showRefreshProgress(menuItem: MenuItem?) {
        menuItem ?: return

        val actionView = menuItem.actionView
        mRefresh?.isRefreshing = false
        actionView?.postDelayed(Runnable {
            clearActionView(menuItem)
        }, 1000)
    }

    /**
     * Builds the banner list in a fixed order: card news, then present notices, then emergency
     * notices. Null or empty lists add nothing. For example, 2 news, no presents and 1 emergency
     * notice give 3 items. The emergency list is reloaded only when a card id is stored.
     */
    fun updateCardList() {
        val list: ArrayList<Any?> = ArrayList<Any?>()
        val s: String? = AppPrefs.getInstance(mContext).cardId
        s?.let {
            emergencyList = cardManager?.getEmergencyNewsList(s) as ArrayList<Booking>
        }
        cardNewsList?.let { if(it.isNotEmpty()) list.addAll(it) }
        presentNotificationList?.let{ if(it.isNotEmpty()) list.addAll(it)}
        emergencyList?.let { if(it.isNotEmpty()) list.addAll(it)}

        configurePurchaseView(purchaseView, true, list, bonusCount)
    }

    /**
     * A new request starts only when none is running. Its callback is kept so the receivers can
     * cancel it. A second call while refreshing only stops the swipe spinner, so the spinner does
     * not keep turning with no new request.
     */
    fun startRefresh(menuItem: MenuItem?) {
        if (!isRefreshing) {
            menuItem?.actionView = createProgressBar()
            isRefreshing = true
            val callback = createRefreshCallback()
            pendingCallback = callback
            RequestManager.getInstance(mContext).autoLoginAndDownload(callback)
        } else {
            mRefresh?.isRefreshing = false
        }
    }

    /**
     * Reloads the widget data and redraws the toolbar. The title and icon change only when the
     * display name is non-empty. The toolbar colour follows the stored plan: mainCard for premium,
     * colorBarBg for any other plan.
     */
    private fun refreshToolbarAndAdapter() {
        widgetAdapter?.refreshData()
        widgetAdapter?.resetWidgetList()
        widgetAdapter?.notifyDataSetChanged()

        val info: GameRecord2? = cardManager?.getCardBasicData()
        val displayName: CharSequence? = info?.displayName
        if (!(displayName == null || displayName.length == 0)) {
            toolbarTitle?.text = displayName
            val number: Number? = info?.userId
            if (number != null) {
                toolbarIcon?.let {
                    ImageLoader.showProfileImage(mContext,
                        number.toLong(),
                        ImageKind.profileIcon,
                        it,
                        true)
                }
            }
        }

        val status = AppPrefs.getInstance(mContext).memberStatus
        mContext?.let {
            if (PlanType.premium == status) {
                toolbar?.setBackgroundColor(ContextCompat.getColor(it, R.color.mainCard))
            } else {
                toolbar?.setBackgroundColor(ContextCompat.getColor(it, R.color.colorBarBg))
            }
        }
    }

    /**
     * Like refreshToolbarAndAdapter, but it also rebuilds the banner, recomputes the hold state
     * and wraps widgetAdapter in a new AlphaInAnimationAdapter. The !! requires that setupViews
     * has created the adapter.
     */
    fun refreshAll() {
        widgetAdapter?.refreshData()
        widgetAdapter?.resetWidgetList()
        mDashboardWidgetList?.adapter = AlphaInAnimationAdapter(widgetAdapter!!)
        // The purchase banner shows the plan stored now.
        updateCardList()

        val info: GameRecord2? = cardManager?.getCardBasicData()
        val displayName: CharSequence? = info?.displayName
        if (!(displayName == null || displayName.length == 0)) {
            toolbarTitle?.text = displayName
            val number: Number? = info?.userId
            if (number != null) {
                toolbarIcon?.let {
                    ImageLoader.showProfileImage(mContext,
                        number.toLong(),
                        ImageKind.profileIcon,
                        it,
                        true)
                }
            }
        }

        updateGoogleHoldState()
        // The QR login item is hidden during a Google account hold and visible otherwise.
        if (isGoogleAccountHold) {
            qrLoginMenuItem?.setVisible(false)
        } else {
            qrLoginMenuItem?.setVisible(!isGoogleAccountHold)
        }
        showRefreshProgress(refreshMenuItem)
    }

    /**
     * Handles the result of autoLoginAndDownload. supportCode is mapped to a message code, and
     * both codes choose the dialog or screen to open.
     */
    private fun createRefreshCallback(): RequestManager.ResultCallback {
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val data = getData() as Record
                val status: NotifyStatus? = data.getStyle()
                val supportCode: String? = data.getSupportCode()
                val messageCode: String? = SupportCodeMapper.instance.toMessageCode(true, supportCode)
                accountSource = null

                when (status) {
                    NotifyStatus.successed -> {
                    }
                    // On failure, E3001 and E3002 open the changed-plan screen in single or multi
                    // card mode. E9044 clears the credentials before opening login. M1017 offers
                    // an app update, and M1019 relaunches login when tapped. Any other code shows
                    // an error dialog, but only while the fragment has a BottomNavigationActivity.
                    NotifyStatus.failed -> {
                        showRefreshProgress(refreshMenuItem)
                        if ("E3001" == supportCode) {
                            ActivityNavigator(mContext!!).openChangedPlanStatus(CardMode.SingleCard)
                        } else if ("E3002" == supportCode) {
                            ActivityNavigator(mContext!!).openChangedPlanStatus(CardMode.MultiCard)
                        } else if ("E9044" == supportCode) {
                            AppPrefs.getInstance(mContext).clearCredentials()
                            ActivityNavigator(mContext!!).openLogin()
                        } else if ("M1017" == messageCode) {
                            val updateText: String = getString(R.string.Update_app)
                            val notNowText: String = getString(R.string.Not_now)
                            DialogHelper(mContext).showDialogWithClick(true, supportCode, updateText,
                                createDialogClickListener(mContext), notNowText, createEmptyClickListener())
                        } else if ("M1019" == messageCode) {
                            DialogHelper(mContext).showErrorDialogWithClick(true, supportCode,
                                DialogInterface.OnClickListener { _, _ ->
                                    bottomNavActivity?.relaunchLogin(false)
                                })
                        } else if (bottomNavActivity != null) {
                            DialogHelper(mContext).showErrorDialog(true, supportCode)
                        }
                        refreshToolbarAndAdapter()
                        // A failed account switch is reported with API_STATUS false.
                        if (isAccountChanging) {
                            val intent = Intent("ACCOUNT_CARD_CHANGE_LOADED")
                            Log.d(getLogTag(), "ACCOUNT_CARD_CHANGE_LOADED_fail")
                            intent.putExtra("API_STATUS", false)
                            mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
                            isAccountChanging = false
                        }
                        stopRefreshing()
                        return
                    }
                    else -> return
                }

                // On success, the message code is checked before the support code. Only when none
                // of the listed codes matches does the normal path run: the download event is
                // posted and the startup chain starts.
                if ("M1017" == messageCode) {
                    val updateText: String = getString(R.string.Update_app)
                    val notNowText: String = getString(R.string.Not_now)
                    DialogHelper(mContext).showDialogWithClick(true, supportCode, updateText,
                        createDialogClickListener(mContext), notNowText, createEmptyClickListener())
                } else if ("M1019" == messageCode) {
                    DialogHelper(mContext).showErrorDialogWithClick(true, supportCode,
                        DialogInterface.OnClickListener { _, _ ->
                            bottomNavActivity?.relaunchLogin(false)
                        })
                } else if ("E1027" == supportCode) {
                    showRefreshProgress(refreshMenuItem)
                    DialogHelper(mContext).showErrorDialogOpenNoCard(supportCode)
                } else if ("E1028" == supportCode) {
                    showRefreshProgress(refreshMenuItem)
                    DialogHelper(mContext).showErrorDialogWithClick(true, supportCode,
                        DialogInterface.OnClickListener { _, _ ->
                            Log.d(getLogTag(), "E1028")
                            mContext?.let {
                                LocalBroadcastManager.getInstance(it).sendBroadcast(Intent("ACCOUNT_CARD_CHANGE"))
                            }
                        })
                } else if ("E3004" == supportCode) {
                    showRefreshProgress(refreshMenuItem)
                    (mContext as BottomNavigationActivity?)?.openTab(NavTab.cardTransferring)
                } else {
                    // While resumed, the event reaches subscribeDataDownload in this fragment.
                    EventBus.post(DataDownloadEvent())
                    updateNavigationIcon()
                    // Same order as the startup chain, except that the campaign download runs
                    // before the payment hold check, and no purchase restore or reminder step
                    // follows. The bonus step requires a userId.
                    requestDataAndShow(Runnable {
                        if (userInfo?.userId != null) {
                            requestBonusCoin(Runnable {
                                showTrialDialogOrRun(Runnable {
                                    postDelayedAction(Runnable {
                                        checkPaymentAndRun(Runnable { noOp() })
                                    })
                                })
                            })
                        }
                    })
                }
                // API_STATUS true is sent whichever success branch ran above.
                if (isAccountChanging) {
                    val intent = Intent("ACCOUNT_CARD_CHANGE_LOADED")
                    Log.d(getLogTag(), "ACCOUNT_CARD_CHANGE_LOADED_success")
                    intent.putExtra("API_STATUS", true)
                    mContext?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
                    isAccountChanging = false
                }
                stopRefreshing()
            }
        }
    }

    /**
     * Uses the badged drawer icon while a new mission is flagged and the plain icon otherwise,
     * null included.
     */
    private fun updateNavigationIcon() {
        isNewMission = DLUISharedPreference.isNewMission.getBoolean()
        if (isNewMission == true) {
            toolbar?.setNavigationIcon(R.drawable.ic_batch_drawricon)
        } else {
            toolbar?.setNavigationIcon(R.drawable.ic_drawricon)
        }
    }

    /**
     * Shows the backup reminder once. A stored time of 0 or less means none is pending, and a time
     * still in the future waits. For example, a time 1000 ms in the past passes both checks. Type
     * 1 selects the M5115 texts, and any other type the M5116 texts. The dialog is posted to the
     * main looper, and the stored time is reset to 0 so it does not show again.
     */
    private fun checkExpiredCards() {
        val afterDate: Long = AppPrefs.getInstance(mContext).backupLocalPushTime
        if (afterDate <= 0 || System.currentTimeMillis() <= afterDate) {
            return
        }
        val type: Int = AppPrefs.getInstance(mContext).backupLocalPushType
        val title: String = getString(if (type == 1) R.string.M5115_title else R.string.M5116_title)
        val body: String = getString(if (type == 1) R.string.M5115_body else R.string.M5116_body)
        Handler(Looper.getMainLooper()).post(Runnable {
            showBackupReminderDialog(this, title, body)
        })
        AppPrefs.getInstance(mContext).setBackupLocalPushTime(0)

    }

    /**
     * Handles download events on the main thread while resumed. STARTED shows the progress view.
     * COMPLETED and FAILED both redraw everything and end the refresh.
     */
    private fun subscribeDataDownload() {
        subscriptions.add(
            EventBus.toObservable().ofType(DataDownloadEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.Subscriber<DataDownloadEvent>() {
                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        when (dataDownloadEvent.status) {
                            DataDownloadEvent.DownloadStatus.FAILED -> {
                                refreshAll()
                                stopRefreshing()
                                return
                            }
                            DataDownloadEvent.DownloadStatus.STARTED -> {
                                isRefreshing = true
                                refreshMenuItem?.actionView = createProgressBar()
                                return
                            }
                            DataDownloadEvent.DownloadStatus.COMPLETED -> {
                                refreshAll()
                                stopRefreshing()
                                return
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                    }
                }))
    }

    /**
     * The 16 dp vertical padding is converted to pixels before the ProgressBar is built.
     */
    private fun createProgressBar(): ProgressBar {
        val padding: Int = TextFormatter.dpToPx(16.0f).toInt()
        val progressBar = ProgressBar(mContext)
        progressBar.setPadding(0, padding, 0, padding)
        return progressBar
    }

    /**
     * Records the balloon as shown in WidgetStore, so onResume keeps it hidden.
     */
    private fun hideMissionBalloon() {
        WidgetStore(mContext!!).setTapMissionBallonShown(true)
        mBalloon?.visibility = View.GONE
    }

    /**
     * The repository and adapter are created before the user record is read. The menu items can be
     * found only after inflateMenu. The receivers are registered here, and the startup chain is
     * started last.
     */
    private fun setupViews() {
        cardManager = ApiRepository(context)
        dataManager = RequestManager.getInstance(context)
        mDashboardWidgetList?.setLayoutManager(LinearLayoutManager(context))
        widgetAdapter = DashboardWidgetAdapter(this)
        val itemAnimator = SlideInUpAnimator(OvershootInterpolator(1.0f))
        mDashboardWidgetList?.setItemAnimator(itemAnimator)
        mDashboardWidgetList?.setAdapter(AlphaInAnimationAdapter(widgetAdapter!!))

        mRefresh?.setOnRefreshListener(createRefreshListener())

        userInfo = cardManager?.getCardBasicData()

        toolbarTitle?.text = userInfo?.displayName
        toolbarIcon?.outlineProvider = CircleOutlineProvider()
        val number: Number? = userInfo?.userId
        if (number != null) {
            toolbarIcon?.let {
                ImageLoader.showProfileImage(mContext,
                    number.toLong(), ImageKind.profileIcon, it, true)
            }
        }
        updateNavigationIcon()

        val frag: DashboardFragment = this
        toolbar?.setNavigationOnClickListener { view: View -> onNavigationClick(frag, view) }
        toolbar?.inflateMenu(R.menu.menu_dashboard)
        toolbar?.setOnMenuItemClickListener { menuItem: MenuItem ->
            onMenuItemClick(frag, menuItem)
        }
        refreshMenuItem = toolbar?.menu?.findItem(R.id.menuRefresh)
        qrLoginMenuItem = toolbar?.menu?.findItem(R.id.QRlogin)

        // These receivers are unregistered in onDestroy: setupViews runs once, the cached view is
        // shown again after a tab switch.
        mContext?.let { context ->
            LocalBroadcastManager.getInstance(context).registerReceiver(accountChangeReceiver, IntentFilter("ACCOUNT_CARD_CHANGE"))
            LocalBroadcastManager.getInstance(context).registerReceiver(logoutReceiver, IntentFilter("ACCOUNT_LOGOUT"))
            LocalBroadcastManager.getInstance(context).registerReceiver(admobReceiver, IntentFilter("ADMOB_BANNER_REQUESTED"))
        }

        val id = cardManager?.getCardBasicData()?.userId
        if (id != null) {
            // Loaded here by the user id, while updateCardList loads it by the stored card id.
            emergencyList = cardManager?.getEmergencyNewsList(id.toString()) as ArrayList<Booking>
        }

        // startup dialogs and requests run one after another
        checkNotificationPermission(Runnable { loadDataStep(this) })
    }

    /**
     * Starts QR login with request code 7000. Masking with 65535 keeps the low 16 bits, so the
     * value stays 7000, and onActivityResult compares the same low 16 bits.
     */
    fun openQrLogin() {
            activity?.let {
                mContext?.let { it1 ->
                    val intent = QRLoginActivity.createIntent(it1)
                    intent?.let {
                        val i = 7000
                        val i2 = i and 65535
                        activity?.startActivityForResult(intent, i2)

                    }
                }
            }
     }

    /**
     * Sends the widget log, stops event handling and marks the fragment paused, so callbacks that
     * check isPaused stop their chains.
     */
    override fun onPause() {
        super.onPause()
        widgetAdapter?.resetShowFlag()
        widgetAdapter?.sendWidgetLog()
        subscriptions.clear()
        isPaused = true
    }

    override fun onResume() {
        // While an account switch is running, the redraw is left to the refresh callback.
        if (!isAccountChanging) {
            if (rootView == null) {
                refreshAll()
            } else {
                refreshToolbarAndAdapter()
            }
        }
        super.onResume()

        subscribeDataDownload()
        isPaused = false

        updateGoogleHoldState()
        if (isGoogleAccountHold) {
            qrLoginMenuItem?.setVisible(false)
        } else {
            qrLoginMenuItem?.setVisible(!isGoogleAccountHold)
        }

        // The balloon shows only when missions exist and it has not been tapped or recorded as
        // shown. A null mission flag leaves its visibility unchanged.
        isMissionHaving = DLUISharedPreference.isMissionHaving.getBoolean()
        isMissionHaving?.apply {
            if (this) {
                val tapHolder = DLUISharedPreference.tapMissionBallon.getBoolean()
                if((tapHolder != null && tapHolder)
                    || WidgetStore(mContext!!).isTapMissionBallonShown()) {
                    mBalloon?.visibility = View.GONE
                } else {
                    mBalloon?.visibility = View.VISIBLE
                }
            } else {
                mBalloon?.visibility = View.GONE
            }
        }

    }

    /**
     * The four lists are saved under fixed keys, which onCreate and onCreateView read back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        cardNewsList?.let {
            outState.putBundle("cardNews", BundleMapper.notificationListToBundle(it))
        }
        presentNotificationList?.let {
            outState.putBundle("presentNotification", BundleMapper.notificationListToBundle(it))
        }
        emergencyList?.let {
            outState.putBundle("emergency", BundleMapper.notificationListToBundle(it))
        }
        campaignList?.let {
            outState.putBundle("campaign", BundleMapper.pageListToBundle(it))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * A QR login result is handled 100 ms later. Request code 0 with RESULT_OK matches the card
     * settings screen started by onClickCardTitle, and a SUPPORT_CODE extra is then dispatched
     * through ApiResultHandler.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        super.onActivityResult(i, i2, intent)
        Log.d(TAG, "onActivityResult $i/$i2")
        if ((65535 and i) == 7000) {
            val looper = Looper.myLooper()
            if (looper != null) {
                val frag = this
                Handler(looper).postDelayed({
                    handleQrLoginResult(i2, frag) }, 100)
            }
        }
        if (i2 == Activity.RESULT_OK && i == 0) {

            val stringExtra: String? = intent?.getStringExtra("SUPPORT_CODE")

            val bottomNavActivity = mContext as BottomNavigationActivity?

            if (stringExtra != null && bottomNavActivity != null) {
                ApiResultHandler.instance.dispatchSupportCode(bottomNavActivity, stringExtra, 0)
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Restores the lists saved by onSaveInstanceState.
        bundle?.let {
            cardNewsList = BundleMapper.bundleToNotificationList(bundle.getBundle("cardNews"))
            presentNotificationList =
                BundleMapper.bundleToNotificationList(bundle.getBundle("presentNotification"))
            emergencyList =
                BundleMapper.bundleToNotificationList(bundle.getBundle("emergency"))
            campaignList = BundleMapper.bundleToPageList(bundle.getBundle("campaign"))
        }

        // Logs an app launch success entry with two zero counts.
        UminekoLogger.logWithCounts(LogCategory.loginInfo, EventKind.info, "アプリ起動成功",
            0, 0)
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        // The cached view is returned as is, so setup runs only for the first view.
        rootView?.let {
            return it
        }

        bundle?.let {
            cardNewsList = BundleMapper.bundleToNotificationList(bundle.getBundle("cardNews"))
            presentNotificationList =
                BundleMapper.bundleToNotificationList(bundle.getBundle("presentNotification"))
            emergencyList =
                BundleMapper.bundleToNotificationList(bundle.getBundle("emergency"))
            campaignList = BundleMapper.bundleToPageList(bundle.getBundle("campaign"))
        }

        val viewInflate: View = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false)
        // The context and activity must be set before setupViews. The cast throws when the host is
        // not a BottomNavigationActivity.
        mContext = context
        bottomNavActivity = activity as BottomNavigationActivity?

        ButterKnife.bind(this, viewInflate)

        setupViews()
        widgetAdapter?.notifyDataSetChanged()
        rootView = viewInflate
        return viewInflate
    }

    /**
     * Unregisters the receivers registered in setupViews.
     */
    override fun onDestroy() {
        mContext?.let { context ->
            LocalBroadcastManager.getInstance(context).unregisterReceiver(accountChangeReceiver)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(logoutReceiver)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(admobReceiver)
        }
        super.onDestroy()
    }

    /**
     * The tap is stored in DLUISharedPreference and, through hideMissionBalloon, in WidgetStore.
     * onResume hides the balloon when either is set.
     */
    @OnClick(R.id.QRballoon)
    fun clickBalloon() {
        DLUISharedPreference.tapMissionBallon.setBoolean(true)
        hideMissionBalloon()
        AnalyticsTracker.ClickEventLogger.tapBalloonQrLogin()
    }

    /**
     * Opens card settings with request code 0, which onActivityResult checks for a returned
     * support code.
     */
    @OnClick(2131232119)
    fun onClickCardTitle() {
        activity?.startActivityFromFragment(
            this,
            mContext?.let { CardSettingActivity.createIntent(it) }, 0)
    }

    /**
     * Forwards purchase events to the host activity. Failures end its update state, and the start
     * of a restore begins it. A finished restore sets RESULT_OK with "prized", rebuilds the banner
     * and starts a refresh.
     */
    private inner class PurchaseCallback(private val fragment: DashboardFragment) : PurchaseManager.PurchaseListener {
        override fun purchaseManagerDidStartedPurchase() {}
        override fun purchaseManagerDidFinishPurchase(didReportReceiptServer: Boolean) {}
        override fun purchaseManagerDidFailedPurchase(statusCode: Int) {
            val activity = fragment.activity
            if (activity != null && activity is BottomNavigationActivity) {
                activity.onUpdateDismissed()
            }
        }

        override fun purchaseManagerDidStartedRestore() {
            val activity = fragment.activity
            if (activity != null && activity is BottomNavigationActivity) {
                activity.onUpdateRequired()
            }
        }

        override fun purchaseManagerDidFinishRestore() {
            val activity = fragment.activity
            activity?.setResult(Activity.RESULT_OK, Intent().putExtra("prized", true))

            fragment.updateCardList()
            fragment.startRefresh(fragment.refreshMenuItem)
        }

        override fun purchaseManagerDidFailedRestore(statusCode: Int) {
            val activity = fragment.activity
            if (activity != null && activity is BottomNavigationActivity) {
                activity.onUpdateDismissed()
            }
        }

        override fun purchaseManagerDidFinishInitialize() {
        }

        override fun purchaseManagerDidFailedInitialize() {
            val activity = fragment.activity
            if (activity != null && activity is BottomNavigationActivity) {
                activity.onUpdateDismissed()
            }
        }
    }

}
