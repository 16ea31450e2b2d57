/*
 * Builds three cache-related objects, with provideCache combining a Clock, an ItemChecker and a
 * repository into one callbacks object.
 */
package app.di;

import android.content.Context;

import zenremex.ZenreMexCallbacks;
import zenremex.Clock;
import zenremex.ItemChecker;
import app.storage.ApiRepository;

public class CacheModule {

    public Clock provideCacheKeys() {
        return new Clock();
    }

    public ItemChecker provideCacheStorage(Context context) {
        return new ItemChecker(context);
    }

    public ZenreMexCallbacks provideCache(Clock clock, ApiRepository data, ItemChecker storage) {
        // Reorders the arguments to repository, checker, clock for the constructor and adds the
        // fixed value 300 as a fourth argument.
        return new ZenreMexCallbacks(data, storage, clock, 300);
    }
}
