/*
 * Drives a bottom sheet in which the user picks a machine-unit limit for the map's shop search,
 * and keeps three copies of that choice. A pending choice sits in a temporary preference that is
 * written on every radio change. A confirmed choice sits in a persistent preference plus
 * MapFragment's static fields. The shown choice is held in unitsOfMachine. Confirming copies the
 * shown choice into the persistent and static state, restyles the fragment's units button and
 * reloads shops. Cancelling drops the pending choice and reloads the saved one, and the hide
 * callback reverts the shown choice whenever the sheet closes without a confirm.
 */
package com.sysatix.dlapp.views.customs

import app.ui.AnalyticsTracker
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.sysatix.dlapp.R
import com.sysatix.dlapp.common.DLUISharedPreference
import com.sysatix.dlapp.fragments.MapFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.model.UnitLimit
import extensions.styleAsCheck
import extensions.styleAsPlain
import extensions.openByUnits

/**
 * ButterKnife binds against the passed view, not this layout, so that view must contain the sheet
 * layout, the radio group and both buttons.
 */
class MapUnitsBottomSheet(
    context: Context,
    view: View,
    fragment: MapFragment,
    private var offsetKakinView: Int
) : CoordinatorLayout(context) {
    @BindView(R.id.map_machine_unit_bottom_sheet_layout) lateinit var bottomSheetLayout: LinearLayout
    @BindView(R.id.unitsRadioGroup) lateinit var unitsRadioGroup: RadioGroup

    private lateinit var unbinder: Unbinder
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    private lateinit var mapFragment: MapFragment

    /**
     * The choice shown in the sheet; it starts at UnitLimit.all, but init replaces it with the
     * saved preference.
     */
    var unitsOfMachine: UnitLimit? = UnitLimit.all
    /**
     * The last confirmed choice, restored when the sheet closes without a confirm; it is null only
     * until init runs restoreUnitsFromPreference, which sets it to a non-null value.
     */
    private var confirmedUnitsOfMachine: UnitLimit? = null
    /**
     * Set by confirm just before hiding so the STATE_HIDDEN handler can tell a confirm from a
     * cancel or swipe-away; that handler resets it afterwards.
     */
    private var isClosedByConfirm = false
    /**
     * True while the sheet is dragging or settling, and false once it rests expanded,
     * half-expanded or hidden.
     */
    var isInteracting = false
    /**
     * Invoked with true when the sheet reaches an expanded state and with false when it hides.
     */
    private var stateChangeCallback: ((Boolean) -> Unit)? = null

    fun setStateChangeCallback(callback: (Boolean) -> Unit) {
        stateChangeCallback = callback
    }

    fun configure() {
    }

    fun isOpen(): Boolean {
        // Half-expanded counts as open, the same as fully expanded.
        return bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    @OnClick(R.id.map_cancel_machine_unit_btn) fun onClickCancel() {
        // Clearing the temp value first discards the pending choice; the restore then resets the
        // shown choice, the static map fields and the radio group to the saved preference.
        clearTempUnitsFromPreference()
        restoreUnitsFromPreference()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
    }

    @OnClick(R.id.map_confirm_machine_unit_btn) fun onClickConfirm() {
        // This must come before the hide request below, because the STATE_HIDDEN handler reads the
        // flag to keep the new choice instead of reverting it.
        isClosedByConfirm = true
        
        unitsOfMachine?.let { units ->
            val isAll = units == UnitLimit.all
            MapFragment.isUnitsEnabled = isAll
            MapFragment.unitsOfMachine = units
            saveUnitsToPreference(units)
            clearTempUnitsFromPreference()
        }

        if (MapFragment.isUnitsEnabled) {
            mapFragment.buttonSelectUnits.styleAsPlain()
        } else {
            mapFragment.buttonSelectUnits.styleAsCheck()
        }
        mapFragment.reloadShops()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
        unitsOfMachine?.let { it.openByUnits() }
    }


    private fun clearTempUnitsFromPreference() {
        DLUISharedPreference.tempSelectedUnitsCategory.remove()
    }

    private fun saveTempUnitsToPreference(units: UnitLimit) {
        DLUISharedPreference.tempSelectedUnitsCategory.set(units.value)
    }

    private fun restoreUnitsFromPreference() {
        // There are two fallbacks: a missing saved value becomes all.value, and a value fromValue
        // cannot map becomes UnitLimit.all, so restoredUnits is never null.
        val savedUnitsValue = DLUISharedPreference.selectedUnitsCategory.getInt() ?: UnitLimit.all.value
        val restoredUnits = UnitLimit.fromValue(savedUnitsValue) ?: UnitLimit.all
        
        unitsOfMachine = restoredUnits
        confirmedUnitsOfMachine = restoredUnits

        MapFragment.unitsOfMachine = restoredUnits
        MapFragment.isUnitsEnabled = restoredUnits == UnitLimit.all

        updateRadioButtonSelection()
    }

    private fun saveUnitsToPreference(units: UnitLimit) {
        DLUISharedPreference.selectedUnitsCategory.set(units.value)
    }

    private fun updateRadioButtonSelection() {
        // A null choice, which openBottomSheet can produce from an unmappable temp value, leaves
        // the current check untouched.
        val units = unitsOfMachine ?: return
        // Every value other than the five and ten limits, including all, maps to the all button.
        val radioButtonId = when (units) {
            UnitLimit.five_more_units -> R.id.map_five_units
            UnitLimit.ten_more_units -> R.id.map_ten_units
            else -> R.id.map_machine_all
        }
        // RadioGroup notifies its listener only when the checked id changes, and once init has
        // attached the listener, that notification also writes the temp preference.
        unitsRadioGroup.check(radioButtonId)
    }

    fun openBottomSheet() {
        val tempUnitsValue = DLUISharedPreference.tempSelectedUnitsCategory.getInt()
        
        // A pending unconfirmed choice wins, so reopening after a swipe-away shows what was picked
        // last; without one, the confirmed choice is used, then MapFragment's static value.
        unitsOfMachine = if (tempUnitsValue != null) {
            UnitLimit.fromValue(tempUnitsValue)
        } else {
            confirmedUnitsOfMachine ?: MapFragment.unitsOfMachine
        }

        updateRadioButtonSelection()
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        AnalyticsTracker.ScreenViewLogger.screenShopSearchMachine(mapFragment.activity)
    }

    fun restoreButtonState() {
        // This uses the same styling rule as confirm: plain when all units are allowed, and the
        // check style when a limit is active.
        if (MapFragment.isUnitsEnabled) {
            mapFragment.buttonSelectUnits.styleAsPlain()
        } else {
            mapFragment.buttonSelectUnits.styleAsCheck()
        }
    }

    init {
        // Binding must come first, since the behavior lookup and the restore below use the bound
        // views.
        unbinder = ButterKnife.bind(this, view)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)

        // This runs before the radio listener is attached further down, so checking the saved
        // button here writes no temp preference.
        restoreUnitsFromPreference()

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        if (isClosedByConfirm) {
                            // A confirmed close adopts the new choice as the confirmed one.
                            confirmedUnitsOfMachine = unitsOfMachine
                        } else {
                            // This is read before the radio group is updated, because that check
                            // can fire the listener and overwrite the temp preference; writing the
                            // value back afterwards keeps the pending choice, or clears it if
                            // there was none.
                            val pendingTempValue = DLUISharedPreference.tempSelectedUnitsCategory.getInt()
                            if (confirmedUnitsOfMachine != null) {
                                unitsOfMachine = confirmedUnitsOfMachine
                                updateRadioButtonSelection()
                            } else {
                                unitsRadioGroup.check(R.id.map_machine_all)
                                unitsOfMachine = UnitLimit.all
                            }
                            if (pendingTempValue != null) {
                                DLUISharedPreference.tempSelectedUnitsCategory.set(pendingTempValue)
                            } else {
                                clearTempUnitsFromPreference()
                            }
                        }
                        isInteracting = false
                        isClosedByConfirm = false
                        stateChangeCallback?.invoke(false)
                    }
                    BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_SETTLING -> {
                        isInteracting = true
                    }
                    BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                        isInteracting = false
                        stateChangeCallback?.invoke(true)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // With no peek height and the collapsed state skipped, the sheet moves only between hidden
        // and expanded or half-expanded.
        bottomSheetBehavior.setFitToContents(true)
        bottomSheetBehavior.setSkipCollapsed(true)
        bottomSheetBehavior.setHideable(true)
        bottomSheetBehavior.setPeekHeight(0)

        mapFragment = fragment

        // A checkedId of -1 means the group was cleared. The button's tag must hold an integer
        // UnitLimit value; a missing or non-numeric tag, or one fromValue rejects, leaves the
        // choice unchanged. Each accepted change is stored only as the pending temp choice.
        unitsRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId != -1) {
                val radioButton = unitsRadioGroup.findViewById<RadioButton>(checkedId)
                if (radioButton != null) {
                    val selectedUnits = radioButton.tag?.toString()?.toIntOrNull()?.let { UnitLimit.fromValue(it) }
                    
                    selectedUnits?.let {
                        unitsOfMachine = it
                        saveTempUnitsToPreference(it)
                    }
                }
            }
        }
    }
}
