/*
 * Shows the signed-in account's current plan and payment method, and for Google Play premium
 * members offers a downgrade that runs as a subscription purchase. setUpViews reads the stored
 * account data, fills the labels and, only for that premium case, creates a PurchaseManager and
 * starts a restore. A downgrade click runs purchaseProduct, which chains an auto-login check, then
 * a purchase-maintenance check, then the billing flow. The PurchaseListener callbacks show or hide
 * a blocking overlay and clear the in-progress state when billing ends.
 */
package com.sysatix.dlapp.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.AccountSettingActivity
import com.sysatix.dlapp.activities.BaseActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model.NotifyStatus
import app.model.PaymentService
import app.model.PlanType
import app.model2.Record
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.PurchaseManager
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.DialogHelper

class PaidMemberPlanFragment : BaseFragment(), PurchaseManager.PurchaseListener {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.plan_type)
    lateinit var planTypeTextView: NotoSansTextView

    @BindView(R.id.pay_select)
    lateinit var paySelectTextView: NotoSansTextView

    @BindView(R.id.pay_member_downgrade_view)
    lateinit var downgradeView: ConstraintLayout

    @BindView(R.id.out_line_view_2)
    lateinit var lineSecondView: View

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    /**
     * Host screen as FragmentListener; assigned in setUpViews, so it is null until the view has
     * been created.
     */
    private var activity: FragmentListener? = null
    private var unbinder: Unbinder? = null
    /**
     * Re-entry guard for purchaseProduct: cleared when a purchase attempt starts, and set again
     * only when billing is launched or auto-login fails.
     */
    private var purchaseAllowed = true
    /**
     * True from the start of purchaseProduct until finishPurchase or an error path; while true,
     * the key listener does not dispatch back navigation.
     */
    private var purchaseInProgress = false

    /**
     * Created only when the downgrade row is shown, so every use is null-safe and other plans
     * never open a billing connection.
     */
    private var purchaseManager: PurchaseManager? = null

    private fun enablePurchases() { purchaseAllowed = true }
    private fun disablePurchases() { purchaseAllowed = false }

    /**
     * The block layout covers the screen to stop touches while a login, maintenance check, restore
     * or purchase is running.
     */
    private fun showBlock()   { blockLayout.visibility = View.VISIBLE }
    private fun hideBlock()   { blockLayout.visibility = View.GONE }

    // 購入完了時に共通で呼ばれる
    private fun finishPurchase() {
        // Resets the overlay and the in-progress flag but leaves purchaseAllowed unchanged.
        hideBlock()
        purchaseInProgress = false
    }

    companion object {
        /**
         * Takes no arguments, because setUpViews loads everything it shows from the stored account
         * data.
         */
        fun newInstance(): Fragment {
            val fragment = PaidMemberPlanFragment()
            return fragment
        }
    }

    private fun setUpViews() {

        toolbarTitle.text = getString(R.string.Current_Plan)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // Throws ClassCastException unless the host is an AccountSettingActivity, so this fragment
        // can only be placed in that activity.
        activity = getActivity() as AccountSettingActivity

        // Reads the account summary from local storage; no network request happens while the
        // labels are built.
        val accountSummary = ApiRepository(context).getAccountData()

        // 現在のプランタイプ
        val planType = accountSummary.getGame()
        // Any plan type outside the four listed leaves the label as an empty string.
        val planValue = when (planType) {
            PlanType.free     -> getString(R.string.Free)
            PlanType.trial    -> getString(R.string.Trial)
            PlanType.paid     -> getString(R.string.Standard)
            PlanType.premium  -> getString(R.string.Premium)
            else              -> ""
        }
        planTypeTextView.text = planValue

        //PaymentService 何で決済しているかを見る。
        val service = accountSummary.getResult()
        val serviceValue = when (service) {
            PaymentService.googlePlay   -> getString(R.string.Google_Play_subscription)
            PaymentService.appStore     -> getString(R.string.App_Store_subscription)
            // Day-based billing shows the remaining days from getPoints(); for example, 12 points
            // formats Days_left_long with the text "12".
            PaymentService.DaysBilling  -> getString(R.string.Days_left_long, accountSummary.getPoints().toString())
            PaymentService.etc          -> getString(R.string.Other_subscription)
            PaymentService.docomo       -> getString(R.string.docomo_subscription)
            PaymentService.au           -> getString(R.string.au_subscription)
            PaymentService.softbank     -> getString(R.string.softbank_subscription)
            PaymentService.paygent      -> getString(R.string.Credit_Card)
            PaymentService.sbps         -> getString(R.string.Credit_Card)
            PaymentService.paypal       -> getString(R.string.PayPal)
            else                        -> ""
        }
        paySelectTextView.text = serviceValue

        // premiumがgooglePlayの場合にスタンダードプランにダウングレード
        if (planType == PlanType.premium && service == PaymentService.googlePlay) {
            // The downgrade row and the line under it are shown or hidden together, so the layout
            // stays consistent.
            downgradeView.visibility = View.VISIBLE
            lineSecondView.visibility = View.VISIBLE

            val activityForPurchase = getActivity()
            if(activityForPurchase != null) {
                // The fragment is the purchase listener, so the restore started next reports back
                // through the callbacks at the end of this class.
                purchaseManager = PurchaseManager(activityForPurchase, this)
                purchaseManager?.reconnectAndRestore()
            }
        } else {
            downgradeView.visibility = View.GONE
            lineSecondView.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_paid_member_plan, container, false)
        unbinder = ButterKnife.bind(this, view)
        setUpViews()
        val fragment = this
        // The returned value consumes only back-key down events; navigation is dispatched through
        // the activity's back dispatcher only while no purchase is in progress.
        view.setOnKeyListener { _, keyCode, event ->
            val preventBack = (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
            if (!fragment.purchaseInProgress) {
                fragment.getActivity()?.onBackPressedDispatcher?.onBackPressed()
            }
            return@setOnKeyListener preventBack
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenAccountCurrentPlan(getActivity())
    }

    override fun onDestroyView() {
        // The bindings are released before super.onDestroyView runs.
        this.unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the billing connection opened in setUpViews; it is skipped when no
        // PurchaseManager was created.
        purchaseManager?.endConnection()
    }

    /**
     * Must be set before purchaseProduct reaches its failure paths, which read the mail address
     * from it; calling purchaseProduct before onClickDowngrade has set it would throw on those
     * paths.
     */
    lateinit var mLocalData: AppPrefs

    // プレミアム→スタンダードへ
    @OnClick(R.id.pay_member_downgrade_view)
    fun onClickDowngrade() {

        mLocalData = AppPrefs.getInstance(context)
        // The downgrade buys the "premium_monthly" product, which purchaseProduct treats as the
        // standard plan.
        purchaseProduct("premium_monthly")
    }
    /**
     * Only "premium_monthly" and "premium_plus" get past the auto-login check; any other id ends
     * the attempt at once.
     */
    fun purchaseProduct(productId: String) {
        // A second tap while an attempt is running returns here without sending a new request.
        if (!this.purchaseAllowed) { return }
        disablePurchases()
        purchaseInProgress = true
        showBlock()

        // Auto-login refreshes the server's view of the plan before any billing, so a purchase the
        // server already reflects is not started again.
        RequestManager.getInstance(this.context).autoLogin(
            object: RequestManager.ResultCallback() {
                override fun run() {
                    super.run()
                    // The callback's data is cast to Record; style carries the status and message
                    // carries an error code or text.
                    val autologinStatus = (this.data as Record).style
                    val message = (data as Record).message ?: ""
                    when (autologinStatus) {
                        NotifyStatus.successed -> {
                            // まず自動ログインで決済済かを判断する
                            if ( productId == "premium_monthly") {
                                // If the server already reports the paid (standard) plan, the
                                // downgrade is treated as done and no billing is started.
                                if (((data as Record).brush == PlanType.paid )) {
                                    finishPurchase()
                                    return
                                }
                            } else if (productId == "premium_plus") {
                                // premium_plus の購入可否チェック
                                if ((data as Record).brush == PlanType.premium) {
                                    finishPurchase()
                                    return
                                }
                                if ((data as Record).brush == PlanType.premium) {
                                    val billedBy = (data as Record).weight
                                    if (billedBy != PaymentService.googlePlay.value) {
                                        finishPurchase()
                                        return
                                    }
                                }
                            } else {
                                finishPurchase()
                                return
                            }
                            // The maintenance check runs only after auto-login succeeds, and
                            // billing is launched only if it also succeeds.
                            RequestManager.getInstance(context).purchaseMaintenance(
                                object: RequestManager.ResultCallback() {
                                    override fun run() {
                                        super.run()
                                        val maintenanceStatus = (this.data as Record).style
                                        val maintenanceMessage = (this.data as Record).message ?: ""
                                        when (maintenanceStatus) {
                                            NotifyStatus.successed -> {
                                                // Starts the store purchase as a subscription; the
                                                // outcome arrives later through the
                                                // purchaseManagerDid callbacks.
                                                purchaseManager?.purchaseItem(productId, "subs")
                                                // Purchases are allowed again as soon as billing is
                                                // launched; the overlay stays up until the listener
                                                // reports the result.
                                                enablePurchases()
                                                return
                                            }
                                            NotifyStatus.failed -> {
                                                purchaseInProgress = false
                                                hideBlock()
                                                // Codes that SupportCodeMapper classes as batch
                                                // support codes send the user to the login screen
                                                // with the stored mail address and the code.
                                                if (SupportCodeMapper.instance.isBatchSupportCode(maintenanceMessage)) {
                                                    (context as BaseActivity).navigateToLogin(
                                                        false,
                                                        this@PaidMemberPlanFragment.mLocalData.getMailAddress(),
                                                        maintenanceMessage)
                                                    return
                                                }
                                                val okClickListener = DialogInterface.OnClickListener(){ _, _ -> }
                                                val dialogDismissListener = DialogInterface.OnDismissListener(){  }
                                                // Code E9010 shows a dialog offering an app update,
                                                // with a "Not now" option; any other code shows a
                                                // single-button dialog.
                                                if ("E9010" == maintenanceMessage) {
                                                    DialogHelper(context).showCodedDialogWithClick(
                                                        true,
                                                        maintenanceMessage,
                                                        this@PaidMemberPlanFragment.getString(R.string.Update_app),
                                                        createDialogClickListener(context),
                                                        this@PaidMemberPlanFragment.getString(R.string.Not_now),
                                                        createEmptyClickListener())
                                                } else {
                                                    DialogHelper(context).showCodedDialog(
                                                        true,
                                                        maintenanceMessage,
                                                        this@PaidMemberPlanFragment.getString(R.string.ok),
                                                        okClickListener,
                                                        "", null, dialogDismissListener)
                                                }
                                                return
                                            }
                                            else -> return
                                        }
                                    }
                                }
                            )
                        }
                        // Auto-login failure resets both flags and re-enables purchases before
                        // choosing between the login screen, the update dialog or an error dialog.
                        NotifyStatus.failed -> {
                            purchaseInProgress = false
                            hideBlock()
                            enablePurchases()
                            if (SupportCodeMapper.instance.isBatchSupportCode(message)) {
                                (context as BaseActivity).navigateToLogin(
                                    false,
                                    this@PaidMemberPlanFragment.mLocalData.getMailAddress(),
                                    message)
                                return
                            }
                            if ("E9010" == message) {
                                DialogHelper(context).showCodedDialogWithClick(
                                    true,
                                    message,
                                    this@PaidMemberPlanFragment.getString(R.string.Update_app),
                                    createDialogClickListener(context),
                                    this@PaidMemberPlanFragment.getString(R.string.Not_now),
                                    createEmptyClickListener())
                            } else {
                                DialogHelper(context).showErrorDialog(true, message)
                            }
                            return
                        }
                        else -> return
                    }
                }
            }
        )
    }

    // プレミアム解約ページへの遷移
    @OnClick(R.id.pay_reset)
    fun onClickMemberPayReset() {
        // Moves to the cancellation screen through the host, and does nothing if setUpViews has
        // not assigned the host yet.
        this.activity?.onFragmentChanged(PaidMemberResetFragment.newInstance())
    }

    // PurchaseListener
    override fun purchaseManagerDidFailedInitialize() {
        // A failed or finished billing setup both just lift the overlay that was raised while
        // connecting.
        hideBlock()
    }
    override fun purchaseManagerDidFinishInitialize() {
        hideBlock()
    }
    /**
     * Starting a purchase or a restore raises the overlay; finishPurchase lifts it when either one
     * fails or finishes.
     */
    override fun purchaseManagerDidStartedPurchase() {
        showBlock()
    }
    override fun purchaseManagerDidStartedRestore() {
        showBlock()
    }

    override fun purchaseManagerDidFailedRestore(code: Int) {
        finishPurchase()
    }
    override fun purchaseManagerDidFailedPurchase(code: Int) {
        finishPurchase()
    }
    /**
     * The M5019 completion message is shown whatever the value of free, and then the in-progress
     * state is cleared.
     */
    override fun purchaseManagerDidFinishPurchase(free: Boolean) {
        DialogHelper(context, getActivity()).showMessage(
            getString(R.string.M5019_title), getString(R.string.M5019_body))
        finishPurchase()
    }
    override fun purchaseManagerDidFinishRestore() {
        finishPurchase()
    }

}
