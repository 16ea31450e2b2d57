/*
 * Shows friends in two tabs: favorites, split into an in-play list and an off-play list, and a
 * paged list of all friends. Three FriendsAdapter instances are kept in step with the friends and
 * favorites lists held here. Every load goes through requestFriendsPage, which fetches the friend
 * settings first and then, after a short delay, either the favorites or one page of the friends
 * list. The result callbacks store the data, call finishRefresh and then run a Runnable that
 * redraws the adapters and the toolbar. isLoading keeps requests from overlapping. Adapter item
 * events edit the lists in place, while unblocking and card changes set flags that make the next
 * onResume reload everything.
 */
package com.sysatix.dlapp.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.BlockedListener
import com.sysatix.dlapp.views.adapters.FriendsAdapter
import com.sysatix.dlapp.views.adapters.FriendsListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import com.google.android.material.tabs.TabLayout
import fa.EndlessScrollListener
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.model.PlayState
import app.support.SupportCodeMapper
import app.model2.Record
import app.model2.FriendData
import app.model2.Layout
import app.model2.GameRecord2
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.TextFormatter.dpToPx
import java.util.Date

class FriendsFragment : BaseFragment(), FriendsListener, BlockedListener {
    /**
     * RequestManager singleton, set in setupViews; every server request goes through it, and each
     * `presenter?.` call does nothing before setupViews has run.
     */
    private var presenter: RequestManager? = null
    /**
     * Context captured in onCreateView; the nested callbacks read this field and skip all their
     * work while it is null.
     */
    private var context: Context? = null
    private var rootView: View? = null
    /**
     * Set only when the host activity is a BottomNavigationActivity; used to push the settings and
     * profile screens.
     */
    private var navigator: FragmentListener? = null
    private var bottomActivity: BottomNavigationActivity? = null
    /**
     * Set by onItemUnBlock; makes the next onResume start a full reload, which clears it again.
     */
    private var pendingRefresh: Boolean = false
    /**
     * True at first start and after a card change broadcast; cleared by a successful favorites or
     * list response and by the reload that onResume starts.
     */
    private var needsReload: Boolean = true
    /**
     * Null while a request is starting and false once the menu is configured or a load finishes;
     * only true blocks pull-to-refresh (see setMenuOpen and the swipe listener).
     */
    private var menuOpen: Boolean? = false
    /**
     * Guards requestFriends, loadMoreFriends and the refresh controls against overlapping loads;
     * cleared by finishRefresh, by the card change receiver and by onResume.
     */
    private var isLoading = false
    private var refreshMenuItem: MenuItem? = null
    /**
     * Order used to sort both favorites sublists in getFilteredFriends.
     */
    private var sortOrder: SortOrder = SortOrder.latestPlay
    /**
     * Last friends-list page received; its date is sent with each following list request, and
     * applyLoadedPage reads the new rows from it.
     */
    private var friendsPage: Layout? = null
    /**
     * Total friend count from the last favorites or list response; zero or less switches updateUi
     * to the empty state, and reaching it sets allLoaded.
     */
    private var totalCount: Int = 0
    private var friends: MutableList<FriendData> = mutableListOf()
    private var favorites: MutableList<FriendData> = mutableListOf()
    private var notifyTo = true
    private var myDartsNotifyTo = true
    /**
     * Blocked records handed to the settings screen; replaced by each settings response and
     * prepended to by onItemBlock.
     */
    private var blockedList: MutableList<GameRecord2> = mutableListOf()
    /**
     * Selected tab index (0 favorites, 1 all friends); -1 until onCreateView records the first
     * selection.
     */
    private var tabPosition = -1
    private var currentMode = 0 // 0:favorite, 1:friends
    /**
     * Filled in onPause as [favorites scrollY, first visible friend row, that row's top offset];
     * onResume restores it only when all three entries are present.
     */
    private var scrollState: List<Int> = emptyList()
    /**
     * Callback of the pending favorites or list request, kept so the card change receiver can
     * cancel it.
     */
    private var loadCallback: RequestManager.ResultCallback? = null
    /**
     * Set when a page comes back empty or the loaded rows reach totalCount; stops endless
     * scrolling and is reset by every first-page response.
     */
    private var allLoaded = false
    /**
     * Index 0 drives the all-friends list, 1 the in-play favorites and 2 the off-play favorites;
     * the slots are filled in setupViews.
     */
    private var adapters: MutableList<FriendsAdapter?> = mutableListOf(null, null, null)

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.friend_members)
    lateinit var friendList: RecyclerView
    @BindView(R.id.friend_members_refresh)
    lateinit var mRefresh: SwipeRefreshLayout
    @BindView(R.id.friendEmptyContainer)
    lateinit var friendEmptyContainer: ConstraintLayout
    @BindView(R.id.friend_favorites)
    lateinit var favoriteLists: NestedScrollView
    @BindView(R.id.favorites_inplay)
    lateinit var favoriteInPlay: RecyclerView
    @BindView(R.id.favorites_offplay)
    lateinit var favoriteOffPlay: RecyclerView
    @BindView(R.id.label_during_play)
    lateinit var favoriteLabel: NotoSansTextView
    @BindView(R.id.label_favs_num)
    lateinit var favoriteNum: NotoSansTextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.no_favs)
    lateinit var favsNone: NotoSansTextView
    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout
    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout
    @BindView(R.id.errorUpdate)
    lateinit var errorUpdate: NotoSansTextView
    @BindView(R.id.what_is_friend)
    lateinit var whatIsFriend: NotoSansTextView

    companion object {
        var TAG: String = FriendsFragment::class.java.simpleName
            private set

        fun newInstance(): FriendsFragment {
            return FriendsFragment()
        }

        enum class SortOrder(val comp: Comparator<FriendData>) {
            /**
             * Sorts by hours since the last session, ascending, so the most recent play comes
             * first; a missing session counts as Int.MAX_VALUE and sorts last. Example: lhs 3 and
             * rhs missing gives 3 vs MAX, negative, so lhs first; lhs missing and rhs 5 gives MAX
             * vs 5, positive, so rhs first; both missing gives 0.
             */
            latestPlay(Comparator { lhs, rhs ->
                val lt = lhs.getSession()?.getHoursAgo()
                if (lt != null) return@Comparator lt.compareTo(rhs.getSession()?.getHoursAgo() ?: Int.MAX_VALUE)
                val rt = rhs.getSession()?.getHoursAgo() ?: Int.MAX_VALUE
                Int.MAX_VALUE.compareTo(rt)
            }),
            /**
             * Compares card names as strings, treating a missing right-hand name as ""; when the
             * left-hand name is missing the pair counts as equal.
             */
            cardName(Comparator { lhs, rhs ->
                val lt = lhs.getGameRecord()?.cardName
                if (lt != null) return@Comparator lt.compareTo(rhs.getGameRecord()?.cardName ?: "")
                0
            })
        }
    }

    /**
     * Resets the screen when the "ACCOUNT_CARD_CHANGE_STARTED" local broadcast arrives. It cancels
     * the pending list request and clears isLoading so a later request can start. It also empties
     * both lists and the stored page, moves to the favorites tab and shows the error container.
     * needsReload then makes the next onResume reload. The receiver is registered in setupViews
     * and unregistered in onDestroy.
     */
    private val cardChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            needsReload = true
            loadCallback?.cancel()
            loadCallback = null
            isLoading = false
            setCurrentMode(0)
            friends.clear()
            favorites.clear()
            tabLayout.getTabAt(0)?.select()
            friendsPage?.setFriends(ArrayList())
            friendList.visibility = View.GONE
            favoriteLists.visibility = View.VISIBLE
            favsNone.visibility = View.VISIBLE

            showFriendsState()
        }
    }

    /**
     * Asks for the friend settings on receipt; FriendsSetLoadCallback stores the result and sends
     * it on as a local broadcast.
     */
    private val cardLoadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.d(TAG, "mCardLoadReceive")
            presenter?.requestFriendSettings(FriendsSetLoadCallback())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View? {
        context = getContext()
        bottomActivity = activity as? BottomNavigationActivity
        AnalyticsTracker.ScreenViewLogger.screenFriendsFavorite(bottomActivity)

        // The inflated hierarchy is kept in rootView, so a second call returns the same views,
        // bindings and adapters and only reselects the tab from the saved "mode" entry or from
        // currentMode.
        if (rootView != null) {
            val tab: TabLayout.Tab? = tabLayout.getTabAt(bundle?.getInt("mode") ?: currentMode)
            tab?.select()

            return this.rootView
        }

        rootView = inflater.inflate(R.layout.fragment_friends, container, false)
        rootView?.let {
            ButterKnife.bind(this, it)
            setupViews()

            // This selection happens before the fragment is resumed, so the tab listener skips it;
            // tabPosition is therefore recorded on the next line.
            val tab: TabLayout.Tab? = this.tabLayout.getTabAt(bundle?.getInt("mode") ?: currentMode)
            tab?.select()
            setTabPosition(this.tabLayout.selectedTabPosition)
        }

        return this.rootView
    }

    /**
     * Runs once per inflated view. Adapters are created only when the host is a
     * BottomNavigationActivity and a context exists; otherwise all three slots stay null and every
     * `adapters[i]?.` call elsewhere is skipped.
     */
    private fun setupViews() {
        presenter = RequestManager.getInstance(getContext())

        if (getActivity() is BottomNavigationActivity) {
            navigator = getActivity() as BottomNavigationActivity

            getContext()?.let {
                adapters[0] = FriendsAdapter(it, friends, this@FriendsFragment, true)
                friendList.adapter = adapters[0]

                // The favorites adapters start from filtered lists built from favorites;
                // notifyAdapters swaps in fresh lists after each full load.
                adapters[1] = FriendsAdapter(it, getFilteredFriends(true), this@FriendsFragment)
                this.favoriteInPlay.adapter = adapters[1]

                adapters[2] = FriendsAdapter(it, getFilteredFriends(false), this@FriendsFragment)
                this.favoriteOffPlay.adapter = adapters[2]
            }
        }

        toolbarTitle.setText(R.string.friends)
        toolbar.inflateMenu(R.menu.menu_friends)

        friendList.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(
            friendList.context, RecyclerView.VERTICAL, false
        )

        friendList.addOnScrollListener(FriendsLoadMoreListener(layoutManager))
        friendList.layoutManager = layoutManager
        registerForContextMenu(friendList)

        // Opens the settings screen preloaded with the current notify flags and the blocked list,
        // passing this fragment to create; returning false leaves the click unconsumed.
        toolbar.menu.findItem(R.id.action_setting)
            .setOnMenuItemClickListener {
                val listener: FragmentListener = navigator!!

                listener.onFragmentChanged(
                    FriendsSettingFragment.create(this@FriendsFragment).apply {
                        notifyToEnabled = this@FriendsFragment.notifyTo
                        myDartsNotifyToEnabled = this@FriendsFragment.myDartsNotifyTo
                        this.blockedList = this@FriendsFragment.blockedList
                    }
                )

                return@setOnMenuItemClickListener false
            }
        // Reloads the current tab: favorites only on tab 0, the first friends page otherwise.
        refreshMenuItem = toolbar.menu.findItem(R.id.action_refresh)?.apply {
                setOnMenuItemClickListener {
                    if (!isLoading) requestFriends(false)
                    true
                }
            }

        // Pull-to-refresh is refused by stopping the spinner at once while a load runs or while
        // the menu is open.
        mRefresh.setOnRefreshListener {
            when {
                isLoading -> mRefresh.isRefreshing = false
                isMenuOpen() == true -> mRefresh.isRefreshing = false
                else -> {
                    requestFriends(false)
                }
            }
        }

        tabLayout.visibility = View.VISIBLE
        // Tab 0 is favorites and tab 1 all friends; currentMode, tabPosition and the "mode" bundle
        // entry all use these indices.
        tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.Favorite)))
        tabLayout.addTab(tabLayout.newTab().setText(context?.getText(R.string.All_Friends)))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tabLayout.setScrollPosition(tab.position, 0f, true)

                // Selections made while the fragment is not resumed and visible only move the
                // indicator; tabPosition and the shown content stay as they are.
                if (isResumed && isVisible) {
                    setTabPosition(tabLayout.selectedTabPosition)
                    updateTabContent()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Registered here and unregistered in onDestroy.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(
                cardChangeReceiver,
                IntentFilter("ACCOUNT_CARD_CHANGE_STARTED")
            )
        }
    }

    // Loads the friend settings first, then favorites (mode <= 0) or a page of the friends list
    private fun requestFriendsPage(mode: Int, date: Date?, onLoaded: Runnable) {
        // mode 0 loads favorites and then chains to friends page 1; -1 loads favorites only; 1
        // replaces the friends list with its first page; larger values come from loadMoreFriends
        // and are merged by applyLoadedPage.
        Log.d(TAG, "requestFriendsList")
        // Null counts as a closed menu, so pull-to-refresh stays enabled while the request runs.
        setMenuOpen(null)

        // The settings result goes through ApiResultHandler with a success lambda and a failure
        // lambda; nothing runs when the context, the result or the activity is missing.
        presenter?.requestFriendSettings(object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                context?.let { ctx ->
                    val fragment = this@FriendsFragment
                    val supportJson = SupportCodeMapper.toMessageCode(true, (getData() as Record).getCode())
                    (getData() as Record).getResult()?.let { result ->
                        fragment.activity?.let { act ->
                            ApiResultHandler.handle(
                                ctx, act as BottomNavigationActivity,
                                result, (getData() as Record).getCode(), supportJson, {
                                    onSettingsLoaded(fragment, this, mode, date, onLoaded)
                                }, {
                                    onSettingsFailed(fragment)
                                }
                            )
                        }
                    }
                }
            }

            // Stores the notify flags, keeping the current values when the response leaves them
            // out, and the blocked list (empty when absent). It then waits 100 ms on the current
            // looper before asking for the list; a thread without a looper makes no list request.
            private fun onSettingsLoaded(fragment: FriendsFragment, callback: RequestManager.ResultCallback, page: Int, pageDate: Date?, runnable: Runnable) {
                val settingNotifyTo = (callback.getData() as Record).getNotifyTo()
                fragment.setNotifyTo(settingNotifyTo ?: fragment.getNotifyTo())
                val settingMyDartsNotifyTo = (callback.getData() as Record).getMyDartsNotifyTo()
                fragment.setMyDartsNotifyTo(settingMyDartsNotifyTo ?: fragment.getMyDartsNotifyTo())

                fragment.setBlockedList((callback.getData() as Record).getBlockedList()?.toMutableList() ?: mutableListOf())

                Looper.myLooper()?.let {
                    Handler(it).postDelayed(
                        {
                            requestList(page, fragment, pageDate, runnable)
                        }, 100
                    )
                }
            }

            // The callback is kept in loadCallback so the card change receiver can cancel it.
            private fun requestList(page: Int, fragment: FriendsFragment, pageDate: Date?, runnable: Runnable) {
                if (page <= 0) {
                    fragment.loadCallback = fragment.FavoriteLoadCallback(page, pageDate, runnable)
                    fragment.presenter?.requestFavoriteFriends(fragment.loadCallback)
                } else {
                    fragment.loadCallback = fragment.FriendsListLoadCallback(page, runnable)
                    fragment.presenter?.requestRealFriendList(page, pageDate, fragment.loadCallback)
                }
            }

            // Ends the load; the error container appears only when no friends are loaded, so rows
            // already shown stay visible.
            private fun onSettingsFailed(fragment: FriendsFragment) {
                fragment.finishRefresh()
                if (fragment.friends.isEmpty()) {
                    fragment.showFriendsState()
                }
            }
        })
    }

    /**
     * Does nothing while a load runs. Example: on the all-friends tab requestFriends(false) gives
     * mode 1 and replaces the list with its first page. requestFriends(true) gives mode 0, which
     * reloads favorites and then the first page. A tabPosition of -1 also maps to mode 1.
     */
    fun requestFriends(forceReload: Boolean) {
        if (!isLoading) {
            // The spinner replaces the refresh icon and the retry label is dimmed;
            // updateRefreshMenuItem undoes both.
            refreshMenuItem?.setActionView(createLoadingSpinner())
            errorUpdate.alpha = 0.5f

            isLoading = true
            val mode = when {
                forceReload -> 0
                tabPosition == 0 -> -1
                else -> 1
            }

            requestFriendsPage(mode, getPageDate()) { refreshAfterLoad() }
        }
    }

    /**
     * Runs after full loads: pushes the new lists into the adapters, then refreshes counts and
     * visibility.
     */
    private fun refreshAfterLoad() {
        notifyAdapters()
        updateUi()
    }

    /**
     * Indeterminate ProgressBar with 16 dp padding above and below, set as the refresh item's
     * action view while loading.
     */
    private fun createLoadingSpinner(): ProgressBar {
        val padding = dpToPx(16f).toInt()

        val bar = ProgressBar(context)

        bar.setPadding(0, padding, 0, padding)
        return bar
    }

    /**
     * Null until a list response has been stored.
     */
    private fun getPageDate(): Date? {
        return this.friendsPage?.getDate()
    }

    /**
     * Builds a new sorted list on each call. Example under latestPlay: favorites A (playing, 2 h),
     * B (not playing) and C (playing, 1 h) give [C, A] for inPlay true and [B] for false.
     */
    private fun getFilteredFriends(inPlay: Boolean): MutableList<FriendData> {
        return this.favorites.filter { inPlay == (it.getSession()?.getState() == PlayState.playing) }
            .sortedWith(sortOrder.comp).toMutableList()
    }

    /**
     * The counter shows the favorites count against a fixed "/ 50". Head bubble 0 goes on the
     * off-play adapter and 1 on the all-friends adapter; each is shown only while favorites is
     * empty and its balloon was not tapped, and -1 hides it. A totalCount of zero or less replaces
     * the lists with the empty state.
     */
    private fun updateUi() {
        hidePurchaseView()

        favoriteNum.text = favorites.size.toString() + " / 50"
        favoriteNum.visibility = if (favorites.isEmpty()) View.GONE else View.VISIBLE
        favoriteLabel.visibility = if (getFilteredFriends(true).isEmpty()) View.GONE else View.VISIBLE
        favoriteInPlay.visibility = if (getFilteredFriends(true).isEmpty()) View.GONE else View.VISIBLE
        favsNone.visibility = if (tabPosition == 0 && favorites.isEmpty()) View.VISIBLE else View.GONE

        adapters[2]?.setHeadBubble(if (favorites.isEmpty() && !AppPrefs.getInstance(context).isTapFavoriteBalloon(0)) 0 else -1)
        adapters[0]?.setHeadBubble(if (favorites.isEmpty() && !AppPrefs.getInstance(context).isTapFavoriteBalloon(1)) 1 else -1)

        if (totalCount <= 0) {
            showEmptyState()
        } else {
            errorContainer.visibility = View.GONE
            friendEmptyContainer.visibility = View.GONE

            tabLayout.visibility = View.VISIBLE
            mRefresh.visibility = View.VISIBLE
            // getString needs an attached fragment, so the count in the title is only updated
            // while the fragment is added.
            if (isAdded) toolbarTitle.text = getString(R.string.friends) + " (" + totalCount + ")"
        }
    }

    /**
     * Shown when there are no friends: hides the list, tabs and error container, and shows the
     * help text underlined; onClickWhatIsFriend opens help from it.
     */
    private fun showEmptyState() {
        toolbarTitle.setText(R.string.friends)
        errorContainer.visibility = View.GONE
        mRefresh.visibility = View.GONE
        tabLayout.visibility = View.GONE
        friendEmptyContainer.visibility = View.VISIBLE

        val spannable = Spannable.Factory.getInstance().newSpannable(getString(R.string.about_friends))
        spannable.setSpan(UnderlineSpan(), 0, whatIsFriend.length(), spannable.getSpanFlags(UnderlineSpan()))
        whatIsFriend.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    /**
     * Error state for a failed load with nothing shown, or after a card change; its errorUpdate
     * view retries through onClickRetry.
     */
    private fun showFriendsState() {
        toolbarTitle.setText(R.string.friends)
        errorContainer.visibility = View.VISIBLE
        mRefresh.visibility = View.GONE
        friendEmptyContainer.visibility = View.GONE
        tabLayout.visibility = View.GONE
    }

    /**
     * Ends every load path, success or failure. It clears isLoading and the adapter's loading
     * flag, and sets menuOpen to false so pull-to-refresh works again. It also restores the
     * refresh item, stops the swipe spinner and notifies the activity.
     */
    private fun finishRefresh() {
        isLoading = false
        setAdapterLoading(false)
        setMenuOpen(false)
        updateRefreshMenuItem(refreshMenuItem)
        mRefresh.isRefreshing = false

        bottomActivity?.onUpdateDismissed()
    }

    /**
     * Restores the icon opacity, which load-more dims to 128, and the retry label. The spinner
     * action view is removed 1 s later, posted on that view; nothing is posted when no action view
     * is set.
     */
    private fun updateRefreshMenuItem(item: MenuItem?) {
        item?.let {
            val icon = item.icon
            icon?.alpha = 255

            val postDelayed = item.actionView
            errorUpdate.alpha = 1.0f
            if (postDelayed != null) {

                postDelayed.postDelayed({ clearActionView(item) }, 1000)
            }
        }
    }

    private fun clearActionView(item: MenuItem) {
        item.actionView = null
    }

    /**
     * purchaseView is a bound view, so it is only touched once rootView exists.
     */
    fun hidePurchaseView() {
        if (rootView != null)
            configurePurchaseView(purchaseView, false, null, null)
    }

    /**
     * Moves each adapter to its new list with ranged notifications rather than a full reset: rows
     * up to the old size are marked changed, then the size difference is removed or inserted after
     * the head row offset. Example: head 1, old 5, new 3 gives changed(1, 5) and removed(4, 2);
     * head 0, old 2, new 6 gives changed(0, 2) and inserted(2, 4).
     */
    fun notifyAdapters() {
        listOf(
            Pair(adapters[0], friends),
            Pair(adapters[1], getFilteredFriends(true)),
            Pair(adapters[2], getFilteredFriends(false))
        ).forEach { (adapter, listP) ->
            adapter?.let {
                // Friend rows start below the guide row while it is shown.
                val head = if (it.getHeadBubble() >= 0) 1 else 0
                it.notifyItemRangeChanged(head, it.friends.size)

                if (it.friends.size > listP.size) {
                    it.notifyItemRangeRemoved(head + listP.size, it.friends.size - listP.size)
                } else if (it.friends.size < listP.size) {
                    it.notifyItemRangeInserted(head + it.friends.size, listP.size - it.friends.size)
                }
                // Assigned last, because the ranges above are computed from the adapter's old list
                // size.
                it.friends = listP
            }
        }
    }

    /**
     * Saves the tab as currentMode and the scroll state for onResume. The offset is the first
     * child's top minus the list padding, so scrollToPositionWithOffset puts the row back at the
     * same height.
     */
    override fun onPause() {
        setCurrentMode(getTabPosition())

        val scrollY = favoriteLists.scrollY
        val layoutManager = friendList.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val childAt = friendList.getChildAt(0)

        scrollState = listOf(scrollY, firstVisible, if (childAt != null) childAt.top - friendList.paddingTop else 0)
        super.onPause()
    }

    /**
     * position is the 1-based number of the next row (friends.size + 1 from the scroll listener)
     * and is sent as the page; insertAt is the zero-based index for the new rows. Example: with 20
     * rows, position 21 and insertAt 20. The request is refused while a load runs, while the
     * adapter shows loading, or once all rows are loaded; otherwise it starts after 160 ms.
     */
    fun loadMoreFriends(position: Int) {
        val insertAt = Math.max(position - 1, 0)
        if (!isLoading && !isAdapterLoading() && !allLoaded) {

            isLoading = true
            refreshMenuItem?.icon?.alpha = 128
            setAdapterLoading(true)

            Looper.myLooper()?.let {
                Handler(it).postDelayed(
                        { requestNextPage(position, insertAt) }, 160
                )
            }
        }
    }

    /**
     * FriendsListLoadCallback keeps friends unchanged for any page but 1, so the new rows are
     * merged here afterwards.
     */
    private fun requestNextPage(page: Int, insertAt: Int) {
        requestFriendsPage(page, getPageDate()) {
            applyLoadedPage(insertAt)
        }
    }

    /**
     * Reads the new rows from friendsPage, which the list callback has just replaced. An empty
     * page ends paging. Otherwise the rows are inserted at insertAt into a non-empty list, and
     * paging ends once friends.size equals totalCount. Example: 20 rows and a total of 45; a page
     * of 20 gives 40 rows and allLoaded stays false, then a page of 5 gives 45 and sets it.
     */
    private fun applyLoadedPage(insertAt: Int) {
        friendsPage?.let { page ->
            val loaded = page.getFriends()
            if (loaded != null) {
                if (loaded.isEmpty()) {
                    // done loading
                    allLoaded = true
                } else {
                    if (friends.size != 0) {
                        friends.addAll(insertAt, loaded)
                    }

                    adapters[0]?.let {
                        it.notifyItemRangeInserted(insertAt, loaded.size)
                        it.friends = friends
                    }
                    allLoaded = friends.size == totalCount
                }
            }
        }

        updateUi()
    }

    /**
     * Reselects the saved tab and restores the scroll state before the reload check. The reload
     * uses forceReload, so favorites and the first friends page are both fetched.
     */
    override fun onResume() {
        val tab: TabLayout.Tab? = tabLayout.getTabAt(currentMode)
        tab?.select()

        if (scrollState.size == 3) {
            favoriteLists.scrollY = scrollState[0]
            (friendList.layoutManager as LinearLayoutManager)
                .scrollToPositionWithOffset(scrollState[1], scrollState[2])
        }

        Log.d(TAG, "onResume $pendingRefresh $needsReload $scrollState")
        super.onResume()
        // A resume while friend data may be downloaded clears isLoading, so a request cut off while
        // paused cannot block new loads.
        if (AppPrefs.getInstance(context).getCanDownloadFriendData()) {
            isLoading = false

            // pendingRefresh comes from an unblock and needsReload from the first start or a card
            // change; both are cleared once the reload has been started.
            if (pendingRefresh || needsReload) {
                requestFriends(true)
                pendingRefresh = false
                needsReload = false
            }
        }

        mRefresh.isEnabled = true
    }

    /**
     * The "mode" entry is read back in onCreateView and onViewStateRestored.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("mode", currentMode)
    }

    override fun onViewStateRestored(bundle: Bundle?) {
        super.onViewStateRestored(bundle)
        // Without a saved bundle the favorites tab is selected.
        val tab: TabLayout.Tab? = tabLayout.getTabAt(bundle?.getInt("mode") ?: 0)
        tab?.select()
    }

    /**
     * A configured menu counts as closed, so pull-to-refresh is re-enabled.
     */
    override fun configureMenu(menu: Menu) {
        super.configureMenu(menu)

        setMenuOpen(false)
        mRefresh.isEnabled = true
    }

    /**
     * Null means a request is starting; the swipe listener treats only true as open.
     */
    override fun isMenuOpen(): Boolean? = menuOpen

    /**
     * Unregisters the receiver registered in setupViews, using the context captured in
     * onCreateView.
     */
    override fun onDestroy() {
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(
                cardChangeReceiver
            )
        }
        super.onDestroy()
    }

    @OnClick(R.id.errorUpdate)
    fun onClickRetry() {
        // A retry always reloads favorites and then the first friends page.
        requestFriends(true)
    }

    @OnClick(R.id.what_is_friend)
    fun onClickWhatIsFriend() {
        WebLinkLauncher(bottomActivity).openHelpFriends()
    }

    /**
     * Acts only on a friend found in friends by record id; the record is prepended to blockedList.
     * Unfavoriting runs first because onItemFav ignores friends that are no longer in friends. The
     * adapter position is read before removal for notifyItemRemoved. The friend is also filtered
     * out of friendsPage, and totalCount drops by one, which updates the title count.
     */
    override fun onItemBlock(data: FriendData) {
        Log.d(TAG, "onItemBlock ${data.getGameRecord()?.id.toString()}")
        friends.find { it.getGameRecord()?.id == data.getGameRecord()?.id }?.let {
            data.getGameRecord()?.let { friend -> blockedList.add(0, friend) }

            if ((data.getFavorite() ?: 0) > 0) {
                onItemFav(data, false)
            }

            val where = adapters[0]?.whereItem(data) ?: 0

            // last cannot fail here, since find above already matched this id.
            friends.last { item -> item.getGameRecord()?.id == data.getGameRecord()?.id }.let { item ->
                friends.remove(item)
                friendsPage?.let { page ->
                    page.setFriends(page.getFriends()?.filter { other -> other.getGameRecord()?.id != data.getGameRecord()?.id })
                }
                adapters[0]?.let { adapter ->
                    adapter.friends = friends
                    adapter.notifyItemRemoved(where)
                    adapter.notifyItemRangeChanged(where, adapter.itemCount - where)
                }
                totalCount--

                updateUi()
                // Returns so updateUi runs once; an unmatched friend only gets the updateUi below.
                return
            }
        }

        updateUi()
    }

    /**
     * Logs a tap event that depends on the tab, then opens the profile for the friend's record id.
     */
    override fun onItemClick(data: FriendData) {
        if (getTabPosition() == 0) {
            AnalyticsTracker.ClickEventLogger.tapFriendsFavoriteFriends()
        } else {
            AnalyticsTracker.ClickEventLogger.tapFriendsList()
        }

        val listener: FragmentListener = navigator!!
        listener.onFragmentChanged(FriendsProfileFragment.newInstance(data.getGameRecord()?.id, 0, false))
    }

    /**
     * favorite true adds, false removes. Nothing changes when the friend is not in friends, or
     * when data's favorite count (above 0 means favorite) already matches the request. Example:
     * data with favorite 1 and favorite true returns with only updateUi. The favorites adapter is
     * chosen by play state: 1 when playing, 2 otherwise.
     */
    override fun onItemFav(data: FriendData, favorite: Boolean) {
        val id = data.getGameRecord()?.id
        val favoriteCount = data.getFavorite()
        Log.d(TAG, "onItemFav $id $favoriteCount $favorite")

        friends.find { it.getGameRecord()?.id == (data.getGameRecord()?.id) } ?: run {
            updateUi()
            return
        }
        if (((data.getFavorite() ?: 0) > 0) == favorite) {
            updateUi()
            return
        }
        // Last entry in friends with this id; its favorite flag is updated, and it need not be the
        // same object as data.
        val first: FriendData? = friends.filter { it.getGameRecord()?.id == (data.getGameRecord()?.id) }.lastOrNull()
        val inPlay: Boolean = data.getSession()?.getState() == PlayState.playing

        // Adding hides both head bubbles, appends data to favorites, rebuilds the target adapter's
        // sorted list and notifies an insert at data's new position.
        if (favorite) {
            // add item
            adapters[2]?.setHeadBubble(-1)
            adapters[0]?.setHeadBubble(-1)

            first?.setFavorite(1)
            favorites.add(data)
            Log.d(TAG, "onItemFavs ${favorites.size} ${adapters[if (inPlay) 1 else 2]?.friends?.size}")

            adapters[if (inPlay) 1 else 2]?.let { adapter ->
                adapter.friends = getFilteredFriends(inPlay)
                adapter.notifyItemInserted(adapter.whereItem(data))
            }
            favsNone.visibility = View.GONE
        } else { // remove item
            // Removing drops the last favorites entry with this id. When favorites becomes empty,
            // the head bubbles return unless tapped, and the favorites tab shows its "none" label.
            if (favorites.find { it.getGameRecord()?.id == (data.getGameRecord()?.id) } != null) {
                favorites.filter { it.getGameRecord()?.id == (data.getGameRecord()?.id) }.lastOrNull()?.let {
                    favorites.remove(it)
                    first?.setFavorite(0)

                    if ((favorites.isEmpty())) {
                        if (!AppPrefs.getInstance(context).isTapFavoriteBalloon(0)) {
                            adapters[2]?.setHeadBubble(0)
                        }
                        if (!AppPrefs.getInstance(context).isTapFavoriteBalloon(1)) {
                            adapters[0]?.setHeadBubble(1)
                        }
                        if (tabPosition == 0) {
                            favsNone.visibility = View.VISIBLE
                        }
                    }
                    Log.d(TAG, "onItemFavs ${favorites.size} ${adapters[if (inPlay) 1 else 2]?.friends?.size}")

                    adapters[if (inPlay) 1 else 2]?.let { adapter ->
                        val index = adapter.whereItem(data)
                        val last = adapter.friends.last { item -> (item.getGameRecord()?.id) == (data.getGameRecord()?.id) }
                        adapter.friends.remove(last)
                        adapter.notifyItemRemoved(index)
                        adapter.notifyItemRangeChanged(index, adapter.itemCount - index)
                    }
                }
            }
        }
        // Refreshes this friend's all-friends row so it shows the new favorite state.
        adapters[0]?.let { adapter ->
            adapter.friends = friends
            adapter.notifyItemChanged(adapter.whereItem(data))
        }

        updateUi()
    }

    override fun onItemUnBlock(record: GameRecord2) {
        // The unblocked friend is not re-added here; the next onResume reloads everything.
        pendingRefresh = true
        Log.d(TAG, "onItemUnblock notified")
    }

    override fun onNotifyTo(enabled: Boolean) {
        // Stored value is handed to the settings screen the next time it opens.
        setNotifyTo(enabled)
    }

    /**
     * Switches the visible list to match the tab. The favorites tab also reloads favorites (mode
     * -1) unless a load runs, and the screen view is logged per tab.
     */
    fun updateTabContent() {
        val isFavorite = getTabPosition() == 0

        friendList.visibility = if (isFavorite) View.GONE else View.VISIBLE
        favoriteLists.visibility = if (isFavorite) View.VISIBLE else View.GONE
        favsNone.visibility = if (isFavorite && favorites.isEmpty()) View.VISIBLE else View.GONE

        if (isFavorite && !isLoading) requestFriends(false)

        if (isFavorite) AnalyticsTracker.ScreenViewLogger.screenFriendsFavorite(activity) else AnalyticsTracker.ScreenViewLogger.screenFriends(activity)
    }

    fun resetTabScroll() {
        // Selecting tab 0 runs the tab listener when resumed and visible, which can start a
        // favorites load.
        val tab: TabLayout.Tab? = tabLayout.getTabAt(0)
        tab?.select()

        friendList.scrollToPosition(0)
    }

    override fun setMenuOpen(open: Boolean?) {
        // Only true disables pull-to-refresh; false and null enable it.
        mRefresh.isEnabled = open != true
        menuOpen = open
        Log.d(TAG, "isMenuOpen $open")
    }

    fun setBlockedList(list: MutableList<GameRecord2>) {
        // The settings screen receives this same list object when it opens.
        this.blockedList = list
    }

    fun setTabPosition(position: Int) {
        this.tabPosition = position
    }

    fun setNotifyTo(enabled: Boolean) {
        this.notifyTo = enabled
    }

    fun setMyDartsNotifyTo(enabled: Boolean) {
        this.myDartsNotifyTo = enabled
    }

    fun setCurrentMode(mode: Int) {
        // Tab index that onResume reselects and onSaveInstanceState stores as "mode".
        this.currentMode = mode
    }

    /**
     * Sets the all-friends adapter's loading flag and notifies the position equal to its list
     * size; with no adapter nothing happens.
     */
    private fun setAdapterLoading(loading: Boolean) {

        adapters[0]?.let { adapter ->
            adapter.isLoading = loading
            adapter.notifyItemChanged(adapter.friends.size)
        }
    }

    /**
     * Handles the favorites response. mode 0 continues with the first friends page, using date;
     * any other mode ends the load here and runs onLoaded. Handlers run only when context, result
     * and activity all exist.
     */
    inner class FavoriteLoadCallback(private val mode: Int, private val date: Date?, private val onLoaded: Runnable) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val status = (getData() as Record).getCode()
            val supportJson = SupportCodeMapper.toMessageCode(true, status)
            context?.let { ctx ->
                (getData() as Record).getResult()?.also { result ->
                    activity?.let { act ->
                        ApiResultHandler.handle(ctx, act as BottomNavigationActivity, result, status, supportJson, {
                            handleLoaded(status, this@FriendsFragment, this, mode, date, onLoaded)
                        }, {
                            handleFailed(this@FriendsFragment)
                        })
                    }
                }
            }
        }

        /**
         * On codeE3005 the friends list is emptied, an error dialog is shown and the list scrolls
         * to the top, yet favorites are still taken from the same response. totalCount comes from
         * this response's page total. Each returned favorite is marked with favorite 1 in place.
         */
        private fun handleLoaded(status: String?, fragment: FriendsFragment, callback: FavoriteLoadCallback, page: Int, pageDate: Date?, runnable: Runnable) {
            if (status == DLException.codeE3005) {
                friends = mutableListOf()
                DialogHelper(getActivity()).showErrorDialog(true, status)
                friendList.smoothScrollToPosition(0)
            }
            needsReload = false
            totalCount = (callback.getData() as Record).getFriendsPage()?.getTotal() ?: 0

            (callback.getData() as Record).getFriendsPage()?.getFriends()?.also { data ->
                favorites = data.map { (it).apply { setFavorite(1) } }.toMutableList()
            }

            Log.d(TAG, "requestGetFriendFavorite ${(callback.getData() as Record).getFriendsPage()?.getFriends()?.size} / ${(callback.getData() as Record).getFriendsPage()?.getTotal()} $status")

            if (page == 0) {
                // The chained request fetches the settings again; isLoading stays true until its
                // list response calls finishRefresh.
                fragment.requestFriendsPage(1, pageDate, runnable)
            } else {
                fragment.finishRefresh()
                runnable.run()
            }
        }

        /**
         * Ends the load; the error container appears only when no friends are loaded.
         */
        private fun handleFailed(fragment: FriendsFragment) {
            fragment.finishRefresh()

            if (fragment.friends.isEmpty()) {
                fragment.showFriendsState()
            }
        }
    }

    /**
     * Handles a friends-list response; mode is the page or row number that was requested, and
     * onLoaded runs after finishRefresh.
     */
    inner class FriendsListLoadCallback(private val mode: Int, private val onLoaded: Runnable) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val status = (getData() as Record).getCode()
            val supportJson = SupportCodeMapper.toMessageCode(true, status)
            context?.let { ctx ->
                (getData() as Record).getResult()?.also { result ->
                    activity?.let { act ->
                        ApiResultHandler.handle(ctx, act as BottomNavigationActivity, result, (getData() as Record).getCode(), supportJson, {
                            handleLoaded(status, this@FriendsFragment, this, mode, onLoaded)
                        }, {
                            handleFailed(this@FriendsFragment)
                        })
                    }
                }
            }
        }

        /**
         * friendsPage and totalCount are replaced for every page. Only page 1 replaces friends,
         * restarts paging and scrolls to the top; other pages are merged later by applyLoadedPage
         * from friendsPage. codeE3005 empties the list and shows an error dialog first.
         */
        private fun handleLoaded(status: String?, fragment: FriendsFragment, callback: FriendsListLoadCallback, page: Int, runnable: Runnable) {
            if (status == DLException.codeE3005) {
                friends = mutableListOf()
                DialogHelper(getActivity()).showErrorDialog(true, status)
                friendList.smoothScrollToPosition(0)
            }
            needsReload = false
            friendsPage = (callback.getData() as Record).getFriendsPage()
            totalCount = (callback.getData() as Record).getFriendsPage()?.getTotal() ?: 0

            if (page == 1) {
                friendsPage?.getFriends()?.let {
                    friends = it.toMutableList()
                }
                allLoaded = false
                friendList.smoothScrollToPosition(0)
            }
            Log.d(TAG, "requestFriendsList $totalCount $status")

            fragment.finishRefresh()
            runnable.run()
        }

        /**
         * Ends the load; the error container appears only when no friends are loaded.
         */
        private fun handleFailed(fragment: FriendsFragment) {
            fragment.finishRefresh()

            if (fragment.friends.isEmpty()) {
                fragment.showFriendsState()
            }
        }
    }

    /**
     * Handles a settings-only request; ApiResultHandler gets null as the failure handler.
     */
    inner class FriendsSetLoadCallback : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            val supportJson = SupportCodeMapper.toMessageCode(true, (getData() as Record).getCode())
            context?.let { ctx ->
                (getData() as Record).getResult()?.also { result ->
                    activity?.let { act ->
                        ApiResultHandler.handle(ctx, act as BottomNavigationActivity, result, (getData() as Record).getCode(), supportJson, {
                            handleLoaded(this@FriendsFragment, this, ctx)
                        }, null)
                    }
                }
            }
        }

        /**
         * Stores the settings as onSettingsLoaded does, then sends the resulting notifyTo and
         * myDartsNotifyTo in a local "FRIENDS_SET_LOADED" broadcast.
         */
        private fun handleLoaded(fragment: FriendsFragment, callback: FriendsSetLoadCallback, context: Context) {
            val settingNotifyTo = (callback.getData() as Record).getNotifyTo()
            fragment.setNotifyTo(settingNotifyTo ?: fragment.getNotifyTo())
            val settingMyDartsNotifyTo = (callback.getData() as Record).getMyDartsNotifyTo()
            fragment.setMyDartsNotifyTo(settingMyDartsNotifyTo ?: fragment.getMyDartsNotifyTo())
            fragment.setBlockedList((callback.getData() as Record).getBlockedList()?.toMutableList() ?: mutableListOf())
            Intent("FRIENDS_SET_LOADED").let { intent ->
                intent.putExtra("notifyTo", fragment.getNotifyTo())
                intent.putExtra("myDartsNotifyTo", fragment.getMyDartsNotifyTo())
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
            }
        }
    }

    /**
     * Connects EndlessScrollListener to the paging state: it is on the last page once allLoaded is
     * set, busy only while both isLoading and the adapter's loading flag are set, and asks for the
     * row after the last one loaded.
     */
    inner class FriendsLoadMoreListener(layoutManager: LinearLayoutManager) : EndlessScrollListener(layoutManager) {
        override fun isLastPage(): Boolean {
            return allLoaded
        }

        override fun isBusy(): Boolean {
            return this@FriendsFragment.isLoading && isAdapterLoading()
        }

        override fun loadMore() {
            loadMoreFriends(friends.size + 1)
            Log.d(TAG, "onLoadMore ${friends.size + 1}")
        }
    }

    private fun isAdapterLoading(): Boolean {
        // False when the all-friends adapter was never created.
        return adapters[0]?.isLoading ?: false
    }

    fun isNeedsReload(): Boolean {
        return this.needsReload
    }

    fun getNotifyTo(): Boolean {
        return this.notifyTo
    }

    fun getMyDartsNotifyTo(): Boolean {
        return this.myDartsNotifyTo
    }

    fun getTabPosition(): Int {
        return this.tabPosition
    }

    /**
     * Rows loaded so far, which can be lower than totalCount while pages are still missing.
     */
    fun getFriendCount(): Int = friends.size

    /**
     * Reports the flag shared by full loads and load-more.
     */
    fun isLoading(): Boolean = isLoading
}
