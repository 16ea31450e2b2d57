/*
 * Shows range data in a RecyclerView under a toolbar with a back icon and a help menu item, and
 * rebuilds the list adapter when a COMPLETED DataDownloadEvent arrives. Each onCreateView call
 * inflates and binds the layout and creates a new adapter, using the range limit from
 * ApiRepository's card basic data. The event subscription lasts from onResume until onPause.
 * onPause copies the graph holder's position into graphIndex, and the next adapter built in
 * onCreateView or rebuildAdapter receives it. A tap disables the help item, and onResume enables
 * it again.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.DataDownloadEvent
import events.EventBus
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.RangeDataAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import rx.subscriptions.CompositeSubscription
import rx.Subscriber

class RangeDataFragment : BaseFragment() {

    /**
     * Holds the inner adapter, which is needed for graphHolder. The RecyclerView itself holds the
     * overshoot-animator wrapper around it.
     */
    private var adapter: RangeDataAdapter? = null
    /**
     * Set only when the host is a BottomNavigationActivity; otherwise it is passed to every
     * adapter as null.
     */
    private var activity: FragmentListener? = null
    /**
     * Starts at -1; it is updated from the graph holder in onPause.
     */
    private var graphIndex = -1
    private val subscriptions = CompositeSubscription()

    @BindView(R.id.rangeListData)
    lateinit var rangeList: RecyclerView
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    companion object {
        fun createInstance(): RangeDataFragment {
            return RangeDataFragment()
        }
    }

    private fun subscribeDataDownloadEvents() {
        // Events are observed on the main thread because rebuildAdapter swaps the RecyclerView's
        // adapter.
        subscriptions.add(EventBus.toObservable()
                .ofType(DataDownloadEvent::class.java)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<DataDownloadEvent>() {
                    override fun onCompleted() {
                        // do nothing
                    }

                    override fun onError(e: Throwable) {
                        // do nothing
                    }

                    override fun onNext(dataDownloadEvent: DataDownloadEvent) {
                        handleDownloadEvent(dataDownloadEvent)
                    }

                    private fun handleDownloadEvent(dataDownloadEvent: DataDownloadEvent) {
                        val status = dataDownloadEvent.status
                        // Only a completed download rebuilds the list; every other status is
                        // ignored.
                        if (status == DataDownloadEvent.DownloadStatus.COMPLETED) {
                            rebuildAdapter()
                        }
                    }
                }))
    }

    /**
     * The limit is nullable and is forwarded unchanged, so a missing limit reaches the adapter as
     * null.
     */
    private fun loadRangeLimit(): Float? {
        return ApiRepository(requireContext()).getCardBasicData().rangeLimit
    }

    private fun rebuildAdapter() {
        // A new adapter is built instead of updating the old one, so it reads the current range
        // limit and graphIndex. The RecyclerView then gets a new animator wrapper around it.
        adapter = RangeDataAdapter(requireContext(), loadRangeLimit(), activity, graphIndex)
        rangeList.adapter = AnimationHelper.buildOvershootAnimator(adapter!!)
        adapter!!.notifyDataSetChanged()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (requireActivity() is BottomNavigationActivity) {
            activity = requireActivity() as BottomNavigationActivity
        }

        return inflater.inflate(R.layout.fragment_data_range, container, false)
                .apply {
                    ButterKnife.bind(this@RangeDataFragment, this)
                    toolbarTitle.setText(R.string.range)
                    toolbar.apply {
                        setNavigationIcon(R.drawable.ic_left_arrow_white_24)
                        setNavigationOnClickListener(createViewClickListener())
                        // The first item of this menu is the help item, which onHelpMenuItemClick
                        // disables and onResume enables again.
                        inflateMenu(R.menu.menu_help)
                        setOnMenuItemClickListener { onHelpMenuItemClick(it) }
                    }
                    rangeList.run {
                        layoutManager = LinearLayoutManager(requireContext())
                        // Inside run, a bare adapter is the RecyclerView's property and gets the
                        // animator wrapper. The qualified this stores the inner adapter in the
                        // fragment's field.
                        adapter = RangeDataAdapter(requireContext(), loadRangeLimit(), activity, graphIndex)
                                .also {
                                    this@RangeDataFragment.adapter = it
                                }.let {
                                    AnimationHelper.buildOvershootAnimator(it)
                                }
                    }
                }
    }

    private fun onHelpMenuItemClick(menuItem: MenuItem): Boolean {
        // Disabling the item stops further taps from starting the help launch again before the
        // fragment resumes; returning true marks the click as handled.
        menuItem.isEnabled = false
        WebLinkLauncher(requireActivity()).openHelpRange()
        return true
    }

    override fun onPause() {
        adapter?.graphHolder?.let {
            graphIndex = it.currentPosition
        }
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeDataDownloadEvents()
        val menu = toolbar.menu
        // getItem(0) runs only when the menu has a visible item, so an empty menu is not indexed.
        if (menu.hasVisibleItems()) {
            menu.getItem(0).run {
                isEnabled = true
            }
        }
        AnalyticsTracker.ScreenViewLogger.screenDataRange(requireActivity())
    }

}
