// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. Checks the location settings: they are met when stubs.location gives a position, else the
// check fails as location being off does (a resolvable failure).
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {

    SettingsClient(Activity activity) {
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (StandInLocation.current() != null) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        return Tasks.forException(new ResolvableApiException(6, "location settings not satisfied"));
    }
}
