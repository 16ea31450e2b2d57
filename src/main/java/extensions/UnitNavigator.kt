package extensions

import app.model.UnitLimit
import app.ui.AnalyticsTracker

/**
 * Logs the unit-count filter event. Any other value is logged as all.
 */
fun UnitLimit.openByUnits() {
    when (this) {
        UnitLimit.all -> AnalyticsTracker.shopMenuMachineAll()
        UnitLimit.ten_more_units -> AnalyticsTracker.shopMenuMachine10More()
        UnitLimit.five_more_units -> AnalyticsTracker.shopMenuMachine5More()
        else -> AnalyticsTracker.shopMenuMachineAll()
    }
}
