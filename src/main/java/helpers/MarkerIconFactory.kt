package helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

/**
 * Map marker icons drawn from drawable resources.
 */
object MarkerIconFactory {

    /**
     * Draws the drawable at its intrinsic size times scale (0.33 gives a third); null when the
     * resource cannot be loaded.
     */
    fun fromDrawable(context: Context, @DrawableRes resId: Int, scale: Float): BitmapDescriptor? {
        val drawable = AppCompatResources.getDrawable(context, resId) ?: return null
        val width = (drawable.intrinsicWidth * scale).toInt().coerceAtLeast(1)
        val height = (drawable.intrinsicHeight * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
