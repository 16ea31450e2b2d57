// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. The device's position comes from the system property stubs.location, "latitude,longitude"
// (for example -Dstubs.location=35.6585,139.7013); without it there is no known position.
package com.google.android.gms.location;

import android.location.Location;

final class StandInLocation {

    private StandInLocation() {
    }

    static Location current() {
        String setting = System.getProperty("stubs.location", "").trim();
        if (setting.isEmpty()) {
            return null;
        }
        String[] parts = setting.split(",");
        if (parts.length != 2) {
            throw new IllegalArgumentException("stubs.location must be \"latitude,longitude\": " + setting);
        }
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
