/*
 * Lets the user choose which 0-1 game widgets are shown, with one switch for each widget type.
 * Each switch's checked change goes through handleToggle, which maps the switch to a WidgetType
 * value and asks WidgetListUpdater to add it to or remove it from the shared widgetTypes list. The
 * @OnClick handlers are bound both to the switches and to the rows around them, and they only send
 * register or delete click events to AnalyticsTracker. setupViews attaches the listeners, loads
 * the stored list from WidgetStore, then turns on the switch for each stored type it recognizes.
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
import app.storage.WidgetListUpdater
import app.storage.WidgetStore
import app.support.WidgetType
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.io.IOException

/**
 * 0-1ゲーム時のウィジェット表示設定を行う画面
 */
class Game01VisibleFragment : BaseFragment() {

    /**
     * Set from requireContext in setupViews and read by handleToggle to build a WidgetListUpdater,
     * so it must be assigned before any switch changes state.
     */
    private lateinit var context: Context
    /**
     * Reads the stored widget list once in setupViews and is not used anywhere else here.
     */
    private lateinit var settingsLoader: WidgetStore

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    /**
     * Ten switches follow, one per widget; handleToggle compares against each switch's id to
     * choose the widget type.
     */
    @BindView(R.id.statsSwitch)
    lateinit var statsSwitch: SwitchCompat

    @BindView(R.id.statsGraphSwitch)
    lateinit var statsGraphSwitch: SwitchCompat

    @BindView(R.id.dartOutSwitch)
    lateinit var dartOutSwitch: SwitchCompat

    @BindView(R.id.winRateSwitch)
    lateinit var winRateSwitch: SwitchCompat

    @BindView(R.id.bullRateSwitch)
    lateinit var bullRateSwitch: SwitchCompat

    @BindView(R.id.doubleBullRateSwitch)
    lateinit var doubleBullRateSwitch: SwitchCompat

    @BindView(R.id.arrangeRateSwitch)
    lateinit var arrangeRateSwitch: SwitchCompat

    @BindView(R.id.outStatsSwitch)
    lateinit var outStatsSwitch: SwitchCompat

    @BindView(R.id.masterOutRateSwitch)
    lateinit var masterOutRateSwitch: SwitchCompat

