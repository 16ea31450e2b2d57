/*
 * Shows a card-transfer screen whose toolbar refresh item starts an auto-login-and-download
 * request, with a spinner in the menu item until a result callback clears it. A local
 * "ACCOUNT_CARD_CHANGE" broadcast cancels any running request and starts a new one. It also sets
 * isLoading, so the result is re-broadcast as "ACCOUNT_CARD_CHANGE_LOADED", with API_STATUS true
 * on error and false on success. The isBusy flag gates the refresh item, the drawer button and
 * showProgress, and hideProgress clears it. While the screen is resumed, the host activity's
 * bottom navigation is hidden; most errors restore it and switch to the dashboard tab.
 */
package com.sysatix.dlapp.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import butterknife.BindView
import butterknife.ButterKnife

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.customs.NotoSansTextView

import app.storage.ApiRepository
import app.model2.GameRecord2
import app.model2.Record
import app.support.NavTab
import app.support.SupportCodeMapper
import app.ui.ApiResultHandler
import app.ui.TextFormatter

import events.DataDownloadEvent
import events.EventBus

import rx.subscriptions.CompositeSubscription

class TransferringCardFragment : BaseFragment() {

    private var bottomNavActivity: BottomNavigationActivity? = null
    private var cardModel: ApiRepository? = null
    /**
     * True from showProgress until hideProgress; while true, the refresh item, drawer button and
     * showProgress do nothing.
     */
    private var isBusy = false
    private var refreshMenuItem: MenuItem? = null
    private var cardInfo: GameRecord2? = null
    private var appContext: Context? = null
    private var cardManager: RequestManager? = null
    /**
     * Set only by the card-change receiver; the callbacks then send one LOADED broadcast and reset
     * it to false.
     */
    private var isLoading = false
    /**
     * Cached inflated view; once non-null, onCreateView returns it without binding views or
     * registering the receiver again.
     */
    private var rootView: View? = null
    private var attachedActivity: BottomNavigationActivity? = null
    /**
     * Kept so the card-change receiver can cancel the in-flight request before starting another.
     */
    private var cardCallback: RequestManager.ResultCallback? = null
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    private val cardState = CompositeSubscription()

    companion object Factory {
        fun create(): TransferringCardFragment {
            return TransferringCardFragment()
        }
    }

    private fun createProgressBar(): ProgressBar {
        // 16dp converted to pixels, used as top and bottom padding so the spinner fits the toolbar
        // height.
        val inset = TextFormatter.dpToPx(16f).toInt()
        val progress = ProgressBar(appContext)
        progress.setPadding(0, inset, 0, inset)
        return progress
    }

    private fun createCallback(): RequestManager.ResultCallback {
        return object : RequestManager.ResultCallback() {
            /**
             * API_STATUS is true on this path, marking a failed load for listeners of the LOADED
             * broadcast.
             */
            private fun onErrorCallback(fragment: TransferringCardFragment, s: String?) {
                EventBus.post(DataDownloadEvent())
                if (fragment.isLoading) {
                    val intent = Intent("ACCOUNT_CARD_CHANGE_LOADED")
                    intent.putExtra("API_STATUS", true)
                    fragment.appContext?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                    }

                    fragment.isLoading = false
                }

                fragment.hideProgress()

                // For these four support codes the user stays on the screen; any other code,
                // including null, restores navigation and opens the dashboard.
                if (s == "E1027" ||
                        s == "E1028" ||
                        s == "E3004" ||
                        s == "E3005") {
                    // stay on screen
                } else {
                    fragment.restoreNavigation()
                }
            }

            /**
             * Schedules the spinner's removal, and hideProgress schedules the same removal again,
             * so the menu item's action view is cleared about one second later.
             */
            private fun onSuccessCallback(fragment: TransferringCardFragment) {
                fragment.scheduleHideProgress(fragment.refreshMenuItem)
                if (fragment.isLoading) {
                    val intent = Intent("ACCOUNT_CARD_CHANGE_LOADED")
                    intent.putExtra("API_STATUS", false)
                    fragment.appContext?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                    }

                    fragment.isLoading = false
                }

                fragment.hideProgress()
            }

