package com.sysatix.dlapp.common;

import com.google.firebase.remoteconfig.a_2;

public abstract class RemoteConfigHolder {
    /**
     * Process-wide static; getRemoteConfig returns null until setRemoteConfig is called.
     */
    private static a_2 remoteConfig;

    public static final a_2 getRemoteConfig() {
        return remoteConfig;
    }

    public static final void setRemoteConfig(a_2 remoteConfig) {
        RemoteConfigHolder.remoteConfig = remoteConfig;
    }
}
