package com.google.android.gms.maps

import com.google.android.gms.maps.model.Marker

/** A tap on the map stand-in where the marker is drawn, as a finger on the map view would make it. */
fun GoogleMap.tap(marker: Marker) {
    val p = screenLocation(marker)
    onTap(p[0], p[1] - 1f)
}
