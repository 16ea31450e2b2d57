// Stand-in for Google Play services auth (com.google.android.gms:play-services-auth-base), which
// needs Play services and Google's servers; the Drive client library (GoogleAccountCredential)
// calls it for OAuth 2.0 tokens.
// The device's Google account is the one the setting stubs.google.account names (as for the
// sign-in stand-in): a token is handed out for that account alone, and it is the account's name,
// which the stand-in server's Drive (stubs/server DriveStandIn) takes as the account. For any other
// account, or with no setting, asking for a token fails as for an account not on the device, so
// the Drive calls end in an IOException (GoogleAuthIOException).
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope)
            throws IOException, GoogleAuthException {
        String account = System.getProperty("stubs.google.account", "").trim();
        if (account.isEmpty() || !account.equals(accountName)) {
            throw new GoogleAuthException("No such Google account on the device: no token for " + accountName + " (" + scope + ")");
        }
        return account;
    }

    /** Forgets a token; the next getToken hands it out again. */
    public static void clearToken(Context context, String token) {
    }
}
