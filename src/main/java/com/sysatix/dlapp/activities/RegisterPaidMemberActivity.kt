/*
 * Sells a monthly subscription on a screen that shows the price the caller passed in. A subscribe
 * or restore tap runs a chain of steps: an auto-login request, then a purchase-maintenance
 * request, and only then a hand-off to PurchaseManager to buy or restore. PurchaseManager reports
 * back through the listener callbacks below, which hide the blocking overlay, set the activity
 * result and finish. Two flags are shared by all these steps: actionsEnabled gates taps on the
 * toolbar and the action buttons, and paymentInProgress blocks the hardware back key while a chain
 * or store flow runs. PurchaseManager is created in onCreate, and its connection is ended in
 * onDestroy.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import app.model.NotifyStatus
import app.model.PlanType
import app.model2.Record
import app.storage.AppPrefs as AccountStore
import app.storage.ApiRepository
import app.storage.PurchaseManager
import app.storage.WebLinkLauncher
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView

class RegisterPaidMemberActivity : BaseActivity(), PurchaseManager.PurchaseListener {

    /**
     * Blocking overlay that showLoading makes visible and hideLoading removes, shown while a
     * request chain or store flow is running.
     */
    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.aboutServiceRuleText)
    lateinit var aboutServiceRuleText: NotoSansTextView

    @BindView(R.id.aboutPrivacyText)
    lateinit var aboutPrivacyText: NotoSansTextView

    @BindView(R.id.listLawsPage)
    lateinit var listLawsPage: NotoSansTextView

    @BindView(R.id.listLinkLawLine)
    lateinit var listLinkLawLine: RelativeLayout

    @BindView(R.id.monthPaid)
    lateinit var monthPaid: NotoSansTextView

    @BindView(R.id.purchaseToolbar)
    lateinit var toolbar: Toolbar

    /**
     * Set to this activity in onCreate, then used for the RequestManager singleton and cast back
     * to BaseActivity for navigateToLogin.
     */
    private lateinit var context: Context
    private var unbinder: Unbinder? = null
    private lateinit var manager: AccountStore
    private var purchaseManager: PurchaseManager? = null
    /**
     * Empty until onCreate assigns the monthly product id, which purchaseItem reads on the
     * subscribe path.
     */
    private var selectedProductId = ""
    private val productType = "subs"
    /**
     * Cleared by disableButtons and set by enableButtons; toolbar close, subscribe and restore all
     * check it, so a second tap is ignored while the first is still in flight.
     */
    private var actionsEnabled = true

    /**
     * True from a subscribe or restore tap until an outcome ends the flow; while it is true,
     * onKeyDown swallows the back key.
     */
    private var paymentInProgress = false

    /**
     * Read lazily from the launch intent on first use, so it has to be accessed after the activity
     * has its intent.
     */
    private val paidPrice by lazy {
        intent.getStringExtra(paidPriceKey)
    }

    companion object {
        /**
         * Builds the launch intent; the price string is shown as given, and the value "debug"
         * makes the already-paid subscribe branch return RESULT_OK with prized set.
         */
        fun createIntent(context: Context, paidPrice: String): Intent = Intent(context, RegisterPaidMemberActivity::class.java)
            .putExtra(paidPriceExtraKey, paidPrice)

        /**
         * Public getters expose the private extra key and mode code without exposing the constants
         * themselves.
         */
        val paidPriceExtraKey: String
            get() = paidPriceKey
        val modeCodeValue: Int
            get() = modeCode

        private val paidPriceKey = "PAID_PRICE"
        private val modeCode = 2
        private val SUPPORT_CODE_KEY = "support_code"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_register_paid_member)
        // Binding must happen before any @BindView field is touched below.
        ButterKnife.bind(this)

        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        // The close icon navigates back only while actions are enabled, matching the guard used by
        // the action buttons.
        toolbar.setNavigationOnClickListener {
            if (actionsEnabled) {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        manager = AccountStore.getInstance(this)
        context = this

        // This activity is the listener; reconnectAndRestore starts the store connection, and its
        // outcome arrives through the two initialize callbacks at the end of the class.
        purchaseManager = PurchaseManager(context, this)
        purchaseManager!!.reconnectAndRestore()

        // The displayed text is the formatted price string, then a single space, then the month
        // label.
        monthPaid.text = getString(R.string.Price, paidPrice) + " " + getString(R.string.MONTH);

        selectedProductId = "premium_monthly"
    }

    override fun onDestroy() {
        // The store connection is ended before super.onDestroy, and the safe call makes this do
        // nothing if no manager was created.
        purchaseManager?.endConnection()
        unbinder?.unbind()
        super.onDestroy()
    }

    /**
     * The back key always reports itself handled, even when paymentInProgress makes it do nothing;
     * other keys return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!paymentInProgress) {
                onBackPressedDispatcher.onBackPressed()
            }
            return true
        }
        return false
    }

    /**
     * Runs each time the screen returns to the front, including after an external link opened by a
     * link tap, so it re-enables the buttons that tap disabled.
     */
    override fun onResume() {
        super.onResume()

        enableButtons()
        AnalyticsTracker.ScreenViewLogger.screenSubscriptionCommon(this)
        ApiRepository(this).getCardBasicData()?.let {
            // The legal page link and its divider show only when cached card data has gameType 4;
            // with no cached data, both keep their current visibility.
            listLawsPage.visibility = if (it.gameType == 4L) View.VISIBLE else View.GONE
            listLinkLawLine.visibility = if (it.gameType == 4L) View.VISIBLE else View.GONE
        }
    }

    private fun showLoading() {
        blockLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        blockLayout.visibility = View.GONE
    }

    /**
     * Only the three link views are disabled directly; subscribe, restore and the toolbar depend
     * on actionsEnabled instead.
     */
    private fun disableButtons() {
        aboutServiceRuleText.isEnabled = false
        aboutPrivacyText.isEnabled = false
        listLawsPage.isEnabled = false
        actionsEnabled = false
    }

    private fun enableButtons() {
        aboutServiceRuleText.isEnabled = true
        aboutPrivacyText.isEnabled = true
        listLawsPage.isEnabled = true
        actionsEnabled = true
    }

    @OnClick(R.id.aboutServiceRuleText)
    fun onClickLinkServiceTerms() {
        // Each link tap opens an external page and then disables actions until onResume runs on
        // return.
        WebLinkLauncher(this).openTerms()
        disableButtons()
    }

    @OnClick(R.id.aboutPrivacyText)
    fun onClickLinkPrivacy() {
        WebLinkLauncher(this).openPrivacy()
        disableButtons()
    }

    @OnClick(R.id.listLawsPage)
    fun onClickLinkLaw() {
        WebLinkLauncher(this).openJapaneseLaws()
        disableButtons()
    }

    @OnClick(2131232886)
    fun onClickSubscription() {
        if (! actionsEnabled) {
            return
        }

        disableButtons()
        AnalyticsTracker.ClickEventLogger.tapSubscriptionCommonKakin()
        // Set before the network chain starts, so back is blocked from this point on.
        paymentInProgress = true
        showLoading()

        val accountStore = AccountStore.getInstance(context)

        // First stage is the autoLogin result, delivered in data as a Record; style gives the
        // outcome and brush gives the account's plan.
        val loginCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val obj = data as Record
                val status = obj.style
                val message = obj.message ?: ""

                when (status) {
                    NotifyStatus.successed -> {
                        // An account already on the paid plan needs no store purchase, so the
                        // screen just closes.
                        if (obj.brush == PlanType.paid) {
                            // no need to purchase
                            hideLoading()
                            // Only the "debug" price sets RESULT_OK here; otherwise the result is
                            // left unset.
                            if (paidPrice == "debug") {
                                setResult(RESULT_OK, Intent().putExtra("prized", true))
                            }
                            finish()
                            paymentInProgress = false
                        } else {
                            // Second stage, for accounts not yet paid: the maintenance check must
                            // succeed before the store purchase starts.
                            val maintenanceCallback = object : RequestManager.ResultCallback() {
                                override fun run() {
                                    super.run()
                                    val obj = data as Record
                                    val status = obj.style
                                    val message = obj.message ?: ""

                                    when (status) {
                                        NotifyStatus.successed -> {
                                            // The overlay stays up and paymentInProgress stays
                                            // true until a purchase callback fires, even though
                                            // actions are re-enabled here.
                                            purchaseManager?.purchaseItem(selectedProductId, productType)
                                            enableButtons()
                                        }
                                        // A batch support code sends the user to login with the
                                        // stored mail address; any other message opens a dialog
                                        // whose callbacks both finish the activity. Buttons stay
                                        // disabled on this path.
                                        NotifyStatus.failed -> {
                                            paymentInProgress = false
                                            hideLoading()
                                            if (SupportCodeMapper.isBatchSupportCode(message)) (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, message)
                                            else DialogHelper(this@RegisterPaidMemberActivity).showCodedDialog(true, message, getString(R.string.ok), { _, _ ->
                                                finish()
                                            }, "", null, { _ ->
                                                finish()
                                            })
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            RequestManager.getInstance(this@RegisterPaidMemberActivity.context).purchaseMaintenance(maintenanceCallback)
                        }
                    }
                    // A login failure re-enables actions and keeps the screen open, so the user
                    // can try again.
                    NotifyStatus.failed -> {
                        paymentInProgress = false
                        hideLoading()
                        enableButtons()

                        if (SupportCodeMapper.isBatchSupportCode(message)) (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, message)
                        else DialogHelper(this@RegisterPaidMemberActivity).showErrorDialog(false, message)
                    }
                    else -> {}
                }
            }
        }
        RequestManager.getInstance(context).autoLogin(loginCallback)
    }

    @OnClick(R.id.restore_button)
    fun onClickRestore() {
        // Restore runs the same two-stage chain as subscribe, except that the already-paid path
        // sets no result and the final step calls restorePurchases.
        if (! actionsEnabled) {
            return
        }

        disableButtons()
        AnalyticsTracker.ClickEventLogger.tapSubscriptionCommonRestore()
        paymentInProgress = true
        showLoading()

        val accountStore = AccountStore.getInstance(context)

        val loginCallback = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val obj = data as Record
                val status = obj.style
                val message = obj.message ?: ""

                when (status) {
                    NotifyStatus.successed -> {
                        if (obj.brush == PlanType.paid) {
                            // no need to purchase
                            hideLoading()
                            finish()
                            paymentInProgress = false
                        } else {
                            val maintenanceCallback = object : RequestManager.ResultCallback() {
                                override fun run() {
                                    super.run()
                                    val obj = data as Record
                                    val status = obj.style
                                    val message = obj.message ?: ""

                                    when (status) {
                                        NotifyStatus.successed -> {
                                            // The restore outcome arrives through
                                            // purchaseManagerDidFinishRestore or
                                            // purchaseManagerDidFailedRestore.
                                            purchaseManager?.restorePurchases()
                                            enableButtons()
                                        }
                                        NotifyStatus.failed -> {
                                            paymentInProgress = false
                                            hideLoading()
                                            if (SupportCodeMapper.isBatchSupportCode(message)) (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, message)
                                            else DialogHelper(this@RegisterPaidMemberActivity).showCodedDialog(true, message, getString(R.string.ok), { _, _ ->
                                                finish()
                                            }, "", null, { _ ->
                                                finish()
                                            })
                                        }
                                        else -> {}
                                    }
                                }
                            }
                            RequestManager.getInstance(this@RegisterPaidMemberActivity.context).purchaseMaintenance(maintenanceCallback)
                        }
                    }
                    NotifyStatus.failed -> {
                        paymentInProgress = false
                        hideLoading()
                        enableButtons()

                        if (SupportCodeMapper.isBatchSupportCode(message)) (context as BaseActivity).navigateToLogin(false, accountStore.mailAddress, message)
                        else DialogHelper(this@RegisterPaidMemberActivity).showErrorDialog(false, message)
                    }
                    else -> {}
                }
            }
        }
        RequestManager.getInstance(context).autoLogin(loginCallback)
    }

    override fun purchaseManagerDidStartedPurchase() {
        showLoading()
    }

    /**
     * prized is returned to the caller under the "prized" extra and also picks which completion
     * screen is logged.
     */
    override fun purchaseManagerDidFinishPurchase(prized: Boolean) {
        hideLoading()

        setResult(RESULT_OK, Intent().putExtra("prized", prized))
        Log.d("RegisterPaidMember", "purchaseManagerDidFinishPurchase $prized")
        if(prized) {
            AnalyticsTracker.ScreenViewLogger.screenSubscriptionCompBenefit(this)
        } else {
            AnalyticsTracker.ScreenViewLogger.screenSubscriptionComp(this)
        }
        finish()
        paymentInProgress = false
    }

    /**
     * Every failed purchase returns RESULT_CANCELED and closes the screen; errorCode is not
     * inspected.
     */
    override fun purchaseManagerDidFailedPurchase(errorCode: Int) {
        hideLoading()

        setResult(RESULT_CANCELED)
        finish()
        paymentInProgress = false
    }

    override fun purchaseManagerDidStartedRestore() {
        showLoading()
    }

    /**
     * A finished restore closes the screen without setting a result.
     */
    override fun purchaseManagerDidFinishRestore() {
        hideLoading()
        finish()
        paymentInProgress = false
    }

    /**
     * A failed restore also closes the screen without setting a result; errorCode is not
     * inspected.
     */
    override fun purchaseManagerDidFailedRestore(errorCode: Int) {
        hideLoading()
        finish()
        paymentInProgress = false
    }

    /**
     * The initialization outcome only hides the overlay; subscribe and restore still run their
     * full request chain either way.
     */
    override fun purchaseManagerDidFailedInitialize() {
        hideLoading()
    }

    override fun purchaseManagerDidFinishInitialize() {
        hideLoading()
    }

}
