/*
 * Shows a scrollable month calendar whose day cells are filled from day results fetched per month,
 * alongside a horizontal game list and a toolbar anniversary button with a badge. onCreateView
 * inflates the layout once and caches it, binds the views and installs a custom day view, a month
 * configurator and a cell decorator. The configurator fetches each month into dayDataMap and
 * tracks latestDayData, and the decorator reads both to draw ratings and dots. Cell taps go into
 * dateClickSubject, which onResume subscribes to and onPause unsubscribes from through the shared
 * subscriptions set. A local broadcast registered in onCreateView and removed in onDestroy
 * rebuilds the calendar hooks and the game list when the account card changes.
 */
package com.sysatix.dlapp.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.views.adapters.GameListAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.holders.calendar.DayViewHolder
import com.sysatix.tsubame.common.DLException
import com.squareup.timessquare.CalendarCellDecorator
import com.squareup.timessquare.CalendarHeaderView
import com.squareup.timessquare.CalendarPickerView

import app.dialog.DataScrollDialogFragment
import app.model.PlanType
import app.model2.Attendance
import app.storage.ActivityNavigator
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.data.DayRecordSource
import app.data.DayResultSource
import app.data.ServiceHolder
import app.data.SummarySource
import app.support.NavTab
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.TextFormatter
import zenremex.Clock
import ui.layout.ItemListState
import dates.DateRange
import utils.CalendarUtil

import it.sephiroth.android.library.bottomnavigation.BottomNavigation

import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription
import rx.subjects.PublishSubject
import events.DataDownloadEvent
import events.EventBus
import rx.android.schedulers.AndroidSchedulers
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import rx.Observer
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Keeps state across pause and resume: the cached root view, the per-date day records and the
 * newest record seen all persist until the fragment is destroyed.
 */
class DataFragment : BaseFragment() {

