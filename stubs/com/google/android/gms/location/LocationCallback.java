// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. Given location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
