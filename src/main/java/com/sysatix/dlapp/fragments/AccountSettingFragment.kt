/*
 * Shows the signed-in account's mail address, coin and mile counts, region and plan, and routes
 * taps to web pages, other fragments or a purchase flow. updateAccountInfo copies values from
 * AppPrefs and DLUISharedPreference into the labels and into AccountState, which the data-binding
 * layout shows. The toolbar refresh item runs RequestManager.autoLoginAndDownload. When that
 * succeeds, the fragment registers bonusCoinReceiver and broadcasts to it, and the receiver calls
 * getBonusCoin, saves the returned values to preferences and redraws the labels. The
 * actionsEnabled flag is cleared after a web-link tap and set again in onResume. ButterKnife
 * fields exist only after onCreateView has bound them.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.AccountSettingActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.databinding.FragmentAccountSettingBinding
import app.model.PlanType
import app.model2.Record
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.TextFormatter
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.PurchaseManager
import app.storage.WebLinkLauncher

/**
 * Must be hosted by AccountSettingActivity: onCreateView casts the activity to it, and the refresh
 * and purchase callbacks call its finish, onUpdateRequired and onUpdateDismissed.
 */
class AccountSettingFragment : BaseFragment() {
    /**
     * Created in onCreateView and read with !! in onViewCreated and updateAccountInfo, so those
     * must run after view creation; it is cleared only in onDestroy.
     */
    private var binding: FragmentAccountSettingBinding? = null
    private var unbinder: Unbinder? = null
    private var userSession: AppPrefs? = null
    /**
     * Hides Fragment.getContext and is only assigned in onCreateView, so any method reading
     * this.context before then sees null.
     */
    private var context: Context? = null
    private var navigator: FragmentListener? = null
    private var cardRepository: ApiRepository? = null
    /**
     * Cached from AppPrefs.memberStatus by updateAccountInfo and updateUpgradeButton;
     * enableActions and onClickPlan decide by it, and null falls into their non-free branches.
     */
    private var planType: PlanType? = null

    /**
     * While false, the toolbar back button and every web-link click do nothing. Example: tapping
     * the password row opens its page and clears this, so a second tap is ignored until onResume
     * calls enableActions.
     */
    private var actionsEnabled = true
    /**
     * Set true when a refresh request starts and false in its callback, so a new request cannot
     * start while one is still running.
     */
    private var menuBusy = false
    /**
     * The toolbar refresh item, found in onCreateView; its actionView holds the spinner during a
     * refresh and is reset to null afterwards.
     */
    private var menuRefreshItem: MenuItem? = null

