/*
 * Shows the premium subscription screen, where a member picks the monthly or the premium plan or
 * restores earlier purchases, and reports the outcome to the caller through setResult. buildIntent
 * packs four price and trial strings as extras. Lazy properties read them back in onCreate, which
 * fills the price views and shows or hides them depending on whether a trial price is present. A
 * purchase or restore first runs autoLogin, then purchaseMaintenance, through RequestManager
 * callbacks, and only after both succeed hands off to PurchaseManager, whose listener callbacks
 * close the screen. isBusy and the blocking overlay are cleared by closeScreen or a failure
 * branch, while buttonsEnabled is restored by enableButtons in several places, including onResume.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.common.RequestManager.ResultCallback
import com.sysatix.dlapp.views.adapters.UpgradePlanViewHolder
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.model2.Record
import app.model.NotifyStatus
import app.model.PaymentService
import app.model.PlanType
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.PurchaseManager
import app.storage.WebLinkLauncher
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.DialogHelper

/**
 * プレミアム登録クラス.
 */
class RegisterPremiumMemberActivity : BaseActivity(), PurchaseManager.PurchaseListener {

    // 画面部品
    @BindView(R.id.purchaseToolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.standardArea)
    lateinit var standardArea: View

    @BindView(R.id.subscriptionTitle)
    lateinit var subscriptionTitle: NotoSansTextView

    @BindView(R.id.subscriptionLayout)
    lateinit var subscriptionLayout: LinearLayout

    @BindView(R.id.coverImage)
    lateinit var coverImage: ImageView

    @BindView(R.id.premiumTrialText)
    lateinit var premiumTrialText: NotoSansTextView

    @BindView(R.id.firstRegistText)
    lateinit var firstRegistText: NotoSansTextView

    @BindView(R.id.standardText)
    lateinit var standardText: NotoSansTextView

    @BindView(R.id.aboutStandardText)
    lateinit var aboutStandardText: NotoSansTextView

    @BindView(R.id.aboutStandardText2)
    lateinit var aboutStandardText2: NotoSansTextView

    @BindView(R.id.listLawsPage)
    lateinit var listLawsPage: NotoSansTextView

    @BindView(R.id.listLinkLawLine)
    lateinit var listLinkLawLine: RelativeLayout

    /** 利用規約.  */
    @BindView(R.id.aboutServiceRuleText)
    lateinit var aboutServiceRuleText: NotoSansTextView

    /** プライバシーポリシー.  */
    @BindView(R.id.aboutPrivacyText)
    lateinit var aboutPrivacyText: NotoSansTextView

    @BindView(R.id.aboutPremiumText3)
    lateinit var aboutPremiumDetailText: NotoSansTextView

    @BindView(R.id.aboutPremiumTrial)
    lateinit var aboutPremiumTrial: NotoSansTextView

    /**
     * monthPaidText and standardMonthPaidText both show paidPrice; the premium texts below get
     * either the trial price or the full premium price in onCreate.
     */
    @BindView(R.id.monthPaid)
    lateinit var monthPaidText: NotoSansTextView

    @BindView(R.id.standardMonthPaid)
    lateinit var standardMonthPaidText: NotoSansTextView

    @BindView(R.id.premiumMonthPaid)
    lateinit var premiumMonthPaidText: NotoSansTextView

    @BindView(R.id.premiumMonthPaidPrice)
    lateinit var premiumMonthPaidPriceText: NotoSansTextView

    @BindView(R.id.premiumMonthPaidNormalPrice)
    lateinit var premiumMonthPaidNormalPrice: NotoSansTextView

    @BindView(R.id.premiumMonthPaid2)
    lateinit var premiumMonthPaidSecondText: NotoSansTextView

    @BindView(R.id.subscriptionAfterTrial)
    lateinit var subscriptionAfterTrialText: NotoSansTextView

    @BindView(R.id.subscriptionAfterTrial2)
    lateinit var subscriptionAfterTrialLowerText: NotoSansTextView

