/*
 * Shows the cricket data report in a list, with a toolbar that offers back navigation and a help
 * menu. The view is inflated once and kept in rootView, so later onCreateView calls return it
 * without rebuilding. setupViews reads the report from ApiRepository, builds the adapter with the
 * hosting BottomNavigationActivity as its listener and the saved graph position, and wraps it in
 * an overshoot animator. onPause stores the adapter's graph position, and onResume re-enables the
 * help item that a tap disabled.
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
import butterknife.BindView
import butterknife.ButterKnife
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.DataReportCricketAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.Ring
import app.storage.ApiRepository
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import rx.subscriptions.CompositeSubscription

class CricketDataFragment : BaseFragment() {

    @JvmField @BindView(R.id.cricketReportList) var cricketReportList: RecyclerView? = null

    /**
     * Set in onCreateView from getContext(), and later handed to ApiRepository by loadReport.
     */
    private var context: Context? = null
    private var rootView: View? = null
    @JvmField @BindView(R.id.toolbar) var toolbar: Toolbar? = null
    @JvmField @BindView(R.id.toolbarTitle) var toolbarTitle: NotoSansTextView? = null
    private var adapter: DataReportCricketAdapter? = null
    private var host: FragmentListener? = null
    private val reportCache = CompositeSubscription()
    /**
     * Stays -1 until onPause reads a position from the graph holder; setupViews passes it to the
     * adapter constructor.
     */
    private var lastPosition: Int = -1

    companion object {
        private val TAG = ZeroOneDataFragment::class.java.simpleName
        fun newInstance() = CricketDataFragment()
    }

    private fun onHelpMenuItemClick(item: MenuItem): Boolean {
        // Disabled so repeated taps cannot open the help page more than once. onResume re-enables the
        // first menu item.
        item.isEnabled = false
        WebLinkLauncher(activity).openHelpCricket()
        AnalyticsTracker.ClickEventLogger.tapDataCricketHelp()
        return true
    }

    override fun onPause() {
        // Unsubscribes and removes any subscriptions held in reportCache while the screen is
        // paused.
        reportCache.clear()
        // Remember the graph position so it is restored when the cached view is shown again
        if (adapter?.graphHolder != null) {
            lastPosition = adapter?.graphHolder?.currentPosition ?: lastPosition
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenDataCricket(activity)
        // The hasVisibleItems check keeps getItem(0) from running on a menu with nothing visible
        // in it.
        toolbar?.menu?.run {
            if (hasVisibleItems()) {
                with(getItem(0)) {
                    isEnabled = true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reuse the view inflated earlier
        if (null != rootView) {
            return rootView
        }
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_cricket_data, container, false)
        ButterKnife.bind(this, rootView!!)
        context = getContext()

        setupViews()
        return rootView
    }

    private fun loadReport(): Ring? {
        val wrapper = ApiRepository(context)
            .getCricketReport()
        // If the call did not finish, the bottom navigation is reset and an empty Ring is
        // returned. A finished call whose value is null still returns null, and then setupViews
        // creates no adapter.
        return if (wrapper.done == true) {
            wrapper.value as Ring?
        } else {
            resetBottomNavigation()
            Ring()
        }
    }

    private fun setupViews() {
        if (activity is BottomNavigationActivity) {
            host = activity as BottomNavigationActivity
        }

        toolbar?.setNavigationIcon(R.drawable.ic_left_arrow_white_24)

        toolbar?.setNavigationOnClickListener(createViewClickListener())

        toolbar?.inflateMenu(R.menu.menu_help)

        toolbar?.setOnMenuItemClickListener { item -> onHelpMenuItemClick(item) }

        toolbarTitle?.setText(R.string.cricket)

        // The adapter is created only when the context, the report and host are all non-null; if
        // any one is null, adapter stays null. host must be assigned before this step, which the
        // activity check above does.
        adapter = getContext()?.let { context ->
            loadReport()?.let { report ->
                host?.let { host ->
                    DataReportCricketAdapter(context, report, host, lastPosition)
                }
            }
        }

        cricketReportList?.adapter = AnimationHelper.buildOvershootAnimator(adapter)
        cricketReportList?.layoutManager = LinearLayoutManager(getContext())

        if (activity is BottomNavigationActivity) {
            host = activity as BottomNavigationActivity
        }
    }
}
