// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth-base), which
// needs Play services and Google's servers; the Drive client library (GoogleAccountCredential)
// calls it for OAuth 2.0 tokens.
// There is no Google token service here: asking for a token fails as a device without Google's
// auth service does, so the Drive calls end in an IOException (GoogleAuthIOException) that the app
// reports as a failed backup or restore.
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        throw new GoogleAuthException("No Google auth service: no token for " + accountName + " (" + scope + ")");
    }

    /** Forgets a token; none is ever handed out here. */
    public static void clearToken(Context context, String token) {
    }
}
