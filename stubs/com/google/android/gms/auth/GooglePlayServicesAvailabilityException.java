// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth-base), which
// needs Play services and Google's servers; the Drive client library (GoogleAccountCredential)
// calls it for OAuth 2.0 tokens.
// A token could not be had because Play services is missing or out of date.
package com.google.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityException extends UserRecoverableAuthException {

    private final int connectionStatusCode;

    public GooglePlayServicesAvailabilityException(int connectionStatusCode, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
