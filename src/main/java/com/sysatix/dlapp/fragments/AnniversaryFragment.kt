/*
 * Displays anniversary entries with an optional rating in a RecyclerView, loading both from two
 * injected sources and switching to a no-data view when the list is empty. onCreateView injects
 * dependencies, binds views, builds the adapter and its date-tap subscription, then calls
 * loadData(true); onResume re-subscribes date taps if they were cleared and listens for
 * download-completed events, which rebuild the adapter and reload. Every Rx subscription goes into
 * one CompositeSubscription that onPause clears, and onPause also saves the scroll state that a
 * recreated load restores. Tapping a date, throttled, asks the host activity to switch to a
 * DayDataFragment.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.AnniversaryListAdapter
import com.sysatix.dlapp.views.anniversary.NoDataView
import com.sysatix.dlapp.views.customs.NotoSansTextView
import com.sysatix.tsubame.common.DLException
import app.storage.FragmentListener
import anniversary.AnniversaryList
import anniversary.Rating
import events.DataDownloadEvent
import events.EventBus
import rx.Observable
import rx.Observer
import rx.Subscriber
import rx.schedulers.Schedulers
import com.sysatix.dlapp.views.customs.RecyclerDivider
import app.model2.GameRecord2
import app.model2.Ranking
import app.data.PlayerSource
import app.data.ProfileSource
import app.ui.AnalyticsTracker
import app.ui.DialogHelper
import app.ui.TextFormatter
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AnniversaryFragment : BaseFragment() {

    companion object {
        fun newInstance(): AnniversaryFragment {
            return AnniversaryFragment()
        }

        private fun toAnniversaryList(ranking: Ranking): AnniversaryList {
            return AnniversaryList(ranking)
        }

        private fun toRating(gameRecord: GameRecord2): Rating {
            return Rating(gameRecord)
        }

        private fun combine(anniversaryList: AnniversaryList, rating: Rating?): AnniversaryResponse {
            return AnniversaryResponse(anniversaryList, rating)
        }

        /**
         * Does nothing when host is null, which is the case when the activity is not a
         * BottomNavigationActivity.
         */
        private fun showDayData(fragment: AnniversaryFragment, date: Date) {
            fragment.host?.let {
                val dayDataFragment = DayDataFragment.newInstance(date)
                it.onFragmentChanged(dayDataFragment)
            }
        }
    }

    @JvmField
    @Inject
    var anniversaryRepository: ProfileSource? = null

    @JvmField
    @Inject
    var ratingRepository: PlayerSource? = null

    /**
     * clear() in onPause unsubscribes everything but leaves the composite usable, so onResume can
     * add to it again; onResume uses hasSubscriptions() to tell whether that clearing happened.
     */
    private val subscriptions: rx.subscriptions.CompositeSubscription = rx.subscriptions.CompositeSubscription()

    private var listAdapter: AnniversaryListAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Saved in onPause and applied only by a load started with recreated set to true.
     */
    private var listState: Parcelable? = null
    private var context: Context? = null

    private var host: FragmentListener? = null
    private val retainState: Boolean = true

    @BindView(R.id.anniversary_list_view)
    lateinit var mListView: RecyclerView

    @BindView(R.id.anniversary_no_data_view)
    lateinit var mNoDataView: NoDataView

    @BindView(R.id.anniversary_toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    private fun subscribeToEvents() {
        val subscription = EventBus.toObservable()
            .ofType(DataDownloadEvent::class.java)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Subscriber<DataDownloadEvent>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {

                }

                // A completed download throws away the current adapter and its items, builds a new
                // one, re-wires date taps, dividers and data, and then resets the scroll position.
                override fun onNext(event: DataDownloadEvent) {
                    if (event.status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                        // If context is null the list is left with no adapter, and the later safe
                        // calls skip the tap subscription and data updates.
                        listAdapter = context?.let { cxt -> AnniversaryListAdapter(cxt) }
                        val listener = listAdapter?.onSelectDate()
                                ?.throttleFirst(500, TimeUnit.MILLISECONDS)
                                ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                ?.subscribe { date -> showDayData(this@AnniversaryFragment, date) }

                        // The previous adapter's tap subscription is not removed here; it stays in
                        // the composite until onPause clears it.
                        subscriptions.add(listener)

                        mListView.adapter = listAdapter
                        // Drops the divider added in onCreateView or by an earlier download, so
                        // repeated downloads do not stack dividers; index 0 is assumed to be that
                        // divider.
                        if (mListView.itemDecorationCount > 0) {
                            mListView.removeItemDecorationAt(0)
                        }
                        mListView.addItemDecoration(RecyclerDivider.Builder(context)
                                .sizeProvider(listAdapter)
                                .colorProvider(listAdapter)
                                .build())
                        // Passing false skips restoring the saved scroll state, since the list is
                        // sent back to the top instead.
                        loadData(false)

                        // Scroll back to the top once the list view has processed the new adapter.
                        val runnable = Runnable {
                            layoutManager?.scrollToPosition(0)
                        }

                        mListView.post(runnable)
                    }
                }
            })
        subscriptions.add(subscription)
    }

    /**
     * Maps each source's result into its model, zips the two streams off the main thread and
     * handles the paired results on the main thread; recreated only decides whether the saved
     * scroll state is restored on completion.
     */
    private fun loadData(recreated: Boolean) {

        // Asynchronously load data from the respective data repositories.
        val anniversaryObservable: Observable<AnniversaryList>? =
            (anniversaryRepository?.fetchProfile() as Observable<Ranking>?)?.map { AnniversaryFragment.toAnniversaryList(it) }
        val ratingObservable: Observable<Rating>? =
            (ratingRepository?.fetchPlayers() as Observable<GameRecord2>?)?.map { AnniversaryFragment.toRating(it) }

        // zip pairs the nth item of each stream, so if the profile source emits once and the
        // player source twice, only one response is delivered.
        val subscription = Observable
                .zip(anniversaryObservable, ratingObservable) { data: AnniversaryList, rating: Rating? -> AnniversaryFragment.combine(data, rating) }
                .subscribeOn(Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AnniversaryResponse> {
                    override fun onCompleted() {
                        // Restore the saved scroll position of the list.
                        if (recreated && listState != null) {
                            layoutManager?.onRestoreInstanceState(listState)
                        }
                    }

                    // Only a DLException shows an error dialog with its support code; any other
                    // error leaves the views as they were.
                    override fun onError(e: Throwable) {
                        if (e is DLException) {
                            DialogHelper(context).showErrorDialog(true, e.supportCode)
                        }
                    }

                    override fun onNext(data: AnniversaryResponse) {

                        // For an empty list the adapter is not touched, so a rating that arrived
                        // with it is not applied.
                        if (data.anniversaryList.isEmpty()) {
                            // Toggle no data message display.
                            mNoDataView.visibility = View.VISIBLE
                            mListView.visibility = View.GONE
                            return
                        }

                        // Toggle no data message visibility
                        mNoDataView.visibility = View.GONE
                        mListView.visibility = View.VISIBLE

                        // Update adapter items.
                        listAdapter?.setAnniversaryList(data.anniversaryList)
                        // A null rating keeps whatever rating the adapter already has.
                        data.rating?.let { listAdapter?.setRating(it) }

                        listAdapter?.notifyDataSetChanged()
                    }
                })

        subscriptions.add(subscription)
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing here stops pending loads and bus events from updating views while the
        // fragment is paused.
        subscriptions.clear()

        // Captured after the subscriptions are cleared, so the state reflects the list as it was
        // at pause time.
        listState = layoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        AnalyticsTracker.ScreenViewLogger.screenDataAnniversary(activity)
        // On the first resume after onCreateView the composite still holds the tap listener and
        // the load, so nothing is added; after onPause has cleared it, the current adapter's taps
        // are subscribed again.
        if (!subscriptions.hasSubscriptions()) {
            listAdapter?.onSelectDate()
                    ?.throttleFirst(500, TimeUnit.MILLISECONDS)
                    ?.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    ?.subscribe { date -> showDayData(this@AnniversaryFragment, date) }
                    ?.let { subscriptions.add(it) }
        }
        // Called on every resume; because onPause clears the composite, only one bus subscription
        // is active at a time in the normal pause and resume order.
        subscribeToEvents()
        super.onResume()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Init fragment injection component.
        uminekoApplication.appComponent.inject(this)

        // Instantiate fragment layout.
        val view: View = inflater.inflate(R.layout.fragment_anniversary, container, false)
        ButterKnife.bind(this, view)

        // Retain context instance by a local copy.
        context = getContext()

        // Init toolbar
        toolbarTitle.setText(R.string.anniversary)
        mToolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        mToolbar.setNavigationOnClickListener(createViewClickListener())

        // Instantiate the recycler view adapter and subscribe to its date selections.
        if (context != null) {
            // The adapter is only created when a context exists; without one the list gets a null
            // adapter.
            listAdapter = AnniversaryListAdapter(context!!)
            val listener = listAdapter!!.onSelectDate()
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { date -> showDayData(this@AnniversaryFragment, date) }

            subscriptions.add(listener)
        }

        // Init recycler view
        layoutManager = LinearLayoutManager(context)
        // The adapter is set before the layout manager, and both are in place before loadData
        // delivers items.
        mListView.adapter = listAdapter
        mListView.layoutManager = layoutManager
        // This is the divider at index 0 that a completed download later removes and replaces.
        mListView.addItemDecoration(RecyclerDivider.Builder(context)
                .sizeProvider(listAdapter)
                .colorProvider(listAdapter)
                .build())


        // Init no data message typeface
        mNoDataView.setTypeface(TextFormatter.getBoldTypeface())

        // Attached the passed root activity to host variable
        if (activity is BottomNavigationActivity) {
            // The host is only assigned here, so date taps lead nowhere under any other activity
            // type.
            host = activity as BottomNavigationActivity
        }

        // Load anniversary data
        loadData(true)

        return view
    }

    /**
     * Holds one zipped pair from the two sources; the rating may be null.
     */
    private class AnniversaryResponse(val anniversaryList: AnniversaryList, val rating: Rating?)
}
