/*
 * Toggles an extended floating action button between a plain look and a checked look that swap the
 * same two colours for text and background. styleAsPlain zeroes the left padding that styleAsCheck
 * makes negative, so either call may follow the other.
 */
package extensions

import android.view.Gravity
import androidx.core.content.ContextCompat
import com.sysatix.dlapp.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

fun ExtendedFloatingActionButton.styleAsPlain() {
    icon = null; setPadding(0, paddingTop, paddingRight, paddingBottom)
    ContextCompat.getColorStateList(context, R.color.colorCalendarYearBackground)?.let { setTextColor(it) }
    backgroundTintList = ContextCompat.getColorStateList(context, R.color.textWhiteColor)
}
fun ExtendedFloatingActionButton.styleAsCheck() {
    // Sizes are dp values multiplied by density and truncated: at density 2.0 the icon is 26 px,
    // the icon padding 16 px and the left padding -8 px.
    setIconResource(R.drawable.ic_check); iconSize = (13 * resources.displayMetrics.density).toInt()
    iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
    compoundDrawablePadding = (8 * resources.displayMetrics.density).toInt(); setPadding((-4 * resources.displayMetrics.density).toInt(), paddingTop, paddingRight, paddingBottom)
    gravity = Gravity.CENTER
    ContextCompat.getColorStateList(context, R.color.textWhiteColor)?.let { setTextColor(it); iconTint = it }
    backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorCalendarYearBackground)
}
