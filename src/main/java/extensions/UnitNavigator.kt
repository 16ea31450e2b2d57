/*
 * Logs the analytics click event for a unit-count filter choice. Any value other than
 * ten_more_units or five_more_units is logged as all.
 */
package extensions

import app.model.UnitLimit
import app.ui.AnalyticsTracker

fun UnitLimit.openByUnits() {
    when (this) {
        UnitLimit.all -> AnalyticsTracker.ClickEventLogger.shopMenuMachineAll()
        UnitLimit.ten_more_units -> AnalyticsTracker.ClickEventLogger.shopMenuMachine10More()
        UnitLimit.five_more_units -> AnalyticsTracker.ClickEventLogger.shopMenuMachine5More()
        else -> AnalyticsTracker.ClickEventLogger.shopMenuMachineAll()
    }
}