    private var accountState: AccountState = AccountState()
    /**
     * Region and plan texts shown by the layout; the fragment changes these fields and rebinds the
     * object instead of replacing it.
     */
    data class AccountState(
        /** UI: Region */
        var region: String? = null,
        /** UI: Plan */
        var plan: String? = null,
    ) {
        // Returns n when value is null, empty or only whitespace, otherwise value; for example
        // orDefault(" ", "-") gives "-".
        fun orDefault(value: String?, n: String): String {
            return if (value.isNullOrBlank()) n else value.toString()
        }
    }

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.account_id)
    lateinit var accountLabel: NotoSansTextView

    @BindView(R.id.have_coin)
    lateinit var haveCoinLabel: NotoSansTextView

    @BindView(R.id.have_mile)
    lateinit var haveMileLabel: NotoSansTextView

    @BindView(R.id.mileImage)
    lateinit var mileImageView: ImageView

    @BindView(R.id.now_plan_view)
    lateinit var nowPlanView: ConstraintLayout

    @BindView(R.id.backup_view)
    lateinit var backupView: ConstraintLayout

    @BindView(R.id.upgradeText)
    lateinit var upgradeText: NotoSansTextView

    @BindView(R.id.paid_continue_gift_view)
    lateinit var paidGiftView: ConstraintLayout

    @BindView(R.id.paid_continue_gift_free_view)
    lateinit var paidGiftFreeView: ConstraintLayout

    @BindView(R.id.paid_continue_gift_info)
    lateinit var paidGiftInfoLabel: NotoSansTextView

    @BindView(R.id.paid_continue_gift_nBadgeIcon)
    lateinit var paidGiftNBadgeImageView: ImageView

    override fun onDestroy() {
        // The receiver is only registered after a successful refresh. LocalBroadcastManager
        // ignores a call to unregister a receiver it does not hold, so this is also called when no
        // refresh ran.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(bonusCoinReceiver) }
        super.onDestroy()
        binding = null
    }

    private fun disableActions() {
        // Only the plan and backup rows are disabled as views; the card, mail, password and delete
        // rows are blocked by the flag alone.
        nowPlanView.isEnabled = false
        backupView.isEnabled = false
        actionsEnabled = false
    }

    private fun enableActions() {
        // On the free plan, the plan row is enabled only when the repository holds at least one
        // card. Example: free plan with a null or empty cardList leaves the plan row disabled
        // while backup is enabled; every other plan, and a null planType, enables it.
        val canEnable = if (planType == PlanType.free) {
            val repo = cardRepository
            val cards = repo?.cardList
            !(cards == null || cards.isEmpty())
        } else true

        nowPlanView.isEnabled = canEnable
        backupView.isEnabled = true
        actionsEnabled = true
    }

    private fun startAccountRefresh() {
        // Returns at once while a refresh is running. The click listener checks this too.
        if (menuBusy) return
        menuRefreshItem?.actionView = createProgressBar()
        menuBusy = true
        val requestManager = RequestManager.getInstance(this.context)
        requestManager.autoLoginAndDownload(object : RequestManager.ResultCallback() {
            // Unregisters before it registers, so repeated refreshes never hold the receiver twice
            // and cause duplicate getBonusCoin calls. The broadcast then fires the receiver at
            // once.
            private fun onAccountSuccess(
                context: Context,
                fragment: AccountSettingFragment
            ) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(fragment.bonusCoinReceiver)
                LocalBroadcastManager.getInstance(context)
                    .registerReceiver(fragment.bonusCoinReceiver, IntentFilter("ACCOUNT_SETTING"))
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACCOUNT_SETTING"))
            }

            private fun finishOnAccountError(
                errorCode: String?,
                fragment: AccountSettingFragment
            ) {
                // Only these two error codes close the settings screen; other errors leave it
                // open.
                if ("E3001" == errorCode || "E3002" == errorCode) {
                    val activity = fragment.activity as AccountSettingActivity
                    activity.finish()
                }
            }

            private fun hideAccountProgress(fragment: AccountSettingFragment) {
                val item = fragment.menuRefreshItem
                item?.actionView = null
            }

            // Passes the result's style and errorCode to ApiResultHandler.handleCardResult, which
            // is given the success and error actions. Nothing is handled when style is null, the
            // context is gone or the host is another activity. The busy flag, menu broadcast and
            // spinner removal below run in every case.
            override fun run() {
                super.run()
                val styleCode = (data as Record).style
                val errorCode = (data as Record).errorCode
                val context = this@AccountSettingFragment.context
                if (context != null) {
                    val fragment: AccountSettingFragment = this@AccountSettingFragment
                    val activity = fragment.activity as? AccountSettingActivity
                    if (styleCode != null && activity != null) {
                        ApiResultHandler.handleCardResult(
                            context,
                            activity,
                            styleCode,
                            errorCode,
                            { onAccountSuccess(context, fragment) },
                            { finishOnAccountError(errorCode, fragment) })
                    }
                }

                // Cleared whatever the outcome, so the next refresh tap is accepted.
                this@AccountSettingFragment.menuBusy = false
                val localContext = this@AccountSettingFragment.context
                if (localContext != null) {
                    LocalBroadcastManager.getInstance(localContext).sendBroadcast(Intent("ACCOUNT_MENU_OPEN"))
                }
                // The spinner is removed one second later by a runnable posted on the spinner view
                // itself. If the action view is already null, no removal is scheduled.
                val item = this@AccountSettingFragment.menuRefreshItem
                if (item != null) {
                    val actionView = item.actionView
                    if (actionView != null) {
                        val fragment: AccountSettingFragment = this@AccountSettingFragment
                        actionView.postDelayed(Runnable {
                            hideAccountProgress(fragment)
                        }, 1000)
                    }
                }
            }
        })
    }

    /*
     * Renew BroadcastReceiver
     */
    private val bonusCoinReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Each callback fetches bonus-coin data. Every non-null field of the returned Record is
        // saved, and the screen is redrawn only if the activity is not finishing.
        override fun onReceive(context: Context, intent: Intent) {
            val requestManager = RequestManager.getInstance(context)
            requestManager
                .getBonusCoin(object : RequestManager.ResultCallback() {
                    private fun hideProgress(fragment: AccountSettingFragment) {
                        val item = fragment.menuRefreshItem
                        item?.actionView = null
                    }

                    override fun run() {
                        super.run()
                        val fragment = this@AccountSettingFragment
                        val userSession = AppPrefs.getInstance(context)

                        // Saves expanded as the gift-notice flag. A true value also resets the tap
                        // flag to false.
                        val isExpanded = (data as Record).expanded
                        if (isExpanded != null) {
                            val isGiftNotice: Boolean = isExpanded
                            userSession.setIsPaidContinuationGiftNotice(isGiftNotice)
                            if (isGiftNotice) {
                                userSession.setTapPaidContinuationGiftFlag(false)
                            }
                        }

                        // Saved as the days left for the continuation gift.
                        val minimum = (data as Record).minimum
                        if (minimum != null) {
                            userSession.setContinuationGiftDaysLeft(minimum.toInt())
                        }

                        val isGiftCountry = (data as Record).dirty
                        if (isGiftCountry != null) {
                            userSession.setIsPaidContinuationGiftCountry(isGiftCountry)
                        }

                        // Stored as text in DLUISharedPreference.haveMile, which updateAccountInfo
                        // shows in the mile label; a tail of 12 becomes "12".
                        val milestone = (data as Record).tail
                        if (milestone != null) {
                            val mileSignValue = milestone.toInt()
                            DLUISharedPreference.haveMile.set(mileSignValue.toString())
                        }

                        // inset and scale become haveCoin and invalidationCoin, which
                        // updateAccountInfo shows together, for example "120 (30)".
                        val goManyInfo = (data as Record).inset
                        if (goManyInfo != null) {
                            userSession.setHaveCoin(goManyInfo.toInt())
                        }

                        val biginCoin = (data as Record).scale
                        if (biginCoin != null) {
                            userSession.setInvalidationCoin(biginCoin.toInt())
                        }

                        val activity = fragment.activity
                        if (activity != null) {
                            // Views and the spinner are only touched while the activity is not
                            // finishing.
                            val isDead = activity.isFinishing
                            if (!isDead) {
                                fragment.updateAccountInfo()
                                val item = fragment.menuRefreshItem
                                if (item != null) {
                                    val actionView = item.actionView
                                    if (actionView != null) {
                                        actionView.postDelayed(Runnable {
                                            hideProgress(fragment)
                                        }, 1000)
                                    }
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Three outcomes. Outside a gift country, both gift rows are hidden. On a free or trial plan,
     * only the free row shows. On any other plan the paid row shows, with the days left, e.g. 5
     * passed as "5" into How_many_days_benefits, and a badge only when the stored tap flag is
     * exactly false.
     */
    private fun updateGiftViews() {
        val userSession = AppPrefs.getInstance(this.context)
        val plan = userSession.memberStatus
        if (userSession.isPaidContinuationGiftCountry) {
            if (PlanType.free == plan || PlanType.trial == plan) {
                paidGiftView.visibility = View.GONE
                paidGiftFreeView.visibility = View.VISIBLE
            } else {
                paidGiftView.visibility = View.VISIBLE
                paidGiftFreeView.visibility = View.GONE

                val days = DLUISharedPreference.continuationGiftDaysLeft.int
                paidGiftInfoLabel.text = context?.getString(R.string.How_many_days_benefits, "$days")

                val tapPaidContinuationGiftFlag = DLUISharedPreference.tapPaidContinuationGiftFlag.boolean
                if (tapPaidContinuationGiftFlag == false) {
                    paidGiftNBadgeImageView.visibility = View.VISIBLE
                } else {
                    paidGiftNBadgeImageView.visibility = View.GONE
                }
            }
        } else {
            paidGiftView.visibility = View.GONE
            paidGiftFreeView.visibility = View.GONE
        }
    }

    private fun createProgressBar(): ProgressBar {
        // Adds 16 dp, converted to pixels, above and below the spinner, so it fits the toolbar
        // item's height; there is no horizontal padding.
        val padding = TextFormatter.dpToPx(16f).toInt()
        return ProgressBar(this.context).apply {
            setPadding(0, padding, 0, padding)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Steps run in a fixed order. ButterKnife must bind to the inflated root before any
        // @BindView field is used. The context field must be set before ApiRepository is built and
        // before the update methods below read it.
        binding = FragmentAccountSettingBinding.inflate(inflater, container, false)
        val root: View = binding!!.getRoot()
        unbinder = ButterKnife.bind(this, root)
        toolbarTitle.setText(R.string.Account_Settings)
        val toolbar: Toolbar = this.toolbar
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener {
            // Back navigation is ignored while a web-link action has the screen disabled.
            if (actionsEnabled) {
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
        toolbar.inflateMenu(R.menu.menu_refresh)
        val item = this.toolbar.menu.findItem(R.id.menuRefresh)
        menuRefreshItem = item
        item?.setOnMenuItemClickListener {
            if (!menuBusy) {
                startAccountRefresh()
            }
            true
        }
        context = getContext()
        cardRepository = ApiRepository(context)
        // Throws if the host is any other activity; the plan and backup rows send their fragments
        // through this navigator.
        navigator = activity as AccountSettingActivity
        // Only an explicit true shows the mile label and icon; false or null hides both.
        if (DLUISharedPreference.isMissionHaving.boolean == true) {
            haveMileLabel.visibility = View.VISIBLE
            mileImageView.visibility = View.VISIBLE
        } else {
            haveMileLabel.visibility = View.GONE
            mileImageView.visibility = View.GONE
        }
        updateGiftViews()
        updateUpgradeButton()
        return root
    }

    override fun onDestroyView() {
        if (context != null) {
            // The menu-open broadcast is sent here as well as after each refresh and in onResume.
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("ACCOUNT_MENU_OPEN"))
        }
        if (unbinder != null) {
            // Releases the ButterKnife bindings; bound views must not be used after this.
            unbinder!!.unbind()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The same AccountState object stays bound; updateAccountInfo changes its fields and
        // sets it again.
        binding!!.setAccountSetting(accountState)
    }

    override fun onResume() {
        // onResume redraws the account data and calls enableActions, which lifts the lock set by a
        // web-link tap once the user comes back.
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenAccountSettings(activity)
        updateAccountInfo()
        if (context != null) {
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("ACCOUNT_MENU_OPEN"))
        }
        enableActions()
    }

    /*
     * アカウント情報
     */
    fun updateAccountInfo() {
        // Called from onResume, from the bonus-coin receiver and after a purchase restore
        // finishes. Besides the labels, it refreshes planType, the region and plan texts, the
        // upgrade button and the gift rows.
        val userSession = AppPrefs.getInstance(this.context)
        if (userSession != null) {
            accountLabel.text = userSession.mailAddress
            // Shows the coin balance followed by the invalidation count in brackets.
            haveCoinLabel.text = "${userSession.haveCoin} (${userSession.invalidationCoin})"
            // Shows "0" when no mile value has been stored.
            haveMileLabel.text = DLUISharedPreference.haveMile.get() ?: "0"

            Log.d("mData", "" + userSession.countryId)
            this.planType = userSession.memberStatus
            accountState.region = getString(WebLinkLauncher(this.activity).getCountryNameResId(userSession.countryId))
            // Maps free, trial, paid and premium to their labels; a null or any other plan gives
            // an empty string.
            accountState.plan = when (this.planType) {
                PlanType.free -> {
                    getString(R.string.Free)
                }
                PlanType.trial -> {
                    getString(R.string.Trial)
                }
                PlanType.paid -> {
                    getString(R.string.Standard)
                }
                PlanType.premium -> {
                    getString(R.string.Premium)
                }
                else -> {
                    ""
                }
            }
            updateUpgradeButton()
        }
        this.userSession = userSession
        // Set again so the layout reads the changed fields, since AccountState itself does not
        // notify the binding.
        binding!!.setAccountSetting(accountState)
        updateGiftViews()
    }

    @OnClick(R.id.now_plan_view)
    fun onClickPlan() {
        // Paid and premium users open PaidMemberPlanFragment; free, trial and unknown plans go to
        // the purchase flow.
        if (planType == PlanType.paid || planType == PlanType.premium) {
            if (navigator != null) {
                navigator!!.onFragmentChanged(PaidMemberPlanFragment.newInstance())
            }
        } else {
            startPurchaseFlow()
        }
    }

    @OnClick(R.id.upgradeText)
    fun onClickupgradeText() {
        startPurchaseFlow()
        AnalyticsTracker.ClickEventLogger.tapAccountSettingsUpgrade()
    }

    @OnClick(R.id.paid_continue_gift_view)
    fun onClickPaidGift() {
        // The tap is recorded and the notice cleared before actionsEnabled is checked. So the
        // badge goes away even when the rewards page is not opened.
        AppPrefs.getInstance(getContext()).setTapPaidContinuationGiftFlag(true)
        AppPrefs.getInstance(getContext()).setIsPaidContinuationGiftNotice(false)
        if (actionsEnabled) {
            WebLinkLauncher(activity).openRewards()
        }
        paidGiftNBadgeImageView.visibility = View.GONE
        disableActions()
    }

    @OnClick(R.id.paid_continue_gift_free_view)
    fun onClickPaidGiftFree() {
        if (actionsEnabled) {
            WebLinkLauncher(activity).openRewards()
        }
        disableActions()
    }

    /**
     * Free and trial show the standard upgrade style with Upgrade_txt_2, paid shows the gold style
     * with Upgrade_txt_3, and premium hides the button. Any other value leaves it as it was.
     */
    private fun updateUpgradeButton() {
        val userSession = AppPrefs.getInstance(this.context)
        if (userSession != null) {
            planType = userSession.memberStatus
            when (planType) {
                PlanType.free, PlanType.trial -> {
                    upgradeText.visibility = View.VISIBLE
                    val context = this.context
                    if (context != null) {
                        upgradeText.background = ContextCompat.getDrawable(context, R.drawable.rect_submit)
                        upgradeText.text = getString(R.string.Upgrade_txt_2)
                    }
                }
                PlanType.paid -> {
                    upgradeText.visibility = View.VISIBLE
                    val context = this.context
                    if (context != null) {
                        upgradeText.background = ContextCompat.getDrawable(context, R.drawable.rect_submit_gold)
                        upgradeText.text = getString(R.string.Upgrade_txt_3)
                    }
                }
                PlanType.premium -> {
                    upgradeText.visibility = View.GONE
                }
                else -> {}
            }
        }
        this.userSession = userSession
    }

    /**
     * Shows the host's loading state and arms a 10-second timeout that dismisses it. Either a
     * failed purchase-manager initialization or the subscription check callback sets confirmed and
     * cancels that timeout. A finished restore sets the activity result to RESULT_OK with "prized"
     * true and redraws the account.
     */
    fun startPurchaseFlow() {
        val act = this.activity
        if (act != null && act is AccountSettingActivity) {
            act.onUpdateRequired()
        }
        // Shared by the timeout runnable, the listener and the subscription callback; once true,
        // the timeout dismisses nothing.
        var confirmed = false
        val handler = Handler(Looper.getMainLooper())
        val fragment: AccountSettingFragment = this@AccountSettingFragment
        // Dismiss the loading state if the purchase manager has not answered within 10 seconds
        handler.postDelayed(Runnable {
            if (!confirmed) {
                val activity = fragment.activity
                if (activity != null && activity is AccountSettingActivity) {
                    activity.onUpdateDismissed()
                }
            }
        }, 10000)
        val listener = object : PurchaseManager.PurchaseListener {
            override fun purchaseManagerDidStartedRestore() {
                val act = this@AccountSettingFragment.activity
                if (act != null && act is AccountSettingActivity) {
                    act.onUpdateRequired()
                }
            }

            override fun purchaseManagerDidFinishRestore() {
                val activity = fragment.activity
                activity?.setResult(Activity.RESULT_OK, Intent().putExtra("prized", true))
                val act = this@AccountSettingFragment.activity
                if (act != null) {
                    if (act is AccountSettingActivity) {
                        act.onUpdateDismissed()
                    }
                    fragment.updateAccountInfo()
                }
            }

            override fun purchaseManagerDidFailedRestore(code: Int) {
                val act = this@AccountSettingFragment.activity
                if (act != null && act is AccountSettingActivity) {
                    act.onUpdateDismissed()
                }
            }

            override fun purchaseManagerDidStartedPurchase() {
                // SKIP
            }

            override fun purchaseManagerDidFinishPurchase(purchase: Boolean) {
                // SKIP
            }

            override fun purchaseManagerDidFailedPurchase(code: Int) {
                // SKIP
            }

            override fun purchaseManagerDidFinishInitialize() {
                // SKIP
            }

            override fun purchaseManagerDidFailedInitialize() {
                confirmed = true
                // The Handler is created per call, so clearing all of its messages cancels only
                // this call's timeout.
                handler.removeCallbacksAndMessages(null)
                val act = this@AccountSettingFragment.activity
                if (act != null && act is AccountSettingActivity) {
                    act.onUpdateDismissed()
                }
            }
        }
        val context = this.context
        if (context != null) {
            val pm = PurchaseManager(context, listener)
            // requireContext throws if the fragment is detached by the time the callback runs.
            pm.checkAndRunSubscription {
                confirmed = true
                handler.removeCallbacksAndMessages(null)
                ActivityNavigator(fragment.requireContext()).handleAccountSettingAction()
            }
        }
    }

    @OnClick(R.id.backup_view)
    fun onClickBackup() {
        if (navigator != null) {
            navigator!!.onFragmentChanged(DataBackupFragment.newInstance())
        }
    }

    @OnClick(R.id.now_card_select)
    fun onClickCardSelct() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openSelectCard()
        disableActions()
    }

    @OnClick(R.id.now_card_add)
    fun onClickCardAdd() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openRegisterCard()
        disableActions()
    }

    @OnClick(R.id.now_card_del)
    fun onClickCardDel() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openDeleteCard()
        disableActions()
    }

    @OnClick(R.id.now_card_move)
    fun onClickCardMove() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openTransferCard()
        disableActions()
    }

    @OnClick(R.id.pass_view)
    fun onClickPass() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openChangePassword()
        disableActions()
    }

    @OnClick(R.id.mail_view)
    fun onClickMail() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openChangeMail()
        disableActions()
    }

    @OnClick(R.id.delete_view)
    fun onClickDelete() {
        if (actionsEnabled) WebLinkLauncher(this.activity).openDeleteAuth()
        disableActions()
    }

    companion object {
        /**
         * Takes no arguments; all state is read from preferences once the view is created.
         */
        fun newInstance(): AccountSettingFragment {
            return AccountSettingFragment()
        }
    }
}
