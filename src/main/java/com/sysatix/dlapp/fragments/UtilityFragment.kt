/*
 * Shows the help screen: a toolbar whose back arrow uses the base fragment's click listener, and
 * four text rows that open other screens or web pages. ButterKnife binds the views and click
 * handlers in onCreateView, and the unbinder it returns is released in onDestroyView. The inquiry
 * row is made visible only when the locale's country is Japan's, and the help and inquiry handlers
 * log an analytics tap before opening their link.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.storage.ActivityNavigator
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.util.Locale

class UtilityFragment : BaseFragment() {
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @JvmField
    @BindView(R.id.helpLawsPage)
    var helpLawsPage: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.inquiryLawsPage)
    var inquiryLawsPage: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.feedbackLawsPage)
    var feedbackLawsPage: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.listLawsPage)
    var listLawsPage: NotoSansTextView? = null

    @BindView(R.id.inquiryLawView)
    lateinit var inquiryLawView: LinearLayout

    private var unbinder: Unbinder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_utility, container, false)
        // Kept so onDestroyView can release the bindings tied to this view.
        unbinder = ButterKnife.bind(this, rootView)
        toolbarTitle.setText(R.string.Help)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // Compares only the country code of the default locale; any other country leaves the row
        // as the layout sets it.
        if (Locale.getDefault().country == Locale.JAPAN.country) {
            inquiryLawView.visibility = View.VISIBLE
        }
        return rootView
    }

    @OnClick(R.id.feedbackLawsPage)
    fun onClickFeedbackLawPage() {
        // requireActivity throws if the fragment is no longer attached when the click arrives.
        val navigator = ActivityNavigator(requireActivity())
        navigator.openOrder()
    }

    @OnClick(R.id.helpLawsPage)
    fun onClickHelpLawPage() {
        AnalyticsTracker.ClickEventLogger.tapDrawerHelp()
        val navigator = WebLinkLauncher(activity)
        navigator.openHelp()
    }

    @OnClick(R.id.inquiryLawsPage)
    fun onClickInquiryLawPage() {
        AnalyticsTracker.ClickEventLogger.tapDrawerInquiries()
        val navigator = WebLinkLauncher(activity)
        navigator.openContact()
    }

    @OnClick(R.id.listLawsPage)
    fun onClickLawPage() {
        val navigator = ActivityNavigator(requireActivity())
        navigator.openAbout()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        // Cleared so a later call cannot unbind the same bindings twice.
        unbinder = null
    }

    companion object {
        fun newInstance(): UtilityFragment {
            return UtilityFragment()
        }
    }
}
