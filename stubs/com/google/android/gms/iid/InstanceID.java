// Stand-in for Google Play services Instance ID (com.google.android.gms:play-services-iid), which
// needs Play services. The id of this app instance: made once, at random, and kept in the app's
// preferences, so it stays the same until the app's data is cleared, as the library's does.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.appid";
    private static final String KEY_ID = "|S|id";
    private final SharedPreferences preferences;

    private InstanceID(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /** The 11-character URL-safe id, as the library's. */
    public String getId() {
        synchronized (InstanceID.class) {
            String id = preferences.getString(KEY_ID, null);
            if (id == null) {
                byte[] bytes = new byte[8];
                new SecureRandom().nextBytes(bytes);
                id = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                preferences.edit().putString(KEY_ID, id).apply();
            }
            return id;
        }
    }
}
