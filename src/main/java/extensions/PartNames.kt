/*
 * Maps a dart part to its name string. Unmatched parts get the Icon string.
 */
package extensions

import app.model.DartPart
import com.sysatix.dlapp.R

fun DartPart.partNameRes(): Int = when (this) {
    DartPart.flight -> R.string.Flight; DartPart.shaft -> R.string.Shaft
    DartPart.barrel -> R.string.Barrel; DartPart.tip -> R.string.Tip; else -> R.string.Icon
}
