package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.AboutActivity
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher

import app.ui.AnalyticsTracker

class AboutFragment: BaseFragment() {
    @BindView(R.id.aboutServiceRuleText) lateinit var aboutServiceRuleText: TextView
    @BindView(R.id.aboutPrivacyText) lateinit var aboutPrivacyText: TextView
    @BindView(R.id.aboutCopywriteText) lateinit var aboutCopywriteText: TextView
    @BindView(R.id.aboutLawView) lateinit var aboutLawView: LinearLayout
    @BindView(R.id.aboutVersion) lateinit var versionTextView: TextView
    @BindView(R.id.aboutVersionHint) lateinit var versionHintTextView: TextView
    @BindView(R.id.toolbarTitle) lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar

    private var helper: AppPrefs? = null
    /**
     * Holds the value of getContext() captured in onCreateView, before setupViews passes it to
     * AppPrefs.getInstance.
     */
    private var context: Context? = null
    /**
     * Set only when the host is an AboutActivity; otherwise it stays null and is passed as-is to
     * addCopywriteFragment.
     */
    private var aboutActivity: FragmentListener? = null

    companion object {
        /**
         * Used as aboutLawView's visibility for any cardType other than 4.
         */
        const val HIDDEN_VISIBILITY = 8
        private val TAG = AboutFragment::class.java.simpleName

        fun newInstance(): AboutFragment {
            return AboutFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_about, container, false)

        // Binding has to come before setupViews, which writes to the bound toolbar and text views.
        ButterKnife.bind(this, view)

        context = getContext()

        setupViews()

        return view

    }

    @OnClick(R.id.aboutServiceRuleText)
    fun onClickServiceRule() {
        WebLinkLauncher(activity).openTerms()
        // Disabling the link texts blocks further taps on them until onResume enables them again.
        disableLinks()
    }

    @OnClick(R.id.aboutPrivacyText)
    fun onClickPrivacy() {
        WebLinkLauncher(activity).openPrivacy()
        disableLinks()
    }

    @OnClick(R.id.aboutCopywriteText)
    fun onClickCopyWrite() {

        addCopywriteFragment(aboutActivity)

        disableLinks()
    }

    @OnClick(R.id.aboutLawPage)
    fun onClickLawPage() {
        WebLinkLauncher(activity).openLaws()
    }

    @OnClick(R.id.aboutExternalSend)
    fun onExternalSendRule() {
        // The aboutExternalSend view is not one of the three that disableLinks changes, so it
        // stays clickable.
        WebLinkLauncher(activity).openExternalTransmission()
        disableLinks()
    }


    private fun setupViews() {
        toolbarTitle.setText(R.string.About_app)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        helper = AppPrefs.getInstance(context)
        // Because helper is nullable, the hint is only written when getInstance returns an
        // instance; the device key goes into the version hint text.
        helper?.let {
            versionHintTextView.text = it.getDeviceKey()
        }

        // The smart check keeps the cast from throwing when the fragment is hosted by another
        // activity.
        if(activity is AboutActivity) {
            aboutActivity = activity as AboutActivity
        }
    }

    private fun disableLinks() {
        aboutServiceRuleText.isEnabled = false
        aboutPrivacyText.isEnabled = false
        aboutCopywriteText.isEnabled = false
    }

    private fun enableLinks() {
        aboutServiceRuleText.isEnabled = true
        aboutPrivacyText.isEnabled = true
        aboutCopywriteText.isEnabled = true
    }

    override fun onResume() {
        // Logged on every resume, including the return from a page opened by one of the links.
        AnalyticsTracker.ScreenViewLogger.screenAbout(activity)
        super.onResume()
        enableLinks()
        // When getCardBasicData returns null, the laws row keeps whatever visibility it already
        // had, from the layout or from the previous resume.
        ApiRepository(getContext()).getCardBasicData()?.let {
            // Example: cardType 4L shows the laws row, while 1L or any other value sets
            // HIDDEN_VISIBILITY.
            val visibility = if (it.cardType == 4L) View.VISIBLE else HIDDEN_VISIBILITY
            aboutLawView.visibility = visibility
        }
    }
}
