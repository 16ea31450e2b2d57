// Stand-in for the event-upload analytics SDK that the code names sh.AnalyticsHost and
// sh.AnalyticsCallback (an outside service: events are added to a database table, then uploaded).
// Events are kept by database and table until an upload, which writes them to the Android log
// (nothing is sent) and empties the buffer. Database and table names must be 3 to 255 lower-case
// letters, digits or underscores, as the service wants; others fail with "invalid_param".
package sh;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class AnalyticsHost {

    private static final String TAG = "AnalyticsHost";
    private static final Pattern NAME = Pattern.compile("^[0-9a-z_]{3,255}$");
    private static AnalyticsHost instance;

    private final String appKey;
    private final List<String> buffered = new ArrayList<>();

    private AnalyticsHost(String appKey) {
        this.appKey = appKey;
    }

    public static synchronized void initialize(Context context, String appKey) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        instance = new AnalyticsHost(appKey);
    }

    public static synchronized AnalyticsHost getInstance() {
        if (instance == null) {
            throw new IllegalStateException("AnalyticsHost is not initialized");
        }
        return instance;
    }

    public void addEventWithCallback(String database, String table, Map<String, Object> record,
            AnalyticsCallback callback) {
        if (database == null || table == null || !NAME.matcher(database).matches() || !NAME.matcher(table).matches()) {
            callback.onFailure("invalid_param",
                    new IllegalArgumentException("Invalid database or table name: " + database + "." + table));
            return;
        }
        if (record == null) {
            callback.onFailure("invalid_param", new IllegalArgumentException("record is null"));
            return;
        }
        synchronized (buffered) {
            buffered.add(database + "." + table + " " + new LinkedHashMap<>(record));
        }
        callback.onSuccess();
    }

    public void uploadEventsWithCallback(AnalyticsCallback callback) {
        List<String> events;
        synchronized (buffered) {
            events = new ArrayList<>(buffered);
            buffered.clear();
        }
        for (String event : events) {
            Log.i(TAG, "upload (" + appKey + "): " + event);
        }
        callback.onSuccess();
    }
}
