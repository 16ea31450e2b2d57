// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's
// servers and gets deep links from them. Events and the uninstall token go to the Android log; a deep-link subscriber is told
// NOT_FOUND unless a test's own call to setDeepLink gave a link.
package com.appsflyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private DeepLink pendingDeepLink;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** For tests: the next deep-link subscriber gets this link (keys such as deep_link_value). */
    public synchronized void setDeepLink(Map<String, String> values) {
        pendingDeepLink = values == null ? null : new DeepLink(values);
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }

    public void updateServerUninstallToken(Context context, String token) {
        Log.i(TAG, "uninstall token " + token);
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        DeepLink link;
        synchronized (this) {
            link = pendingDeepLink;
            pendingDeepLink = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onDeepLinking(new DeepLinkResult(link, null)));
    }
}
