/*
 * Shows an add-card button and a refresh action while hiding the host's bottom navigation, its
 * line and the map icon layout; onDestroyView and navigateToDashboard show them again. The refresh
 * menu puts a spinner in the action view and runs autoLoginAndDownload with the callback from
 * createRefreshTask. That callback passes the result through handleFallbackResult to
 * onLoadSucceeded or onLoadFailed, and both of those, like the early exits, end in finishRefresh,
 * which clears the refreshing flag, restores the icon and drops the spinner a second later. A
 * success posts DataDownloadEvent and, unless the support code is E1027 or E3005, opens the
 * dashboard tab. The back key finishes every activity in the task affinity.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansButton
import events.DataDownloadEvent
import events.EventBus
import app.model2.Record
import rx.subscriptions.CompositeSubscription
import app.storage.WebLinkLauncher
import app.support.NavTab
import app.support.SupportCodeMapper
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.TextFormatter

class NoCardFragment : BaseFragment() {

    private var menuRefreshItem: MenuItem? = null
    /**
     * Shadows Fragment.getContext inside this class. It is captured in onCreateView and never
     * cleared.
     */
    private var context: Context? = null
    /**
     * Cast in onCreateView, so any other host type throws there.
     */
    private var bottomActivity: BottomNavigationActivity? = null
    private var broadcastPending = false
    /**
     * Blocks a second refresh while one is running; onRefreshMenuClick and startRefresh both check
     * it.
     */
    private var refreshing = false

    @BindView(com.sysatix.dlapp.R.id.addCardButton)
    lateinit var addCardButton: NotoSansButton

    @BindView(com.sysatix.dlapp.R.id.toolbar)
    lateinit var toolbar: Toolbar

    private val subscriptions = CompositeSubscription()

    /**
     * The root view is made focusable and focused so its key listener receives the back key. The
     * map icon view is also hidden here.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val contentView = inflater.inflate(R.layout.fragment_no_card, group, false)
        ButterKnife.bind(this, contentView)
        context = getContext()
        bottomActivity = activity as BottomNavigationActivity

        toolbar.setNavigationIcon(R.drawable.ic_group_drawer)
        toolbar.setNavigationOnClickListener(View.OnClickListener { view: View? ->
            BottomNavigationActivity.openDrawer()
        })
        toolbar.inflateMenu(R.menu.menu_refresh)
        menuRefreshItem = toolbar.menu.findItem(R.id.menuRefresh)
        toolbar.setOnMenuItemClickListener { item: MenuItem? ->
            onRefreshMenuClick(this, item)
        }
        contentView.isFocusableInTouchMode = true
        contentView.requestFocus()
        // keyEvent is asserted to be non-null.
        contentView.setOnKeyListener { view: View?, keyCode: Int, keyEvent: KeyEvent? ->
            onBackKey(this, view, keyCode, keyEvent!!)
        }

        val compatActivity: AppCompatActivity? = bottomActivity
        if (compatActivity != null) {
            val mapIcon = compatActivity.findViewById<LinearLayout?>(R.id.map_icon_view)
            if (mapIcon != null) {
                mapIcon.visibility = View.GONE
            }
        }
        return contentView
    }

    /**
     * Shows again what onResume hid, before the view goes away.
     */
    override fun onDestroyView() {
        val navActivity = bottomActivity
        if (navActivity != null) {
            navActivity.mBottomNavigation.visibility = View.VISIBLE
            navActivity.bottomLine.visibility = View.VISIBLE
            navActivity.mapIconLayout.visibility = View.VISIBLE
            val mapIcon = navActivity.findViewById<LinearLayout?>(R.id.map_icon_view)
            if (mapIcon != null) {
                mapIcon.visibility = View.VISIBLE
            }
        }
        super.onDestroyView()
    }

    /**
     * Hides the bottom navigation, its line and the map icon layout every time the screen returns.
     */
    override fun onResume() {
        AnalyticsTracker.ScreenViewLogger.screenDashboardCardNoRegistration(activity)
        val navActivity = bottomActivity
        if (navActivity != null) {
            navActivity.mBottomNavigation.visibility = View.GONE
            navActivity.bottomLine.visibility = View.GONE
            navActivity.mapIconLayout.visibility = View.GONE
        }
        super.onResume()
    }

    @OnClick(R.id.addCardButton)
    fun onClickAddCard() {
        AnalyticsTracker.ClickEventLogger.tapDashboardAddCard()
        WebLinkLauncher(bottomActivity).openRegisterCard()
    }

    /**
     * Restores the icon alpha that was lowered to 125 on click, tells the host the update has
     * ended and removes the spinner 1000 ms later.
     */
    private fun finishRefresh() {
        refreshing = false
        menuRefreshItem?.icon?.alpha = 255
        bottomActivity?.onUpdateDismissed()
        clearActionViewDelayed(menuRefreshItem)
    }

    /**
     * Posted on the action view itself, so nothing is scheduled when there is no action view.
     */
    private fun clearActionViewDelayed(item: MenuItem?) {
        item?.actionView?.postDelayed({ item.actionView = null }, 1000)
    }

    /**
     * The spinner goes into the menu item before the request starts.
     */
    private fun startRefresh(item: MenuItem?) {
        if (!this.refreshing) {
            item?.actionView = this.createRefreshSpinner()
            this.refreshing = true
            val task = this.createRefreshTask()
            RequestManager.getInstance(context).autoLoginAndDownload(task)
        }
    }

    /**
     * Uses 16 dp of top and bottom padding. The non-null assertion needs onCreateView to have run.
     */
    private fun createRefreshSpinner(): ProgressBar {
        val padding = TextFormatter.dpToPx(16.0f).toInt()
        val progressBar = ProgressBar(this.context!!)
        progressBar.setPadding(0, padding, 0, padding)
        return progressBar
    }

    /**
     * A missing context, status or activity ends the refresh at once, without calling the handler.
     */
    private fun createRefreshTask(): RequestManager.ResultCallback {
        return object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                val status = (getData() as Record).style
                val supportCode = (getData() as Record).supportCode
                val messageCode = SupportCodeMapper.toMessageCode(true, supportCode)
                val context = this@NoCardFragment.context
                if (context != null && status != null) {
                    val activity = this@NoCardFragment.activity
                    if (activity != null) {
                        ApiResultHandler.handleFallbackResult(context, activity as BottomNavigationActivity, status, supportCode, messageCode, { onLoadSucceeded(this@NoCardFragment, supportCode) }, { onLoadFailed(this@NoCardFragment) })
                    } else {
                        this@NoCardFragment.finishRefresh()
                    }
                } else {
                    this@NoCardFragment.finishRefresh()
                }
            }

            private fun onLoadSucceeded(fragment: NoCardFragment, supportCode: String?) {
                EventBus.post(DataDownloadEvent())
                if (fragment.broadcastPending) {
                    val intent = android.content.Intent("ACCOUNT_CARD_CHANGE_LOADED")
                    intent.putExtra("API_STATUS", true)
                    val context = fragment.context
                    if (context != null) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                    fragment.broadcastPending = false
                }
                fragment.finishRefresh()
                // For support codes E1027 and E3005 the screen stays; any other success opens the
                // dashboard.
                if ("E1027" != supportCode && "E3005" != supportCode) {
                    fragment.navigateToDashboard()
                }
            }

            /**
             * clearActionViewDelayed runs here and again inside finishRefresh.
             */
            private fun onLoadFailed(fragment: NoCardFragment) {
                fragment.clearActionViewDelayed(fragment.menuRefreshItem)
                if (fragment.broadcastPending) {
                    val intent = android.content.Intent("ACCOUNT_CARD_CHANGE_LOADED")
                    intent.putExtra("API_STATUS", false)
                    val context = fragment.context
                    if (context != null) {
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                    }
                    fragment.broadcastPending = false
                }
                fragment.finishRefresh()
            }
        }
    }

    /**
     * Shows the host bars again, sends ACCOUNT_CARD_CHANGE as a local broadcast, switches to the
     * dashboard tab and clears the host's intent.
     */
    private fun navigateToDashboard() {
        val navActivity = bottomActivity
        if (navActivity != null) {
            navActivity.mBottomNavigation.visibility = View.VISIBLE
            navActivity.bottomLine.visibility = View.VISIBLE
            navActivity.mapIconLayout.visibility = View.VISIBLE
            if (context != null) {
                val intent = Intent("ACCOUNT_CARD_CHANGE")
                context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
            }
            navActivity.openTab(NavTab.dashboard)
            navActivity.clearIntent()
        }
    }

    companion object {
        fun newInstance(): NoCardFragment {
            return NoCardFragment()
        }

        /**
         * Dims the icon to alpha 125 out of 255 while refreshing. The click counts as handled in
         * every case.
         */
        private fun onRefreshMenuClick(fragment: NoCardFragment, item: MenuItem?): Boolean {
            if (!fragment.refreshing) {
                fragment.startRefresh(item)
                fragment.menuRefreshItem?.icon?.alpha = 125
            }
            return true
        }

        // The back key closes the whole app from this screen.
        private fun onBackKey(fragment: NoCardFragment, view: View?, keyCode: Int, event: KeyEvent): Boolean {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                fragment.activity?.finishAffinity()
                return true
            }
            return false
        }
    }
}
