// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's
// servers and gets deep links from them. Given the deep link the app was opened with.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult result);
}
