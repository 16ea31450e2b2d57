package display

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.Size
import android.view.WindowManager
import androidx.annotation.RequiresApi

/**
 * Pixel sizes of the screen the context is shown on.
 */
class ScreenMetrics(private val context: Context) {

    private val windowManager: WindowManager
        get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Size of the default display, as the display reports it to apps.
     */
    fun getDisplaySize(): Point {
        val size = Point()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getSize(size)
        return size
    }

    /**
     * Size of the current window, which in split-screen or multi-window is smaller than the
     * display.
     */
    @RequiresApi(Build.VERSION_CODES.R)
    fun getWindowSize(): Size {
        val bounds = windowManager.currentWindowMetrics.bounds
        return Size(bounds.width(), bounds.height())
    }
}
