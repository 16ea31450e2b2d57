/*
 * Shows a horizontally scrolling award table in which each column is an AwardRow, loaded in
 * batches. When the list is empty, a batch is a notice summary plus six month rows; otherwise it
 * is six further months going back in time. loadRows builds the batch with buildRequestList and
 * buildMonthRequests, runs it off the main thread, drops empty rows and appends the rest to
 * awardTableRows and the adapter in order. The scroll listener places year labels over the columns
 * and calls loadRows near the end of the table. onPause clears every subscription and onResume
 * resubscribes, with isLoading and loadInterrupted carrying the loading state across that gap.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.award.ui.AwardTableBuilder
import app.award.ui.AwardTypeListHolder
import app.data.StatsSource
import app.storage.WebLinkLauncher
import zenremex.Clock
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.adapters.AwardTableAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.dlapp.views.customs.RecyclerDivider
import com.sysatix.tsubame.common.DLException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import na.AwardRow
import org.apache.commons.lang3.time.DateUtils
import events.DataDownloadEvent
import events.EventBus
import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * The loaded rows, adapter and saved scroll state are fields of the fragment rather than the view,
 * so they outlive onDestroyView and a rebuilt view can reuse them instead of reloading.
 */
class TotalAwardFragment : BaseFragment() {

    @BindView(R.id.total_award_container)
    lateinit var mContainer: NestedScrollView

    @BindView(R.id.total_award_table_header)
    lateinit var mYearView: RelativeLayout

    @BindView(R.id.total_award_vertical_separator)
    lateinit var mVerticalSeparator: View

    @BindView(R.id.total_award_type_list_view)
    lateinit var mTypeListView: LinearLayout

    @BindView(R.id.total_award_table_background_view)
    lateinit var mTableBackgroundView: LinearLayout

