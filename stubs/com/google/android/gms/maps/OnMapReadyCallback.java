// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Play
// services and Google's map tiles. Given the map once it is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
