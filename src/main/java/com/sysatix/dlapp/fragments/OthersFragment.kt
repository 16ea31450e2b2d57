/*
 * Builds the "others" tab screen: a toolbar, news and event widgets, a purchase area, an optional
 * anniversary banner and a menu of links that open web pages or companion apps. The view is
 * inflated, bound and set up only once per fragment instance and then reused, while onResume
 * refreshes what can change between visits: widget content, the goods entry, the banner and the
 * enabled state of the menu. Each menu tap logs an analytics event, opens its target and disables
 * the menu until the next onResume. A local broadcast receiver, registered during setup and
 * removed in onDestroy, reloads news and events when account card data arrives.
 */
package com.sysatix.dlapp.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RemoteConfigHelper
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.holders.InformationEventsWidgetView
import com.sysatix.dlapp.views.holders.InformationNewsWidgetView

import app.ui.AnalyticsTracker
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class OthersFragment : BaseFragment() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.debugButton)
    lateinit var debugButton: Button

    @BindView(R.id.addtionalInfomation)
    lateinit var addtionalInfomationLayout: ConstraintLayout

    @BindView(R.id.addtionalInfomationImage)
    lateinit var addtionalInfomationImage: ImageView

    @BindView(R.id.listLinkCardPage)
    lateinit var listLinkCardPage: TextView

    @BindView(R.id.listLinkFirstDarts)
    lateinit var listLinkFirstDarts: TextView

    // App Informations
    @BindView(R.id.homeShopContainer)
    lateinit var homeShopContainer: NotoSansTextView

    @BindView(R.id.goodsContainer)
    lateinit var goodsContainer: NotoSansTextView

    @BindView(R.id.coinStoreContainer)
    lateinit var coinStoreContainer: NotoSansTextView

    @BindView(R.id.leagueContainer)
    lateinit var leagueContainer: NotoSansTextView

    // Profile Informations
    @BindView(R.id.rankingContainer)
    lateinit var rankingContainer: NotoSansTextView

    @BindView(R.id.customizeContainer)
    lateinit var customizeContainer: NotoSansTextView

    @BindView(R.id.searchContainer)
    lateinit var searchContainer: NotoSansTextView

    @BindView(R.id.event_widget_view)
    lateinit var eventView: InformationEventsWidgetView

    @BindView(R.id.news_widget_view)
    lateinit var newsWidgetView: InformationNewsWidgetView

    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout

    /**
     * Set only when the host is a BottomNavigationActivity, otherwise it stays null; inside this
     * class the name shadows the Fragment accessor, so the host itself is fetched with
     * getActivity().
     */
    private var activity: FragmentListener? = null

    /**
     * Caches the inflated view so that a later onCreateView reuses it instead of inflating and
     * binding again.
     */
    private var rootView: View? = null

    /**
     * The null check guards the lateinit purchaseView, which exists only after onCreateView has
     * bound it; calling this earlier would otherwise throw.
     */
    fun refreshPurchaseView() {
        if (rootView != null) {
            configurePurchaseView(purchaseView, false, null, null)
        }
    }

    /**
     * View Cycles
     */

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // ButterKnife binding and setupViews run only on the first call; later calls return the
        // cached view with its widgets and receiver already in place.
        return rootView ?: run {
            val view = inflater.inflate(R.layout.fragment_others, container, false)
            ButterKnife.bind(this, view)
            setupViews()
            rootView = view
            view
        }
    }

    override fun onResume() {
        // Within run, invalidate() applies to the cached root view, while the widget fields come
        // from the fragment.
        rootView?.run {
            newsWidgetView.loadNews()
            eventView.reloadEvents()
            invalidate()
        }

        AnalyticsTracker.ScreenViewLogger.screenInfo(getActivity())

        // Re-enables the menu entries that a previous tap disabled while its page was opening.
        enableMenuButtons()

        refreshPurchaseView()

        // The stored value picks how the goods entry looks: 0 or less hides it, 1 shows it with
        // the shopping icon, and 2 or more shows it with the coupon icon.
        val hiveStatsValue = AppPrefs.getInstance(context).getHiveStats()

        if (hiveStatsValue >= 1) {
            goodsContainer.visibility = View.VISIBLE
            if (hiveStatsValue >= 2) {
                goodsContainer.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_shopping_coupon_color_40,
                        null
                    ),
                    null,
                    null
                )
            } else {
                goodsContainer.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_shopping_color_40,
                        null
                    ),
                    null,
                    null
                )
            }
        } else {
            goodsContainer.visibility = View.GONE
        }

        // Supplies the helper with a context only when it has none yet, so an existing context is
        // never replaced.
        val remoteConfigHelper = RemoteConfigHelper
        if (remoteConfigHelper.getAppContext() == null) {
            val activity = getActivity()
            if (activity != null) {
                remoteConfigHelper.setAppContext(activity)
            }
        }

        //バナー表示設定
        context?.let {
            // A null parameter hides the banner, and each of the two known values shows its own
            // image; any other non-null value leaves the banner's visibility as it already was.
            val twentiethAnniversary = ApiRepository(it).getTwentiethAnniversaryParameter()
            twentiethAnniversary?.let {
                if (it == "20TH_ANNIVERSARY_A") {
                    addtionalInfomationLayout.visibility = View.VISIBLE
                    addtionalInfomationImage.setImageResource(R.drawable.twentyth_site_banner_before)
                    addtionalInfomationImage.setOnClickListener(this::openAnniversaryA)
                } else if (it == "20TH_ANNIVERSARY_B") {
                    addtionalInfomationLayout.visibility = View.VISIBLE
                    addtionalInfomationImage.setImageResource(R.drawable.twentyth_site_banner_after)
                    addtionalInfomationImage.setOnClickListener(this::openAnniversaryB)
                }
            } ?: run {
                addtionalInfomationLayout.visibility = View.GONE
            }
        }

        // The base class onResume runs only after all of the refreshing above has been done.
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Removes the receiver registered in setupViews so that it no longer calls into this
     * fragment's widgets after it is destroyed.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(accountCardReceiver)
        }
        super.onDestroy()
    }

    /**
     * ButterKnife
     */

    @OnClick(R.id.listLinkCardPage)
    fun onClickCardPage() {
        AnalyticsTracker.ClickEventLogger.tapInfoWebCardPage()

        // Every link handler follows the same order: log the tap, open the target, then disable
        // the menu until onResume turns it back on.
        WebLinkLauncher(getActivity()).openTop()

        disableMenuButtons()
    }

    @OnClick(R.id.listLinkFirstDarts)
    fun onClickFirstDarts() {
        AnalyticsTracker.ClickEventLogger.tapInfoFirstDarts()

        WebLinkLauncher(getActivity()).openEnjoy()

        disableMenuButtons()
    }

    @OnClick(R.id.homeShopContainer)
    fun onClickHomeShopContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoHomeshop()

        WebLinkLauncher(getActivity()).openHomeShop()

        disableMenuButtons()
    }

    @OnClick(R.id.goodsContainer)
    fun onClickGoodsContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoGoods()

        WebLinkLauncher(getActivity()).openStore()

        disableMenuButtons()
    }

    /**
     * This handler is bound to a view ID that has no matching field here, and it opens the coin
     * store.
     */
    @OnClick(R.id.awardMovieContainer)
    fun onClickAwardMovieContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoCoinShop()

        WebLinkLauncher(getActivity()).openCoinStore()

        disableMenuButtons()
    }

    @OnClick(R.id.leagueContainer)
    fun onClickLeagueContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoLeague()

        WebLinkLauncher(getActivity()).openLeagueSchedule()

        disableMenuButtons()
    }

    @OnClick(R.id.rankingContainer)
    fun onClickRankingContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoRanking()

        WebLinkLauncher(getActivity()).openRanking()

        disableMenuButtons()
    }

    @OnClick(R.id.themeContainer)
    fun onClickThemeContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoCustomize()

        WebLinkLauncher(getActivity()).openCustomizeDl3()

        disableMenuButtons()
    }

    @OnClick(R.id.whereContainer)
    fun onClickWhereContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoWhereNow()

        WebLinkLauncher(getActivity()).openImadoko()

        disableMenuButtons()
    }

    @OnClick(R.id.searchContainer)
    fun onClickSearchContainer() {
        AnalyticsTracker.ClickEventLogger.tapInfoSearchShop()

        WebLinkLauncher(getActivity()).openSearchHelp()

        disableMenuButtons()
    }

    @OnClick(R.id.debugButton)
    fun onDebugMode() {
        // Passes the listener field, which is null unless the host is a BottomNavigationActivity.
        addDebugFragment(activity)
    }

    /**
     * The two companion app handlers open apps through ActivityNavigator and leave the menu
     * enabled; requireContext() throws if the fragment is not attached.
     */
    @OnClick(R.id.coordinationApp)
    public fun onClickCoordinationAppSP() {
        AnalyticsTracker.ClickEventLogger.tapInfoSportsApp()
        ActivityNavigator(requireContext()).openSportsApp()
    }

    @OnClick(R.id.tvApp)
    public fun onClickCoordinationAppTV() {
        ActivityNavigator(requireContext()).openTvApp()
    }

    /**
     * Private Methods
     */

    private fun setupViews() {
        toolbarTitle.setText(R.string.others)

        // The cast is done only after the type check succeeds, so a different host leaves the
        // listener null.
        if (getActivity() is BottomNavigationActivity) {
            activity = getActivity() as BottomNavigationActivity
        }

        // The widgets receive the host activity only when the fragment is attached; otherwise they
        // are left as they are.
        val hostActivity = getActivity()
        hostActivity?.let {
            newsWidgetView.setParentActivity(it)
            eventView.setParentActivity(it)
        }

        // Loads events as soon as the view is set up, and onResume loads them again on each
        // resume.
        eventView.reloadEvents()

        context?.let {
            // Unregistering first keeps the receiver from being registered twice for the same
            // action.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(accountCardReceiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(accountCardReceiver, IntentFilter("ACCOUNT_CARD_CHANGE_LOADED"))
        }
    }

    // Blocks further taps while a linked page is being opened
    private fun disableMenuButtons() {
        // Each of the nine entries is disabled, including customizeContainer, which has no click
        // handler here.
        searchContainer.isEnabled = false
        homeShopContainer.isEnabled = false
        customizeContainer.isEnabled = false
        coinStoreContainer.isEnabled = false
        leagueContainer.isEnabled = false
        rankingContainer.isEnabled = false
        goodsContainer.isEnabled = false
        listLinkCardPage.isEnabled = false
        listLinkFirstDarts.isEnabled = false
    }

    /**
     * Sets exactly the nine entries that disableMenuButtons turns off back to enabled.
     */
    private fun enableMenuButtons() {
        searchContainer.isEnabled = true
        homeShopContainer.isEnabled = true
        customizeContainer.isEnabled = true
        coinStoreContainer.isEnabled = true
        leagueContainer.isEnabled = true
        rankingContainer.isEnabled = true
        goodsContainer.isEnabled = true
        listLinkCardPage.isEnabled = true
        listLinkFirstDarts.isEnabled = true
    }

    /**
     * A property initializer runs when the fragment is constructed, so the receiver already exists
     * when setupViews registers it, even though it is declared further down.
     */
    private val accountCardReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Reloads both widgets when the "ACCOUNT_CARD_CHANGE_LOADED" broadcast arrives.
            newsWidgetView.loadNews()
            eventView.reloadEvents()
        }
    }

    /**
     * Both banner variants open the same anniversary page, and the view argument is not used.
     */
    private fun openAnniversaryA(view: View) {
        WebLinkLauncher(getActivity()).openAnniversaryEvent()
    }

    private fun openAnniversaryB(view: View) {
        WebLinkLauncher(getActivity()).openAnniversaryEvent()
    }

    /**
     * Companion Object
     */

    companion object {
        private val TAG: String = OthersFragment::class.java.simpleName

        /**
         * Builds a fragment with no arguments; all of its state is set up later in the lifecycle.
         */
        fun createInstance() = OthersFragment()
    }
}
