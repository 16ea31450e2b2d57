/*
 * Shows a list of friends with a per-friend notification toggle and an overall switch, loads it
 * from the server on each resume and saves edits back. Data arrives through RequestManager
 * callbacks posted after a short delay on the current looper, and the ApiResultHandler success
 * path copies it into notifyOn and friends before pushing both to the adapter. The adapter holds
 * the edits made since the last load, in allEnabled and changeCache. updateSaveMenuItemState
 * compares them with notifyOn, and the result decides whether leaving asks for confirmation.
 * showLoading and hideLoading bracket every request and block toolbar input while it runs.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.common.RequestManager.ResultCallback
import com.sysatix.dlapp.views.adapters.FriendsNotifyAdapter
import com.sysatix.dlapp.views.adapters.PlayingVisibleChangedListener
import com.sysatix.dlapp.views.customs.DividerItemDecorator
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.Assignment
import app.model2.Record
import app.ui.AnalyticsTracker
import app.ui.ApiResultHandler
import app.ui.DialogHelper

class FriendsNotifyActivity : AppCompatActivity() {

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.friend_members)
    lateinit var friendList: RecyclerView
    /**
     * Created in onCreate and set to null in onDestroy, so every use goes through a safe call.
     */
    private var adapter: FriendsNotifyAdapter? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    // ローディング中は操作を受け付けない
    private var interactive = true

    /**
     * Keeps a reference to the most recent load callback for as long as the activity lives.
     */
    private var dataCallback: ResultCallback? = null
    private var friends: List<Assignment> = ArrayList()

    /**
     * The overall switch as last confirmed by the server, or as passed in through the intent
     * before the first load. It is the baseline that the adapter's allEnabled is compared against.
     */
    private var notifyOn = true

    companion object {
        val TAG = FriendsNotifyActivity::class.java.simpleName

        /**
         * The "switch" extra is read back in onCreate, where it defaults to true if it is missing.
         */
        fun createIntent(context: Context, allEnabled: Boolean): Intent {
            return Intent(context, FriendsNotifyActivity::class.java).apply {
                putExtra("switch", allEnabled)
            }
        }
    }

    private fun hideLoading() {
        blockLayout.visibility = View.GONE
        interactive = true
    }

    /**
     * The save item is enabled only while there are unsaved edits. In that case the user is asked
     * first, and only the Reverse button discards the edits by finishing. Cancel has no listener,
     * so the screen stays open.
     */
    fun onBackRequested() {

        val saveAction = toolbar.menu.findItem(R.id.action_save_friend_notify)
        if (saveAction.isEnabled) {
            // 選択中の通知有無が変化しているか？
            val message = getString(R.string.Abandon_changes_message)
            val minusButton = getString(R.string.Reverse)
            val positiveButton = getString(R.string.Cancel)
            DialogHelper(this)
                .showButtonDialog(
                    "",
                    message, minusButton,
                    { _, _ ->
                        finish()
                    },
                    positiveButton, null
                )
        } else {
            finish()
        }
    }

    /**
     * Blocks input, then sends the request after 100 ms. If the thread has no looper, nothing is
     * posted and the loading block stays visible.
     */
    private fun loadData() {
        showLoading()

        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                Log.d(TAG, "getData")
                dataCallback = FriendsNotifyDataCallback(this@FriendsNotifyActivity)
                RequestManager
                    .getInstance(this@FriendsNotifyActivity)
                    .requestNotificationsFromFriend(dataCallback)
            }, 100L)
        }
    }

    /**
     * Both values are captured now, so the callback later applies exactly what was sent, even if
     * the adapter changes in the meantime.
     */
    private fun saveChanges() {

        val requestObj = adapter?.changeCache
        val allEnabled = adapter?.allEnabled

        val callback = object : ResultCallback() {
            override fun run() {
                super.run()
                // The result is cast to Record without a check, and nothing happens unless style
                // is non-null.
                val data = (data as Record)
                val status = data.style
                if (status != null) {
                    ApiResultHandler.handleResult(
                        this@FriendsNotifyActivity,
                        this@FriendsNotifyActivity,
                        requestCode = -1,
                        status = status,
                        apiErrorCode = data.errorCode,
                        apiMessage = "SUPPORT_CODE",
                        okFun = {
                            when (data.errorCode) {
                                "E1027", "E1028", "E3004" -> {
                                    finish()
                                }
                            }
                            notifyOn = allEnabled ?: notifyOn
                            if (requestObj != null) {
                                for (entry in requestObj) {
                                    val index =
                                        friends.indexOfFirst { it.card?.id == entry.key }
                                    // Each saved per-friend change is copied into the local list,
                                    // keyed by card.id, so the list matches what the server now
                                    // holds.
                                    friends[index].enabled = entry.value
                                }
                            }
                            requestObj?.clear()
                            updateSaveMenuItemState()
                            finish()
                        },
                        errorFun = {
                            hideLoading()
                            when (data.errorCode) {
                                "E3001", "E3002",
                                "E3007",
                                "E9013", "E9019", "E9044" -> {
                                    finish()
                                }
                            }
                        }
                    )
                }
            }
        }

        showLoading()

        // Posted after 256 ms, following the same pattern as loadData.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                RequestManager
                    .getInstance(this@FriendsNotifyActivity)
                    .updateNotificationFromFriend(allEnabled, requestObj, callback)
            }, 256L)
        }
    }

    private fun showLoading() {
        blockLayout.visibility = View.VISIBLE
        interactive = false
    }

    /**
     * The adapter update runs on the UI thread. The block is lifted 160 ms later, which gives the
     * list time to redraw before input is accepted again.
     */
    private fun refreshAdapter() {
        runOnUiThread {
            adapter?.let { adapter ->
                adapter.allEnabled = notifyOn
                adapter.list = friends
                adapter.notifyDataSetChanged()
            }
        }
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({
                hideLoading()
            }, 160L)
        }
    }

    /**
     * Example: notifyOn is true and the user turns the overall switch off, so allEnabled is false.
     * The values differ, and Save is enabled even with an empty changeCache. With no adapter the
     * item defaults to enabled.
     */
    private fun updateSaveMenuItemState() {
        val saveAction = toolbar.menu.findItem(R.id.action_save_friend_notify)
        saveAction.isEnabled =
            adapter?.let {
                notifyOn != it.allEnabled || adapter?.changeCache?.isNotEmpty() == true
            } ?: true
    }

    /**
     * The retry button sits inside errorContainer, which becomes visible only when a load fails.
     */
    @OnClick(R.id.retryButton)
    fun onClickRetry() {
        loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_friends_notify)
        ButterKnife.bind(this)

        toolbarTitle.setText(R.string.Notifications_from_Friends)
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener {
            // Taps are ignored while a request is running. The system back callback below does not
            // check this flag.
            if (!interactive) return@setNavigationOnClickListener
            onBackRequested()
        }
        toolbar.inflateMenu(R.menu.menu_friend_notify)
        toolbar.setOnMenuItemClickListener {
            if (!interactive) return@setOnMenuItemClickListener false
            // Any other menu item is treated like the close icon.
            if (it.itemId == R.id.action_save_friend_notify) {
                saveChanges()
            } else {
                onBackRequested()
            }

            return@setOnMenuItemClickListener true
        }

        adapter =
            FriendsNotifyAdapter(
                this@FriendsNotifyActivity,
                object : PlayingVisibleChangedListener {
                    // Every toggle in a row re-evaluates the save item. The arguments are not used
                    // because the adapter already records the change.
                    override fun onChanged(isEnabled: Boolean, userId: Int) {
                        updateSaveMenuItemState()
                    }
                }
            )

        DividerItemDecorator(this, RecyclerView.VERTICAL).run {
            getDrawable(R.drawable.divider)?.let {
                setDrawable(it)
            }
            friendList.addItemDecoration(this)
        }

        friendList.adapter = adapter

        friendList.setHasFixedSize(true)

        // This seeds the baseline until the first load replaces it with the server's value.
        notifyOn = intent.getBooleanExtra("switch", true)

        onBackPressedDispatcher.addCallback(this) {
            onBackRequested()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter stops the RecyclerView from keeping a reference to it after
        // destruction.
        friendList.adapter = null
        adapter = null
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.ScreenViewLogger.screenFriendsNotificationsSettings(this)

        // Resets the adapter's switch to the confirmed value before reloading, so an unsaved
        // change to the overall switch is dropped on resume.
        adapter?.allEnabled = notifyOn

        Log.d(TAG, "onResume")

        // The list is reloaded on every resume, not just the first one.
        loadData()
    }

    /**
     * A nested, non-inner class that reaches the activity only through the reference passed in.
     */
    class FriendsNotifyDataCallback(private val activity: FriendsNotifyActivity) :
        ResultCallback() {
        override fun run() {
            super.run()

            // The list is made visible even when the result turns out to be an error.
            activity.friendList.visibility = View.VISIBLE

            val data = (data as Record)
            val status = data.style
            if (status != null) {
                ApiResultHandler.handleResult(
                    activity, activity,
                    requestCode = -1,
                    status = status,
                    apiErrorCode = data.errorCode,
                    apiMessage = "SUPPORT_CODE",
                    okFun = {
                        when (data.errorCode) {
                            "E1027", "E1028", "E3004" -> {
                                // For these codes the activity finishes, but the lines below still
                                // fill the list.
                                activity.finish()
                            }
                        }
                        activity.notifyOn = data.ghost ?: activity.notifyOn
                        activity.friends = (data.slots as List<Assignment>?)?.toMutableList() ?: mutableListOf()
                        activity.refreshAdapter()
                        Log.d(TAG, activity.friends.size.toString())

                        activity.errorContainer.visibility = View.GONE
                    },
                    errorFun = {
                        activity.hideLoading()

                        // エラー表示あり
                        activity.errorContainer.visibility = View.VISIBLE

                        when (data.errorCode) {
                            "E3001", "E3002",
                            "E3007",
                            "E9013", "E9019", "E9044" -> {
                                activity.finish()
                            }
                        }
                    }
                )
            }
        }
    }
}
