/*
 * Hosts the app's main screen: a bottom bar whose positions map to tab indexes of a
 * FragmentNavigator, where each tab keeps its own back stack of fragments, plus a left drawer
 * holding an AccountFragment. onCreate acts on any support code or pending deep-link action,
 * builds the tabs and badges, and installs back handling. onResume subscribes to download events
 * to refresh the data, group and dashboard badges, and onPause clears those subscriptions. Shared
 * state lives in the companion: the current activity as appContext, the selected tab, the drawer
 * and the pending action. onCreate must set appContext before getPrefs or setCardId run.
 */
package com.sysatix.dlapp.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.UminekoApplication
import com.sysatix.dlapp.common.AppsFlyerTracker
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.MailAddressHelper
import com.sysatix.dlapp.fragments.AccountFragment
import com.sysatix.dlapp.fragments.BaseFragment
import com.sysatix.dlapp.fragments.DashboardFragment
import com.sysatix.dlapp.fragments.DataFragment
import com.sysatix.dlapp.fragments.FriendsFragment
import com.sysatix.dlapp.fragments.NoCardFragment
import com.sysatix.dlapp.fragments.OthersFragment
import com.sysatix.dlapp.fragments.TransferringCardFragment
import com.sysatix.dlapp.fragments.groups.GroupsFragment
import com.sysatix.dlapp.views.customs.CircleOutlineProvider
import com.sysatix.dlapp.views.widgets.ClapView
import com.sysatix.tsubame.common.DLException
import app.data.CardDataObservable
import app.data.DataAccessObservable
import app.data.SummarySource
import events.DataDownloadEvent
import events.EventBus
import it.sephiroth.android.library.bottomnavigation.BadgeProvider
import it.sephiroth.android.library.bottomnavigation.BottomNavigation
import java.util.Date
import com.sysatix.dlapp.navigation.FragmentNavigator
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.support.NavTab
import app.support.SupportCodeMapper
import app.ui.DialogHelper
import app.ui.TextFormatter

class BottomNavigationActivity : BaseActivity(), BaseFragment.OnFragmentInteractionListener, FragmentListener, UpdateListener {

    /**
     * Set from the extra_from_terms flag of the launching intent. Pressing back on the root of tab
     * 0 then calls finishAffinity instead of finish.
     */
    private var fromTerms = false

    @BindView(R.id.bottomLine)
    lateinit var bottomLine: View

    /**
     * Nothing in this class assigns these fields, so they are expected to be set by the
     * inject(this) call in onCreate. While one is null, its load helper returns null.
     */
    @JvmField var cardRepository: SummarySource? = null
    @JvmField var groupRepository: DataAccessObservable? = null
    @JvmField var othersRepository: CardDataObservable? = null
    /**
     * Holds the three badge subscriptions made in onResume. onPause clears them, so each resume
     * starts one fresh set.
     */
    private val subscriptions = CompositeSubscription()

    @BindView(R.id.bottomNavigation)
    lateinit var mBottomNavigation: BottomNavigation

