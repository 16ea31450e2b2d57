// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Play
// services and Google's servers. The sign-in intent stands for the account picker: it carries the
// account the setting stubs.google.account names (a mail address) at the time it is made; handed
// back as the activity result (a test does that, as the picker would),
// GoogleSignIn.getSignedInAccountFromIntent reads the account from it. Without the setting there
// is no Google account on the device and the sign-in ends as cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {

    static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private final Context context;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
        String account = System.getProperty("stubs.google.account", "").trim();
        if (!account.isEmpty()) {
            intent.putExtra(EXTRA_ACCOUNT, account);
        }
        return intent;
    }

    /** Signs the app out of the account; the next sign-in asks again. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
