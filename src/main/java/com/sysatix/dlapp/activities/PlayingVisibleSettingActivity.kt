/*
 * Lets the user turn sharing of the presence imadoko open/close state on or off with one switch,
 * adjust it per group in a list, and save the result. On create, requestData shows the blocking
 * overlay and asks RequestManager to download the settings. Its callback passes onErrorCode and
 * onRetryCode to ApiResultHandler as the two handlers: onErrorCode leads to loadSettings, which
 * reads the stored lists from ApiRepository, and onRetryCode leads to the error view. The save
 * menu item's enabled state doubles as the unsaved-changes flag that confirmExit reads. Saving
 * sends the switch state plus the in-place edited items, and ReloadCallback then either finishes
 * the screen or unblocks it.
 */
package com.sysatix.dlapp.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.RequestManager
import com.sysatix.dlapp.views.adapters.PlayingVisibleAdapter
import com.sysatix.dlapp.views.adapters.PlayingVisibleChangedListener
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.model2.Record
import app.model3.OpenInfo
import app.model3.OpenInfoSetting
import app.sort.OpenCloseState
import app.sort.Presence
import app.storage.ApiRepository
import app.ui.ApiResultHandler
import app.ui.DialogHelper
import app.ui.AnalyticsTracker
import rx.Observable
import rx.SingleSubscriber

class PlayingVisibleSettingActivity : AppCompatActivity() {

    /**
     * Set in onCreate and released in onDestroy before super, so the bound views are not used
     * after the activity is destroyed.
     */
    private var unbinder: Unbinder? = null
    /**
     * Created on first use, which is the first loadSettings call.
     */
    private val api by lazy { ApiRepository(this@PlayingVisibleSettingActivity) }
    private val manager by lazy { RequestManager.getInstance(this) }

    @BindView(R.id.emptyContainer)
    lateinit var emptyContainer: LinearLayout

