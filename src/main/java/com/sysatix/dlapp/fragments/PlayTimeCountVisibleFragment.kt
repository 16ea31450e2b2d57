/*
 * Lets the user choose which of four play-time and play-count widgets are enabled. onCreateView
 * binds the views, sets up the toolbar, caches the context and calls setupSwitches. setupSwitches
 * loads the saved widget list, attaches a checked listener to each switch and checks the switches
 * whose types appear in that list. Every checked change goes through handleCheckedChange, which
 * maps the switch to a widget type and asks WidgetListUpdater to update the list that was loaded
 * at setup. Clicking a row toggles its switch and then logs analytics. Clicking the switch itself
 * only logs, based on the state after the click.
 */
package com.sysatix.dlapp.fragments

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
import app.ui.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.sysatix.dlapp.R
import com.sysatix.dlapp.views.customs.NotoSansTextView
import java.io.IOException

class PlayTimeCountVisibleFragment : BaseFragment() {
    companion object {
        fun newInstance(): PlayTimeCountVisibleFragment = PlayTimeCountVisibleFragment()

        @JvmStatic
        private fun handleCheckedChange(fragment: PlayTimeCountVisibleFragment, buttonView: CompoundButton, isChecked: Boolean) {
            try {
                val widgetParameter = when {
                    buttonView.id == fragment.playTimeDataSwitch.id -> WidgetType.GAME_PLAY_TIME.widgetType
                    buttonView.id == fragment.playTimeTransitionSwitch.id -> WidgetType.GAME_PLAY_TIME_GRAPH.widgetType
                    buttonView.id == fragment.playCountDataSwitch.id -> WidgetType.GAME_PLAY_COUNT.widgetType
                    buttonView.id == fragment.playCountTransitionSwitch.id -> WidgetType.GAME_PLAY_COUNT_GRAPH.widgetType
                    else -> 0
                }

                if (widgetParameter > 0) {
                    val widgetListUpdater = WidgetListUpdater(fragment.context)
                    widgetListUpdater.updateWidgetList(fragment.widgetTypes, isChecked, widgetParameter)
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    private var widgetSettingsRepository: WidgetStore? = null
    /**
     * Assigned in onCreateView from super.getContext(). handleCheckedChange reads this field, not
     * the Fragment's own context.
     */
    private var context: Context? = null
    /**
     * Null until setupSwitches runs. A null list is passed through to the updater unchanged.
     */
    private var widgetTypes: List<Int>? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView

    @BindView(R.id.playTimeDataSwitch)
    lateinit var playTimeDataSwitch: SwitchCompat

    @BindView(R.id.playTimeTransitionSwitch)
    lateinit var playTimeTransitionSwitch: SwitchCompat

    @BindView(R.id.playCountDataSwitch)
    lateinit var playCountDataSwitch: SwitchCompat

    @BindView(R.id.playCountTransitionSwitch)
    lateinit var playCountTransitionSwitch: SwitchCompat

    /**
     * A getter, so each access builds a new listener. The four switches get separate instances
     * that all delegate to the same static handler.
     */
    private val createCheckedListener: CompoundButton.OnCheckedChangeListener
        get() = CompoundButton.OnCheckedChangeListener { buttonView, isChecked -> PlayTimeCountVisibleFragment.handleCheckedChange(this@PlayTimeCountVisibleFragment, buttonView, isChecked) }

    private fun setupSwitches() {
        // requireContext throws if the fragment is not attached. Here it runs during onCreateView,
        // while the fragment is attached.
        widgetSettingsRepository = WidgetStore(requireContext())
        widgetTypes = widgetSettingsRepository?.widgets
        // The listeners are attached before the saved state is restored below. Checking a switch
        // that was not already checked therefore also fires handleCheckedChange and calls
        // updateWidgetList with isChecked true for that type.
        playTimeDataSwitch.setOnCheckedChangeListener(createCheckedListener)
        playTimeTransitionSwitch.setOnCheckedChangeListener(createCheckedListener)
        playCountDataSwitch.setOnCheckedChangeListener(createCheckedListener)
        playCountTransitionSwitch.setOnCheckedChangeListener(createCheckedListener)

        // Only turns switches on. Types not in the list leave their switch as the layout defines
        // it, and unknown values are ignored by the when.
        widgetTypes?.apply {
            if (isNotEmpty()) {
                forEach {
                    when (it) {
                        WidgetType.GAME_PLAY_TIME.widgetType -> playTimeDataSwitch.isChecked = true
                        WidgetType.GAME_PLAY_TIME_GRAPH.widgetType -> playTimeTransitionSwitch.isChecked = true
                        WidgetType.GAME_PLAY_COUNT.widgetType -> playCountDataSwitch.isChecked = true
                        WidgetType.GAME_PLAY_COUNT_GRAPH.widgetType -> playCountTransitionSwitch.isChecked = true
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_play_time_count_visible, container, false)
        ButterKnife.bind(this, view)

        toolbarTitle.setText(R.string.Playtime_game_Title)
        toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white_24)
        toolbar.setNavigationOnClickListener(createViewClickListener())
        // The context must be cached before setupSwitches, because the checked-change handler
        // reads it when the restored switches fire.
        context = super.getContext()

        setupSwitches()

        return view
    }

    @OnClick(R.id.playTimeData)
    fun onClickPlayTimeDataToggle() {
        // toggle() flips the switch and fires its checked listener, so the widget list is updated
        // before the analytics branch reads the new state.
        playTimeDataSwitch.toggle()
        if (playTimeDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetPlaytime()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytime()
        }
    }

    @OnClick(R.id.playTimeDataSwitch)
    fun onClickPlayTimeDataSwitch() {
        if (playTimeDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetPlaytime()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytime()
        }
    }

    @OnClick(R.id.playTimeTransition)
    fun onClickPlayTimeTransitionToggle() {
        // Same order as the play-time row: toggle, then persist through the listener, then log.
        playTimeTransitionSwitch.toggle()
        if (playTimeTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetPlaytimeTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytimeTransition()
        }
    }

    @OnClick(R.id.playTimeTransitionSwitch)
    fun onClickPlayTimeTransitionSwitch() {
        if (playTimeTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetPlaytimeTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetPlaytimeTransition()
        }
    }

    @OnClick(R.id.playCountData)
    fun onClickPlayCountDataToggle() {
        // Same order as the play-time row: toggle, then persist through the listener, then log.
        playCountDataSwitch.toggle()
        if (playCountDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetGamesPlayed()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayed()
        }
    }

    @OnClick(R.id.playCountDataSwitch)
    fun onClickPlayCountDataSwitch() {
        if (playCountDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetGamesPlayed()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayed()
        }
    }

    @OnClick(R.id.playCountTransition)
    fun onClickPlayCountDataTransitionToggle() {
        // Same order as the play-time row: toggle, then persist through the listener, then log.
        playCountTransitionSwitch.toggle()
        if (playCountTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetGamesPlayedTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayedTransition()
        }
    }

    @OnClick(R.id.playCountTransitionSwitch)
    fun onClickPlayCountDataTransition() {
        if (playCountTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetGamesPlayedTransition()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetGamesPlayedTransition()
        }
    }
}
