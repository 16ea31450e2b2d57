/*
 * Shows the report returned by ApiRepository's zeroOneReport in a RecyclerView, under a toolbar
 * with back navigation and a help menu item. The view is inflated once and cached in rootView, so
 * a later onCreateView returns it without rebinding or reloading. setupViews reads the report,
 * builds a DataReport01Adapter and wraps it with AnimationHelper before handing it to the list.
 * onPause saves the graph holder's position into graphPosition, which setupViews passes to the
 * adapter.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model2.Averages
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.DataReport01Adapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import rx.subscriptions.CompositeSubscription

class ZeroOneDataFragment : BaseFragment() {
    @JvmField
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null

    @JvmField
    @BindView(R.id.toolbarTitle)
    var toolbarTitle: NotoSansTextView? = null

    @JvmField
    @BindView(R.id.zeroOneReportList)
    var zeroOneReportList: RecyclerView? = null
    private var context: Context? = null
    /**
     * Holds the host only when it is a BottomNavigationActivity; without it no adapter is built.
     */
    private var activity: FragmentListener? = null
    private var adapter: DataReport01Adapter? = null
    private var rootView: View? = null
    private val dataPoller = CompositeSubscription()
    /**
     * Stays -1 until onPause records a position from the adapter's graph holder.
     */
    private var graphPosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reusing the cached view skips ButterKnife binding and setupViews, so the report is not
        // fetched again.
        if (rootView != null) return rootView
        rootView = inflater.inflate(R.layout.fragment_zero_one_data, container, false)
        ButterKnife.bind(this, rootView!!)
        context = getContext()
        setupViews()
        return rootView
    }

    // Falls back to an empty report when the request did not succeed.
    private fun loadAdapterData(): Averages? {
        val response = ApiRepository(context).zeroOneReport

        // A done of false or null counts as failure: the bottom navigation is reset and an empty
        // Averages is returned, so the list still shows; on success the value is cast and may be
        // null.
        if (response.done != true) {
            resetBottomNavigation()
        } else {
            return response.value as Averages?
        }
        return Averages()
    }

    private fun setupViews() {
        if (getActivity() is BottomNavigationActivity) {
            activity = getActivity() as BottomNavigationActivity
        }
        if (toolbarTitle != null) {
            toolbarTitle!!.setText(R.string.zero_one_games)
        }
        if (toolbar != null) {
            toolbar!!.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        }
        if (toolbar != null) {
            toolbar!!.setNavigationOnClickListener(createViewClickListener())
        }
        if (toolbar != null) {
            toolbar!!.inflateMenu(R.menu.menu_help)
        }
        if (toolbar != null) {
            toolbar!!.setOnMenuItemClickListener { item: MenuItem -> onMenuItemClicked(this, item) }
        }
        if (zeroOneReportList != null) {
            zeroOneReportList!!.layoutManager = LinearLayoutManager(getContext())
        }
        val context = getContext()
        val averages = if (context != null) loadAdapterData() else null
        val listener = activity
        // All three must be present: with a host that is not a BottomNavigationActivity, listener
        // is null and the list is given AnimationHelper's result for a null adapter.
        adapter = if (context != null && averages != null) {
            if (listener != null) DataReport01Adapter(context, averages, listener,
                    graphPosition) else null
        } else {
            null
        }
        if (zeroOneReportList != null) {
            zeroOneReportList!!.adapter = AnimationHelper.buildOvershootAnimator(adapter)
        }
    }

    override fun onPause() {
        dataPoller.clear()
        if (adapter?.graphHolder != null) {
            // Falls back to the stored value when the holder's chain gives null.
            graphPosition = adapter?.graphHolder?.currentPosition ?: graphPosition
        }
        dataPoller.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenData01(getActivity())
        val menu = if (toolbar != null) toolbar!!.menu else null
        // Re-enables the help item that onMenuItemClicked disabled, so it can be tapped again
        // after returning.
        if (menu != null && menu.hasVisibleItems()) menu.getItem(0).isEnabled = true
    }

    companion object {
        private var TAG = ZeroOneDataFragment::class.java.simpleName
        fun newInstance(): ZeroOneDataFragment {
            return ZeroOneDataFragment()
        }

        private fun onMenuItemClicked(fragment: ZeroOneDataFragment, item: MenuItem): Boolean {
            // Disabling the item ignores further taps until the next resume.
            item.isEnabled = false
            WebLinkLauncher(fragment.getActivity()).openHelp01Games()
            AnalyticsTracker.ClickEventLogger.tapData01Help()
            return true
        }
    }
}
