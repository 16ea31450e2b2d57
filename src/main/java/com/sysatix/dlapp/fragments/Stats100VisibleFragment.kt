/*
 * Settings screen that turns six statistics widgets on or off: a rating, a 01 and a cricket
 * widget, each with a graph variant. On view creation it binds views with ButterKnife, reads the
 * enabled widget type codes from WidgetStore, attaches a change listener to each switch and then
 * checks the switches whose code is in the stored list. Each switch change maps the switch to its
 * WidgetType code and hands it, with the shared enabledWidgetTypes list, to WidgetListUpdater. An
 * IOException reverts the switch and reloads the list. Separate click handlers let a tap on a row
 * toggle its switch, and both row and switch taps report the new state to AnalyticsTracker.
 */
package com.sysatix.dlapp.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.storage.WidgetListUpdater
import app.storage.WidgetStore
import app.support.WidgetType
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.io.IOException

class Stats100VisibleFragment : BaseFragment() {
    companion object {
        /**
         * Takes no arguments, so the fragment carries no Bundle state.
         */
        fun newInstance(): Stats100VisibleFragment {
            return Stats100VisibleFragment()
        }
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.rating100Switch)
    lateinit var rating100Switch: SwitchCompat

    @BindView(R.id.rating100GraphSwitch)
    lateinit var rating100GraphSwitch: SwitchCompat

    @BindView(R.id.zeroOne100StatsSwitch)
    lateinit var zeroOne100StatsSwitch: SwitchCompat

    @BindView(R.id.zeroOne100StatsGraphSwitch)
    lateinit var zeroOne100StatsGraphSwitch: SwitchCompat

    @BindView(R.id.cricket100StatsSwitch)
    lateinit var cricket100StatsSwitch: SwitchCompat

    @BindView(R.id.cricket100StatsGraphSwitch)
    lateinit var cricket100StatsGraphSwitch: SwitchCompat

