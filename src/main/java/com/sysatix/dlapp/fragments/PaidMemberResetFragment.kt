/*
 * Shows the help screen for stopping a subscription. onCreateView inflates the layout, binds the
 * views through ButterKnife and then runs setupViews, which sets up the toolbar, reveals the
 * continuation-gift block for qualifying accounts and shows the stop-subscribe block only for
 * Google Play payers. The Unbinder kept from binding is released in onDestroyView. onResume logs a
 * screen view, and tapping the stop-subscribe text opens the subscriptions page through
 * WebLinkLauncher.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.model.PaymentService
import app.storage.ApiRepository
import app.storage.AppPrefs as AccountStore
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.customs.NotoSansTextView

class PaidMemberResetFragment : BaseFragment() {
    companion object {
        fun newInstance(): Fragment = PaidMemberResetFragment()
    }

    /**
     * Set only in onCreateView. It stays null until the first bind, which is why onDestroyView
     * uses a safe call.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.stop_subscribe_layout)
    lateinit var stopSubscribeLayout: ConstraintLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.paid_continue_gift_title)
    lateinit var paidGiftTitle: NotoSansTextView

    @BindView(R.id.out_line_view_1)
    lateinit var outLineView1: View

    @BindView(R.id.paid_gift_days_left)
    lateinit var paidGiftDaysLeft: NotoSansTextView

    @BindView(R.id.paid_continue_gift_message)
    lateinit var paidGiftMessage: NotoSansTextView

    @BindView(R.id.pay_other_body)
    lateinit var payOtherBodyTextView: NotoSansTextView

    /**
     * Reads lateinit views, so it must run after ButterKnife.bind. Calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    private fun setupViews() {
        toolbarTitle.text = getString(R.string.Subscribe_stop_Android)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        // The four gift views are only ever made VISIBLE here and never hidden, so their hidden
        // state for other countries comes from the layout.
        if (AccountStore.getInstance(context).isPaidContinuationGiftCountry()) {
            paidGiftTitle.visibility = View.VISIBLE
            outLineView1.visibility = View.VISIBLE
            paidGiftDaysLeft.visibility = View.VISIBLE
            paidGiftMessage.visibility = View.VISIBLE
            // The stored day count is read as an int and passed as a string format argument. For
            // example, 7 fills the placeholder as "7".
            paidGiftDaysLeft.text = context?.getString(R.string.How_many_days_benefits, DLUISharedPreference.continuationGiftDaysLeft.getInt().toString())
        }

        // Both branches set visibility explicitly, so the layout's default for this block never
        // shows.
        if (ApiRepository(context).getAccountData().result == PaymentService.googlePlay) {
            stopSubscribeLayout.visibility = View.VISIBLE
        } else {
            stopSubscribeLayout.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Releases the ButterKnife bindings before the view is torn down. After this, the bound
        // views must not be touched.
        unbinder?.apply { unbind() }

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenAccountSubscriptionHelp(activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_paid_member_reset, container, false)
        // Binding has to happen before setupViews, which dereferences the bound views.
        unbinder = ButterKnife.bind(this, view)
        setupViews()

        return view
    }

    /**
     * Bound to a child view that is not held as a field; the click simply hands off to
     * WebLinkLauncher.
     */
    @OnClick(R.id.stop_subscribe_text)
    fun onClickStopSubscribe() { WebLinkLauncher(activity).openSubscriptions() }
}
