/*
 * Shows one switch per cricket statistic widget and keeps the stored widget list in step with
 * which switches are on. onCreateView binds the views with ButterKnife and then calls
 * setupSwitches, which gives every switch the same checked-change listener, reads the stored
 * widget types and checks the matching switches. Each check change, whether from the user or from
 * that restore, is mapped to a WidgetType value and passed to WidgetListUpdater together with the
 * list cached in the companion object. One set of click handlers flips a switch and then logs an
 * analytics event; a second set only logs the switch's current state. onDestroyView releases the
 * bindings.
 */
package com.sysatix.dlapp.fragments

import app.ui.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import app.storage.WidgetListUpdater
import app.storage.WidgetStore
import app.support.WidgetType
import java.io.IOException

class GameCricketVisibleFragment : BaseFragment() {

    /**
     * Null until setupSwitches runs; the checked listener passes it to WidgetListUpdater.
     */
    private var appContext: Context? = null
    /**
     * Keeps the binding made in onCreateView so onDestroyView can release it.
     */
    private var unbinder: Unbinder? = null
    /**
     * Assigned in setupSwitches; reading it before that throws.
     */
    private lateinit var settingsLoader: WidgetStore

    // Saves the widget type of the toggled switch in the stored widget list
    private val createCheckedListener
        get() = CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            try {
                // Stays 0 when the id matches none of the nine switches, and the check below then
                // skips the update.
                var widgetType = 0
                if (compoundButton.id == statsSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_STATS.widgetType.toInt()
                } else if (compoundButton.id == statsGraphSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType.toInt()
                } else if (compoundButton.id == winRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_WIN_RATE.widgetType.toInt()
                } else if (compoundButton.id == hitRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_HIT_RATE.widgetType.toInt()
                } else if (compoundButton.id == tripeRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_TRIPLE_RATE.widgetType.toInt()
                } else if (compoundButton.id == bullRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_BULL_RATE.widgetType.toInt()
                } else if (compoundButton.id == doubleBullRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE.widgetType.toInt()
                } else if (compoundButton.id == openRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_OPEN_RATE.widgetType.toInt()
                } else if (compoundButton.id == closeRateSwitch.id) {
                    widgetType = WidgetType.GAME_CRICKET_CLOSE_RATE.widgetType.toInt()
                }
                if (widgetType > 0) {
                    // For example, turning statsSwitch on sets widgetType to the
                    // GAME_CRICKET_STATS value and calls updateWidgetList with the cached list,
                    // true and that value.
                    WidgetListUpdater(appContext).updateWidgetList(
                        cachedWidgetTypes,
                        isChecked,
                        widgetType
                    )
                }
            } catch (e: IOException) {
                // The failure is only printed and the switch is not turned back, so it keeps the
                // state the user gave it.
                e.printStackTrace()
            }
        }

    /**
     * Wires the toolbar and switches, then restores each switch's state from the types held by
     * WidgetStore.
     */
    private fun setupSwitches() {
        toolbarTitle.setText(R.string.cricket)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // Each read of the createCheckedListener getter builds a new listener object, but all of
        // them run the same mapping.
        statsSwitch.setOnCheckedChangeListener(createCheckedListener)
        statsGraphSwitch.setOnCheckedChangeListener(createCheckedListener)
        winRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        hitRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        tripeRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        bullRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        doubleBullRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        openRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        closeRateSwitch.setOnCheckedChangeListener(createCheckedListener)
        // Set before the restore loop because checking a switch there fires the listener, which
        // uses appContext.
        appContext = context
        // The !! throws if the fragment has no context at this point.
        settingsLoader = WidgetStore(appContext!!)
        val widgetTypes = settingsLoader.widgets
                ?: return
        // Cached before the loop because the listener fired by each restored switch reads this
        // list.
        cachedWidgetTypes = widgetTypes
        if (widgetTypes.size > 0) {
            for (i in cachedWidgetTypes!!) {
                var toggleSwitch: SwitchCompat? = null
                // Values that match no cricket type leave `toggleSwitch` null and are ignored.
                if (i.toInt() == WidgetType.GAME_CRICKET_STATS.widgetType.toInt()) {
                    toggleSwitch = statsSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_STATS_GRAPH.widgetType.toInt()) {
                    toggleSwitch = statsGraphSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_WIN_RATE.widgetType.toInt()) {
                    toggleSwitch = winRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_HIT_RATE.widgetType.toInt()) {
                    toggleSwitch = hitRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_TRIPLE_RATE.widgetType.toInt()) {
                    toggleSwitch = tripeRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_BULL_RATE.widgetType.toInt()) {
                    toggleSwitch = bullRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_DOUBLE_BULL_RATE.widgetType.toInt()) {
                    toggleSwitch = doubleBullRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_OPEN_RATE.widgetType.toInt()) {
                    toggleSwitch = openRateSwitch
                } else if (i.toInt() == WidgetType.GAME_CRICKET_CLOSE_RATE.widgetType.toInt()) {
                    toggleSwitch = closeRateSwitch
                }
                // Checking a switch that was off fires the listener, so each restored type is
                // passed back to updateWidgetList with isChecked true. A switch that is already on
                // fires nothing.
                toggleSwitch?.isChecked = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Logs the screen view each time the fragment pauses, before the superclass call.
     */
    override fun onPause() {
        AnalyticsTracker.ScreenViewLogger.screenDashboardAddCricket(activity)
        super.onPause()
    }

    /**
     * toggle() flips the switch, which fires the checked listener and updates the stored list, and
     * the log then follows the new state. A switch that was off becomes on and logs the register
     * event.
     */
    @OnClick(2131230791)
    fun onClickStats() {
        statsSwitch.toggle()
        if (statsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsRepeat()
        }
    }

    /**
     * Does not toggle. It logs from whatever state the switch already has when the click arrives.
     */
    @OnClick(2131232868)
    fun onClickStatsToggle() {
        if (statsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsRepeat()
        }
    }

    /**
     * Same pattern as onClickStats, applied to the statistics graph switch and its events.
     */
    @OnClick(2131230792)
    fun onClickStatsGraph() {
        statsGraphSwitch.toggle()
        if (statsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketStatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsTransitionRepeat()
        }
    }

    /**
     * Like onClickStatsToggle, this logs only and leaves the switch as it is.
     */
    @OnClick(2131232867)
    fun onClickStatsGraphToggle() {
        if (statsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketStatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketStatsTransitionRepeat()
        }
    }

    @OnClick(2131230795)
    fun onClickWinRate() {
        winRateSwitch.toggle()
        if (winRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketWinning()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketWinningRepeat()
        }
    }

    @OnClick(2131233181)
    fun onClickWinRateToggle() {
        if (winRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketWinning()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketWinningRepeat()
        }
    }

    @OnClick(2131230788)
    fun onClickHitRate() {
        hitRateSwitch.toggle()
        if (hitRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketHit()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketHitRepeat()
        }
    }

    @OnClick(2131231945)
    fun onClickHitRateToggle() {
        if (hitRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketHit()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketHitRepeat()
        }
    }

    /**
     * The switch field is spelled tripeRateSwitch throughout, and the bindings and listeners refer
     * to it under that name.
     */
    @OnClick(2131230794)
    fun onClickTripleRate() {
        tripeRateSwitch.toggle()
        if (tripeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketTripple()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketTrippleRepeat()
        }
    }

    @OnClick(2131233100)
    fun onClickTripeRateToggle() {
        if (tripeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketTripple()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketTrippleRepeat()
        }
    }

    @OnClick(2131230785)
    fun onClickBullRate() {
        bullRateSwitch.toggle()
        if (bullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketBullRepeat()
        }
    }

    @OnClick(2131231142)
    fun onClickBullRateToggle() {
        if (bullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketBullRepeat()
        }
    }

    @OnClick(2131230787)
    fun onClickDoubleBullRate() {
        doubleBullRateSwitch.toggle()
        if (doubleBullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketDBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketDBullRepeat()
        }
    }

    @OnClick(2131231672)
    fun onClickDoubleBullRateToggle() {
        if (doubleBullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketDBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketDBullRepeat()
        }
    }

    @OnClick(2131230790)
    fun onClickOpenRate() {
        openRateSwitch.toggle()
        if (openRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketOpen()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketOpenRepeat()
        }
    }

    @OnClick(2131232387)
    fun onClickOpenRateToggle() {
        if (openRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketOpen()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketOpenRepeat()
        }
    }

    @OnClick(2131230786)
    fun onClickCloseRate() {
        closeRateSwitch.toggle()
        if (closeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketClose()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketCloseRepeat()
        }
    }

    @OnClick(2131231292)
    fun onClickCloseRateToggle() {
        if (closeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricketClose()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricketCloseRepeat()
        }
    }

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.statsSwitch)
    lateinit var statsSwitch: SwitchCompat

    @BindView(R.id.statsGraphSwitch)
    lateinit var statsGraphSwitch: SwitchCompat

    @BindView(R.id.winRateSwitch)
    lateinit var winRateSwitch: SwitchCompat

    @BindView(R.id.hitRateSwitch)
    lateinit var hitRateSwitch: SwitchCompat

    @BindView(R.id.tripeRateSwitch)
    lateinit var tripeRateSwitch: SwitchCompat

    @BindView(R.id.bullRateSwitch)
    lateinit var bullRateSwitch: SwitchCompat

    @BindView(R.id.doubleBullRateSwitch)
    lateinit var doubleBullRateSwitch: SwitchCompat

    @BindView(R.id.openRateSwitch)
    lateinit var openRateSwitch: SwitchCompat

    @BindView(R.id.closeRateSwitch)
    lateinit var closeRateSwitch: SwitchCompat
    
    /**
     * The bindings have to exist before setupSwitches runs, so the order inside this method
     * matters.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root =
                inflater.inflate(R.layout.fragment_game_cricket_visible, container, false)
        // Binds before setupSwitches, which reads every bound view.
        unbinder = ButterKnife.bind(this, root)
        setupSwitches()
        return root
    }

    override fun onDestroyView() {
        // Releases the bindings before the superclass call. Setting the field to null means a
        // repeat call does nothing.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Lives in the companion object, so a single list is shared by every instance of this
         * fragment and is replaced each time setupSwitches loads a non-null list.
         */
        private var cachedWidgetTypes: List<Int>? = null
        /**
         * Passes no arguments. All state comes from WidgetStore in setupSwitches.
         */
        fun newInstance(): GameCricketVisibleFragment {
            return GameCricketVisibleFragment()
        }
    }
}