    /** 通信中に表示するブロック用レイアウト.  */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.subscriptionButton)
    lateinit var subscriptionButton: LinearLayout

    @BindView(R.id.premiumSubscriptionButton)
    lateinit var premiumSubscriptionButton: LinearLayout

    @BindView(R.id.premiumSubscriptionNormalButton)
    lateinit var premiumSubscriptionNormalButton: LinearLayout

    @BindView(R.id.subscriptionArrow)
    lateinit var subscriptionArrow: ImageView

    /**
     * Assigned in onCreate before any flow can start; the failure branches read its mailAddress
     * when handing off to the login screen.
     */
    lateinit var mLocalData: AppPrefs

    /**
     * Created in onCreate with this activity as its listener and ended in onDestroy; the flows
     * call it through ?., so a null manager simply skips the store step.
     */
    private var purchaseManager: PurchaseManager? = null

    /**
     * Set to this activity in onCreate and passed to RequestManager, DialogHelper and
     * ApiRepository as their Context.
     */
    private var activityContext: Context? = null

    /** ButterKnifeのバインド解除用.  */
    private var unbinder: Unbinder? = null

    /** 有料会員でない場合true.  */
    private var isNotPaidMember = true

    /** 通信中ですか？.  */
    private var isBusy = false

    /** ボタンが有効であればtrue.  */
    private var buttonsEnabled = true

    /** 月額会費.  */
    private val paidPrice by lazy {
        // Read from the launching intent on first access; null when the extra is missing.
        intent.getStringExtra(PAID_PRICE_KEY)
    }

    /** プレミアム会費.  */
    private val premiumPaidPrice by lazy {
        intent.getStringExtra(PREMIUM_PAID_PRICE_KEY)
    }

    /** プレミアムトライアル会費.  */
    private val premiumTrialPaidPrice by lazy {
        // A null or empty value here switches onCreate to the no-trial layout.
        intent.getStringExtra(PREMIUM_TRIAL_PAID_PRICE_KEY)
    }

    /** プレミアムトライアル日数.  */
    private val premiumTrialDay by lazy {
        // Holds the value that buildIntent has already stripped of its first and last character.
        intent.getStringExtra(PREMIUM_TRIAL_DAY_KEY)
    }

    /**
     * ブロック用レイアウトを表示します。.
     */
    private fun showBlock() {
        // Shown while a request or store step runs; hideBlock, closeScreen and the PurchaseManager
        // initialize callbacks remove it.
        blockLayout.visibility = View.VISIBLE
    }

    /**
     * ブロック用レイアウトを非表示にします。.
     */
    private fun hideBlock() {
        blockLayout.visibility = View.GONE
    }

    /**
     * ボタンを無効にします。.
     */
    private fun disableButtons() {
        // Disables only the three link texts; the purchase and restore buttons stay clickable and
        // are instead stopped by the buttonsEnabled check at the start of each flow.
        aboutServiceRuleText.isEnabled = false
        aboutPrivacyText.isEnabled = false
        listLawsPage.isEnabled = false
        buttonsEnabled = false
    }

    /**
     * ボタンを有効にします。.
     */
    private fun enableButtons() {
        // Called from onResume, from each autoLogin failure and after the store hand-off, so the
        // screen unlocks again after returning from a web link.
        aboutServiceRuleText.isEnabled = true
        aboutPrivacyText.isEnabled = true
        listLawsPage.isEnabled = true
        buttonsEnabled = true
    }

    /**
     * 画面クローズ処理.
     */
    private fun closeScreen() {
        // Used by every PurchaseManager result callback and by the already-subscribed shortcuts;
        // finish() returns immediately, so isBusy is reset in the same call.
        hideBlock()
        finish()
        isBusy = false
    }

    /**
     * 購入処理群を操作API処理含めた一連の流れを実施します。.
     *
     * @param productId 商品ID
     */
    fun startSubscriptionPurchase(productId: String) {
        // ボタンを使用不可にする
        if (!buttonsEnabled) {
            // A second tap while a flow runs is ignored here; the analytics call in the click
            // handler still runs, because it comes after this method returns.
            return
        }
        disableButtons()
        // While isBusy is true, onKeyDown swallows the back key; it returns to false only through
        // closeScreen or a failed request.
        isBusy = true
        showBlock()

        // APIと通信を開始
        RequestManager.getInstance(activityContext).autoLogin(object : ResultCallback() {
            // autoLogin's result arrives as a Record in data: style gives the NotifyStatus, and
            // errorCode gives the error, with null mapped to an empty string. Statuses other than
            // failed or successed take no action.
            override fun run() {
                super.run()
                val status = (data as Record).style
                val error = (data as Record).errorCode ?: ""
                when (status) {
                    NotifyStatus.failed -> {
                        //本人認証エラーのハンドリング
                        isBusy = false
                        // A failed login restores the screen so the user can retry; it does not
                        // finish the activity.
                        hideBlock()
                        enableButtons()

                        // Codes recognised by SupportCodeMapper send the user to the login screen
                        // with the saved mail address and error, and no dialog is shown.
                        if (SupportCodeMapper.isBatchSupportCode(error)) {
                            (context as BaseActivity).navigateToLogin(false, mLocalData.mailAddress, error)
                            return
                        }
                        //アップデートを促す必要のあるハンドリング
                        if ("E9010" == error) {
                            // Only the E9010 code gets the two-button dialog, whose positive
                            // button uses createOpenDialogClickListener and whose negative button
                            // uses a no-op listener; every other code gets a plain error dialog.
                            val positive = getString(R.string.Update_app)
                            val negative = getString(R.string.Not_now)
                            DialogHelper(activityContext).showCodedDialogWithClick(true, error, positive, createOpenDialogClickListener(
                                    this@RegisterPremiumMemberActivity), negative, createNoOpClickListener())
                        } else {
                            DialogHelper(this@RegisterPremiumMemberActivity).showErrorDialog(true, error)
                        }
                    }
                    NotifyStatus.successed -> {
                        // Checks the plan in brush before charging. For premium_monthly, a paid or
                        // premium plan closes the screen without a dialog or setResult; for
                        // premium_plus, a premium plan does the same; any other productId closes
                        // at once. Example: a paid member tapping premium_plus goes on to
                        // purchaseMaintenance.
                        when (productId) {
                            "premium_monthly" -> {
                                //課金済みのステータスの場合にはダイアログを表示させずに、画面を閉じる
                                if ((data as Record).brush == PlanType.paid || (data as Record).brush == PlanType.premium) {
                                    closeScreen()
                                    return
                                }
                            }
                            "premium_plus" -> {
                                //プレミアム会員の場合にはダイアログを表示させずに、画面を閉じる
                                if ((data as Record).brush == PlanType.premium) {
                                    closeScreen()
                                    return
                                } else if ((data as Record).brush == PlanType.premium) {
                                    val originPaymentService = (data as Record).weight
                                    if (originPaymentService != PaymentService.googlePlay.value) {
                                        closeScreen()
                                        return
                                    }
                                }
                            }
                            else -> {
                                closeScreen()
                                return
                            }
                        }
                        // Second request: purchaseMaintenance reports through this callback, which
                        // parses data the same way and turns a null errorCode into an empty
                        // string.
                        val callback = object : ResultCallback() {
                            override fun run() {
                                super.run()
                                val status = (data as Record).style
                                var error = (data as Record).errorCode

                                if (error == null) {
                                    error = ""
                                }
                                when (status) {
                                    NotifyStatus.failed -> {
                                        //本人認証エラーのハンドリング
                                        isBusy = false
                                        // Buttons are not re-enabled here: the plain error dialog
                                        // below finishes the activity on click or on dismiss,
                                        // while the E9010 dialog uses the same listeners as the
                                        // login failure.
                                        hideBlock()

                                        if (SupportCodeMapper.isBatchSupportCode(error)) {
                                            (context as BaseActivity).navigateToLogin(false, mLocalData.mailAddress, error)
                                            return
                                        }

                                        // Both listeners call finish(), so closing the plain error
                                        // dialog either way ends the screen.
                                        val action = DialogInterface.OnClickListener { dialog, which -> finish() }
                                        val dismissListener = DialogInterface.OnDismissListener { dialog -> finish() }

                                        //アップデートを促す必要のあるハンドリング
                                        if ("E9010" == error) {
                                            val positive = getString(R.string.Update_app)
                                            val negative = getString(R.string.Not_now)
                                            DialogHelper(activityContext).showCodedDialogWithClick(true, error, positive, createOpenDialogClickListener(
                                                    this@RegisterPremiumMemberActivity), negative, createNoOpClickListener())
                                        } else {
                                            DialogHelper(this@RegisterPremiumMemberActivity).showCodedDialog(true, error, getString(R.string.ok), action, "", null, dismissListener)
                                        }
                                    }
                                    NotifyStatus.successed -> {
                                        // The purchase runs inside runWithConnection, which the
                                        // manager controls. "subs" requests it as a subscription.
                                        // isBusy stays true and the block stays shown until a
                                        // PurchaseListener callback calls closeScreen().
                                        purchaseManager?.runWithConnection {
                                            purchaseManager?.purchaseItem(productId, "subs")
                                        }
                                        // Runs right after the store request is queued, not when
                                        // it completes; buttonsEnabled becomes true again while
                                        // isBusy and the overlay remain.
                                        enableButtons()
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        // Issued only after autoLogin succeeds and the plan check has not closed
                        // the screen.
                        RequestManager.getInstance(activityContext).purchaseMaintenance(callback)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * onCreateです。
     *
     * @param savedInstanceState bundle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_premium_member)
        activityContext = this
        // Passing this activity as the listener lets the purchaseManager callbacks below drive the
        // overlay and close the screen; reconnectAndRestore starts before the views are bound.
        purchaseManager = PurchaseManager(activityContext!!, this)
        purchaseManager!!.reconnectAndRestore()

        // Must be set before any flow runs, because the login hand-off reads
        // mLocalData.mailAddress.
        mLocalData = AppPrefs.getInstance(activityContext)

        // 画面部品生成＆パーツ設定
        unbinder = ButterKnife.bind(this)

        // Views are bound by the ButterKnife.bind call just above; the @BindView fields are
        // lateinit, so touching any of them before that call throws.
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        //画面表示
        isNotPaidMember = ApiRepository(activityContext).accountData.game !== PlanType.paid
        // isNotPaidMember is false only for an account whose plan is PlanType.paid; such members
        // see only the premium offer, while all others also see the standard plan area and its
        // button.
        if (!isNotPaidMember) {
            standardArea.visibility = View.GONE
            subscriptionTitle.visibility = View.GONE
            subscriptionLayout.visibility = View.GONE
            aboutPremiumTrial.visibility = View.GONE
            subscriptionArrow.visibility = View.GONE
            coverImage.visibility = View.GONE
            standardText.visibility = View.GONE
            aboutStandardText.visibility = View.GONE
            aboutStandardText2.visibility = View.GONE
            subscriptionButton.visibility = View.GONE
        } else {
            standardArea.visibility = View.VISIBLE
            subscriptionTitle.visibility = View.VISIBLE
            subscriptionLayout.visibility = View.VISIBLE
            aboutPremiumTrial.visibility = View.VISIBLE
            subscriptionArrow.visibility = View.VISIBLE
            coverImage.visibility = View.VISIBLE
            standardText.visibility = View.VISIBLE
            aboutStandardText.visibility = View.VISIBLE
            aboutStandardText2.visibility = View.VISIBLE
            subscriptionButton.visibility = View.VISIBLE
        }

        // Both standard price texts fill the Price format with paidPrice, followed by a space and
        // the month label.
        monthPaidText.text = getString(R.string.Price, paidPrice) + " " + getString(R.string.MONTH)
        standardMonthPaidText.text = getString(R.string.Price, paidPrice) + " " + getString(R.string.MONTH)

        // Set before the trial check; the no-trial branch then hides this view.
        premiumMonthPaidText.text = getString(R.string.Upgradepremium_btn_copy2, premiumTrialDay)

        // With no trial price, the trial views are hidden, the normal premium button replaces the
        // trial button and every premium price text shows premiumPaidPrice;
        // subscriptionAfterTrialText is filled even though it is hidden.
        if (premiumTrialPaidPrice.isNullOrEmpty()) {
            premiumMonthPaidText.visibility = View.GONE
            subscriptionAfterTrialText.visibility = View.GONE
            premiumSubscriptionButton.visibility = View.GONE
            premiumSubscriptionNormalButton.visibility = View.VISIBLE
            subscriptionAfterTrialLowerText.visibility = View.GONE
            premiumMonthPaidNormalPrice.text = getString(R.string.Price, premiumPaidPrice) + " " + getString(R.string.MONTH)
            premiumMonthPaidPriceText.text = getString(R.string.Price, premiumPaidPrice) + " " + getString(R.string.MONTH)
            premiumMonthPaidSecondText.text = getString(R.string.Price, premiumPaidPrice) + " " + getString(R.string.MONTH)
            subscriptionAfterTrialText.text = getString(R.string.Price, premiumPaidPrice) + " " + getString(R.string.MONTH)
        } else {
            // With a trial price, the trial button shows the trial price per month and both
            // after-trial texts quote the full premiumPaidPrice; subscriptionAfterTrialText's
            // visibility is not changed here.
            premiumMonthPaidText.visibility = View.VISIBLE
            premiumSubscriptionButton.visibility = View.VISIBLE
            premiumSubscriptionNormalButton.visibility = View.GONE
            premiumMonthPaidPriceText.text = getString(R.string.Price, premiumTrialPaidPrice) + " " + getString(R.string.MONTH)
            subscriptionAfterTrialText.text = getString(R.string.Upgrade_premium_btn_copy3, premiumPaidPrice)
            // Joins the trial-day copy, the trial price and the month label into one line.
            premiumMonthPaidSecondText.text = getString(R.string.Upgradepremium_btn_copy2, premiumTrialDay) + " " + getString(R.string.Price, premiumTrialPaidPrice) + " " + getString(R.string.MONTH)
            subscriptionAfterTrialLowerText.visibility = View.VISIBLE
            subscriptionAfterTrialLowerText.text = getString(R.string.Upgradepremium_btn_copy3_no_line_breaks_, premiumPaidPrice)
        }

        // 説明文の文言設定
        val hasDl3HomeAvailable = ApiRepository(this).hasOpenHomeAppParameter()
        // A missing preference value counts as false.
        val isDl3Country = DLUISharedPreference.isDl3Country.boolean ?: false

        // The two flags pick one of four description strings, one per combination; for example, a
        // non-dl3 country with the home parameter gets Upgrade_premium_point_home.
        if (isDl3Country && hasDl3HomeAvailable) {
            aboutPremiumDetailText.text = getString(R.string.Upgrade_premium_point_dl3_home)
        } else if (isDl3Country && !hasDl3HomeAvailable) {
            aboutPremiumDetailText.text = getString(R.string.Upgrade_premium_point_dl3)
        } else if (!isDl3Country && hasDl3HomeAvailable) {
            aboutPremiumDetailText.text = getString(R.string.Upgrade_premium_point_home)
        } else {
            aboutPremiumDetailText.text = getString(R.string.Upgrade_premium_point_)
        }
    }

    /**
     * onDestroyです。
     */
    override fun onDestroy() {
        // The store connection is ended before the views are unbound and before the superclass
        // teardown.
        purchaseManager?.endConnection()
        unbinder?.unbind()
        super.onDestroy()
    }

    /**
     * キー入力処理.
     *
     * @param keyCode KeyCode
     * @param event KeyEvent
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed: it is forwarded to the dispatcher only when no flow is busy, so
        // while busy the key does nothing. Other keys return false and are left to the system.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isBusy) {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return false
    }


    /**
     * onPauseです。
     */
    override fun onPause() {
        super.onPause()
        // Clears the shared UpgradePlanViewHolder.isTap flag each time this screen pauses.
        UpgradePlanViewHolder.isTap = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the link texts and buttonsEnabled, which a link click disabled before opening
        // its page.
        enableButtons()

        // 法令ページリンクの表示制御.
        val cardBasicData = ApiRepository(this).cardBasicData
        // The law-page link and its row are shown only when cardType equals 4; with no
        // cardBasicData, both keep their current visibility.
        if (cardBasicData != null) {
            listLawsPage.visibility = if (cardBasicData.cardType == 4L) View.VISIBLE else View.GONE
            listLinkLawLine.visibility = if (cardBasicData.cardType == 4L) View.VISIBLE else View.GONE
        }
        // The screen view is logged as type B for a PlanType.paid member and as type A otherwise,
        // matching the layout chosen in onCreate.
        if (!isNotPaidMember) {
            AnalyticsTracker.ScreenViewLogger.screenSubscriptionTypeB(this)
        } else {
            AnalyticsTracker.ScreenViewLogger.screenSubscriptionTypeA(this)
        }
    }

    /**
     * 法令ページリンク処理.
     */
    @OnClick(R.id.listLinkLawLine)
    fun onClickLinkLaw() {
        WebLinkLauncher(this).openJapaneseLaws()
        // Locks the buttons after opening the page, so no purchase or restore can start until
        // onResume re-enables them.
        disableButtons()
    }

    @OnClick(R.id.aboutPrivacyText)
    fun onClickLinkPrivacy() {
        WebLinkLauncher(this).openPrivacy()
        disableButtons()
    }

    @OnClick(R.id.aboutServiceRuleText)
    fun onClickLinkServiceTerms() {
        WebLinkLauncher(this).openTerms()
        disableButtons()
    }

    @OnClick(R.id.premiumSubscriptionButton)
    fun onClickPremiumSubscription() {
        // This handler and the normal premium button start the same premium_plus flow and log the
        // same event; onCreate makes only one of the two buttons visible.
        startSubscriptionPurchase("premium_plus")
        AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeAPremium()
    }

    @OnClick(R.id.premiumSubscriptionNormalButton)
    fun onClickPremiumNormalSubscription() {
        startSubscriptionPurchase("premium_plus")
        AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeAPremium()
    }

    @OnClick(R.id.subscriptionAfterTrial2)
    fun onClickPremiumSubscriptionUnder() {
        startSubscriptionPurchase("premium_plus")
        // The same premium_plus flow; the event name depends on whether the standard plan area was
        // shown.
        if (isNotPaidMember) {
            AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeAPremiumLarge()
        } else {
            AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeBPremiumLarge()
        }
    }

    @OnClick(R.id.subscriptionButton)
    fun onClickSubscription() {
        // Starts the premium_monthly flow; the event is logged even when the buttonsEnabled check
        // rejected the flow.
        startSubscriptionPurchase("premium_monthly")
        AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeAStandard()
    }

    @OnClick(R.id.subscriptionAfterTrial)
    fun onClickSubscriptionUnder() {
        startSubscriptionPurchase("premium_monthly")
        AnalyticsTracker.ClickEventLogger.tapSubscriptionTypeAStandardLarge()
    }

    /**
     * 購入一覧復元ボタン.
     */
    @OnClick(R.id.premiumRestoreTitle)
    fun onClickRestore() {
        // Restore uses the same guard, overlay and autoLogin-then-purchaseMaintenance chain as a
        // purchase, but with no plan check; success ends in restorePurchases.
        if (!buttonsEnabled) {
            return
        }
        disableButtons()
        // Logged only after the guard passes, unlike the purchase handlers, which log after
        // startSubscriptionPurchase returns.
        AnalyticsTracker.ClickEventLogger.tapSubscriptionCommonRestore()
        isBusy = true
        showBlock()

        // APIと通信を開始
        RequestManager.getInstance(activityContext).autoLogin(object : ResultCallback() {
            override fun run() {
                super.run()
                val status = (data as Record).style
                val error = (data as Record).errorCode ?: ""
                when (status) {
                    NotifyStatus.failed -> {
                        //本人認証エラーのハンドリング
                        isBusy = false
                        // As with the purchase flow's login failure, the screen stays open with
                        // the buttons re-enabled.
                        hideBlock()
                        enableButtons()

                        if (SupportCodeMapper.isBatchSupportCode(error)) {
                            (context as BaseActivity).navigateToLogin(false, mLocalData.mailAddress, error)
                            return
                        }
                        //アップデートを促す必要のあるハンドリング
                        if ("E9010" == error) {
                            val positive = getString(R.string.Update_app)
                            val negative = getString(R.string.Not_now)
                            DialogHelper(activityContext).showCodedDialogWithClick(true, error, positive, createOpenDialogClickListener(
                                    this@RegisterPremiumMemberActivity), negative, createNoOpClickListener())
                        } else {
                            DialogHelper(this@RegisterPremiumMemberActivity).showErrorDialog(true, error)
                        }
                    }
                    NotifyStatus.successed -> {
                        val callback = object : ResultCallback() {
                            override fun run() {
                                super.run()
                                val status = (data as Record).style
                                var error = (data as Record).errorCode

                                if (error == null) {
                                    error = ""
                                }
                                when (status) {
                                    NotifyStatus.failed -> {
                                        //本人認証エラーのハンドリング
                                        isBusy = false
                                        // As in the purchase flow, the plain error dialog below
                                        // closes the activity on click or on dismiss.
                                        hideBlock()

                                        if (SupportCodeMapper.isBatchSupportCode(error)) {
                                            (context as BaseActivity).navigateToLogin(false, mLocalData.mailAddress, error)
                                            return
                                        }

                                        val action = DialogInterface.OnClickListener { dialog, which -> finish() }
                                        val dismissListener = DialogInterface.OnDismissListener { dialog -> finish() }



                                        //アップデートを促す必要のあるハンドリング
                                        if ("E9010" == error) {
                                            val positive = getString(R.string.Update_app)
                                            val negative = getString(R.string.Not_now)
                                            DialogHelper(activityContext).showCodedDialogWithClick(true, error, positive, createOpenDialogClickListener(
                                                    this@RegisterPremiumMemberActivity), negative, createNoOpClickListener())
                                        } else {
                                            DialogHelper(this@RegisterPremiumMemberActivity).showCodedDialog(true, error, getString(R.string.ok), action, "", null, dismissListener)
                                        }
                                    }
                                    NotifyStatus.successed -> {
                                        // The outcome arrives later through
                                        // purchaseManagerDidFinishRestore or
                                        // purchaseManagerDidFailedRestore, and each of them closes
                                        // the screen.
                                        purchaseManager?.restorePurchases()
                                        enableButtons()
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        // Runs only after a successful autoLogin.
                        RequestManager.getInstance(activityContext).purchaseMaintenance(callback)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * 購入成功時処理.
     *
     * @param purchaseRegisterStatus 購入申請結果
     */
    override fun purchaseManagerDidFinishPurchase(purchaseRegisterStatus: Boolean) {
        // The caller receives RESULT_OK with the boolean from PurchaseManager under the prized
        // key.
        val data = Intent().putExtra("prized", purchaseRegisterStatus)
        setResult(RESULT_OK, data)
        closeScreen()
    }

    /**
     * 購入キャンセル（あるいは失敗）時処理.
     *
     * @param requestCode 結果コード
     */
    override fun purchaseManagerDidFailedPurchase(requestCode: Int) {
        // A cancelled or failed purchase reports RESULT_CANCELED with no extras; requestCode is
        // not used.
        setResult(RESULT_CANCELED)
        closeScreen()
    }

    /**
     * 購入一覧復元成功時処理.
     */
    override fun purchaseManagerDidFinishRestore() {
        // A finished restore reports RESULT_OK with prized always false.
        val data = Intent().putExtra("prized", false)
        setResult(RESULT_OK, data)
        closeScreen()
    }

    /**
     * 購入一覧復元失敗時処理.
     *
     * @param requestCode 結果コード
     */
    override fun purchaseManagerDidFailedRestore(requestCode: Int) {
        // Sets no result, so the caller gets any result set earlier, or the default
        // RESULT_CANCELED.
        closeScreen()
    }

    /**
     * PurchaseManager初期化時成功返答時処理.
     */
    override fun purchaseManagerDidFinishInitialize() {
        // Both initialize outcomes only hide the overlay; neither changes isBusy or the buttons.
        hideBlock()
    }

    /**
     * PurchaseManager初期化時失敗返答時処理.
     */
    override fun purchaseManagerDidFailedInitialize() {
        hideBlock()
    }

    /**
     * PurchaseManager課金開始時処理.
     */
    override fun purchaseManagerDidStartedPurchase() {
        // Shows the overlay when PurchaseManager starts a purchase, in addition to the showBlock
        // call at the start of the flow.
        showBlock()
    }

    /**
     * PurchaseManager購入一覧復元開始時処理.
     */
    override fun purchaseManagerDidStartedRestore() {
        showBlock()
    }

    companion object {
        private const val DEFAULT_SPAN = 2
        private const val SUPPORT_CODE = "support_code"

        /** 月額会費のキー.  */
        private val PAID_PRICE_KEY = "PAID_PRICE"

        /** プレミアム会費のキー.  */
        private val PREMIUM_PAID_PRICE_KEY = "EXTRA_PREMIUM_PAID_PRICE"

        /** プレミアムトライアル会費のキー.  */
        private val PREMIUM_TRIAL_PAID_PRICE_KEY = "EXTRA_PREMIUM_TRIAL_PAID_PRICE"

        /** プレミアムトライアル日数のキー.  */
        private val PREMIUM_TRIAL_DAY_KEY = "EXTRA_PREMIUM_TRIAL_DAY"

        /**
         * premiumTrialDay loses its first and last character before it is stored; for example,
         * "x7y" becomes "7", and a value shorter than two characters becomes empty.
         */
        fun buildIntent(context: Context, paidPrice: String, premiumPaidPrice: String, premiumTrialPaidPrice: String, premiumTrialDay: String): Intent {
            return Intent(context, RegisterPremiumMemberActivity::class.java).putExtra(paidPriceKey, paidPrice).putExtra(premiumPaidPriceKey, premiumPaidPrice).putExtra(premiumTrialPaidPriceKey, premiumTrialPaidPrice).putExtra(premiumTrialDayKey, premiumTrialDay.drop(1).dropLast(1))
        }

        /**
         * Public read access to the private extra keys, which buildIntent also uses when filling
         * the intent.
         */
        val paidPriceKey: String
            get() = PAID_PRICE_KEY

        val premiumPaidPriceKey: String
            get() = PREMIUM_PAID_PRICE_KEY

        val premiumTrialPaidPriceKey: String
            get() = PREMIUM_TRIAL_PAID_PRICE_KEY

        val premiumTrialDayKey: String
            get() = PREMIUM_TRIAL_DAY_KEY
    }
}
