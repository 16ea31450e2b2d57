// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth-base), which
// needs Play services and Google's servers; the Drive client library (GoogleAccountCredential)
// calls it for OAuth 2.0 tokens.
// A token could not be had until the user does something (the intent shows what).
package com.google.android.gms.auth;

import android.content.Intent;

public class UserRecoverableAuthException extends GoogleAuthException {

    private final Intent intent;

    public UserRecoverableAuthException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent == null ? null : new Intent(intent);
    }
}
