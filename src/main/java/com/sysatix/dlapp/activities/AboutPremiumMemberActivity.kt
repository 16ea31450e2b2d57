/*
 * Shows the account's plan and payment method, then reveals one of two message blocks depending on
 * the payment service. On create it binds the views, wires the toolbar close icon to the back
 * dispatcher and hands a new ApiRepository to pushNotice. pushNotice maps the plan to a label, the
 * payment service to a text and a banner mode, and that mode to the views it makes visible. The
 * unsubscribe button and the reminder layout each open a web link. Pausing resets a shared tap
 * flag on UpgradePlanViewHolder, and resuming logs a screen view.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.UpgradePlanViewHolder
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.customs.NotoSansButtonView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.ApiRepository
import app.storage.WebLinkLauncher
import app.model.PlanType
import app.model.PaymentService
import app.ui.AnalyticsTracker

class AboutPremiumMemberActivity : BaseActivity() {

    companion object {
        private const val PAID_PRICE_KEY = "PAID_PRICE"
        private const val SUPPORT_CODE_KEY = "support_code"

        val paidPriceKey: String
            get() = PAID_PRICE_KEY

        /**
         * Builds the launch intent, which carries the paid price as a string extra under
         * paidPriceKey.
         */
        fun createIntent(context: Context, paidPrice: String): Intent {
            return Intent(context, AboutPremiumMemberActivity::class.java)
                .putExtra(paidPriceKey, paidPrice)
        }

        /**
         * Banner modes are plain ints that pushNotice compares in a when to choose which view
         * groups to reveal.
         */
        private const val BANNER_MODE_NONE = 0
        private const val BANNER_MODE_CALLBACK = 1
        private const val BANNER_MODE_CALLBACK_REMOVE = 2
    }
    @BindView(R.id.unsubscribe_button) lateinit var unsubscribe_button: NotoSansButtonView
    @OnClick(R.id.unsubscribe_button) fun onUnsubscribeButtonClick() {
        WebLinkLauncher(this).openPurchaseChoice()
    }
    @OnClick(R.id.account_paid_reminder_layout) fun onAccountPaidReminderLayoutClick() {
        WebLinkLauncher(this).openHelpPremiumUpgrade()
    }
    @BindView(R.id.plan_type) lateinit var planTypeTextView: NotoSansTextView
    @BindView(R.id.pay_select) lateinit var pay_select: NotoSansTextView
    @BindView(R.id.regist_procedure_title) lateinit var regist_procedure_title: NotoSansTextView
    @BindView(R.id.regist_procedure_no_title) lateinit var regist_procedure_no_title: NotoSansTextView
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.regist_procedure) lateinit var regist_procedure: ConstraintLayout
    @BindView(R.id.regist_procedure_message_1) lateinit var regist_procedure_message_1: ConstraintLayout
    @BindView(R.id.regist_procedure_message_2) lateinit var regist_procedure_message_2: ConstraintLayout
    @BindView(R.id.regist_procedure_message_3) lateinit var regist_procedure_message_3: ConstraintLayout
    @BindView(R.id.regist_procedure_number_1) lateinit var regist_procedure_number_1: LinearLayout
    @BindView(R.id.regist_procedure_number_2) lateinit var regist_procedure_number_2: LinearLayout

    private var unbinder: Unbinder? = null
    /**
     * Going through the back dispatcher means any registered back callbacks run before the default
     * finish.
     */
    private fun navigateBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_premium_member)
        // Binding must follow setContentView because the annotated views are looked up in the
        // inflated layout, and the toolbar calls below need them.
        unbinder = ButterKnife.bind(this)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener { view -> navigateBack(view) }

        // Account data is read once per creation and is not refreshed on resume.
        pushNotice(ApiRepository(this))
    }

    private fun pushNotice(adManager: ApiRepository) {
        val account = adManager.accountData
        // Starts as NONE, so a payment service that matches no branch leaves payString empty and
        // still reveals the procedure views and unsubscribe button.
        var showBannerMode = BANNER_MODE_NONE
        // A plan matching none of the four types gets an empty label.
        when (account.game) {
            PlanType.free ->
                planTypeTextView.text = getString(R.string.Free)
            PlanType.trial ->
                planTypeTextView.text = getString(R.string.Trial)
            PlanType.paid ->
                planTypeTextView.text = getString(R.string.Standard)
            PlanType.premium ->
                planTypeTextView.text = getString(R.string.Premium)
            else ->
                planTypeTextView.text = ""
        }

        var payString: String = ""
        when (account.result) {
            PaymentService.googlePlay -> {
                payString = getString(R.string.Google_Play_subscription)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.appStore -> {
                payString = getString(R.string.App_Store_subscription)
                // Only the App Store branch selects the callback mode, which reveals the alternate
                // title and third message and leaves the unsubscribe button's visibility
                // untouched.
                showBannerMode = BANNER_MODE_CALLBACK
            }
            PaymentService.DaysBilling -> {
            // Day-based billing formats account.points as the remaining days, e.g. 12 becomes "12"
            // passed into the long days-left string.
            payString = getString(R.string.Days_left_long, account.points.toString())
            showBannerMode = BANNER_MODE_NONE }
            PaymentService.etc -> {
                payString = getString(R.string.Other_subscription)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.docomo -> {
                payString = getString(R.string.docomo_subscription)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.au -> {
                payString = getString(R.string.au_subscription)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.softbank -> {
                payString = getString(R.string.softbank_subscription)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.paygent -> {
                payString = getString(R.string.Credit_Card)
                showBannerMode = BANNER_MODE_NONE
            }
            PaymentService.sbps -> {
            payString = getString(R.string.Credit_Card)
            showBannerMode = BANNER_MODE_NONE }
            PaymentService.paypal -> {
                payString = getString(R.string.PayPal)
                showBannerMode = BANNER_MODE_NONE
            }
        }
        pay_select.text = payString

        // Views are only made visible here, never hidden, so anything not listed keeps the
        // visibility set in the layout.
        when (showBannerMode) {
            BANNER_MODE_NONE -> {
                regist_procedure_title.visibility = View.VISIBLE
                regist_procedure_message_1.visibility = View.VISIBLE
                regist_procedure_message_2.visibility = View.VISIBLE
                regist_procedure_number_1.outlineProvider = CircleOutlineProvider()
                regist_procedure_number_2.outlineProvider = CircleOutlineProvider()
                unsubscribe_button.visibility = View.VISIBLE
            }
            BANNER_MODE_CALLBACK -> {
            regist_procedure_no_title.visibility = View.VISIBLE
            regist_procedure_message_3.visibility = View.VISIBLE }
            BANNER_MODE_CALLBACK_REMOVE -> {
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // isTap is reached through the class, not an instance, so this reset applies to every plan
        // holder at once.
        UpgradePlanViewHolder.isTap = false
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenSubscriptionTypeC(this)
    }
}
