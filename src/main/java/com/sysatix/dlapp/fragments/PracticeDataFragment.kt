/*
 * Shows a practice report list in a RecyclerView under a toolbar with a back icon, and reloads
 * that list when a DataDownloadEvent with COMPLETED status arrives on the event bus. The root view
 * is inflated, bound and set up once, then kept in rootView and returned again on later
 * onCreateView calls. Download events are subscribed in onResume and cleared in onPause, so
 * reloads happen only while the fragment is resumed. On pause, graphIndex records the adapter's
 * graph position, and setupViews passes it to the adapter it builds.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.DataDownloadEvent
import events.EventBus
import app.model2.Reading
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.DataReportPracticeAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import rx.subscriptions.CompositeSubscription
import rx.Subscriber

class PracticeDataFragment : BaseFragment() {

    /**
     * Cached inflated view; while non-null, onCreateView skips inflation, ButterKnife binding and
     * setupViews.
     */
    private var rootView: View? = null
    private var context: Context? = null
    /**
     * Set only when the host activity is a BottomNavigationActivity; otherwise it stays null and
     * is passed to the adapter as null.
     */
    private var activity: FragmentListener? = null
    /**
     * clear() unsubscribes every held subscription but leaves the container usable, so the next
     * onResume can add to it again.
     */
    private val subscriptions = CompositeSubscription()
    private var adapter: DataReportPracticeAdapter? = null
    /**
     * Graph position handed to the adapter; it is -1 until onPause copies the graph holder's
     * current position.
     */
    private var graphIndex = -1

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.practiceReportList)
    lateinit var practiceReportList: RecyclerView

    companion object {
        private val TAG = PracticeDataFragment::class.java.simpleName

        fun createInstance(): PracticeDataFragment =
                PracticeDataFragment()
    }

    private fun subscribeDataDownloadEvents() {
        // Delivery is moved to the main thread because a reload changes the adapter's data and
        // notifies the RecyclerView.
        subscriptions.add(EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    override fun onCompleted() {
                        // do nothing
                    }

                    override fun onError(e: Throwable) {
                        Log.e(TAG, "Data download event stream failed", e)
                    }

                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        // Catching here keeps a failed reload out of onError, which would end this
                        // subscriber and stop later events from arriving.
                        try {
                            handleDownloadEvent(dataDownloadEvent)
                        } catch (e: Exception) {
                            Log.e(TAG, "Failed to reload practice report", e)
                        }
                    }

                    private fun handleDownloadEvent(dataDownloadEvent: DataDownloadEvent) {
                        val status = dataDownloadEvent.status
                        // Other statuses are ignored; only a finished download triggers a reload.
                        if (status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            reloadPracticeReport()
                        }
                    }
                }))
    }

    /**
     * The cast is unchecked, so element types are not verified here; a wrong element type would
     * only fail when an item is read as Reading.
     */
    @Suppress("UNCHECKED_CAST")
    private fun loadPracticeData() = ApiRepository(context).getPracticeReportList() as List<Reading>

    private fun setupViews() {
        if (requireActivity() is BottomNavigationActivity) {
            activity = requireActivity() as BottomNavigationActivity
        }
        toolbarTitle.setText(R.string.practice)
        toolbar.run {
            setNavigationIcon(R.drawable.ic_left_arrow_white_24)
            setNavigationOnClickListener(createViewClickListener())
        }
        practiceReportList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Inside run, a bare adapter refers to the RecyclerView's property, which gets the
            // overshoot-animator wrapper. The inner adapter is stored in the fragment's own field
            // through the qualified this, and reloads go through that field.
            adapter = DataReportPracticeAdapter(requireContext(), loadPracticeData(), activity, graphIndex).also {
                this@PracticeDataFragment.adapter = it
            }.let {
                AnimationHelper.buildOvershootAnimator(it)
            }
        }
    }

    private fun reloadPracticeReport() {
        // The existing adapter gets a freshly loaded list and is then told to rebind all rows,
        // rather than being replaced.
        adapter?.updatePracticeReport(loadPracticeData())
        adapter!!.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_practice_data, container, false)
                    .apply {
                        ButterKnife.bind(this@PracticeDataFragment, this)
                        // Assigned before setupViews because loadPracticeData passes this context
                        // to ApiRepository.
                        this@PracticeDataFragment.context = requireContext()
                        setupViews()
                    }
        }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenDataPractice(requireActivity())
        subscribeDataDownloadEvents()
        val menu = toolbar.menu
        // Re-enables the toolbar's first menu item, but only when the menu has at least one
        // visible item.
        if (menu != null && menu.hasVisibleItems()) {
            menu.getItem(0).run {
                isEnabled = true
            }
        }
        subscribeDataDownloadEvents()
    }

    override fun onPause() {
        subscriptions.clear()
        // Saves the graph holder's position before pausing, so that a later adapter can start from
        // it; the position is kept only if graphHolder is non-null.
        adapter?.graphHolder?.let {
            graphIndex = it.currentPosition
        }
        subscriptions.clear()
        super.onPause()
    }

}
