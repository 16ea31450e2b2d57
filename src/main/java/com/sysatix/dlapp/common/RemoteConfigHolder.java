/*
 * Holds one FirebaseRemoteConfig in a static field shared by all callers; the getter returns null
 * until setRemoteConfig runs, and each later call replaces it.
 */
package com.sysatix.dlapp.common;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public abstract class RemoteConfigHolder {
    private static FirebaseRemoteConfig remoteConfig;

    public static final FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public static final void setRemoteConfig(FirebaseRemoteConfig remoteConfig) {
        RemoteConfigHolder.remoteConfig = remoteConfig;
    }
}
