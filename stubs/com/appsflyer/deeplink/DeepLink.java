// Stand-in for the AppsFlyer SDK (com.appsflyer:af-android-sdk), which reports to AppsFlyer's
// servers and gets deep links from them. The values of a deep link.
package com.appsflyer.deeplink;

import java.util.HashMap;
import java.util.Map;

public class DeepLink {

    private final Map<String, String> values;

    public DeepLink(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getDeepLinkValue() {
        return values.get("deep_link_value");
    }

    public String getStringValue(String key) {
        return values.get(key);
    }
}