            override fun run() {
                super.run()
                // data must be a Record here; any other type makes the cast throw.
                val style = (data as Record).style
                val code = (data as Record).supportCode
                // The raw support code is mapped to a message code and passed to handleE3004Result
                // along with the two callbacks.
                val errorMsg = SupportCodeMapper.instance.toMessageCode(true, code)

                // If any of these is null, neither callback runs; the progress is hidden directly so
                // isBusy is cleared.
                if (appContext != null && style != null && activity != null) {
                    ApiResultHandler.instance.handleE3004Result( appContext!!,
                            activity as BottomNavigationActivity, style, code, errorMsg,
                            { onErrorCallback(this@TransferringCardFragment, code) },
                            { onSuccessCallback(this@TransferringCardFragment)}
                            )
                } else {
                    hideProgress()
                }
            }
        }
    }

    /**
     * Reverses the hiding done in onResume, then sends the user to the dashboard tab.
     */
    private fun restoreNavigation() {
        bottomNavActivity?.let {
            it.mBottomNavigation.visibility = View.VISIBLE
            it.bottomLine.visibility = View.VISIBLE
            it.mapIconLayout.visibility = View.VISIBLE
            it.openTab(NavTab.dashboard)
            it.clearIntent()
        }
    }

    private fun hideProgress() {
        isBusy = false
        // Restores full opacity after the icon was dimmed to 125 when the request started.
        refreshMenuItem?.icon?.alpha = 255
        bottomNavActivity?.onUpdateDismissed()
        scheduleHideProgress(refreshMenuItem)
    }

    private fun scheduleHideProgress(menuItem: MenuItem?) {
        // Posting on the action view itself means nothing is scheduled when the item has no action
        // view, for example when showProgress was given null.
        menuItem?.actionView?.postDelayed({ menuItem.actionView = null }, 1_000)
    }

    private fun showProgress(item: MenuItem?) {
        // A null item starts the request without any spinner; the card-change receiver uses this
        // path.
        if (!isBusy) {
            item?.actionView = createProgressBar()
            isBusy = true
            cardCallback = createCallback()
            RequestManager.getInstance(appContext).autoLoginAndDownload(cardCallback)
        }
    }

    private val mCardChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Cancels the old callback and requests, then clears isBusy so the showProgress call
            // below is not skipped.
            cardCallback?.cancel()
            cardCallback = null
            cardManager?.cancelRequests()
            cardModel = null
            cardManager = null
            isBusy = false
            attachedActivity?.onUpdateRequired()

            refreshMenuItem?.icon?.alpha = 125
            showProgress(null)
            isLoading = true
            // Tells other listeners a reload has begun; the matching LOADED broadcast comes from
            // whichever callback runs.
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("ACCOUNT_CARD_CHANGE_STARTED"))

        }
    }

    override fun onDestroy() {
        // The receiver is tied to the fragment instance rather than its view, because the view is
        // cached and reused.
        appContext?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(mCardChangeReceiver)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Shows again the map icon view that onCreateView hid.
        bottomNavActivity?.let {
            it.findViewById<LinearLayout>(R.id.map_icon_view)?.visibility = View.VISIBLE
        }
        super.onDestroyView()
    }

    override fun onResume() {
        bottomNavActivity?.let {
            it.mBottomNavigation.visibility = View.GONE
            it.bottomLine.visibility = View.GONE
            it.mapIconLayout.visibility = View.GONE
        }

        // Schedules removal of a leftover spinner only when no card-change load is pending and no
        // view is cached yet.
        if (!isLoading && rootView == null) {
            scheduleHideProgress(refreshMenuItem)
        }
        super.onResume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The reuse branch only reloads the card data and title; the listeners and receiver from
        // the first call stay in place.
        if (rootView != null) {
            cardModel = ApiRepository(requireContext())
            cardInfo = cardModel?.cardBasicData
            cardInfo?.let {
                toolbarTitle.text = it.displayName
            }
            return rootView
        }
        val rootView = inflater.inflate(R.layout.fragment_card_transferring, container, false)
        ButterKnife.bind(this, rootView)
        cardModel = ApiRepository(requireContext())
        // Must be set before the receiver registration below, which runs only when appContext is
        // non-null.
        appContext = requireContext()
        cardInfo = cardModel?.cardBasicData
        cardInfo?.let {
            toolbarTitle.text = it.displayName
        }
        // The cast throws if the host activity is not a BottomNavigationActivity.
        bottomNavActivity = activity as BottomNavigationActivity

        toolbar.setNavigationIcon(R.drawable.ic_group_drawer)
        toolbar.setNavigationOnClickListener {
            if (!isBusy) {
                BottomNavigationActivity.helper.openDrawer()
            }
        }

        toolbar.inflateMenu(R.menu.menu_refresh)
        refreshMenuItem = toolbar.menu.findItem(R.id.menuRefresh)
        toolbar.setOnMenuItemClickListener { item ->
            if (!isBusy) {
                showProgress(item)
                // Dims the icon to 125 of 255 while the request runs; hideProgress restores it.
                refreshMenuItem?.icon?.alpha = 125
            }
            true
        }

        // The view must hold focus for the key listener below to receive the back key.
        rootView.isFocusableInTouchMode = true
        rootView.requestFocus()
        // Releasing the back key closes the whole task
        rootView.setOnKeyListener { _, keyCode, keyEvent ->
            val handled = keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_DOWN
            // The key-down is consumed so the default back handling does not run; only the key-up
            // finishes the activity and its affinity.
            if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP)
                activity?.finishAffinity()
            handled
        }
        appContext?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(mCardChangeReceiver, IntentFilter("ACCOUNT_CARD_CHANGE"))
        }
        bottomNavActivity?.let {
            it.findViewById<LinearLayout>(R.id.map_icon_view)?.visibility = View.GONE
        }
        // Stored last, so later onCreateView calls take the reuse branch.
        this.rootView = rootView


        return rootView
    }
}
