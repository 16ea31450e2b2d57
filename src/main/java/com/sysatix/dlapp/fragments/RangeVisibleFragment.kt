/*
 * Lets the user turn two widget types on and off with switches, reading the stored list of widget
 * type ints from WidgetStore and writing each change through WidgetListUpdater. initSwitches loads
 * the list, attaches the checked-change listener to both switches, then checks the switch for each
 * stored RANGE or RANGE_TRANSLATION entry. Every checked-state change goes to
 * onWidgetSwitchChanged, which maps the switch id to a widget type and updates the list. If that
 * write throws IOException, the switch is flipped back and the list is reloaded from the store.
 * The click handlers only log analytics events for the switch's new state.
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

class RangeVisibleFragment : BaseFragment() {

    /**
     * Created in initSwitches; after a failed write it is also used to reload widgetTypes.
     */
    private var widgetRepository: WidgetStore? = null
    /**
     * Set in onCreateView and handed to WidgetListUpdater on each switch change.
     */
    private var context: Context? = null
    /**
     * Loaded from WidgetStore. Entries are widget type ints.
     */
    private var widgetTypes: MutableList<Int>? = null

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbarTitle)
    lateinit var toolbarTitle: NotoSansTextView
    @BindView(R.id.rangeDataSwitch)
    lateinit var rangeDataSwitch: SwitchCompat
    @BindView(R.id.rangeTransitionSwitch)
    lateinit var rangeTransitionSwitch: SwitchCompat

    companion object {
        /**
         * The fragment is passed in explicitly because this function lives in the companion
         * object. For example, checking rangeDataSwitch maps to WidgetType.RANGE's value and calls
         * updateWidgetList with isChecked true.
         */
        private fun onWidgetSwitchChanged(fragment: RangeVisibleFragment,
                                          compoundButton: CompoundButton, isChecked: Boolean) {
            try {
                var widgetType = 0
                when (compoundButton.id) {
                    fragment.rangeDataSwitch.id -> {
                        widgetType = WidgetType.RANGE.widgetType
                    }
                    fragment.rangeTransitionSwitch.id -> {
                        widgetType = WidgetType.RANGE_TRANSLATION.widgetType
                    }
                }
                // widgetType stays 0 for a button that matches neither switch, and this check then
                // skips the write.
                if (widgetType > 0) {
                    WidgetListUpdater(fragment.context).updateWidgetList(fragment.widgetTypes, isChecked, widgetType)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // The stored list was not written, so the switch and the list go back to their
                // previous state.
                compoundButton.setOnCheckedChangeListener(null)
                compoundButton.isChecked = !isChecked
                compoundButton.setOnCheckedChangeListener(fragment.createCheckedChangeListener())
                // Reloading makes the in-memory list match what the store holds after the failed
                // write.
                fragment.widgetTypes = fragment.widgetRepository?.widgets
            }

        }

        fun createInstance(): RangeVisibleFragment {
            return RangeVisibleFragment()
        }
    }

    @OnClick(R.id.range_data_toggle)
    fun onClickRangeDataToggle() {
        // toggle() changes the checked state, which fires the checked-change listener and updates
        // the stored list before the analytics branch reads isChecked.
        rangeDataSwitch.toggle()
        if (rangeDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRangeRange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRangeRange()
        }
    }

    @OnClick(R.id.range_transition_toggle)
    fun onClickRangeDataTransition() {
        rangeTransitionSwitch.toggle()
        if (rangeTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRangeChange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRangeChange()
        }
    }

    @OnClick(R.id.range_data_switch)
    fun onClickRangeDataSwitch() {
        // By the time this click handler runs, the switch has already flipped itself, so isChecked
        // is the new state.
        if (rangeDataSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRangeRange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRangeRange()
        }
    }

    @OnClick(R.id.range_transition_switch)
    fun onClickRangeTransitionSwitch() {
        if (rangeTransitionSwitch.isChecked) {
            AnalyticsTracker.ClickEventLogger.registerWidgetRangeChange()
        } else {
            AnalyticsTracker.ClickEventLogger.deleteWidgetRangeChange()
        }
    }

    private fun createCheckedChangeListener(): CompoundButton.OnCheckedChangeListener {
        return CompoundButton.OnCheckedChangeListener { compoundButton, isChecked ->
            onWidgetSwitchChanged(this@RangeVisibleFragment, compoundButton, isChecked)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_range_visible, container, false)
            .apply {
                ButterKnife.bind(this@RangeVisibleFragment, this)
                toolbarTitle.setText(R.string.range)
                toolbar.run {
                    setNavigationIcon(R.drawable.ic_left_arrow_white_24)
                    setNavigationOnClickListener(createViewClickListener())
                }
                this@RangeVisibleFragment.context = requireContext()
                initSwitches()
            }
    }

    private fun initSwitches() {
        widgetRepository = WidgetStore(requireContext())
        widgetTypes = widgetRepository!!.widgets
        // Listeners are attached before the stored state is applied. Each isChecked = true below
        // that changes a switch therefore also runs onWidgetSwitchChanged with isChecked true for
        // that type.
        rangeDataSwitch.run {
            setOnCheckedChangeListener(createCheckedChangeListener())
        }
        rangeTransitionSwitch.run {
            setOnCheckedChangeListener(createCheckedChangeListener())
        }
        widgetTypes?.let {
            if (it.isNotEmpty()) {
                // Entries matching neither type leave the switches alone. This loop never unchecks
                // a switch, so unmatched switches keep their state from the layout.
                it.iterator().forEach { typeNumber ->
                    val intValue = typeNumber.toInt()
                    if (intValue == WidgetType.RANGE.widgetType) {
                        rangeDataSwitch.isChecked = true
                    } else if (intValue == WidgetType.RANGE_TRANSLATION.widgetType) {
                        rangeTransitionSwitch.isChecked = true
                    }
                }
            }
        }
    }

}
