// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth-base), which
// needs Play services and Google's servers; the Drive client library (GoogleAccountCredential)
// calls it for OAuth 2.0 tokens.
// A token could not be had.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {

    public GoogleAuthException(String message) {
        super(message);
    }
}