    @BindView(R.id.drawer_layout)
    lateinit var mDrawerLayout: DrawerLayout

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.map_icon_view)
    lateinit var mapIconLayout: LinearLayout

    @BindView(R.id.clap_view)
    lateinit var clapView: ClapView

    /**
     * Created in setupFragments. Every tab, back and result handler goes through it, so none of
     * them may run before setupFragments.
     */
    private lateinit var navController: FragmentNavigator
    /**
     * Guards onFragmentChanged so that only one delayed push is pending at a time.
     * showFragmentDelayed resets it.
     */
    private var isNavigating = false
    private var drawerToggle: ActionBarDrawerToggle? = null
    /**
     * Root fragment for each tab index, 0 to 6: dashboard, data, friends, groups, others, no card,
     * card transferring. Its size bounds the loops that empty the stacks.
     */
    private var fragments: List<Fragment> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_bottom_navigation)
        ButterKnife.bind(this)

        // appContext must be set before any getPrefs call, because getPrefs and setCardId read it
        // from the companion.
        appContext = this
        appHelper = TextFormatter(appContext)
        val intent = getIntent()
        fromTerms = (intent != null) && intent.getBooleanExtra("extra_from_terms", false)
        if (intent != null) {
            // The support code arrives under the SupportCode class name as the extra key.
            val supportCode: String? = intent.getStringExtra(SupportCodeMapper.SupportCode::class.java.name)
            val msgCode = SupportCodeMapper.instance.toMessageCode(true, supportCode)

            // Only a non-empty code leads to an action. The mapped message code decides whether
            // the update dialog is shown; the raw code decides the other branches. For example,
            // E3007 goes to login with the stored mail address and finishes this activity. E3001
            // to E3006 show nothing here, and onResume routes E3004 to E3006 to tabs.
            if (supportCode != null && supportCode.length != 0) {
                if ("M1017" == msgCode) {
                    val title = getString(R.string.Update_app)
                    val cancelButton = getString(R.string.Not_now)
                    DialogHelper(this).showCodedDialogWithClick(true, supportCode, title,
                        createOpenDialogClickListener(this), cancelButton, createNoOpClickListener()
                    )
                } else if ("E3007" == supportCode) {
                    navigateToLogin(false, AppPrefs.getInstance(appContext).mailAddress, supportCode)
                    finish()
                } else if ("E3001" == supportCode || "E3002" == supportCode || "E3004" == supportCode) {
                    // no dialog for these codes
                } else if ("E3005" == supportCode || "E3006" == supportCode) {
                    // no dialog for these codes
                } else {
                    // Any other non-empty code shows the generic error dialog.
                    DialogHelper(this).showErrorDialog(true, supportCode)
                }
            }
        }
        val dlApp = application as UminekoApplication
        dlApp.getAppComponent().inject(this)
        // Runs getPrefs early, so a missing or empty card id is already "0" when setupFragments
        // reads prefs.cardId for the badges.
        getPrefs()
        setupFragments(savedInstanceState)
        initDrawerFragment()
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Publishes the drawer to the companion, so closeDrawer and openDrawer work from other
        // classes.
        drawerLayout = mDrawerLayout

        drawerToggle = object : ActionBarDrawerToggle(this, mDrawerLayout, R.string.Group, R.string.Group) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                // Announces the opened drawer through a local ACCOUNT_MENU_OPEN broadcast, so only
                // receivers registered in this app hear it.
                val intent = Intent("ACCOUNT_MENU_OPEN")
                LocalBroadcastManager.getInstance(appContext as BottomNavigationActivity).sendBroadcast(intent)
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
            }
        }
        mDrawerLayout.addDrawerListener(drawerToggle!!)
        // Starts on the tab that the companion holds from setInitialTab, resetTabs or a deep link.
        // Index 2 is the friends tab, the only tab that may download friend data.
        selectedTab = initialTab
        if (selectedTab == 2) {
            getPrefs().setCanDownloadFriendData(true)
        } else {
            getPrefs().setCanDownloadFriendData(false)
        }

        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back first hides the block layout if it is showing, then still goes on with the
                // navigation steps below in the same press.
                if (isBlockLayoutVisible()) {
                    blockLayout.visibility = View.GONE
                }

                // A pushed fragment on the current tab is popped first. When that pop empties the
                // stack, the drawer is unlocked again, because pushes lock it.
                if (!navController.isEmpty()) {
                    navController.popBackStack()
                    if (navController.isEmpty()) {
                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    }
                } else if (selectedTab > 0) {
                    selectedTab = 0
                    navController.openTab(selectedTab)
                    mBottomNavigation.setSelectedIndex(selectedTab, false)
                } else {
                    if (fromTerms) {
                        finishAffinity()
                    } else {
                        finish()
                    }
                }
            }
        }

        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // The stored campaign name is read once and removed at the end of onCreate, so it is
        // tracked for at most one launch. Tracking happens only for direct_subscription when
        // handlePremiumAction returns true, and for cardlink and dashboard.
        val appsFlyerPref = DLUISharedPreference.appsflyerCampaignName
        val campaign = appsFlyerPref.get()
        if (pendingAction == "direct_subscription" && ActivityNavigator(this).handlePremiumAction()) {
            if (campaign != null && !campaign.isEmpty()) {
                AppsFlyerTracker.trackCampaign(appContext as BottomNavigationActivity, campaign)
            }
        }
        if (pendingAction == "subscription") {
            // For a subscription action, MailAddressHelper processes the account id entered
            // earlier, as stored in prefs.
            val mailAddressHelper = MailAddressHelper(this, this)
            val accountId = getPrefs().accountIdInputed
            mailAddressHelper.process(accountId)
        }
        if (pendingAction == "cardlink") {
            val webLinkLauncher = WebLinkLauncher(this)
            // Opens the stored dynamic card page url, then removes it and clears the deep-link
            // dialog flag, so the same link does not open again.
            val url = DLUISharedPreference.dynamiccardpageUrl
            webLinkLauncher.openLink(url.get(), true)
            url.remove()
            AppPrefs.getInstance(appContext).setOpenDeepLinkDialogFlag(false)
            if (campaign != null && !campaign.isEmpty()) {
                AppsFlyerTracker.trackCampaign(appContext as BottomNavigationActivity, campaign)
            }
        }
        if (pendingAction == "dashboard") {
            if (campaign != null && !campaign.isEmpty()) {
                AppsFlyerTracker.trackCampaign(appContext as BottomNavigationActivity, campaign)
            }
        }
        // Clearing the action means each deep-link action runs in only one onCreate.
        pendingAction = ""
        appsFlyerPref.remove()
    }

    /**
     * On ACCOUNT_CARD_CHANGE_STARTED, every tab's pushed fragments are discarded, the selected tab
     * is reopened and all three badges are read again. A DLException from the repository only
     * prints its trace and leaves the badges as they were.
     */
    private val cardChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, cardChangeIntent: Intent) {
            // Walks tabs 0 to 4, fewer if the list is shorter, opening each and popping its stack
            // until it is empty. The no card and transferring tabs, 5 and 6, are not visited.
            for (increment in 0..4) {
                if (increment >= fragments.size) break
                navController.openTab(increment)  // Opens the tab matching the increment ID
                while (!navController.isEmpty()) {  // Keep popping the back stack until it's empty
                    navController.popBackStack()
                }
            }
            navController.openTab(selectedTab)
            try {
                val prefs = getPrefs()
                updateDataBadge(ApiRepository(appContext).checkTodayGameResult(prefs.lastViewDateForTodayGame))
                updateGroupBadge(ApiRepository(appContext).isGroupNewInfo())
                updateDashboardBadge(ApiRepository(appContext).hasWidgetNews(prefs.cardId))
            } catch (e: DLException) {
                e.printStackTrace()
            }
        }
    }

    private fun isBlockLayoutVisible(): Boolean = blockLayout.visibility == View.VISIBLE

    /**
     * Adds the AccountFragment only when the drawer container is empty. A recreated activity
     * therefore keeps the fragment the fragment manager restored.
     */
    private fun initDrawerFragment() {
        if (supportFragmentManager.findFragmentById(R.id.left_drawer) == null) {
            val fragment = AccountFragment()
            supportFragmentManager.beginTransaction().replace(R.id.left_drawer, fragment).commit()
            Log.d("BottomNavigationActivity", "Drawer fragment initialized")
        }
    }

    /**
     * List order fixes the tab indexes that openTab and the bar positions use. initialize(0,
     * savedInstanceState) starts on tab 0 or takes back the saved navigator state. The group and
     * dashboard badges are set once here; the data badge waits for a load, which onResume starts.
     * onDestroy unregisters the card change receiver registered here.
     */
    private fun setupFragments(savedInstanceState: Bundle?) {
        fragments = listOf(
            DashboardFragment.newInstance(),
            DataFragment.newInstance(),
            FriendsFragment.newInstance(),
            GroupsFragment.newInstance(),
            OthersFragment.createInstance(),
            NoCardFragment.newInstance(),
            TransferringCardFragment.create()
        )

        mBottomNavigation.setMenuItemSelectionListener(createMenuListener())
        val fragmentManager: FragmentManager = supportFragmentManager
        navController = FragmentNavigator(fragmentManager, R.id.fragment_container)
        navController.setRootFragments(fragments)
        navController.initialize(0, savedInstanceState)

        mapIconLayout.setOutlineProvider(CircleOutlineProvider())

        try {
            val prefs = getPrefs()

            updateGroupBadge(ApiRepository(this).isGroupNewInfo())
            updateDashboardBadge(ApiRepository(this).hasWidgetNews(prefs.cardId))
        } catch (e: DLException) {
            e.printStackTrace()
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(cardChangeReceiver, IntentFilter("ACCOUNT_CARD_CHANGE_STARTED"))
    }

    override fun onUpdateRequired() {
        // Shows the full-screen block layout. Its click handler does nothing, so touches stop
        // there until onUpdateDismissed or a back press hides it.
        blockLayout.visibility = View.VISIBLE
    }

    override fun onUpdateDismissed() {
        blockLayout.visibility = View.GONE
    }

    override fun onFragmentChanged(fragment: Fragment) {
        // Fragments ask for a push through here. The drawer is locked closed and the push runs 200
        // ms later on the main thread. A second request inside that window is dropped, not queued.
        if (!isNavigating) {
            isNavigating = true
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

            Handler(Looper.getMainLooper()).postDelayed({
                showFragmentDelayed(fragment)
            }, 200)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the low 16 bits of the request code are compared, so a code of 0x10001 still
        // matches requestCode 1. The extras are tested in order: logout comes before register, and
        // register before dashboard.
        if (resultCode == RESULT_OK && (0xffff and requestCode) == BottomNavigationActivity.requestCode && data != null) {
            val isLogout = data.getBooleanExtra(logoutRequestExtra, false)
            val isRegister = data.getBooleanExtra(registerRequestExtra, false)
            val isDashboard = data.getBooleanExtra(dashboardRequestExtra, false)
            data.getStringExtra(BaseActivity.supportCodeExtra)
            if (isLogout) {
                navigateToLogin(false, AppPrefs.getInstance(this).mailAddress, "")
            } else if (isRegister) {
                resetToHome()
            } else if (isDashboard) {
                resetToDashboard(0)
            }
        } else if (resultCode == RESULT_OK && (0xffff and requestCode) == paidMemberRequestCode) {
            // Back from a purchase: the dashboard shows the plan bought.
            resetToDashboard(0)
        }

        // Every result, handled above or not, is also passed with its unmasked request code to the
        // first element of the current tab's stack, if there is one.
        val list = navController.currentStack()
        val currentFragment = if (list != null) list.firstElement() as Fragment else null
        if (null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun isDashboardShown(): Boolean = navController.currentFragment() is DashboardFragment

    fun openTab(item: NavTab) {
        navController.openTab(item.id)
    }

    /**
     * Empties every tab and lands on the dashboard, then lets ActivityNavigator carry out its
     * bottom navigation action.
     */
    fun resetToHome() {
        resetToDashboard(0)
        ActivityNavigator(this).handleBottomNavigationAction()
    }

    /**
     * An empty intent stops onResume from routing on an old support code or purchase extra.
     */
    fun clearIntent() { setIntent(Intent()) }

    fun selectTab(index: Int) { navController.openTab(index) }

    fun clearBackStack() { navController.clearStack() }

    private fun showFragmentDelayed(fragment: Fragment) {
        // Runs from the delayed post in onFragmentChanged and frees the guard only after the push,
        // so new push requests are accepted again.
        navController.pushFragment(fragment)
        isNavigating = false
    }

    // Returns every tab to its root and then selects the given tab
    private fun resetToDashboard(tab: Int) {
        // Tab 0 is opened first so that a dashboard on screen refreshes before the stacks are
        // emptied. The loop covers all seven fragments, including the no card and transferring
        // tabs. The calls shown here pass 0 as the tab.
        mBottomNavigation.setSelectedIndex(0, false)
        navController.openTab(0)
        val fragment = navController.currentFragment()
        if (fragment is DashboardFragment) {
            fragment.refreshAll()
        }
        for (index in 0 until fragments.size) {
            navController.openTab(index)
            while (!navController.isEmpty()) {
                navController.popBackStack()
            }
        }
        navController.openTab(tab)
        mBottomNavigation.setSelectedIndex(tab, false)
    }

    @OnClick(R.id.block_layout)
    fun onBlockLayoutClick() { /* 何もしない */ }

    @OnClick(R.id.map_icon_view)
    fun onClickMapIcon() {
        val intent = Intent(appContext?.getApplicationContext(), MapNavigationActivity::class.java)
        appContext?.startActivity(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Takes the tab saved by onSaveInstanceState and reopens it, replacing the tab that
        // onCreate took from initialTab.
        selectedTab = savedInstanceState.getInt(SELECTED_TAB_INDEX_KEY)
        navController.openTab(selectedTab)
        mBottomNavigation.setSelectedIndex(selectedTab, false)
    }

    override fun onResume() {
        super.onResume()

        // Handled before the support code checks, so a purchase request is still posted even when
        // a code below returns early.
        handlePurchaseIntent()

        val list = navController.currentStack()
        val currentFragment = if (list != null) list.firstElement() as Fragment else null
        // When the no card fragment is first in the current stack, the tab is not switched at the
        // end of onResume, so that screen stays up.
        val isNoCard = currentFragment is NoCardFragment

        val intent = getIntent()
        var supportCode: String?
        if (intent != null) {
            supportCode = intent.getStringExtra(SupportCodeMapper.SupportCode::class.java.name)
            // Each listed code opens a fixed tab and returns before the badge subscriptions are
            // made. Only E3006 also shows the error dialog and replaces the intent, so that dialog
            // appears once. The other codes stay in the intent and route again on every resume
            // until clearIntent is called.
            if (supportCode != null && !supportCode.isEmpty()) {
                if ("E1027" == supportCode) {
                    navController.openTab(NavTab.noCard.id)
                    return
                } else if ("E1028" == supportCode) {
                    navController.openTab(NavTab.dashboard.id)
                    return
                } else if ("E3004" == supportCode) {
                    navController.openTab(NavTab.cardTransferring.id)
                    return
                } else if ("E3005" == supportCode) {
                    navController.openTab(NavTab.noCard.id)
                    return
                } else if ("E3006" == supportCode) {
                    navController.openTab(NavTab.dashboard.id)
                    DialogHelper(this).showErrorDialog(true, supportCode)
                    setIntent(Intent())
                    return
                }
            }
        }
        val event = EventBus

        val prefs = getPrefs()
        // Points the companion back at this activity on each resume.
        appContext = this

        // Its single null item makes the card pipeline load once right away. The other two
        // pipelines wait for a download event.
        val v: Observable<Void?> = Observable.just(null as Void?)
        val events = event
            .toObservable()
            .ofType(DataDownloadEvent::class.java)

        // Only COMPLETED or FAILED download events start a reload, and each one becomes a null
        // trigger value.
        val filtered: Observable<DataDownloadEvent> = events.filter {
            it.status == DataDownloadEvent.DownloadStatus.COMPLETED || it.status == DataDownloadEvent.DownloadStatus.FAILED
        }
        val after: Observable<Void?> = filtered.map { null as Void? }

        val afterStarted = Observable.merge(v, after)

        // Loading runs on a new thread and results arrive on the main thread. There, true shows
        // the data badge and false removes it. A DLException shows its support code in an error
        // dialog. After any error this subscription stays ended until the next resume.
        subscriptions.add(
            afterStarted
                .flatMap { loadCardObservable(prefs, it) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {}
                    override fun onError(error: Throwable) {
                        if (error is DLException) {
                            DialogHelper(appContext).showErrorDialog(true, error.supportCode)
                        }
                    }
                    override fun onNext(result: Boolean) {
                        updateDataBadge(result)
                    }
                })
        )

        // The group pipeline feeds the group badge, and the others pipeline below feeds the
        // dashboard badge. Neither shows a DLException from its repository anywhere other than the
        // error dialog.
        subscriptions.add(
            after
                .flatMap { loadGroupObservable(it) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {}
                    override fun onError(error: Throwable) {
                        if (error is DLException) {
                            DialogHelper(appContext).showErrorDialog(true, error.supportCode)
                        }
                    }
                    override fun onNext(result: Boolean) {
                        updateGroupBadge(result)
                    }
                })
        )

        subscriptions.add(
            after
                .flatMap { loadOthersObservable(prefs, it) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Boolean>() {
                    override fun onCompleted() {}
                    override fun onError(error: Throwable) {
                        if (error is DLException) {
                            DialogHelper(appContext).showErrorDialog(true, error.supportCode)
                        }
                    }
                    override fun onNext(result: Boolean) {
                        updateDashboardBadge(result)
                    }
                })
        )
        if (!isNoCard) {
            navController.openTab(selectedTab)
            // Indexes 5 and above have no bar position, so the bar is moved only for tabs 0 to 4.
            if (selectedTab < 5) {
                mBottomNavigation.setSelectedIndex(selectedTab, false)
            }
        }
        isPaused = false
    }

    override fun onPause() {
        // Clearing before super.onPause means no badge update arrives while the activity is
        // paused. clear, unlike unsubscribe, leaves the composite usable, so onResume can add new
        // subscriptions.
        subscriptions.clear()
        isPaused = true
        super.onPause()
    }

    override fun onContextMenuClosed(menu: Menu) {
        super.onContextMenuClosed(menu)
        // Lets the current fragment rebuild its menu items after the context menu closes.
        val currentFragment = navController.currentFragment()
        if (currentFragment is BaseFragment) {
            currentFragment.configureMenu(menu)
        }
    }

    override fun onDestroy() {
        // Companion fields are cleared only while they still point at this instance, so a newer
        // activity that has already replaced them keeps its values.
        val context = appContext
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(cardChangeReceiver)
            AccountFragment().unregisterMenuReceiver()
        }
        if (appContext === this) {
            appContext = null
            appHelper = null
        }
        if (drawerLayout === mDrawerLayout) {
            drawerLayout = null
        }
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SELECTED_TAB_INDEX_KEY, selectedTab)
        // Saves the navigator state with the tab, and initialize in setupFragments reads it back
        // on recreation.
        navController.saveState(outState)
    }

    private fun createMenuListener(): BottomNavigation.OnMenuItemSelectionListener {
        val activity = this
        return object : BottomNavigation.OnMenuItemSelectionListener {
            /**
             * The position is also stored as the initial tab, so a later onCreate opens on the
             * same tab.
             */
            override fun onMenuItemSelect(itemId: Int, position: Int, isUserInteraction: Boolean) {
                var fragment: Fragment?
                selectedTab = position
                setInitialTab(position)
                if (selectedTab == 2) {
                    getPrefs().setCanDownloadFriendData(true)
                } else {
                    getPrefs().setCanDownloadFriendData(false)
                }
                if (selectedTab < 5) {
                    navController.openTab(selectedTab)
                }
                val list = navController.currentStack()
                fragment = if (list != null) list.firstElement() as Fragment else null

                // The drawer and the map icon are available only on the dashboard tab's root. Any
                // other tab, or a pushed fragment, locks the drawer and hides the icon.
                if (navController.isEmpty() && fragment is DashboardFragment) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    mapIconLayout.visibility = View.VISIBLE
                } else {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    mapIconLayout.visibility = View.GONE
                }

                // Opening the data tab clears its badge and records now as the last view date.
                // checkTodayGameResult and fetchSummary receive that date later.
                if (fragment is DataFragment) {
                    updateDataBadge(false)
                    getPrefs().setLastViewDateForTodayGame(Date())
                }
                // Friends load only when the list is empty and no request is running, so switching
                // back to the tab does not repeat a load.
                if (navController.isEmpty() && fragment is FriendsFragment) {
                    if (fragment.getFriendCount() == 0 && !fragment.isLoading()) {
                        fragment.requestFriends(false)
                    }
                }
                // Opening the groups tab clears its badge and tells the repository to update its
                // confirmed date for group news.
                if (fragment is GroupsFragment) {
                    updateGroupBadge(false)
                    ApiRepository(activity).updateConfirmedDateGroupNewInfo()
                }
                if (fragment is OthersFragment) {
                    updateDashboardBadge(false)
                }
            }

            override fun onMenuItemReselect(itemId: Int, position: Int, isUserInteraction: Boolean) {
                // Tapping the current tab again pops all its pushed fragments. If none are pushed,
                // the friends tab resets its tab scroll.
                if (!navController.isEmpty()) {
                    navController.clearStack()
                } else {
                    var fragment: Fragment?
                    val list = navController.currentStack()
                    fragment = if (list != null) list.firstElement() as Fragment else null
                    if (navController.isEmpty() && fragment is FriendsFragment) {
                        fragment.resetTabScroll()
                    }
                }
            }
        }
    }

    private fun loadCardObservable(prefs: AppPrefs, trigger: Void?): Observable<Boolean>? {
        // The result of fetchSummary is cast to an Observable of Boolean. While cardRepository is
        // null, this returns null.
        return cardRepository?.fetchSummary(prefs.lastViewDateForTodayGame) as Observable<Boolean>?
    }

    private fun loadGroupObservable(trigger: Void?): Observable<Boolean>? {
        return groupRepository?.observeCards()
    }

    private fun loadOthersObservable(prefs: AppPrefs, trigger: Void?): Observable<Boolean>? {
        return othersRepository?.observeCard(prefs.cardId)
    }

    private fun updateDataBadge(z: Boolean) {
        showBadge(z, R.id.buttonBottomData, mBottomNavigation.getBadgeProvider())
    }

    private fun updateGroupBadge(z: Boolean) {
        showBadge(z, R.id.buttonBottomGroup, mBottomNavigation.getBadgeProvider())
    }

    private fun updateDashboardBadge(z: Boolean) {
        showBadge(z, R.id.buttonBottomDashboard4, mBottomNavigation.getBadgeProvider())
    }

    /**
     * True shows the badge on the bar item with the given id, and false removes it. Without a
     * badge provider, nothing happens.
     */
    private fun showBadge(z: Boolean, i1: Int, provider: BadgeProvider?) {
        if (provider != null) {
            if (z) {
                provider.show(i1)
            } else {
                provider.remove(i1)
            }
        }
    }

    private fun handlePurchaseIntent() {
        val src = intent
        // The extra is removed before posting, so one intent triggers at most one purchase flow.
        // The post runs it after the current onResume has finished.
        if (src != null && src.getBooleanExtra("EXTRA_OPEN_PURCHASE_AFTER_NAV", false)) {
            getIntent().removeExtra("EXTRA_OPEN_PURCHASE_AFTER_NAV")
            val activity = this
            Handler(Looper.getMainLooper()).post {
                openPurchase(activity)
            }

        }
    }

    private fun openPurchase(activity: BottomNavigationActivity) {
        ActivityNavigator(activity).handleBottomNavigationAction()
    }

    /**
     * Static state shared by every instance and reachable from other classes. It lives longer than
     * any one activity, which is why onDestroy clears its references.
     */
    companion object helper {
        /**
         * The current BottomNavigationActivity stored as a Context. The companion casts it back to
         * reach instance methods, and getPrefs reads it.
         */
        private var appContext: Context? = null
        private var selectedTab = 0
        private var appHelper: TextFormatter? = null
        private var isPaused = true

        private val tag: String = BottomNavigationActivity::class.java.simpleName
        @JvmField
        val signUpWidgetKey: String = "$tag.SIGN_UP_WIDGET"
        private const val SELECTED_TAB_INDEX_KEY = "bottomTabPosition"

        private var drawerLayout: DrawerLayout? = null
        const val maxTabs: Int = 8
        @JvmField
        var requestCode: Int = 1
        /**
         * Request code of RegisterPaidMemberActivity. A successful result under it returns every
         * tab to the dashboard.
         */
        private var paidMemberRequestCode: Int = RegisterPaidMemberActivity.modeCodeValue

        private var logoutRequestExtra: String = "REQUEST_DATA_LOGOUT"
        private var registerRequestExtra: String = "REQUEST_DATA_TO_REGISTER"
        private var dashboardRequestExtra: String = "REQUEST_DATA_TO_DASHBOARD"

        /**
         * Result extras read by onActivityResult: logout, or back to the dashboard as a free user.
         */
        val EXTRA_LOGOUT: String get() = logoutRequestExtra
        val EXTRA_FREE_USE: String get() = dashboardRequestExtra
        @JvmField
        val ACTION_CODE_LIST: String = "$tag.ACTION_CODE_LIST"

        /**
         * The tab index that onCreate reads once. Each bar selection, resetTabs and
         * setPendingTabIdValue overwrite it.
         */
        private var initialTab: Int = NavTab.dashboard.id
        /**
         * onCreate compares it with direct_subscription, subscription, cardlink and dashboard,
         * then clears it.
         */
        var pendingAction: String = ""

        /**
         * Deep links leave an action for onCreate to run and the tab it opens on.
         */
        fun setPendingActionValue(action: String) {
            pendingAction = action
        }

        fun setPendingTabIdValue(tab: Int) {
            setInitialTab(tab)
        }

        fun onUpdateRequired() {
            (appContext as? BottomNavigationActivity)?.onUpdateRequired()
        }

        fun closeDrawer() {
            currentDrawer()?.closeDrawer(GravityCompat.START)
        }

        fun getPrefs(): AppPrefs {
            // Normalizes the stored card id before returning: null or empty becomes "0", and any
            // other value, such as "12", is left as it is. It reads appContext, so it needs
            // onCreate to have set it.
            val prefs = AppPrefs.getInstance(appContext)
            if (prefs.cardId != null) {
                if (prefs.cardId.isEmpty()) prefs.cardId = "0"
            } else {
                prefs.cardId = "0"
            }
            return prefs
        }

        fun currentDrawer(): DrawerLayout? = drawerLayout

        fun logoutRequestKey(): String = logoutRequestExtra

        fun dashboardRequestKey(): String = dashboardRequestExtra

        @JvmStatic
        fun resetTabs() {
            // Clears both the live selection and the initial tab, so the next onCreate, or the
            // next pass through the selection logic, starts on tab 0.
            selectedTab = 0
            setInitialTab(0)
        }

        @JvmStatic
        fun setCardId(cardId: String?) {
            // A null id is ignored, not written.
            if (cardId != null) {
                AppPrefs.getInstance(appContext).cardId = cardId
            }
        }

        fun setInitialTab(tab: Int) {
            initialTab = tab
        }

        fun openDrawer() {
            // Returns without acting when no activity has published its drawer or the drawer has
            // no left_drawer child. Only then does it open the drawer from the start edge.
            val drawer = currentDrawer()
            if (drawer == null) {
                return
            }
            val leftDrawerView = drawer.findViewById<View>(R.id.left_drawer)
            if (leftDrawerView == null) {
                Log.e("BottomNavigationActivity", "Drawer view not found")
                return
            }
            drawer.openDrawer(GravityCompat.START)
        }
    }

}
