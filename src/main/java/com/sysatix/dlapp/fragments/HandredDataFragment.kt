/*
 * Shows a top-100 stats report in a swipe-refreshable list under a toolbar, reading it from
 * ApiRepository when the view is built and again after each successful download. Both the swipe
 * gesture and the toolbar's refresh item either start a download through
 * RequestManager.downloadNoLogin or stop the one in progress, and share the refreshing flag and
 * pendingRequest. The download callback passes the returned Record to ApiResultHandler, whose
 * success branch reloads the adapter and whose notification branch only stops the refresh.
 * onDestroyView cancels the pending callback and clears the flag before unbinding the views.
 */
package com.sysatix.dlapp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.HandredDataAdapter
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.ActivityNavigator
import app.storage.ApiRepository
import app.storage.AppPrefs
import app.storage.FragmentListener
import app.storage.WebLinkLauncher
import app.model.PlanType
import app.support.NavTab
import app.support.SupportCodeMapper
import events.DataDownloadEvent
import events.EventBus
import app.model2.Metrics
import app.model2.Record
import app.ui.AnalyticsTracker
import app.ui.AnimationHelper
import app.ui.ApiResultHandler
import app.ui.TextFormatter

class HandredDataFragment : BaseFragment() {

    private var navActivity: FragmentListener? = null
    private var refreshMenuItem: MenuItem? = null
    private var adapter: HandredDataAdapter? = null
    /**
     * The single toggle read by both refresh entry points; a trigger while it is true stops the
     * refresh instead of starting a second one.
     */
    private var refreshing: Boolean = false
    /**
     * Never changed here; it is only handed to the adapter when the view is created.
     */
    private var filterIndex: Int = -1
    /**
     * Holds the current download callback so a newer refresh or view teardown can cancel it.
     */
    private var pendingRequest: RequestManager.ResultCallback? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.handreddata_toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.handreddata_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.handreddata_refresh)
    lateinit var refresh: SwipeRefreshLayout

    @BindView(R.id.handreddata_list_view)
    lateinit var listView: androidx.recyclerview.widget.RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_handred_data, container, false)
        unbinder = ButterKnife.bind(this, view)

        // navActivity stays null under any other host, and the adapter then receives that null.
        if (activity is BottomNavigationActivity) {
            navActivity = activity as BottomNavigationActivity?
        }

        toolbarTitle.setText(R.string.Top_100)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())

        toolbar.inflateMenu(R.menu.menu_handred_data)
        toolbar.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
        // Kept so a refresh started by swiping can still have its toolbar item faded and cleared
        // by stopRefresh.
        refreshMenuItem = toolbar.menu.findItem(R.id.action_refresh)

        refresh.setOnRefreshListener(createRefreshListener())

        listView.setLayoutManager(LinearLayoutManager(context))
        // loadReport runs synchronously here, so a paid member with no finished report may be
        // navigated away while the view is still being built.
        adapter = HandredDataAdapter(context, loadReport(), navActivity, filterIndex)
        listView.setAdapter(AnimationHelper.buildOvershootAnimator(adapter))

        return view
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenData100(activity)
    }

    override fun onDestroyView() {
        // Cancelled before the views are unbound, so the callback is dropped before the views it
        // uses are released.
        pendingRequest?.cancel()
        pendingRequest = null
        refreshing = false
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    private fun onRefreshRequested() {
        if (!refreshing) {
            refreshMenuItem?.setActionView(createProgressBar())
            startRefresh()
        } else {
            stopRefresh()
        }
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                if (!refreshing) {
                    item.actionView = createProgressBar()
                    // refreshing is false on this branch, so toggleRefresh always starts a
                    // refresh.
                    toggleRefresh()
                } else {
                    stopRefresh()
                }
            }
            R.id.menuHelp -> { WebLinkLauncher(activity).openRatingFaqPage() }
        }
        return true
    }

    fun toggleRefresh() {
        if (!refreshing) startRefresh() else stopRefresh()
    }

    private fun startRefresh() {
        refreshing = true
        // Cancelling the previous callback leaves only the newest request to deliver a result.
        pendingRequest?.cancel()

        pendingRequest = createLoadCallback()
        RequestManager.getInstance(context).downloadNoLogin(pendingRequest)
    }

    private fun stopRefresh() {
        refreshing = false
        fadeMenuItem(refreshMenuItem)
        refresh.isRefreshing = false
    }

    /**
     * The icon alpha is reset to fully opaque, and the spinner is removed a second later by a post
     * on the action view itself; with no action view set, nothing is posted.
     */
    private fun fadeMenuItem(item: MenuItem?) {
        if (item != null) {
            item.icon?.alpha = 255
            item.actionView?.postDelayed({ clearActionView(item) }, 1000L)
        }
    }

    private fun clearActionView(item: MenuItem) = item.setActionView(null)

    // Falls back to an empty report; paid members are sent to the dashboard
    private fun loadReport(): Metrics {
        // When the repository result is done, its value is cast to Metrics; otherwise an empty
        // Metrics is returned so the adapter still gets data.
        val handler = ApiRepository(context)
        val result = handler.getStats100Report()

        // done is force-unwrapped, so a null flag throws rather than falling through to the
        // fallback.
        if (result.done!!) return result.value as Metrics

        val prefs = AppPrefs.getInstance(context)
        val memberStatus = prefs.getMemberStatus()
        if (memberStatus == PlanType.paid) {
            val navigator = ActivityNavigator(requireActivity())
            // After openHome, a BottomNavigationActivity host is also switched to its dashboard
            // tab.
            navigator.openHome("E3006")

            if (activity is BottomNavigationActivity) {
                (activity as BottomNavigationActivity).openTab(NavTab.dashboard)
            }
        }

        return Metrics()
    }

    private fun createRefreshListener(): SwipeRefreshLayout.OnRefreshListener {
        return SwipeRefreshLayout.OnRefreshListener {
            onRefreshRequested()
        }
    }

    private fun createProgressBar(): ProgressBar {
        // 16dp is converted to pixels and applied only as top and bottom padding.
        val padding = TextFormatter.dpToPx(16f).toInt()
        val progressBar = ProgressBar(context)
        progressBar.setPadding(0, padding, 0, padding)
        return progressBar
    }

    private fun createLoadCallback(): RequestManager.ResultCallback {
        // The context is captured when the callback is built, while the activity is re-read when
        // it runs.
        val context = this.context

        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()

                val notification = (data as Record).style
                val errorCode = (data as Record).errorCode
                // The error code from the Record is mapped to a message code, with true passed as
                // the first argument.
                val messageCode = SupportCodeMapper.instance.toMessageCode(true, errorCode)

                val activity = this@HandredDataFragment.activity
                // Without a style there is nothing to pass to the handler, so the refresh is
                // only stopped.
                val notify = notification ?: run {
                    if (context != null && activity != null) stopRefresh()
                    return
                }

                // With no context or activity, the result is dropped before reaching the handler.
                if (context == null || activity == null) return

                val handler = ApiResultHandler.instance

                // The first lambda runs on success and posts DataDownloadEvent before reloading;
                // the second runs for a notification.
                handler.handleApiResultSimple(context, activity, notify, errorCode, messageCode, {
                    EventBus.post(DataDownloadEvent())
                    onSuccess()
                }, {
                    onNotification()

                    // Only for these two codes is the back stack cleared, and only under a
                    // BottomNavigationActivity host.
                    if (errorCode == "E3001" || errorCode == "E3002") {
                        if (activity is BottomNavigationActivity) {
                            activity.clearBackStack()
                        }
                    }
                }, true)
            }
        }
    }

    private fun onSuccess() {
        refresh.isRefreshing = false
        // Reloading goes through loadReport, so a repository result that is not done yields an
        // empty list and may navigate a paid member away.
        adapter?.updateData(loadReport())
        adapter?.notifyDataSetChanged()

        // stopRefresh also resets the flag and fades the toolbar item, which setting isRefreshing
        // alone does not do.
        stopRefresh()
    }

    private fun onNotification() {
        refresh.isRefreshing = false
        stopRefresh()
    }

    companion object {

        /**
         * The factory sets no arguments, so every instance starts with filterIndex -1.
         */
        fun create(): HandredDataFragment {
            val fragment = HandredDataFragment()
            return fragment
        }
    }
}
