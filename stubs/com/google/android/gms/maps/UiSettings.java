// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Play
// services and Google's map tiles. The map's controls and gestures: the stand-in's view takes taps,
// and drags when scroll gestures are on; it draws no controls, so the other settings keep nothing.
package com.google.android.gms.maps;

public final class UiSettings {

    boolean scrollGesturesEnabled = true;

    public void setCompassEnabled(boolean enabled) {}

    public void setMapToolbarEnabled(boolean enabled) {}

    public void setMyLocationButtonEnabled(boolean enabled) {}

    public void setRotateGesturesEnabled(boolean enabled) {}

    public void setTiltGesturesEnabled(boolean enabled) {}

    public void setIndoorLevelPickerEnabled(boolean enabled) {}

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {}
}