    @BindView(R.id.errorContainer)
    lateinit var errorContainer: ConstraintLayout

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.playing_visible_switch_layout)
    lateinit var playingVisibleSwitchLayout: FrameLayout

    @BindView(R.id.desc_playing_visible)
    lateinit var descPlayingVisible: NotoSansTextView

    @BindView(R.id.block_layout)
    lateinit var blockLayout: FrameLayout

    @BindView(R.id.groups)
    lateinit var groups: RecyclerView

    @BindView(R.id.playing_visible_switch)
    lateinit var playingVisibleSwitch: Switch

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.playingVisibleSetting)
    lateinit var playingVisibleSetting: ConstraintLayout

    /**
     * Both sets are cloned from the same inflated layout in onCreate and differ only in the groups
     * visibility, so applying one swaps just that view.
     */
    private val openConstraints = ConstraintSet()
    private val closeConstraints = ConstraintSet()

    /**
     * State loaded from storage; it stays false unless an imadoko card entry holds openValue, and
     * the save button compares the switch against it.
     */
    private var originalVisible: Boolean = false
    /**
     * Group rows from the last successful load; the adapter callback flips their openInfoSetting
     * states in place, and this same list is sent on save.
     */
    private var items: List<OpenInfo> = ArrayList()

    companion object {
        private const val SUPPORT_CODE = "support_code"

        fun createIntent(context: Context): Intent {
            return Intent(context, PlayingVisibleSettingActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playing_visible_setting)

        unbinder = ButterKnife.bind(this)

        toolbarTitle.setText(R.string.Play_Status)
        toolbar.inflateMenu(R.menu.menu_playing_visible)

        // Any menu item other than save is handled like the close icon and goes through
        // confirmExit.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_save_playing_visible) {
                // Only the imadoko presence is written, with the switch position as its state; the
                // per-group choices travel separately in items.
                val map = OpenInfoSetting()
                map.presence = Presence.imadoko
                val playingVisible = if (playingVisibleSwitch.isChecked) {
                    OpenCloseState.openValue
                } else {
                    OpenCloseState.closeValue
                }
                map.openCloseState = playingVisible

                // The overlay stays up until ReloadCallback hides it or finishes the activity.
                showBlock()
                RequestManager.getInstance(this).updateOpenInfoSetting(map, items, ReloadCallback(this))
            } else {
                confirmExit()
            }
            true
        }
        toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        toolbar.setNavigationOnClickListener {
            confirmExit()
        }

        // Cloning must happen after setContentView and binding so both sets capture the inflated
        // constraints.
        openConstraints.clone(playingVisibleSetting)
        openConstraints.setVisibility(R.id.groups, View.VISIBLE)
        closeConstraints.clone(playingVisibleSetting)
        closeConstraints.setVisibility(R.id.groups, View.INVISIBLE)
        // This runs for taps, for the toggle from the row click and for the programmatic check in
        // loadSettings.
        playingVisibleSwitch.setOnCheckedChangeListener { _, isChecked ->
            TransitionManager.beginDelayedTransition(playingVisibleSetting)
            playingVisibleSwitch.isChecked = isChecked
            groups.visibility = if (isChecked) View.VISIBLE else View.GONE
            // When the switch returns to its loaded value, save stays enabled only if the adapter
            // reports row edits; with no adapter yet, the Elvis operator yields false. For
            // example, original false and switch now true gives true at once.
            val isSaveEnabled = if (originalVisible == isChecked) {
                (groups.adapter as? PlayingVisibleAdapter)?.hasChanged ?: false
            } else {
                true
            }
            setSaveEnabled(isSaveEnabled)
            if(isChecked){
                AnalyticsTracker.ClickEventLogger.allowGroupNowPlayingAllGroups()
            }else{
                AnalyticsTracker.ClickEventLogger.disallowGroupNowPlayingAllGroups()
            }
        }

        requestData()
        // Registered enabled, so system back goes through confirmExit.
        onBackPressedDispatcher.addCallback(this, true) {
            confirmExit()
        }
    }

    private fun hideBlock() {
        blockLayout.visibility = View.GONE
    }

    private fun loadSettings() {
        // Observable.just evaluates its argument immediately, so both repository reads happen here
        // on the calling thread, and with no scheduler onSuccess runs synchronously inside
        // subscribe.
        Observable.just(api.openInfoSettingGroupList as List<OpenInfo>?)
            .zipWith(Observable.just(api.openInfoSettingCardList as List<OpenInfoSetting>?)) { openInfos, openInfoSettings ->
                openInfos to openInfoSettings
            }
            .toSingle()
            .subscribe(object : SingleSubscriber<Pair<List<OpenInfo>?, List<OpenInfoSetting>?>>() {
                override fun onSuccess(openInfos: Pair<List<OpenInfo>?, List<OpenInfoSetting>?>) {
                    // A null group list keeps the previous items rather than clearing them.
                    openInfos.first?.let {
                        items = it
                    }

                    hideBlock()
                    // With no groups the empty view replaces everything, and the switch,
                    // constraints and adapter are left untouched.
                    if (items.isEmpty()) {
                        showEmpty()
                        return
                    }

                    openInfos.second?.let {
                        var isVisible = 0
                        for (item in it) {
                            // Only imadoko entries count, and a later matching entry overrides an
                            // earlier one. For example, entries open then close leave
                            // originalVisible false, and any state other than openValue also gives
                            // false.
                            if (item.presence == Presence.imadoko) {
                                val state = item.openCloseState
                                isVisible = when (state) {
                                    OpenCloseState.openValue -> 1
                                    OpenCloseState.closeValue -> 2
                                    else -> 0
                                }
                                originalVisible = isVisible == 1
                            }
                        }
                    }

                    //初期状態を Constraint に設定
                    val activeConstraints = if (originalVisible) openConstraints else closeConstraints
                    // The constraints are applied before the switch is set, so the listener's
                    // transition starts from the loaded layout.
                    activeConstraints.applyTo(playingVisibleSetting)
                    // If this changes the switch, the listener fires; on the first load the
                    // adapter is still unset, so save stays disabled and only the analytics event
                    // is logged.
                    playingVisibleSwitch.isChecked = originalVisible

                    val divider: DividerItemDecoration = DividerItemDecoration(this@PlayingVisibleSettingActivity, DividerItemDecoration.VERTICAL)
                    val drawable = getDrawable(R.drawable.divider)
                    if(drawable != null) {
                        divider.setDrawable(drawable)
                    }
                    groups.addItemDecoration(divider)
                    groups.adapter = PlayingVisibleAdapter(this@PlayingVisibleSettingActivity, items, object : PlayingVisibleChangedListener {
                        override fun onChanged(checked: Boolean, index: Int) {
                            // Save is enabled when the switch differs from its loaded value or
                            // checked (the adapter's hasChanged) says a row differs from its own.
                            val b = if (originalVisible != playingVisibleSwitch.isChecked || checked) {
                                true
                            } else {
                                false
                            }
                            setSaveEnabled(b)

                            if (checked) {
                                // A row with no state yet counts as open, so its first flip writes
                                // closeValue; a null openInfoSetting is skipped by the safe call.
                                var nextState = items[index].openInfoSetting?.openCloseState
                                if (nextState == null) {
                                    nextState = OpenCloseState.openValue
                                }

                                items[index].openInfoSetting?.openCloseState = (
                                    when (nextState) {
                                        OpenCloseState.openValue -> OpenCloseState.closeValue
                                        OpenCloseState.closeValue -> OpenCloseState.openValue
                                    }
                                )
                            }
                        }

                    })

                    // The groups become visible only if the switch is on; otherwise they keep the
                    // applied constraint's visibility.
                    showContent()

                }

                // Only the overlay is removed, and the view state is left as it was.
                override fun onError(error: Throwable?) {
                    hideBlock()
                }
            })
    }

    private fun showContent() {
        playingVisibleSwitchLayout.visibility = View.VISIBLE
        descPlayingVisible.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        emptyContainer.visibility = View.GONE

        // When the switch is off, the groups visibility is left to the constraint set or the
        // switch listener.
        if (playingVisibleSwitch.isChecked) {
            groups.visibility = View.VISIBLE
        }
    }

    private fun showErrorState() {
        playingVisibleSwitchLayout.visibility = View.GONE
        descPlayingVisible.visibility = View.GONE
        groups.visibility = View.GONE
        emptyContainer.visibility = View.GONE
        errorContainer.visibility = View.VISIBLE
    }

    private fun showEmpty() {
        playingVisibleSwitchLayout.visibility = View.GONE
        descPlayingVisible.visibility = View.GONE
        groups.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
    }

    private fun showBlock() {
        blockLayout.visibility = View.VISIBLE
    }

    /**
     * Besides enabling saving, this state is what confirmExit reads to decide whether edits are
     * pending.
     */
    private fun setSaveEnabled(enabled: Boolean) {
        toolbar.menu.findItem(R.id.action_save_playing_visible).isEnabled = enabled
    }

    private fun requestData() {
        // The overlay is hidden by onRetryCode, by loadSettings' success or error path, or never
        // if resultStatus is null.
        showBlock()

        val callBack = object : RequestManager.ResultCallback() {
            override fun run() {
                super.run()
                (data as Record).resultStatus()?.let {
                    val context = this@PlayingVisibleSettingActivity
                    // Inside these lambdas, this is the callback object, so both helpers read the
                    // server error code from its data.
                    ApiResultHandler.handleResultWithExtra(
                        context, context, -1, it,
                        (data as Record).errorCode, MainGroupSettingActivity.supportCodeKeyValue,
                        { onErrorCode(this, context) },
                        { onRetryCode(this, context) }
                    )
                }
            }
        }
        manager.downloadOpenInfoSetting(callBack)
    }

    private fun onErrorCode(callback: RequestManager.ResultCallback, context: PlayingVisibleSettingActivity) {
        (callback.data as Record).errorCode?.let {
            // Matching codes call finish, but loadSettings still runs afterwards whether or not a
            // code matched.
            when (it) {
                "E1028" -> finish()
                "E1027" -> finish()
                "E3004" -> finish()
            }
        }
        loadSettings()
    }

    private fun onRetryCode(callback: RequestManager.ResultCallback, context: PlayingVisibleSettingActivity) {
        (callback.data as Record).errorCode?.let {
            // Matching codes finish at once; any other code shows the error view with its retry
            // button.
            when (it) {
                "E3001" -> { finish(); return }
                "E3002" -> { finish(); return }
                "E3007" -> { finish(); return }
                "E9044" -> { finish(); return }
            }
        }
        showErrorState()
        hideBlock()
    }

    fun confirmExit() {
        // Edits are pending only while save is enabled; the dialog's positive button discards them
        // by finishing, and the negative one passes no listener.
        if (toolbar.menu.findItem(R.id.action_save_playing_visible).isEnabled) {
            val message = getString(R.string.Abandon_changes_message)
            val positiveText = getString(R.string.Reverse)
            val positiveListener = DialogInterface.OnClickListener { _, _ ->
                finish()
            }
            val negativeText = getString(R.string.Cancel)
            DialogHelper(this).showButtonDialog("", message, positiveText, positiveListener, negativeText, null)
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        unbinder?.unbind()
        super.onDestroy()
    }

    @OnClick(R.id.playing_visible_switch_layout)
    fun onPlayingVisibleSwitchLayoutClick() {
        // toggle goes through the same checked-change listener, so save state and analytics update
        // as for a direct tap.
        playingVisibleSwitch.toggle()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.ScreenViewLogger.screenGroupSettingNowPlaying(this)
    }

    @OnClick(R.id.btn_retry)
    fun onClickRetry() {
        // Repeats the full download and load, with the overlay shown again.
        requestData()
    }

    /**
     * Handles the save response and holds the activity so it can hide the overlay or close it.
     */
    class ReloadCallback(private val activity: PlayingVisibleSettingActivity) : RequestManager.ResultCallback() {
        override fun run() {
            super.run()
            (data as Record).resultStatus()?.let {
                val context = this@ReloadCallback.activity
                // The first handler closes the screen, and the second decides between finishing
                // and staying open.
                ApiResultHandler.handleResultWithExtra(activity, context, -1, it,
                    (data as Record).errorCode, MainGroupSettingActivity.supportCodeKeyValue,
                    { hideAndFinish(context) },
                    { handleErrorCode(this, context) }
                )
            }
        }

        /**
         * The overlay is hidden before finish so it is not left showing while the activity closes.
         */
        private fun hideAndFinish(activity: PlayingVisibleSettingActivity) {
            activity.hideBlock()
            activity.finish()
        }

        private fun handleErrorCode(callback: ReloadCallback, activity: PlayingVisibleSettingActivity) {
            (callback.data as Record).errorCode?.let {
                when (it) {
                    "E3001" -> { activity.finish(); return }
                    "E3002" -> { activity.finish(); return }
                    "E3007" -> { activity.finish(); return }
                    "E9044" -> { activity.finish(); return }
                }
            }
            // For other codes the screen stays open with the user's edits and save still enabled,
            // so saving can be tried again.
            activity.hideBlock()
        }
    }
}