    @BindView(R.id.averageBustCountSwitch)
    lateinit var averageBustCountSwitch: SwitchCompat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * ButterKnife.bind must run before setupViews, because setupViews uses the bound switches and
     * toolbar. The view is inflated without attaching because the fragment manager adds it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_game01_visible, container, false)
        ButterKnife.bind(this, view)
        setupViews()
        return view
    }

    /**
     * The screen event is sent while the activity is still reachable through requireActivity,
     * before the base class tears the view down.
     */
    override fun onDestroyView() {
        AnalyticsTracker.ScreenViewLogger.screenDashboardAdd01(requireActivity())
        super.onDestroyView()
    }

    /**
     * Bound to the switch itself. CompoundButton flips its checked state before the click callback
     * runs, so isChecked here is already the new value and the checked-change listener has already
     * updated the stored list. For example, tapping a switch that is off reads true and sends the
     * register event.
     */
    @OnClick(R.id.statsSwitch)
    fun onClickStatsToggle() {
        if (statsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetStats()
        }
    }

    @OnClick(R.id.statsGraphSwitch)
    fun onClickGraphStatsToggle() {
        if (statsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetStatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetStatsTransition()
        }
    }

    @OnClick(R.id.outStatsSwitch)
    fun onClickOutStatsToggle() {
        if (outStatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetOutStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetOutStats()
        }
    }

    @OnClick(R.id.winRateSwitch)
    fun onClickWinRateToggle() {
        if (winRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetWinning()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetWinning()
        }
    }

    @OnClick(R.id.bullRateSwitch)
    fun onClickBullRateToggle() {
        if (bullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetBull()
        }
    }

    @OnClick(R.id.doubleBullRateSwitch)
    fun onClickDoubleBullRateToggle() {
        if (doubleBullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetDBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetDBull()
        }
    }

    @OnClick(R.id.arrangeRateSwitch)
    fun onClickArrangeRateToggle() {
        if (arrangeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetArrange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetArrange()
        }
    }

    @OnClick(R.id.masterOutRateSwitch)
    fun onClickMasterOutRateToggle() {
        if (masterOutRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetMasterOut()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetMasterOut()
        }
    }

    @OnClick(R.id.averageBustCountSwitch)
    fun onClickAverageBustCountToggle() {
        if (averageBustCountSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetAverageBust()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetAverageBust()
        }
    }

    @OnClick(R.id.dartOutSwitch)
    fun onClickDartOutToggle() {
        if (dartOutSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetDartOut()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetDartOut()
        }
    }


    /**
     * Bound to the row around the switch. toggle() flips the switch, which fires its
     * checked-change listener and stores the change, and the new state then picks the register or
     * delete event. The other row handlers below follow the same order.
     */
    @OnClick(R.id.game01_stats)
    fun onClickGame01Stats() {
        statsSwitch.toggle()
        if (statsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetStats()
        }
    }

    @OnClick(R.id.game01_stats_graph)
    fun onClickGame01StatsGraph() {
        statsGraphSwitch.toggle()
        if (statsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetStatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetStatsTransition()
        }
    }

    @OnClick(R.id.game01_out_stats)
    fun onClickGame01OutStats() {
        outStatsSwitch.toggle()
        if (outStatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetOutStats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetOutStats()
        }
    }

    @OnClick(R.id.game01_win_rate)
    fun onClickGame01WinRate() {
        winRateSwitch.toggle()
        if (winRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetWinning()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetWinning()
        }
    }

    @OnClick(R.id.game01_bull_rate)
    fun onClickGame01BullRate() {
        bullRateSwitch.toggle()
        if (bullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetBull()
        }
    }

    @OnClick(R.id.game01_double_bull_rate)
    fun onClickGame01DoubleBullRate() {
        doubleBullRateSwitch.toggle()
        if (doubleBullRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetDBull()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetDBull()
        }
    }

    @OnClick(R.id.game01_arrange_rate)
    fun onClickGame01ArrangeRate() {
        arrangeRateSwitch.toggle()
        if (arrangeRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetArrange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetArrange()
        }
    }

    @OnClick(R.id.game01_master_out_rate)
    fun onClickGame01MasterOutRate() {
        masterOutRateSwitch.toggle()
        if (masterOutRateSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetMasterOut()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetMasterOut()
        }
    }

    @OnClick(R.id.game01_average_bust_count)
    fun onClickGame01AverageBustCount() {
        averageBustCountSwitch.toggle()
        if (averageBustCountSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetAverageBust()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetAverageBust()
        }
    }

    @OnClick(R.id.game01_dart_out_count)
    fun onClickGame01DartOutCount() {
        dartOutSwitch.toggle()
        if (dartOutSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetDartOut()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetDartOut()
        }
    }

    /**
     * Each call returns a new listener, but every one just forwards to handleToggle, which tells
     * the switches apart by view id.
     */
    private fun createToggleListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> handleToggle(buttonView, isChecked) }
    }

    /**
     * Turns a switch change into a widget list update; isChecked decides whether the widget is
     * added or removed.
     */
    private fun handleToggle(button: CompoundButton, isChecked: Boolean) {
        try {
            // Compares the changed view's id with each bound switch in turn; an id that matches
            // none of them gives 0.
            val widgetId = when {
                button.id == statsSwitch.id -> WidgetType.GAME_01_STATS.widgetType
                button.id == statsGraphSwitch.id -> WidgetType.GAME_01_STATS_GRAPH.widgetType
                button.id == dartOutSwitch.id -> WidgetType.GAME_01_DART_OUT.widgetType
                button.id == winRateSwitch.id -> WidgetType.GAME_01_WIN_RATE.widgetType
                button.id == bullRateSwitch.id -> WidgetType.GAME_01_BULL_RATE.widgetType
                button.id == doubleBullRateSwitch.id -> WidgetType.GAME_01_DOUBLE_BULL_RATE.widgetType
                button.id == arrangeRateSwitch.id -> WidgetType.GAME_01_ARRANGE_SKILL.widgetType
                button.id == outStatsSwitch.id -> WidgetType.GAME_01_OUT_STATS.widgetType
                button.id == masterOutRateSwitch.id -> WidgetType.GAME_01_MASTER_OUT_RATE.widgetType
                button.id == averageBustCountSwitch.id -> WidgetType.GAME_01_BUST_AVERAGE.widgetType
                else -> 0
            }
            // A value of 0 means the view was not one of the ten switches, so nothing is written.
            if (widgetId > 0) {
                WidgetListUpdater(context).updateWidgetList(widgetTypes, isChecked, widgetId)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Wires the toolbar and the switch listeners, then restores each switch from the stored widget
     * list.
     */
    private fun setupViews() {
        toolbarTitle.setText(R.string.zero_one_games)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        statsSwitch.setOnCheckedChangeListener(createToggleListener())
        statsGraphSwitch.setOnCheckedChangeListener(createToggleListener())
        dartOutSwitch.setOnCheckedChangeListener(createToggleListener())
        winRateSwitch.setOnCheckedChangeListener(createToggleListener())
        bullRateSwitch.setOnCheckedChangeListener(createToggleListener())
        doubleBullRateSwitch.setOnCheckedChangeListener(createToggleListener())
        arrangeRateSwitch.setOnCheckedChangeListener(createToggleListener())
        outStatsSwitch.setOnCheckedChangeListener(createToggleListener())
        masterOutRateSwitch.setOnCheckedChangeListener(createToggleListener())
        averageBustCountSwitch.setOnCheckedChangeListener(createToggleListener())
        // Assigned here, after the listeners are attached but before any isChecked change below,
        // so context is already set when a restored switch fires its listener into handleToggle.
        context = requireContext()
        settingsLoader = WidgetStore(context)
        // When the store returns null, widgetTypes keeps whatever value it already held, which may
        // have been set by an earlier instance because it lives in the companion object.
        val types = settingsLoader.widgets
        if (types != null) {
            // The stored list is cast to List<Int> and becomes the shared list that handleToggle
            // passes to WidgetListUpdater.
            widgetTypes = types as List<Int>
            if (widgetTypes!!.size > 0) {
                for (type in widgetTypes!!) {
                    // Only turns switches on. A type that is not stored leaves its switch as it
                    // was, and types outside these ten fall into the empty else branch.
                    when (type) {
                        WidgetType.GAME_01_STATS.widgetType -> statsSwitch.isChecked = true
                        WidgetType.GAME_01_STATS_GRAPH.widgetType -> statsGraphSwitch.isChecked = true
                        WidgetType.GAME_01_DART_OUT.widgetType -> dartOutSwitch.isChecked = true
                        WidgetType.GAME_01_WIN_RATE.widgetType -> winRateSwitch.isChecked = true
                        WidgetType.GAME_01_BULL_RATE.widgetType -> bullRateSwitch.isChecked = true
                        WidgetType.GAME_01_DOUBLE_BULL_RATE.widgetType -> doubleBullRateSwitch.isChecked = true
                        WidgetType.GAME_01_ARRANGE_SKILL.widgetType -> arrangeRateSwitch.isChecked = true
                        WidgetType.GAME_01_OUT_STATS.widgetType -> outStatsSwitch.isChecked = true
                        WidgetType.GAME_01_MASTER_OUT_RATE.widgetType -> masterOutRateSwitch.isChecked = true
                        WidgetType.GAME_01_BUST_AVERAGE.widgetType -> averageBustCountSwitch.isChecked = true
                        else -> {
                        }
                    }
                }
            }
        }

    }

    companion object {
        /**
         * Shared by all instances and kept after the fragment's view is destroyed; it stays null
         * until setupViews reads a non-null list from the store.
         */
        private var widgetTypes: List<Int>? = null
        /**
         * Takes no arguments; all state comes from WidgetStore when the view is created.
         */
        fun newInstance(): Game01VisibleFragment = Game01VisibleFragment()
    }
}
