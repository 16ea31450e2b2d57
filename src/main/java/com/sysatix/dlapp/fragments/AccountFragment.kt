/*
 * Fills the drawer's account list with an AccountListAdapter and turns the adapter's callbacks
 * into local broadcasts. Choosing a card clears the preferences, then writes that card's user info
 * and an empty password. It then tells the host activity and closes the drawer. 300 ms later, a
 * background HandlerThread broadcasts ACCOUNT_CARD_CHANGE. Logout only broadcasts ACCOUNT_LOGOUT.
 * ACCOUNT_MENU_OPEN broadcasts rebuild the list and log a drawer view; that receiver is registered
 * in onCreateView and removed only through unregisterMenuReceiver.
 */
package com.sysatix.dlapp.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.sysatix.dlapp.R
import com.sysatix.dlapp.activities.BottomNavigationActivity
import com.sysatix.dlapp.views.adapters.AccountListAdapter
import com.sysatix.dlapp.views.adapters.OnLogoutClickListener
import com.sysatix.dlapp.views.adapters.OnSelectedCardClickListener

import app.storage.AppPrefs

import app.model2.GameRecord2

import app.ui.AnalyticsTracker

class AccountFragment: BaseFragment() {
    // 内部でのレシーバー管理用
    private val menuOpenReceiver = object : BroadcastReceiver() {
        // Each ACCOUNT_MENU_OPEN broadcast reloads the adapter's items, then logs the drawer
        // screen view using the activity field below.
        override fun onReceive(context: Context, intent: Intent) {
            adapter?.setUpItems()
            AnalyticsTracker.ScreenViewLogger.screenDrawer(activity)
        }
    }

    /**
     * Kept so that onDestroyView can release the bindings made in onCreateView.
     */
    private var unbinder: Unbinder? = null

    @BindView(R.id.account_layout) lateinit var accountView: RecyclerView

    private var adapter: AccountListAdapter? = null

    private var context: Context? = null
    /**
     * Holds the host cast to BottomNavigationActivity; the receiver reads it instead of
     * getActivity().
     */
    private var activity: Activity? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_account, container, false)

        unbinder = ButterKnife.bind(this, view)

        context = getContext()

        // Both casts fail if the host is not a BottomNavigationActivity, so this fragment can only
        // be shown inside that activity.
        val navigationActivity = getActivity() as BottomNavigationActivity
        activity = getActivity() as BottomNavigationActivity

        adapter = AccountListAdapter(context, object : OnSelectedCardClickListener {
            override fun onSelectedCardClick(card: GameRecord2) {
                BottomNavigationActivity.helper.onUpdateRequired()
                Log.d("AccountFragment", "ACCOUNT_CARD_CHANGE")

                val appPrefs = AppPrefs.getInstance(context)
                // clearAll runs before applyUserInfo, so the selected card's info is written after
                // the clear rather than being wiped by it.
                appPrefs.clearAll()
                appPrefs.applyUserInfo(card)
                appPrefs.setPassword("")

                navigationActivity.onUpdateRequired()
                BottomNavigationActivity.helper.closeDrawer()

                // Each selection starts its own thread. The posted task sends the broadcast 300 ms
                // after closeDrawer was called, then ends the thread with quitSafely.
                val thread = HandlerThread("closeDrawerMenu")
                thread.start()
                val handler = Handler(thread.looper)
                handler.postDelayed({
                    val intent = Intent("ACCOUNT_CARD_CHANGE")
                    // If context is null the broadcast is skipped, but the thread below still
                    // quits.
                    context?.let {
                        LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                    }
                    thread.quitSafely()
                }, 300L)
            }
        }, object : OnLogoutClickListener{
            // Unlike card selection, logout leaves preferences untouched here; it only flags an
            // update and broadcasts.
            override fun onLogoutClick() {
                BottomNavigationActivity.helper.onUpdateRequired()
                Log.d("AccountFragment", "ACCOUNT_LOGOUT")
                val intent = Intent("ACCOUNT_LOGOUT")
                context?.let {
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        })

        accountView.adapter = adapter
        // 同じレシーバーからインスタンスが複数登録されている場合は全て解除する
        context?.let {
            // The same receiver object is reused whenever the view is recreated, so removing it
            // first leaves exactly one registration after the call below.
            LocalBroadcastManager.getInstance(it).unregisterReceiver(menuOpenReceiver)
            LocalBroadcastManager.getInstance(it).registerReceiver(
                menuOpenReceiver,
                IntentFilter("ACCOUNT_MENU_OPEN"))
        }

        return view
    }

    override fun onDestroyView() {
        // Only the view bindings are released here; the menu receiver stays registered until
        // unregisterMenuReceiver is called.
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    fun unregisterMenuReceiver() {
        // Does nothing if onCreateView never ran, because context is still null then.
        context?.let {
            //レシーバーを解除する
            LocalBroadcastManager.getInstance(it).unregisterReceiver(menuOpenReceiver)
        }
    }
}
