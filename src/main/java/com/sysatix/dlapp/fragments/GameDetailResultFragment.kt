/*
 * Shows the game results for one date as a tabbed pager with one tab per non-empty category:
 * match, zero-one, cricket, practice and party. fetchResults asks gameResultRepository for a leg
 * map on a new thread and turns it into GameResults. GameResultSubscriber then stores that value
 * through setGameResults and calls populateGameResults on the main thread, which rebuilds the
 * pager adapter. A pull to refresh starts a RequestManager download; on success it posts a
 * DataDownloadEvent and fetches again, and any COMPLETED event on the bus also triggers a fetch.
 * selectedPageTitle carries the open tab across a refresh so the rebuilt pager can select it
 * again, and every Rx subscription sits in one CompositeSubscription that is cleared with the
 * view.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.GameResult.GameResultPagerAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.data.LegSource
import events.DataDownloadEvent
import events.EventBus
import app.model2.Record
import app.model2.MatchRecord
import app.result.GameResults
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.TextFormatter
import java.util.Date
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Build it through newInstance so selectedDate is set before the first fetch; a null date is
 * passed unchanged to fetchLegMap.
 */
class GameDetailResultFragment : BaseFragment() {

    /**
     * The bound views below stay null until ButterKnife.bind runs in onCreateView, which is why
     * every use goes through a safe call.
     */
    @BindView(R.id.gameDetailResultContainer)
    @JvmField
    var mGameDetailResultContainer: RelativeLayout? = null

    @BindView(R.id.gameDetailResultEmptyContainer)
    @JvmField
    var mGameDetailResultEmptyContainer: RelativeLayout? = null

    @BindView(R.id.gameResultViewPager)
    @JvmField
    var mGameResultViewPager: ViewPager? = null

    @BindView(R.id.tabLayout)
    @JvmField
    var mTabLayout: TabLayout? = null

    @BindView(R.id.game_detail_result_toolbar)
    @JvmField
    var mToolbar: Toolbar? = null

    @BindView(R.id.refresh)
    @JvmField
    var refresh: SwipeRefreshLayout? = null

    /**
     * Filled by appComponent.inject; while it is null, fetchResults starts no request.
     */
    @Inject
    @JvmField
    var gameResultRepository: LegSource? = null

    @BindView(R.id.toolbarTitle)
    @JvmField
    var toolbarTitle: NotoSansTextView? = null

    /**
     * Holds the callback of the download in flight so that a new pull to refresh can cancel it
     * first.
     */
    private var refreshTask: RequestManager.Callback? = null

    private val subscriptions = CompositeSubscription()
    private var selectedDate: Date? = null
    private var gameResults = GameResults()
    /**
     * An empty string means there is no tab to restore; populateGameResults reads this value once
     * and then clears it.
     */
    private var selectedPageTitle: String = ""
    private var isLoading = false
    /**
     * Set only when the host activity is a BottomNavigationActivity; otherwise it stays null.
     */
    private var bottomNavigationActivity: FragmentListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injects gameResultRepository each time the view is created.
        getUminekoApplication().appComponent.inject(this)

        val view = inflater.inflate(R.layout.fragment_game_detail_result, container, false)
        ButterKnife.bind(this, view)

        toolbarTitle?.setText(R.string.Show_play_detail)
        mToolbar?.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        mToolbar?.setNavigationOnClickListener(createViewClickListener())

        if (activity is BottomNavigationActivity) {
            bottomNavigationActivity = activity as BottomNavigationActivity
        }

        mGameResultViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // A null page title becomes the text "null", which matches no category, so no
                // screen view is logged for it.
                val title = mGameResultViewPager?.adapter?.getPageTitle(position).toString()
                updateToolbarTitle(title)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Pull to refresh works only while the pager is idle, so a vertical drift during a
                // horizontal swipe between tabs cannot start a refresh.
                refresh?.isEnabled = state == ViewPager.SCROLL_STATE_IDLE
            }
        })

        // Cancelling the earlier callback leaves only the newest download to update the screen.
        refresh?.setOnRefreshListener {
            if (refreshTask != null) {
                refreshTask!!.cancel()
            }
            if (!isLoading) {
                if (mGameResultViewPager != null) {
                    try {
                        // Remembers the current tab's title so populateGameResults can select the
                        // same tab once the reloaded data arrives.
                        val selectedItCurrentPosition = mGameResultViewPager?.currentItem
                        if (selectedItCurrentPosition != null) {
                            val title = mGameResultViewPager?.adapter?.getPageTitle(selectedItCurrentPosition).toString()
                            selectedPageTitle = title
                        }
                        val context = context
                        if (context?.getText(R.string.match) == selectedPageTitle) {
                            AnalyticsTracker.ClickEventLogger.pullToRefreshGameListMatch()
                        } else if (context?.getText(R.string.zero_one_games) == selectedPageTitle) {
                            AnalyticsTracker.ClickEventLogger.pullToRefreshGameList01()
                        } else if (context?.getText(R.string.cricket) == selectedPageTitle) {
                            AnalyticsTracker.ClickEventLogger.pullToRefreshGameListCricket()
                        } else if (context?.getText(R.string.practice) == selectedPageTitle) {
                            AnalyticsTracker.ClickEventLogger.pullToRefreshGameListPractice()
                        } else if (context?.getText(R.string.party) == selectedPageTitle) {
                            AnalyticsTracker.ClickEventLogger.pullToRefreshGameListParty()
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // The new callback is kept in refreshTask so that the next pull can cancel it.
                refreshTask = createRefreshCallback()
                RequestManager.getInstance(context).downloadNoLogin(refreshTask)
            }
        }

        // The first fetch runs straight away; the event subscription after it covers reloads
        // caused by later downloads.
        loadGameResults()
        subscribeDataDownloadEvents()

        return view
    }

    override fun onDestroyView() {
        // clear unsubscribes everything but leaves the CompositeSubscription usable, so a later
        // onCreateView can add to it again.
        subscriptions.clear()
        super.onDestroyView()
    }

    /**
     * Logs a screen-view event for the category whose localized title equals the given title; the
     * toolbar text is not changed here, and a title matching no category logs nothing.
     */
    private fun updateToolbarTitle(title: String) {
        if (context?.getText(R.string.match) == title) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameListMatch(activity)
        } else if (context?.getText(R.string.zero_one_games) == title) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameList01(activity)
        } else if (context?.getText(R.string.cricket) == title) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameListCricket(activity)
        } else if (context?.getText(R.string.practice) == title) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameListPractice(activity)
        } else if (context?.getText(R.string.party) == title) {
            AnalyticsTracker.ScreenViewLogger.screenDataGameListParty(activity)
        }
    }

    private fun loadGameResults() {
        fetchResults()
    }

    /**
     * Events are handled on the main thread and only those with COMPLETED status cause a reload;
     * onError does nothing, and by Rx rules the stream delivers no more events after an error.
     */
    private fun subscribeDataDownloadEvents() {
        subscriptions.add(EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        if (dataDownloadEvent.status === DataDownloadEvent.DownloadStatus.COMPLETED) {
                            loadGameResults()
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }
                }))
    }

    /**
     * Builds a fresh adapter on each call and adds the categories in a fixed order, skipping empty
     * ones; for example, if only cricket and party have records there are two tabs, with cricket
     * at index 0.
     */
    internal fun populateGameResults() {
        val cardId = cardId
        // The adapter is null when the fragment has no activity, and then no tab is added.
        val adapter = activity?.let { GameResultPagerAdapter(it) }
        if (gameResults.match.size > 0 && adapter != null) {
            adapter.addGameResult(gameResults.match, context?.getText(R.string.match).toString(), cardId)
        }
        if (gameResults.zeroOne.size > 0 && adapter != null) {
            adapter.addGameResult(gameResults.zeroOne, context?.getText(R.string.zero_one_games).toString(), cardId)
        }
        if (gameResults.cricket.size > 0 && adapter != null) {
            adapter.addGameResult(gameResults.cricket, context?.getText(R.string.cricket).toString(), cardId)
        }
        if (gameResults.practice.size > 0 && adapter != null) {
            adapter.addGameResult(gameResults.practice, context?.getText(R.string.practice).toString(), cardId)
        }
        if (gameResults.party.size > 0 && adapter != null) {
            adapter.addGameResult(gameResults.party, context?.getText(R.string.party).toString(), cardId)
        }

        if (adapter != null) {
            // A limit of count minus one keeps every page alive; with three tabs the limit is 2.
            mGameResultViewPager?.offscreenPageLimit = adapter.count - 1
        }
        mGameResultViewPager?.adapter = adapter

        if (selectedPageTitle.length != 0) {
            var selectedIndex: Int? = null
            if (adapter != null) {
                selectedIndex = adapter.getGameTitleIndex(selectedPageTitle)
            }
            // A negative index means the saved title is not among the new tabs, so the pager stays
            // at its default page.
            if (selectedIndex != null && selectedIndex > -1) {
                mGameResultViewPager?.currentItem = selectedIndex
            }
            // Cleared so that later reloads, such as those caused by bus events, do not jump back
            // to this tab.
            selectedPageTitle = ""
        }
        mTabLayout?.setupWithViewPager(mGameResultViewPager)
        TextFormatter.applyTabFonts(mTabLayout)
        // Logs the screen view for the first tab, even when a different tab was selected again
        // above.
        updateTitleFromAdapter(adapter)

        // The empty state appears only when an adapter exists with no tabs; a null adapter falls
        // through to the else branch.
        if (adapter != null && adapter.count == 0) {
            mGameDetailResultEmptyContainer?.visibility = View.VISIBLE
            mGameDetailResultContainer?.visibility = View.GONE
        } else {
            mGameDetailResultEmptyContainer?.visibility = View.GONE
            mGameDetailResultContainer?.visibility = View.VISIBLE
        }
    }

    /**
     * Prefers the stored cardId and falls back to cardLoginedId, returning 0 if both are null or
     * empty; for example, an empty cardId with a cardLoginedId of "42" gives 42.
     */
    private val cardId: Long
        get() {
            val prefs = AppPrefs(context)
            var cardId = prefs.cardId
            if (cardId != null && cardId.length != 0) {
                return java.lang.Long.parseLong(cardId)
            } else {
                cardId = prefs.cardLoginedId
                if (cardId != null && cardId.length != 0) {
                    Log.d(TAG, "LocalData.CARD_ID is Empty")
                    return java.lang.Long.parseLong(cardId)
                }
                Log.d(TAG, "LocalData.CARD_ID and LocalData.CARD_LOGINED_ID are Empty")
            }
            return 0L
        }

    /**
     * The context is captured when the callback is built, and the result handler runs only if
     * style is present and the fragment still has an activity when run is called.
     */
    private fun createRefreshCallback(): RequestManager.Callback {
        val ctx = context
        return object : RequestManager.Callback() {
            override fun run() {
                super.run()
                // The response data is cast to Record, so style and support code come from that type.
                val style = (data as Record).style
                val supportCode = (data as Record).supportCode
                val code = SupportCodeMapper.toMessageCode(false, supportCode)
                val activity = activity

                if (style != null && ctx != null && activity != null) {
                    ApiResultHandler.handleApiResultSimple(ctx, activity, style, supportCode, code,
                            Runnable {
                                EventBus.post(DataDownloadEvent())
                                fetchResults { refresh?.isRefreshing = false }
                            },
                            Runnable { refresh?.isRefreshing = false },
                            false)
                }
            }
        }
    }

    /**
     * The callback receives true when the fetch completes and false when it fails, both through
     * GameResultSubscriber; the default callback ignores the value.
     */
    private fun fetchResults(callback: Action1<Boolean> = Action1<Boolean> { }) {
        var subscription: Subscription? = null
        if (gameResultRepository != null) {
            val fetchObservable = gameResultRepository?.fetchLegMap(selectedDate)
            if (fetchObservable != null) {
                // Keeps the last non-null leg list; a false flag resets the bottom navigation.
                subscription = fetchObservable.map { response ->
                    @Suppress("UNCHECKED_CAST")
                    val map = response as Map<List<MatchRecord>?, Boolean?>
                    // If the map is empty, gameLegs stays an empty list.
                    var gameLegs: List<MatchRecord> = ArrayList()
                    for ((key, value) in map) {
                        if (value != null && !value) {
                            resetBottomNavigation()
                        }
                        if (key != null) {
                            gameLegs = key
                        }
                    }
                    GameResults(gameLegs)
                }
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(GameResultSubscriber(callback, this, this))
            }
        }
        subscriptions.add(subscription)
    }

    /**
     * Logs the screen view for the first tab when there is at least one.
     */
    private fun updateTitleFromAdapter(adapter: GameResultPagerAdapter?) {
        if (adapter != null && adapter.count > 0) {
            val title = adapter.getPageTitle(0).toString()
            updateToolbarTitle(title)
        }
    }

    internal fun setGameResults(gameResult: GameResults) {
        this.gameResults = gameResult
    }

    companion object {
        private val TAG = GameDetailResultFragment::class.java.simpleName

        fun newInstance(date: Date?): GameDetailResultFragment {
            val fragment = GameDetailResultFragment()
            fragment.selectedDate = date
            return fragment
        }
    }
}
