// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Play services on a device. Answers the position set in stubs.location (see StandInLocation): the last location, and
// updates, the first after the request's fastest interval, then at its interval until removed or until its number of updates is reached. Without the setting there is no last location
// and no update.
package com.google.android.gms.location;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {

    private final Map<LocationCallback, Runnable> updates = new HashMap<>();

    public FusedLocationProviderClient(Activity activity) {
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(StandInLocation.current());
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        Handler handler = new Handler(looper);
        Runnable tick = new Runnable() {
            private int delivered;

            @Override
            public void run() {
                Location location = StandInLocation.current();
                if (location != null) {
                    callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
                    delivered++;
                }
                if (delivered >= request.numUpdates) {
                    updates.remove(callback, this);
                } else if (updates.get(callback) == this) {
                    handler.postDelayed(this, Math.max(request.fastestInterval, request.interval));
                }
            }
        };
        updates.put(callback, tick);
        // As on a device, the first fix takes a moment to come (the request's fastest interval).
        handler.postDelayed(tick, Math.min(request.fastestInterval, request.interval));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        updates.remove(callback);
        return Tasks.forResult(null);
    }
}
