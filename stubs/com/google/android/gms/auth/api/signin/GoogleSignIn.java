// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Play
// services and Google's servers. See GoogleSignInClient for where the account comes from.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED: the user left the picker without an account. */
    static final int SIGN_IN_CANCELLED = 12501;
    /** CommonStatusCodes.INTERNAL_ERROR: no result came back. */
    static final int INTERNAL_ERROR = 8;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Reads the sign-in activity's result: the account picked, or the status of the failure. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(INTERNAL_ERROR, "no sign-in result"));
        }
        String email = data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT);
        if (email == null) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in cancelled: no Google account"));
        }
        return Tasks.forResult(new GoogleSignInAccount(email));
    }
}