    @BindView(R.id.total_award_table_view)
    lateinit var mTableView: RecyclerView

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.total_award_toolbar)
    lateinit var mToolbar: Toolbar

    private var unbinder: Unbinder? = null

    /**
     * Injected by component.inject in onCreateView; buildRequestList truncates its now() to the
     * start of the month before building month requests.
     */
    @JvmField
    var dateProvider: Clock? = null
    @JvmField
    var awardRepository: StatsSource? = null

    /**
     * Holds the download-event listener and the current load. onPause calls clear(), which
     * unsubscribes both but leaves the composite usable, so onResume must add the listener again.
     */
    private val disposables: rx.subscriptions.CompositeSubscription
    private var typeListPresenter: AwardTypeListHolder? = null
    private var tableBackgroundPresenter: AwardTableBuilder? = null
    private var tableAdapter: AwardTableAdapter? = null
    private var savedScrollY: Int = 0
    /**
     * A non-null value tells onCreateView that the fragment has been paused before, so the rows
     * already loaded are reused rather than reloaded.
     */
    private var savedLayoutState: Parcelable? = null

    /**
     * Columns in display order, shared with the adapter by reference. The scroll listener indexes
     * it by adapter position, so it must always match what the adapter shows.
     */
    private val awardTableRows = ArrayList<AwardRow>()

    private var isLoading: Boolean = false

    /**
     * Kept so a finished download can cancel only the running batch without dropping the event
     * listener in the same composite.
     */
    private var loadSubscription: rx.Subscription? = null

    /**
     * Set in onPause when it cut off a running batch, so onResume knows to start loading again.
     */
    private var loadInterrupted: Boolean = false

    init {
        this.disposables = rx.subscriptions.CompositeSubscription()
    }

    /**
     * Called from every onResume; onPause has already cleared the previous listener, so listeners
     * do not pile up. The context is captured once, at subscription time.
     */
    private fun observeDataDownload() {
        val context = getContext()
        disposables.add(EventBus.toObservable().ofType(DataDownloadEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Subscriber<DataDownloadEvent>() {

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {

                        // Reload the table from scratch once a data download has finished
                        if (dataDownloadEvent.status === DataDownloadEvent.DownloadStatus.COMPLETED) {
                            // Removing a subscription from a CompositeSubscription also
                            // unsubscribes it, so the old batch cannot add rows to the list
                            // cleared below.
                            loadSubscription?.let { disposables.remove(it) }
                            loadSubscription = null
                            // Without this reset, loadRows would return early if a batch had been
                            // running.
                            isLoading = false
                            awardTableRows.clear()
                            // A new adapter replaces the old one, which still reflects the rows
                            // that were just discarded.
                            tableAdapter = context?.let { AwardTableAdapter(it) }
                            mTableView.adapter = tableAdapter
                            loadRows()
                        }
                    }
                })
        )
    }

    private fun loadRows() {
        // Scrolling calls this on every frame near the end. The flag keeps those calls from
        // starting overlapping batches. It is cleared on completion, on error, on pause and on a
        // finished download.
        if (isLoading) {
            return
        }
        isLoading = true

        val requests = buildRequestList()
        // concat subscribes to the requests one after another, so rows arrive in list order:
        // summary first, then months from newest to oldest. The filter drops rows whose isEmpty()
        // is true.
        val subscription = Observable.concat(requests)
                .filter { it -> isRowPending(it) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<AwardRow>() {

                    override fun onCompleted() {
                        isLoading = false
                    }

                    override fun onError(e: Throwable) {
                        if (e is DLException) {
                            val helper = DialogHelper(getContext())
                            helper.showErrorDialog(true, e.supportCode)
                        }
                        isLoading = false
                    }

                    override fun onNext(awardTableRow: AwardRow) {
                        awardTableRows.add(awardTableRow)
                        // A size of one means this is the first row since a reset, and it sets up
                        // the type list and the table background.
                        if (awardTableRows.size == 1) {
                            typeListPresenter?.bind(getContext(), awardTableRow)
                            tableBackgroundPresenter?.populate(getContext(), awardTableRow)
                        }
                        tableAdapter?.setAwardTableRows(awardTableRows)
                        // The adapter gets the same list each time, and only the newly appended
                        // last index is announced.
                        tableAdapter?.notifyItemInserted(awardTableRows.size - 1)
                    }
                })
        loadSubscription = subscription
        disposables.add(subscription)
    }

    /**
     * Example: with no rows and now on 15 March, the batch is the summary plus March back to
     * October. If the last row's month is October, the next batch is September back to April. If
     * the last row has no month, months are requested again from the current month.
     */
    private fun buildRequestList(): MutableList<Observable<AwardRow>> {
        val noticeRequests = ArrayList<Observable<AwardRow>>()
        if (awardTableRows.isEmpty()) {
            (awardRepository?.fetchNotice(context) as Observable<List<*>>?)?.map({ createSummaryRow(it) })?.let({
                noticeRequests.add(it)
            })

            noticeRequests.addAll(buildMonthRequests(DateUtils.truncate(dateProvider?.now(), Calendar.MONTH), 6))
            return noticeRequests
        } else {
            // Continue with the month before the last loaded one
            val lastAwardRow = awardTableRows[awardTableRows.size - 1]
            val lastDate = lastAwardRow.month
            if (!lastDate.isPresent()) {
                val currentDate = DateUtils.truncate(dateProvider?.now(), Calendar.MONTH)
                noticeRequests.addAll(buildMonthRequests(currentDate, 6))
                return noticeRequests
            } else {
                val previousMonth = DateUtils.addMonths(lastDate.get(), -1)
                noticeRequests.addAll(buildMonthRequests(previousMonth, 6))
                return noticeRequests
            }
        }

    }

    /**
     * Requests count months from startMonth backwards, startMonth included. A count of zero gives
     * an empty list.
     */
    private fun buildMonthRequests(startMonth: Date, count: Int): MutableList<Observable<AwardRow>> {
        val monthRequests = ArrayList<Observable<AwardRow>>()
        for (i in 0..count - 1) {
            val month = DateUtils.addMonths(startMonth, -i)
            (awardRepository?.fetchStats(month) as Observable<List<*>>?)?.map({ createMonthRow(month, it) })?.let({
                monthRequests.add(it)
            })
        }
        return monthRequests
    }

    override fun onDestroyView() {
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onPause() {
        // Scroll positions are saved here, while the views still exist, for onCreateView and
        // onResume to restore.
        savedScrollY = mContainer.scrollY
        val layoutManager = mTableView.layoutManager
        savedLayoutState = layoutManager?.onSaveInstanceState()
        loadInterrupted = isLoading
        isLoading = false
        // Clearing stops any running batch, which is why loadInterrupted is recorded just above.
        disposables.clear()
        super.onPause()
    }

    override fun onResume() {
        val activity = getActivity()
        AnalyticsTracker.ScreenViewLogger.screenDataAward(activity)
        super.onResume()
        observeDataDownload()
        if (loadInterrupted) {
            loadInterrupted = false
            loadRows()
        }

        // onMenuItemSelected disables the tapped item, so coming back to the screen turns the
        // first menu item on again.
        val menu = mToolbar.menu
        if (menu != null && menu.hasVisibleItems()) {
            val menuHelp = menu.getItem(0)
            menuHelp.isEnabled = true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_total_award, container, false)
        unbinder = ButterKnife.bind(this, view)

        val application = uminekoApplication
        val component = application.appComponent
        // Must run before loadRows, because buildRequestList reads awardRepository and
        // dateProvider.
        component.inject(this)

        val activity = getActivity()
        val context = getContext()
        toolbarTitle.setText(R.string.Awards)

        mToolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        mToolbar.setNavigationOnClickListener(createViewClickListener())

        mToolbar.inflateMenu(R.menu.menu_help)
        mToolbar.setOnMenuItemClickListener({ onMenuItemSelected(activity, it) })

        typeListPresenter = AwardTypeListHolder(mTypeListView)
        tableBackgroundPresenter = AwardTableBuilder(mTableBackgroundView)

        // The adapter survives view recreation together with awardTableRows, so a rebuilt view
        // shows the same columns.
        if (tableAdapter == null) {
            tableAdapter = context?.let { AwardTableAdapter(it) }
        }

        mTableView.adapter = tableAdapter

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mTableView.layoutManager = layoutManager

        if (context != null) {
            val decoration = RecyclerDivider.Builder(context)
                    .sizeProvider({ position, parent ->
                        TotalAwardFragment.getLineWeight(
                            context,
                            position,
                            parent
                        )
                    })
                    .colorProvider({ position, parent ->
                        TotalAwardFragment.getLineColor(
                            context,
                            position,
                            parent
                        )
                    })
                    .build()
            mTableView.addItemDecoration(decoration)
        }

        mTableView.addOnLayoutChangeListener({ v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            TotalAwardFragment.adjustMinimumHeights(
                this,
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        })

        mTableView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Rebuilt on every scroll: one entry per distinct year among the visible columns, left
            // to right, holding that year's first visible column.
            private val monthPositions = ArrayList<EventSwitchMap>()
            private val yearFormat = SimpleDateFormat(this@TotalAwardFragment.getString(R.string.format_date_year))

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                monthPositions.clear()

                val firstVisiblePosition = layoutManager?.findFirstVisibleItemPosition()
                val lastVisiblePosition = layoutManager?.findLastVisibleItemPosition()

                // Collect the first visible column of every year
                if (firstVisiblePosition != null && lastVisiblePosition != null) {

                    for (i in firstVisiblePosition..lastVisiblePosition) {

                        val monthData = awardTableRows[i].month
                        if (monthData.isPresent()) {

                            val monthValue = monthData.get()

                            if (monthPositions.isEmpty()) {
                                monthPositions.add(EventSwitchMap(i, monthValue))
                            } else {

                                // Compared only with the last entry, since months descend left to
                                // right. Example: visible Feb, Jan, Dec give entries at Feb and at
                                // Dec of the year before.
                                if (!DateUtils.truncatedEquals(monthValue, monthPositions[monthPositions.size - 1].getMonth(), Calendar.YEAR)) {
                                    monthPositions.add(EventSwitchMap(i, monthValue))
                                }
                            }
                        }
                    }
                }

                // Every label is hidden first, then label i is shown for entry i, so mYearView
                // needs a child for each year that can be visible at once.
                for (i in mYearView.childCount - 1 downTo 0) {
                    mYearView.getChildAt(i).visibility = View.GONE
                }

                // Place the year labels, pushing each one left so it does not overlap the next
                for (i in monthPositions.indices.reversed()) {

                    val eventSwitch = monthPositions[i]


                    val view = layoutManager?.findViewByPosition(eventSwitch.getPosition()) ?: continue

                    val textView = mYearView.getChildAt(i) as TextView
                    textView.visibility = View.VISIBLE
                    textView.text = yearFormat.format(eventSwitch.getMonth())

                    // Clamped at 0 so the label of a column that is partly scrolled off stays at
                    // the left edge.
                    var translationX = Math.max(0, view.left).toFloat()

                    if (i == monthPositions.size - 1) {
                        textView.translationX = translationX

                    } else {
                        // measure(0, 0) measures with UNSPECIFIED in both directions, giving the
                        // text's natural width.
                        textView.measure(0, 0)

                        val textViewWidth = textView.measuredWidth
                        val nextView = mYearView.getChildAt(i + 1) as TextView
                        // Example: label at 100 with width 80 and next label at 150 gives a margin
                        // of -30, so the label moves to 70.
                        val nextMarginX = nextView.translationX - (translationX + textViewWidth)
                        if (nextMarginX < 0) {
                            translationX += nextMarginX
                        }

                        textView.translationX = translationX
                    }
                }

                // Load more rows when nearing the end of the table
                val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition()
                val itemCount = layoutManager?.itemCount
                if (lastVisibleItemPosition != null && itemCount != null) {
                    // Example: with 20 items, loading starts once position 14 is visible. The
                    // isLoading guard in loadRows absorbs the repeated calls.
                    if (lastVisibleItemPosition >= itemCount - 6) {
                        loadRows()
                    }
                }
            }
        })

        // No saved layout state means the first creation, so any rows are dropped and loading
        // starts fresh.
        if (savedLayoutState == null) {
            awardTableRows.clear()
            loadRows()
        } else {
            if (awardTableRows.isEmpty()) {
                loadRows()
            } else {
                // Reused rows still need the new view's type list and background set up from the
                // first row, as onNext would on a fresh load.
                val awardTableRow = awardTableRows[0]
                typeListPresenter?.bind(context, awardTableRow)
                tableBackgroundPresenter?.populate(context, awardTableRow)

                val layoutManager = mTableView.layoutManager
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(savedLayoutState)
                }
            }
        }

        // Restores the vertical scroll saved in onPause; it is 0 on first creation.
        mContainer.scrollTo(0, savedScrollY)

        return view

    }

    /**
     * Pairs an adapter position with the month of the first visible column of its year, for
     * placing the year labels.
     */
    class EventSwitchMap(private val position: Int, private val month: Date) {

        fun getPosition(): Int {
            return position
        }

        fun getMonth(): Date {
            return month
        }
    }

    companion object {

        fun newInstance(): TotalAwardFragment {
            return TotalAwardFragment()
        }

        /**
         * Used as the load filter: only rows whose isEmpty() is false reach the table.
         */
        private fun isRowPending(row: AwardRow): Boolean {
            return !row.isEmpty()
        }

        /**
         * The item is disabled on every tap, whatever its id, and stays off until onResume turns
         * it back on.
         */
        private fun onMenuItemSelected(activity: Activity?, item: MenuItem): Boolean {
            val launcher = WebLinkLauncher(activity)
            item.isEnabled = false
            if (item.itemId == R.id.menuHelp) {
                launcher.openHelpAward()
                AnalyticsTracker.ClickEventLogger.tapDataAwardHelp()
                return true
            }
            return false
        }

        /**
         * position and parent are ignored, so every divider has the same width; getLineColor below
         * likewise gives every divider the same color.
         */
        private fun getLineWeight(context: Context, position: Int, parent: RecyclerView): Int {
            return context.resources.getDimensionPixelSize(R.dimen.common_line_weight)
        }

        private fun getLineColor(context: Context, position: Int, parent: RecyclerView): Int {
            return ContextCompat.getColor(context, R.color.colorWidthLine)
        }

        private fun adjustMinimumHeights(
            row: TotalAwardFragment,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {

            // Example: container 1000, table top 200 and bottom 700 give space 300, so the table's
            // minimum height becomes 800 and it fills the container.
            val space = row.mContainer.height - bottom
            if (space > 0) {
                row.mTableView.minimumHeight = bottom - top + space
            }

            val targetHeight = Math.max(row.mContainer.height, bottom)
            // Setting a minimum height requests layout, so it is skipped when unchanged and this
            // listener does not trigger further layout passes.
            if (targetHeight != row.mVerticalSeparator.minimumHeight) {
                row.mVerticalSeparator.minimumHeight = Math.max(row.mContainer.height, bottom)
            }
        }

        /**
         * Month rows carry their month, which buildRequestList and the scroll listener read back
         * through month.
         */
        private fun createMonthRow(month: Date, stats: List<*>): AwardRow {
            return AwardRow(month, stats)
        }

        /**
         * Summary rows are built from the notice list alone, with no month argument.
         */
        private fun createSummaryRow(notices: List<*>): AwardRow {
            return AwardRow(notices)
        }
    }
}