    /**
     * Assigned in setupSwitches and read again when a save fails, so it must not be used before
     * onCreateView has run.
     */
    private lateinit var settingsLoader: WidgetStore
    /**
     * Stays null until onCreateView assigns it, and it is then handed to each WidgetListUpdater.
     */
    private var context: Context? = null
    /**
     * Null until setupSwitches loads it. The same list is passed to every updateWidgetList call
     * and is replaced from the store after a failed save.
     */
    private var enabledWidgetTypes: List<Int>? = null;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_stats_100_visible, container, false)
        // Binding must come first, because touching any @BindView field before it throws
        // UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)

        toolbarTitle.setText(R.string.Data_100)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        context = getContext()

        // Runs after binding and after context is set, since the listeners it attaches use both.
        setupSwitches()
        return view
    }

    private fun setupSwitches() {
        settingsLoader = WidgetStore(requireContext())
        enabledWidgetTypes = settingsLoader.getWidgets()
        // The listeners are attached before the initial states are set. So each isChecked = true
        // below that changes a switch also runs onWidgetSwitchChanged with checked true for a type
        // that is already stored.
        rating100Switch.setOnCheckedChangeListener(createCheckedChangeListener())
        rating100GraphSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        zeroOne100StatsSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        zeroOne100StatsGraphSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        cricket100StatsSwitch.setOnCheckedChangeListener(createCheckedChangeListener())
        cricket100StatsGraphSwitch.setOnCheckedChangeListener(createCheckedChangeListener())

        //Set initial switch states
        enabledWidgetTypes?.let {
            // A null or empty list leaves every switch in the state the layout gives it.
            if (!it.isEmpty()) {
                // Codes that match no switch are skipped, and a repeated code just sets the same
                // switch to true again.
                for (type in it) {
                    val widgetType = type
                    if (widgetType == WidgetType.GAMES_100RATING.getWidgetType()) {
                        rating100Switch.isChecked = true
                    } else if (widgetType == WidgetType.GAMES_100RATING_GRAPH.getWidgetType()) {
                        rating100GraphSwitch.isChecked = true
                    } else if (widgetType == WidgetType.GAME_01_100_STATS.getWidgetType()) {
                        zeroOne100StatsSwitch.isChecked = true
                    } else if (widgetType == WidgetType.GAME_01_100_STATS_GRAPH.getWidgetType()) {
                        zeroOne100StatsGraphSwitch.isChecked = true
                    } else if (widgetType == WidgetType.GAME_CRICKET_100_STATS.getWidgetType()) {
                        cricket100StatsSwitch.isChecked = true
                    } else if (widgetType == WidgetType.GAME_CRICKET_100_STATS_GRAPH.getWidgetType()) {
                        cricket100StatsGraphSwitch.isChecked = true
                    }
                }
            }
        }
    }

    /**
     * Returns a new listener on each call. It is used both at setup and to reattach a listener
     * after a failed save.
     */
    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener{ compoundButton, checked ->
            onWidgetSwitchChanged(compoundButton, checked)
        }
    }

    private fun onWidgetSwitchChanged(compoundButton: CompoundButton, checked: Boolean) {
        try {
            // Zero marks "no matching switch". When the clicked button's id matches none of the
            // six, nothing is written.
            var type = 0
            if (compoundButton.getId() == rating100Switch.getId()) {
                type = WidgetType.GAMES_100RATING.getWidgetType()
            } else if (compoundButton.getId() == rating100GraphSwitch.getId()) {
                type = WidgetType.GAMES_100RATING_GRAPH.getWidgetType()
            } else if (compoundButton.getId() == zeroOne100StatsSwitch.getId()) {
                type = WidgetType.GAME_01_100_STATS.getWidgetType()
            } else if (compoundButton.getId() == zeroOne100StatsGraphSwitch.getId()) {
                type = WidgetType.GAME_01_100_STATS_GRAPH.getWidgetType()
            } else if (compoundButton.getId() == cricket100StatsSwitch.getId()) {
                type = WidgetType.GAME_CRICKET_100_STATS.getWidgetType()
            } else if (compoundButton.getId() == cricket100StatsGraphSwitch.getId()) {
                type = WidgetType.GAME_CRICKET_100_STATS_GRAPH.getWidgetType()
            }
            if (type > 0) {
                // A new updater is built for each change. It receives the shared list, the new
                // checked state and the switch's type code.
                WidgetListUpdater(context).updateWidgetList(enabledWidgetTypes, checked, type)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            // The listener is removed before the revert so that setting isChecked does not
            // re-enter this method and try to save again. For example, turning the rating switch
            // on, then a failed save, sets it back to off without a second write, and the listener
            // is attached again afterwards.
            compoundButton.setOnCheckedChangeListener(null)
            compoundButton.isChecked = !checked
            compoundButton.setOnCheckedChangeListener(createCheckedChangeListener())
            // Reloads the list so the in-memory copy matches what the store actually holds after
            // the failed write.
            enabledWidgetTypes = settingsLoader.getWidgets()
            Toast.makeText(requireContext(), "The setting could not be saved.", Toast.LENGTH_SHORT).show()
        }
    }


    /**
     * Tapping the row toggles the switch, which fires its change listener and saves. The analytics
     * call then reads the resulting state. If the save fails, the switch has already been
     * reverted, so off becomes on, the write fails, it goes back to off, and the delete event is
     * logged.
     */
    @OnClick(R.id.rating100Layout)
    fun onClickRating100Layout() {
        rating100Switch.toggle()
        if (rating100Switch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRating100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRating100Stats()
        }
    }

    /**
     * CompoundButton toggles itself before its click listener runs, so isChecked already holds the
     * new state here.
     */
    @OnClick(R.id.rating100Switch)
    fun onClickRating100Switch() {
        if (rating100Switch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRating100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRating100Stats()
        }
    }


    /**
     * Same flow as the rating row, for the rating graph switch and its transition events.
     */
    @OnClick(R.id.rating100GraphLayout)
    fun onClickRating100GraphLayout() {
        rating100GraphSwitch.toggle()
        if (rating100GraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRating100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRating100StatsTransition()
        }
    }

    /**
     * Runs after the switch has toggled, so the logged event follows the new state.
     */
    @OnClick(R.id.rating100GraphSwitch)
    fun onClickRating100GraphSwitch() {
        if (rating100GraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRating100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRating100StatsTransition()
        }
    }


    /**
     * Row tap for the 01 stats widget: toggle, save through the change listener, then log by the
     * resulting state.
     */
    @OnClick(R.id.zeroOne100StatsLayout)
    fun onClickZeroOne100StatsLayout() {
        zeroOne100StatsSwitch.toggle()
        if (zeroOne100StatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidget100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidget100Stats()
        }
    }

    /**
     * Logs for the 01 stats switch after its own toggle and save.
     */
    @OnClick(R.id.zeroOne100StatsSwitch)
    fun onClickZeroOne100StatsSwitch() {
        if (zeroOne100StatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidget100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidget100Stats()
        }
    }


    /**
     * Row tap for the 01 stats graph widget, following the same toggle-then-log order.
     */
    @OnClick(R.id.zeroOne100StatsGraphLayout)
    fun onClickZeroOne100StatsGraphLayout() {
        zeroOne100StatsGraphSwitch.toggle()
        if (zeroOne100StatsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidget100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidget100StatsTransition()
        }
    }


    /**
     * Direct tap on the 01 stats graph switch, with the state already updated.
     */
    @OnClick(R.id.zeroOne100StatsGraphSwitch)
    fun onClickZeroOne100StatsGraphSwitch() {
        if (zeroOne100StatsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidget100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidget100StatsTransition()
        }
    }


    /**
     * Row tap for the cricket stats widget. Any failed save is reverted before the state is read.
     */
    @OnClick(R.id.cricket100StatsLayout)
    fun onClickCricket100StatsLayout() {
        cricket100StatsSwitch.toggle()
        if (cricket100StatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricket100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100Stats()
        }
    }


    /**
     * Direct tap on the cricket stats switch, logging register or delete by its new state.
     */
    @OnClick(R.id.cricket100StatsSwitch)
    fun onClickCricket100StatsSwitch() {
        if (cricket100StatsSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricket100Stats()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100Stats()
        }
    }


    /**
     * Row tap for the cricket stats graph widget, using the cricket transition events.
     */
    @OnClick(R.id.cricket100StatsGraphLayout)
    fun onClickCricket100StatsGraphLayout() {
        cricket100StatsGraphSwitch.toggle()
        if (cricket100StatsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricket100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100StatsTransition()
        }
    }


    /**
     * Direct tap on the cricket stats graph switch. It mirrors the row handler without calling
     * toggle again.
     */
    @OnClick(R.id.cricket100StatsGraphSwitch)
    fun onClickCricket100StatsGraphSwitch() {
        if (cricket100StatsGraphSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetCricket100StatsTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetCricket100StatsTransition()
        }
    }
}
