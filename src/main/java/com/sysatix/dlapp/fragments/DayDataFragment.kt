/*
 * Shows one day's data as a list, with the day taken from the fragment arguments. loadData asks
 * dataSource for that day on a background thread and hands the result to DayDataListAdapter on the
 * main thread. Swipe-to-refresh starts a RequestManager download whose callback posts a
 * DataDownloadEvent and reloads. Adapter taps (memo, detail, my darts, stats switch) and event-bus
 * events are Rx subscriptions added in onResume and cleared in onPause, so they are live only
 * while the fragment is resumed. A local "STATS_SWITCH" broadcast flips the adapter's 100-game
 * mode and reloads when the mode really changed.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.activities.MemoActivity
import com.sysatix.dlapp.activities.MyDartsSettingActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.DayDataListAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import com.google.gson.Gson
import app.parcel.DayDataList
import com.sysatix.dlapp.views.customs.RecyclerDivider
import events.DataDownloadEvent
import events.EventBus
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.storage.FragmentListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.apache.commons.lang3.time.DateUtils
import app.model2.Record
import ui.layout.ModelHolder
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import app.data.ShopSource
import app.support.CardMode
import app.support.SupportCodeMapper
import app.model.PlanType
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper

class DayDataFragment : BaseFragment() {
    private var unbinder: Unbinder? = null
    /**
     * Set only when the host activity is a BottomNavigationActivity; otherwise it stays null and
     * opening the game detail does nothing.
     */
    private var hostListener: FragmentListener? = null

    /**
     * Filled both by newInstance and from the arguments in onCreateView; null when there are no
     * arguments, in which case null is passed to the fetch and the toolbar gets no title.
     */
    private var date: Date? = null

    private var adapter: DayDataListAdapter? = null
    /**
     * Layout manager state saved in onPause; while it is null, updateListVisibility hides the list
     * until the first load finishes.
     */
    private var listState: Parcelable? = null

    /**
     * Last 100-game mode the receiver saw, compared with the adapter's new flag to decide whether
     * a reload is needed.
     */
    private var is100Stats: Boolean = false
    /**
     * Set from the holder's expanded flag on every load; onCompleted calls resetBottomNavigation
     * only when it is false.
     */
    private var loading: Boolean = true

    private var manager: RequestManager? = null
    /**
     * The single in-flight refresh callback; it is cancelled before a new refresh starts and in
     * onPause.
     */
    private var refreshTask: RequestManager.ResultCallback? = null

    @JvmField
    var dataSource: ShopSource? = null

    @BindView(R.id.daydata_list_view)
    @JvmField
    var mListView: RecyclerView? = null
    @BindView(R.id.daydata_refresh)
    @JvmField
    var mRefresh: SwipeRefreshLayout? = null
    @BindView(R.id.daydata_toolbar)
    @JvmField
    var mToolbar: Toolbar? = null
    @BindView(R.id.toolbarTitle)
    @JvmField
    var mToolbarTitle: NotoSansTextView? = null

    /**
     * clear() unsubscribes everything held but leaves the composite usable, which lets onResume
     * add new subscriptions after onPause cleared it.
     */
    private val subscriptions = CompositeSubscription()

    private val statsChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The adapter flag is updated first; a missing extra counts as false.
            adapter?.let { it.is100stats = intent.getBooleanExtra("is100Stats", false) }
            // Reloads when there is no adapter or the mode changed: with the field false and an
            // extra of true the data is reloaded, while a second broadcast with true is skipped.
            if (adapter == null || is100Stats != adapter?.is100stats) {
                loadData(date, object : Action1<Boolean> {
                    override fun call(t: Boolean?) {}
                })
            }
            // Remembered for the next broadcast; with no adapter this is false.
            is100Stats = adapter?.is100stats ?: false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        if (activity is BottomNavigationActivity) {
            hostListener = activity as BottomNavigationActivity
        }
        // Injects dependencies such as dataSource
        uminekoApplication.component().fragmentComponent().inject(this)
        val view = inflater.inflate(R.layout.fragment_day_data, parent, false)
        unbinder = ButterKnife.bind(this, view)
        manager = RequestManager.getInstance(context)

        // The day is stored as epoch milliseconds under "BUNDLE_DATE"; with no arguments date
        // becomes null.
        date = arguments?.run { Date(getLong("BUNDLE_DATE")) }
        date.also { mToolbarTitle?.text = it?.let { formatDateLabel(it) } }

        mToolbar?.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        mToolbar?.setNavigationOnClickListener(createViewClickListener())
        mRefresh?.setOnRefreshListener(createRefreshListener())

        // The fragment outlives its view, so an existing adapter and its rows are reused when the
        // view is recreated.
        if (adapter == null) {
            adapter = context?.let { DayDataListAdapter(it) }
        }

        mListView?.adapter = adapter
        mListView?.layoutManager = LinearLayoutManager(context)

        // The adapter is also the divider's size provider, so it decides the divider sizes.
        val divider = RecyclerDivider.Builder(context)
                .sizeProvider(adapter)
                .build()
        mListView?.addItemDecoration(divider)

        // Starts the first load for the day.
        updateListVisibility()

        context?.let {
            LocalBroadcastManager.getInstance(it).run {
                // Unregistering first keeps a second onCreateView on the same fragment from
                // registering the receiver twice.
                unregisterReceiver(statsChangeReceiver)
                registerReceiver(statsChangeReceiver, IntentFilter("STATS_SWITCH"))
            }
        }

        return view
    }

    /**
     * Same calendar day as now gives the Today label; same year gives month/day only; any other
     * year gives year/month/day, each inserted into the Data_from_date format.
     */
    private fun formatDateLabel(date: Date): String {
        val now = Date()
        if (DateUtils.truncatedEquals(date, now, Calendar.DAY_OF_MONTH))
            return getString(R.string.Today_data)
        if (DateUtils.truncatedEquals(date, now, Calendar.YEAR))
            return String.format(getString(R.string.Data_from_date), SimpleDateFormat("MM/dd").format(date))
        return String.format(getString(R.string.Data_from_date), SimpleDateFormat("yyyy/MM/dd").format(date))
    }

    /**
     * The holder cast and DayDataList build run on a new thread, and the subscriber runs on the
     * main thread. The callback gets true on completion and false on error. The subscription is
     * added to subscriptions so onPause cancels a load still in flight.
     */
    private fun loadData(day: Date?, callback: Action1<Boolean> = object : Action1<Boolean> {
        override fun call(t: Boolean?) {}
    }) {
        val subscription = dataSource?.fetchShopInfo(day)
                ?.map { item ->
                    val holder = item as ModelHolder?
                    loading = holder?.let { it.expanded } ?: false

                    DayDataList(holder?.model, day)
                }
                ?.subscribeOn(Schedulers.newThread())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(object : Subscriber<DayDataList>() {
                    override fun onCompleted() {
                        // Only a holder with expanded false leads to resetting the bottom
                        // navigation.
                        if (!loading) {
                            resetBottomNavigation()

                            loading = false
                        }
                        callback.call(true)
                    }

                    override fun onError(e: Throwable) {
                        callback.call(false)

                        if (e is DLException)
                            // Only DLException errors show a dialog, built from their support
                            // code; other errors just report false to the callback.
                            DialogHelper(activity).showErrorDialog(true, (e).supportCode)
                    }

                    override fun onNext(dayDataList: DayDataList?) {
                        // A null list leaves the adapter's old data in place, but the adapter is
                        // still notified.
                        dayDataList?.run { adapter?.setDayDataList(dayDataList) }
                        adapter?.notifyDataSetChanged()
                    }
                })

        subscriptions.add(subscription)
    }

    /**
     * Because results are delivered via the main thread, the load callback always runs after this
     * method returns. So a list hidden below is made visible again once the load ends, whether it
     * succeeded or failed, since the callback ignores its flag.
     */
    private fun updateListVisibility() {
        loadData(date, object : Action1<Boolean> {
            override fun call(t: Boolean?) {
                mListView?.visibility = View.VISIBLE
            }
        })

        // With saved state, the scroll position is restored at once and the list stays visible;
        // without it the list is hidden until the load callback.
        listState?.also {
            mListView?.run {
                layoutManager?.onRestoreInstanceState(listState)
            }
        } ?: run {
            mListView?.visibility = View.GONE
        }
    }

    private fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
        return object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Cancelling the old callback keeps only the latest refresh acting on the view.
                refreshTask?.cancel()
                refreshTask = createRefreshTaskForView()
                manager?.downloadNoLogin(refreshTask)
            }
        }
    }

    /**
     * Each adapter stream is debounced (500 ms, or 100 ms for the stats switch), so a burst of
     * taps yields only the last one. RxJava's debounce emits on its computation scheduler, so
     * observeOn brings the work back to the main thread. Request codes 4101 and 4102 are matched
     * in onActivityResult.
     */
    private fun subscribeActions() {
        val memoSubscription = adapter?.onOpenMemo()
                ?.debounce(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { memo -> startActivityForResult(MemoActivity.newIntent(context, date, memo), 4101) }
        subscriptions.add(memoSubscription)
        val detailSubscription = adapter?.onOpenDetail()
                ?.debounce(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe {
                    hostListener?.let { it.onFragmentChanged(GameDetailResultFragment.newInstance(date)) }
                }
        subscriptions.add(detailSubscription)
        val myDartsSubscription = adapter?.onOpenMyDarts()
                ?.debounce(500, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { darts ->
                    val json = Gson().toJson(darts?.myDarts)
                    // The my-darts list is passed as JSON; with no context or date the intent is
                    // null.
                    val intent = context?.run { date?.let { MyDartsSettingActivity.newIntent(this, it, json) } }

                    startActivityForResult(intent, 4102)
                }
        subscriptions.add(myDartsSubscription)
        val statsSwitchSubscription = adapter?.onOpenStatsSwitch()
                ?.debounce(100, TimeUnit.MILLISECONDS)
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe { enabled: Boolean? ->
                    val today = date?.let {
                        DateUtils.truncatedEquals(date, Date(), Calendar.DAY_OF_MONTH)
                    } ?: false

                    // Turning the switch on changes the preference only for premium members; other
                    // plans are sent to the premium action and the preference keeps its old value.
                    if (enabled == true) {
                        AppPrefs(context).memberStatus.run {
                            when (this) {
                                PlanType.premium -> {
                                    DLUISharedPreference.isViewHandredGameData.setBoolean(true)
                                    if (today) AnalyticsTracker.ScreenViewLogger.screenDataToday100(activity) else AnalyticsTracker.ScreenViewLogger.screenDataPastDay100(activity)
                                }
                                else -> ActivityNavigator(requireContext()).handlePremiumAction()
                            }
                        }
                    } else {
                        DLUISharedPreference.isViewHandredGameData.setBoolean(false)
                        if (today) AnalyticsTracker.ScreenViewLogger.screenDataToday(activity) else AnalyticsTracker.ScreenViewLogger.screenDataPastDay(activity)
                    }

                    // Rows are redrawn after the preference change.
                    adapter?.notifyDataSetChanged()
                }
        subscriptions.add(statsSwitchSubscription)
    }

    /**
     * Each completed download reruns updateListVisibility, which reloads the day and restores or
     * hides the list. Errors are ignored so the stream keeps running.
     */
    private fun subscribeSwitchEvents() {
        subscriptions.add(EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable) {}

                    override fun onNext(event: DataDownloadEvent?) {
                        val status = event?.status
                        if (status != null && status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            updateListVisibility()
                        }
                    }
                }))
    }

    /**
     * The context is captured when the callback is built, while run() reads the activity when it
     * runs. reloadAfterRefresh posts a DataDownloadEvent and reloads, stopping the spinner when
     * the load ends; stopRefreshing only stops the spinner.
     */
    private fun createRefreshTaskForView(): RequestManager.ResultCallback {
        val ctx = context

        return object : RequestManager.ResultCallback() {
            private val reloadAfterRefresh = Runnable {
                EventBus.post(DataDownloadEvent())
                loadData(date, object : Action1<Boolean> {
                    override fun call(t: Boolean?) {
                        mRefresh?.isRefreshing = false
                    }
                })
            }

            private val stopRefreshing = Runnable { mRefresh?.isRefreshing = false }

            override fun run() {
                super.run()
                // The callback's data is assumed to be a Record; both style and support code come
                // from it.
                val code = (data as Record).style
                val supportCode = (data as Record).supportCode
                val messageCode = SupportCodeMapper.toMessageCode(true, supportCode)
                val act = activity

                // When style is null, the failure path runs on the refresh view.
                code?.let {
                    // Both runnables go to ApiResultHandler with the style, support code and
                    // mapped message code; nothing is run when the context or activity is gone.
                    if (ctx != null && act != null) ApiResultHandler.handleApiResultSimple(
                            ctx, act, code, supportCode, messageCode, reloadAfterRefresh, stopRefreshing, false)
                } ?: mRefresh?.post(stopRefreshing)
            }
        }
    }

    override fun onDestroyView() {
        // Matches the registration in onCreateView, so the receiver lives only while the view
        // exists.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(statsChangeReceiver) }

        unbinder?.let(Unbinder::unbind)
        super.onDestroyView()
    }

    override fun onPause() {
        // Clears the action, event and load subscriptions so no callback touches the view while
        // paused.
        subscriptions.clear()

        super.onPause()

        refreshTask?.cancel()

        // Saved so the next updateListVisibility restores the scroll position instead of hiding
        // the list.
        listState = mListView?.layoutManager?.onSaveInstanceState()
        subscriptions.clear()
    }

    /**
     * Logs one of four screen views, picked by whether the date is today and whether 100-game data
     * is on, then re-subscribes the streams that onPause cleared.
     */
    override fun onResume() {
        super.onResume()

        // A missing preference counts as off.
        val toggle = DLUISharedPreference.isViewHandredGameData.boolean ?: false
        val today = date?.let {
            DateUtils.truncatedEquals(date, Date(),
                Calendar.DAY_OF_MONTH)
        } ?: false

        date?.run {
            if (today)
                if (toggle) AnalyticsTracker.ScreenViewLogger.screenDataToday100(activity)
                else AnalyticsTracker.ScreenViewLogger.screenDataToday(activity)
            else
                if (toggle) AnalyticsTracker.ScreenViewLogger
                    .screenDataPastDay100(activity)
                else AnalyticsTracker.ScreenViewLogger.screenDataPastDay(activity)
        }

        subscribeSwitchEvents()
        subscribeActions()
    }

    /**
     * Memo (4101) and my-darts (4102) screens returning RESULT_OK reload the day. The exception is
     * support code "E3001" or "E3002" under a BottomNavigationActivity, which opens the plan
     * status screen in single- or multi-card mode and skips the reload. Other results for these
     * codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            4101,
            4102 -> if (Activity.RESULT_OK == resultCode) {
                data?.let {
                    val code = data.getStringExtra("SUPPORT_CODE")
                    if ("E3001" == code && activity is BottomNavigationActivity) {
                        ActivityNavigator(requireContext()).openChangedPlanStatus(CardMode.SingleCard)
                        return
                    } else if ("E3002" == code && activity is BottomNavigationActivity) {
                        ActivityNavigator(requireContext()).openChangedPlanStatus(CardMode.MultiCard)
                        return
                    }
                }

                loadData(date)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * The date is set on the field and also stored in the arguments as milliseconds, so
         * onCreateView can read it back when the fragment is recreated from its arguments.
         */
        fun newInstance(date: Date): DayDataFragment {
            val fragment = DayDataFragment()
            fragment.date = date

            val bundle = Bundle()
            bundle.putLong("BUNDLE_DATE", date.time)

            fragment.arguments = bundle

            return fragment
        }
    }
}