    companion object {
        private val TAG = DataFragment::class.java.simpleName
        fun newInstance(): DataFragment {
            return DataFragment()
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreateView; as lateinit properties they throw if read before
     * the first inflate.
     */
    @BindView(R.id.calendar_view)
    lateinit var calendar: CalendarPickerView
    @BindView(R.id.calendar_header_view)
    lateinit var calendarHeader: CalendarHeaderView
    @BindView(R.id.calender_space)
    lateinit var calenderSpace: View
    @BindView(R.id.calendar_year_view)
    lateinit var calendarYearView: TextView

    @BindView(R.id.dataGameList)
    lateinit var dataGameList: RecyclerView
    @BindView(R.id.purchaseView)
    lateinit var purchaseView: ConstraintLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    /**
     * Assigned in setupViews only when the anniversary menu item has an action view, yet
     * setAnniversaryBadgeVisible reads it without a check, so that menu item needs an action view.
     */
    private lateinit var mAnniversaryIconBadge : ImageView

    /**
     * All injected fields are filled by appComponent.inject at the start of every onCreateView
     * call, before any of them is read.
     */
    @Inject
    lateinit var dataRequest: ServiceHolder

    @Inject
    lateinit var monthRequest: SummarySource

    @Inject
    lateinit var cardRequest: Clock

    /**
     * Supplies one month of day results per call, keyed by a date taken from the month descriptor.
     */
    @Inject
    lateinit var mCalendarRequest: DayResultSource

    /**
     * Given the stored last-view date, emits whether to show the anniversary badge.
     */
    @Inject
    lateinit var mAnniversaryCheckRequest: DayRecordSource

    /**
     * Written only on the main thread, because every fetch observes on
     * AndroidSchedulers.mainThread. A cell finds its record only if the two Dates are equal to the
     * millisecond.
     */
    private val dayDataMap = HashMap<Date, Attendance>()
    /**
     * Holds the record with the greatest date across every month fetched so far.
     * configureCalendarViews clears only the map, not this field.
     */
    private var latestDayData: Attendance = Attendance()

    private var gameListAdapter: GameListAdapter? = null

    /**
     * clear() in onPause unsubscribes everything but leaves the set usable, so onResume and the
     * month configurators can add to it again.
     */
    private val subscriptions = CompositeSubscription()

    /**
     * The decorator pushes tapped cell dates here. Being a PublishSubject, it drops taps made
     * while nothing is subscribed, that is, between onPause and the next onResume.
     */
    private val dateClickSubject = PublishSubject.create<Date>()

    /**
     * Cached so that a later onCreateView returns the same view and skips all setup below it.
     */
    private var rootView : View? = null

    private var navigationActivity : FragmentListener? = null

    /**
     * Overwritten by each month response, so it holds the flag of whichever month arrived last.
     */
    private var hasPaidDays : Boolean = false

    /**
     * Called on every onResume; the subscription goes into the set cleared in onPause.
     */
    private fun subscribeDataDownloadEvents() {
        // Filters the app-wide event stream down to DataDownloadEvent and delivers on the main
        // thread, so updatePurchaseVisibility can touch views.
        subscriptions.add(
            EventBus
                .toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {

                    override fun onCompleted() {}
                    // Errors are swallowed; by the Rx contract the subscription then receives
                    // nothing more until onResume subscribes again.
                    override fun onError(e: Throwable) {}

                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {

                        // Only a completed download refreshes the purchase area; other statuses
                        // are ignored.
                        if (dataDownloadEvent.status === DataDownloadEvent.DownloadStatus.COMPLETED) {
                            updatePurchaseVisibility()
                        }
                    }
                })
        )
    }

    /**
     * Runs once per root view, from onCreateView after binding, so the toolbar menu is inflated
     * only once.
     */
    private fun setupViews() {

        if(activity is BottomNavigationActivity) {
            navigationActivity = activity as BottomNavigationActivity
            // Left null when there is no context; RecyclerView then has no adapter.
            gameListAdapter = context?.let { GameListAdapter(it, navigationActivity!!) }
            dataGameList.setAdapter(gameListAdapter)
        }

        toolbarTitle.setText(R.string.data)
        toolbar.inflateMenu(R.menu.menu_activity)

        dataGameList.setHasFixedSize(true)
        dataGameList.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

        val item = toolbar.menu.findItem(R.id.menuActivityShowAnniversary)
        val actionView = item.actionView
        if (actionView != null) {
            mAnniversaryIconBadge = actionView.findViewById(R.id.anniversary_icon_badge)
        }
        actionView?.setOnClickListener {
            val navigator = ActivityNavigator(requireContext())
            // A non-false result is treated as the free-plan case: only a tap event is logged and
            // the navigator's own handling applies.
            val isFree = navigator.handleFreePlanAction()

            if (!isFree!!) {
                // onResume passes this stored date to fetchDayRecord when it decides whether to
                // show the badge.
                AppPrefs(context).setLastViewDateForAnniversary(Date())
                navigationActivity!!.onFragmentChanged(AnniversaryFragment.newInstance())
            } else {
                AnalyticsTracker.ClickEventLogger.tapDataAnniversary()
            }
            setAnniversaryBadgeVisible(false)
        }
        // Hidden until the check in onResume reports a result.
        setAnniversaryBadgeVisible(false)
        calendarYearView.typeface = TextFormatter.getRegularTypeface()

        if(activity is BottomNavigationActivity) {
            navigationActivity = activity as BottomNavigationActivity
        }
    }

    private fun createYearUpdater(aDate: Date): Runnable {
        return Runnable { updateYearView(aDate) }
    }

    private fun setAnniversaryBadgeVisible(visible: Boolean) {
        mAnniversaryIconBadge.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun updateYearView(aDate: Date) {
        TextFormatter.setDateText(calendarYearView, aDate)
    }

    /**
     * Called from the card-change receiver. It empties dayDataMap, then replaces the month
     * configurator and decorator. This decorator never touches ratingImage and shows the rating on
     * every day with a record, regardless of membership.
     */
    private fun configureCalendarViews() {

        dayDataMap.clear()

        // The calendar calls this for each month view it binds, passing that month's descriptor.
        calendar.setMonthViewConfigurator { monthView, monthDescriptor ->
            val targetDate = CalendarUtil.toDate(monthDescriptor)

            // Fetches off the main thread and observes on it, so the HashMap and the views are
            // touched only from the UI thread.
            val calendarDayResultSubscription = mCalendarRequest.fetchDayResult(targetDate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ItemListState> {
                    // Refreshing after completion makes the decorator run again for this month,
                    // now with the filled map.
                    override fun onCompleted() {
                        monthView.refresh()
                    }

                    // Only DLException shows a dialog. On any error onCompleted never runs, so the
                    // month is not refreshed.
                    override fun onError(e: Throwable) {
                        if (e is DLException) {
                            DialogHelper(context).showErrorDialog(true, e.supportCode)
                        }
                    }

                    override fun onNext(calendarDayPaid: ItemListState) {
                        // The cast is unchecked, so an element that is not an Attendance throws
                        // ClassCastException inside the loop.
                        @Suppress("UNCHECKED_CAST") val dayResultList = calendarDayPaid.items as List<Attendance>
                        hasPaidDays = calendarDayPaid.selected

                        for (day in dayResultList) {
                            val date = day.date
                            if (date == null) {
                                continue
                            }
                            // A second record with the same date replaces the first.
                            dayDataMap.put(date, day)

                            // If the newest date so far is the 10th, a record for the 12th
                            // replaces it and one for the 8th does not.
                            if(latestDayData.date == null || latestDayData.date?.time!! < date.time) {
                                latestDayData = day
                            }
                        }
                    }

                })

            // Added to the shared set, so a fetch still running at onPause is unsubscribed with
            // the rest.
            subscriptions.add(calendarDayResultSubscription)
        }

        // Resets every field of the cell first, so nothing from an earlier decoration of the same
        // cell survives.
        val dayViewDecorator = CalendarCellDecorator { cellView, date ->
            val dayViewHolder: DayViewHolder = cellView.getTag(R.id.tag_day_view_holder) as DayViewHolder

            dayViewHolder.ratingTextView.text = null
            dayViewHolder.container.setEnabled(false)

            dayViewHolder.memoImage.setImageDrawable(null)
            dayViewHolder.myDartsImage.setImageDrawable(null)
            dayViewHolder.settingImage.setImageDrawable(null)

            val dayTextView = cellView.getDayOfMonthTextView()

            if (cellView.isToday()) {
                dayTextView.setBackgroundResource(R.drawable.calendar_today_circle)
                val currentContext = context
                if (currentContext != null)
                    dayTextView.setTextColor(
                        ContextCompat.getColor(
                            currentContext,
                            R.color.colorCalendarTodayText
                        )
                    )
            } else {
                dayTextView.setBackground(null)
                val currentContext = context
                if (currentContext != null)
                    dayTextView.setTextColor(
                        ContextCompat.getColor(
                            currentContext,
                            R.color.colorCalendarDateText
                        )
                    )
            }

            // INVISIBLE rather than GONE keeps grid spacing for days outside the month.
            cellView.setVisibility(if (cellView.isCurrentMonth()) View.VISIBLE else View.INVISIBLE)

            val day = dayDataMap.get(date)
            // Days without a record stay disabled and show no rating or dots.
            if(day == null) {
                return@CalendarCellDecorator
            }

            dayViewHolder.container.setEnabled(true)
            // Taps are throttled and handled by the subscription made in onResume.
            dayViewHolder.container.setOnClickListener { dateClickSubject.onNext(date) }

            applyDotIndicators(day, dayViewHolder)

            val rating = day.rating
            if (rating == null) {
                dayViewHolder.ratingTextView.setText(R.string.value_empty)
            } else {
                // Uses the default locale, for example 12.5 becomes "12.50" in an English locale.
                dayViewHolder.ratingTextView.text = String.format("%.2f", rating)
            }
        }
        calendar.setDecorators(
            Arrays.asList(dayViewDecorator)
        )
    }

    private fun applyDotIndicators(attendance: Attendance, dayViewHolder: DayViewHolder) {
        // Flags are compared with == true and == false, so a null in either one falls through to
        // the last branch and clears all three dots. Both hasMyDarts and hasMemo: memo dot and
        // green dot on myDarts; only hasMyDarts: green dot on setting; only hasMemo: plain dot on
        // setting.
        if(attendance.hasMyDarts == true && attendance.hasMemo == true) {

            // context?.let yields null once the fragment is detached, which clears the image
            // instead of setting it.
            dayViewHolder.memoImage.setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_icon_dot
                )
            })
            dayViewHolder.myDartsImage.setImageDrawable(context?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_icon_green_dot
                )
            })
            dayViewHolder.settingImage.setImageDrawable(null)

        } else if(attendance.hasMyDarts == true && attendance.hasMemo == false) {

            dayViewHolder.memoImage.setImageDrawable(null)
            dayViewHolder.myDartsImage.setImageDrawable(null)
            dayViewHolder.settingImage.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_icon_green_dot
                    )
                }
            )

        } else if(attendance.hasMyDarts == false && attendance.hasMemo == true) {

            dayViewHolder.memoImage.setImageDrawable(null)
            dayViewHolder.myDartsImage.setImageDrawable(null)
            dayViewHolder.settingImage.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        R.drawable.ic_icon_dot
                    )
                }
            )

        } else {
            dayViewHolder.memoImage.setImageDrawable(null)
            dayViewHolder.myDartsImage.setImageDrawable(null)
            dayViewHolder.settingImage.setImageDrawable(null)
        }
    }

    /**
     * Called from onResume and on each completed download. The bottom spacer is shown only for
     * free and trial plans; a null or any other plan hides it.
     */
    fun updatePurchaseVisibility() {
        if(rootView != null) {
            configurePurchaseView(purchaseView, false, null, null)
        }

        val planType : PlanType?  = AppPrefs.getInstance(context).memberStatus
        calenderSpace.visibility = if (planType === PlanType.free || planType === PlanType.trial) View.VISIBLE else View.GONE
    }

    /**
     * Subscriptions added in onResume and by the month configurators are cleared here, so each onResume starts
     * without the ones from the previous run.
     */
    override fun onPause() {
        subscriptions.clear()
        super.onPause()
    }

    /**
     * Order: rebuild the game list, check the anniversary badge, subscribe to taps, maybe show the
     * scroll dialog, then purchase visibility and download events.
     */
    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenData(activity)
        // The adapter is rebuilt on every onResume; it stays null when there is no context.
        gameListAdapter = context?.let { GameListAdapter(it, navigationActivity!!) }
        dataGameList.setAdapter(gameListAdapter)
        gameListAdapter?.notifyDataSetChanged()

        val appPrefs = AppPrefs(context)

        // No schedulers are applied here, so these callbacks run on whatever thread fetchDayRecord
        // emits on.
        subscriptions.add(
            mAnniversaryCheckRequest.fetchDayRecord(appPrefs.getLastViewDateForAnniversary())
                .subscribe(object : Subscriber<Boolean>() {

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        if(e is DLException) {
                            DialogHelper(context).showErrorDialog(true, e.supportCode)
                        }
                    }

                    override fun onNext(isExistDayResult: Boolean?) {
                        // A null result hides the badge.
                        setAnniversaryBadgeVisible(isExistDayResult ?: false)
                    }
                })
        )

        // 日付タップの連続発火を間引く
        subscriptions.add(dateClickSubject
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { date ->

                AnalyticsTracker.ClickEventLogger.tapDataDate()

                // For a free member, a date earlier than the newest record goes to free-plan
                // handling. If the newest is the 20th, tapping the 15th triggers that handling and
                // tapping the 20th opens DayDataFragment.
                if (appPrefs.isFreeMember!! && date.getTime() < latestDayData.date!!.getTime()) {
                    val navigator = ActivityNavigator(requireContext())
                    navigator.handleFreePlanAction()
                } else {
                    navigationActivity!!.onFragmentChanged(DayDataFragment.newInstance(date))
                }
            })

        // Assumes the host is a BottomNavigationActivity; the cast throws otherwise.
        val activity = activity as BottomNavigationActivity
        val bottomNavigation : BottomNavigation? = activity.mBottomNavigation
        val navIdx : Int? = bottomNavigation?.selectedIndex
        val navDataIdx = NavTab.dataDisp.getId()
        // The scroll dialog is considered only while the data tab is the selected one.
        if(navIdx != null && navIdx == navDataIdx) {
            val scrollDisp : Boolean? = DLUISharedPreference.notificationDataScroll.getBoolean()

            // A null preference means no value is stored yet, so the dialog appears on each such
            // resume until one is.
            if(scrollDisp == null) {
                val ft = parentFragmentManager

                val dataScrollFragment = DataScrollDialogFragment()
                dataScrollFragment.show(ft, "DataScrollDaialogFragment")
            }
        }

        updatePurchaseVisibility()
        // Subscribed again on every resume; onPause clears the previous subscription, so at most
        // one stays live.
        subscribeDataDownloadEvents()

    }

    /**
     * Injection runs on every call, but everything after the cached-view return, including the
     * receiver registration, runs only on the first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        uminekoApplication.appComponent.inject(this)
        rootView?.let { return it }

        rootView = inflater.inflate(R.layout.fragment_data, container, false)

        rootView?.let {
            ButterKnife.bind(this, it)
            setupViews()
        }

        val today = Date()

        val dateRange = DateRange(today)

        val condensedTypeface = TextFormatter.getCondensedTypeface()
        val regularTypeface = TextFormatter.getRegularTypeface()
        // The header starts from the current calendar instance, independent of the range passed to
        // init below.
        calendarHeader.init(Calendar.getInstance())
        calendarHeader.setTypeface(regularTypeface)
        calendarYearView.typeface = regularTypeface
        calendar.setTypeface(regularTypeface)
        // Each cell gets the day layout inflated into it, with a DayViewHolder stored under
        // tag_day_view_holder. The decorators cast that tag, so they depend on this step.
        calendar.setCustomDayView { cellView ->
            val dayView = inflater.inflate(R.layout.view_calendar_day, cellView)

            val ratingTextView = dayView.findViewById<View>(R.id.rating_text_view) as TextView
            ratingTextView.setTypeface(condensedTypeface)

            val dateTextView = dayView.findViewById<View>(R.id.date_text_view) as TextView

            cellView.setBackgroundColor(Color.TRANSPARENT)
            cellView.setDayOfMonthTextView(dateTextView)

            val dayViewHolder = DayViewHolder(dayView)
            cellView.setTag(R.id.tag_day_view_holder, dayViewHolder)
        }

        // Same fetch-and-fill logic as in configureCalendarViews, installed for the first display.
        calendar.setMonthViewConfigurator { monthView, monthDescriptor ->
            val targetDate = CalendarUtil.toDate(monthDescriptor)

            val calendarDayResultSubscription = mCalendarRequest.fetchDayResult(targetDate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ItemListState> {
                    override fun onCompleted() {
                        monthView.refresh()
                    }

                    override fun onError(e: Throwable) {
                        if (e is DLException) {
                            DialogHelper(context).showErrorDialog(true, e.supportCode)
                        }
                    }

                    override fun onNext(calendarDayPaid: ItemListState) {
                        @Suppress("UNCHECKED_CAST") val dayResultList = calendarDayPaid.items as List<Attendance>
                        hasPaidDays = calendarDayPaid.selected

                        for (day in dayResultList) {
                            val date = day.date
                            if (date == null) {
                                continue
                            }
                            dayDataMap.put(date, day)
                            if(latestDayData.date == null || latestDayData.date?.time!! < date.time) {
                                latestDayData = day
                            }
                        }
                    }

                })

            subscriptions.add(calendarDayResultSubscription)
        }

        // Captured once; the decorator below uses this value rather than the fragment's current
        // context.
        val context = context
        val appPrefs : AppPrefs = AppPrefs.getInstance(context)

        val dayViewDecorator = CalendarCellDecorator { cellView, date ->
            val dayViewHolder: DayViewHolder = cellView.getTag(R.id.tag_day_view_holder) as DayViewHolder

            dayViewHolder.ratingTextView.text = null
            dayViewHolder.container.setEnabled(false)

            dayViewHolder.memoImage.setImageDrawable(null)
            dayViewHolder.myDartsImage.setImageDrawable(null)
            dayViewHolder.settingImage.setImageDrawable(null)

            val dayTextView = cellView.getDayOfMonthTextView()

            if (cellView.isToday()) {
                dayTextView.setBackgroundResource(R.drawable.calendar_today_circle)
                val currentContext = context
                if (currentContext != null)
                    dayTextView.setTextColor(
                        ContextCompat.getColor(
                            currentContext,
                            R.color.colorCalendarTodayText
                        )
                    )
            } else {
                dayTextView.setBackground(null)
                val currentContext = context
                if (currentContext != null)
                    dayTextView.setTextColor(
                        ContextCompat.getColor(
                            currentContext,
                            R.color.colorCalendarDateText
                        )
                    )
            }

            cellView.setVisibility(if (cellView.isCurrentMonth()) View.VISIBLE else View.INVISIBLE)

            val day = dayDataMap.get(date)
            if(day == null) {
                // Also clears the free-member dot, which only this decorator draws.
                dayViewHolder.ratingImage.setImageDrawable(null)
                return@CalendarCellDecorator
            }

            dayViewHolder.container.setEnabled(true)
            dayViewHolder.container.setOnClickListener { dateClickSubject.onNext(date) }

            applyDotIndicators(day, dayViewHolder)

            // 無料会員は最新日以外の成績を表示せずドットを出す
            val isFreeMember = appPrefs.isFreeMember
            // With the newest record on the 20th, a free member sees the rating on the 20th and a
            // dot on the 19th; with no dated record yet, every day gets a dot. Cells decorated
            // before a newer month loads keep their state until refreshed.
            if (isFreeMember!! && ((latestDayData.date == null || latestDayData.date!!.getTime() != date.getTime()))) {
                dayViewHolder.ratingImage.setImageDrawable(
                    context?.let {
                        ContextCompat.getDrawable(
                            it,
                            R.drawable.ic_icon_dot
                        )
                    }
                )
            } else {
                dayViewHolder.ratingImage.setImageDrawable(null)
                val rating = day.rating
                if (rating == null) {
                    dayViewHolder.ratingTextView.setText(R.string.value_empty)
                } else {
                    dayViewHolder.ratingTextView.text = String.format("%.2f", rating!!.toFloat())
                }
            }
        }
        calendar.setDecorators(
            Arrays.asList(dayViewDecorator)
        )

        // Keeps the year label in step with the month shown at the top of the list.
        calendar.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                // Needs at least two visible rows; with fewer, the label is left unchanged.
                val single = view.getChildAt(1) ?: return

                // If the second row's top is in the upper half of the list, the next month counts
                // as the top one. With height 1000 and top 400, that is firstVisibleItem + 1.
                var topRowVerticalPosition = if (single.top <= view.height / 2) firstVisibleItem + 1 else firstVisibleItem
                val firstMonth = calendar.getMonthDescriptor(topRowVerticalPosition)
                val date = CalendarUtil.toDate(firstMonth)!!
                updateYearView(date)
            }

            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}
        })

        // The selectable range comes from DateRange built around today, with one selected date at
        // a time.
        calendar.init(dateRange.startDate, dateRange.endDate)
            .inMode(CalendarPickerView.SelectionMode.SINGLE)
        calendar.selectDate(today)

        // Posts to the current thread's looper, if it has one, and after 200 ms sets the label to
        // today's year, replacing any label set by onScroll before then.
        val looper = Looper.myLooper()
        if (looper != null) {
            val handler = Handler(looper)
            handler.postDelayed(createYearUpdater(today), 200)
        }

        // Registered once, because later onCreateView calls return before reaching this line; onDestroy
        // removes it.
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(mCardChangeReceiver, IntentFilter("ACCOUNT_CARD_CHANGE")) }

        return rootView
    }

    override fun onDestroy() {
        // Pairs with the one registration made in the first onCreateView.
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(mCardChangeReceiver) }
        super.onDestroy()
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the calendar and list can be rebuilt
     * here directly.
     */
    private val mCardChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            //カードが変更されたらカレンダーを更新する
            configureCalendarViews()

            //カードが変更されたら表示を更新する
            gameListAdapter = GameListAdapter(context, navigationActivity!!)
            // A new adapter replaces the old one, so the list reloads from scratch after a card
            // change.
            dataGameList.setAdapter(gameListAdapter)
            gameListAdapter?.notifyDataSetChanged()

        }
    }

}
