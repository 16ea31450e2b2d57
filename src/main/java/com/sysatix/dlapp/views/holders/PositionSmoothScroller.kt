/*
 * Slows smooth scrolling to 45 / densityDpi ms per pixel, about 0.094 ms at 480 dpi.
 */
package com.sysatix.dlapp.views.holders

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class PositionSmoothScroller(ctx: Context?) : LinearSmoothScroller(ctx) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        return 45f / displayMetrics.densityDpi
    }
}
