package extensions

import android.content.res.Resources

/**
 * Screen density conversions.
 */
object DensityUtils {
    /**
     * Density-independent pixels to pixels, at the screen's density.
     */
    fun dp(value: Float): Float = value * Resources.getSystem().displayMetrics.density
}
