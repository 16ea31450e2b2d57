// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. Entry point to the location clients.
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {

    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Activity activity) {
        return new SettingsClient(activity);
    }
}
