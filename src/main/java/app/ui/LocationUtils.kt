/*
 * Computes the great-circle distance between two map coordinates and answers location permission
 * and service questions. Each function is standalone and keeps no state.
 */
package app.ui

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object LocationUtils {
    /**
     * Returns metres as an unrounded Double. For example, points one degree of latitude apart on
     * the same meridian give about 6371 × π / 180 ≈ 111.195 km, or roughly 111,195 m.
     */
    fun distanceMeters(start: LatLng, end: LatLng): Double {
        val lat1 = start.latitude
        val lat2 = end.latitude
        val lng1 = start.longitude
        val lng2 = end.longitude
        // Haversine formula with a mean Earth radius of 6371 km
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2.0) * sin(dLat / 2.0) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2.0) * sin(dLng / 2.0)
        // This is the central angle in radians; it is multiplied by the radius on the next line.
        val c = 2.0 * asin(sqrt(a))
        val km = 6371 * c
        val format = DecimalFormat("####")
        // The parsed whole values are not used
        Integer.valueOf(format.format(km / 1)).toInt()
        val meters = km * 1000
        Integer.valueOf(format.format(meters)).toInt()
        return meters
    }

    /**
     * Coarse and fine are checked separately; a grant of one does not make the other function
     * return true.
     */
    fun hasCoarseLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun hasFineLocationPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * LocationManager.isLocationEnabled is available only from API level 28, and it reports
     * whether location is switched on device-wide.
     */
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isLocationEnabled()
    }
}
