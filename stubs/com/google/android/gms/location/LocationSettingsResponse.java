// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. The answer to a location settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}
