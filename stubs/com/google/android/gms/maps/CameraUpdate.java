// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Play
// services and Google's map tiles. A camera move.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
