/*
 * Implements GoogleSignInApi by forwarding each call to a static helper on zbm, passing the client
 * and the value from client.e(). The private zba helper fetches the client-side zbe and asks it
 * for the GoogleSignInOptions, which only getSignInIntent and silentSignIn need.
 * getSignInResultFromIntent works from the Intent alone and never touches a client.
 */
package com.google.android.gms.auth.api.signin.internal;

import ad.a_2;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;

public final class zbd implements GoogleSignInApi {
    private static final GoogleSignInOptions zba(GoogleApiClient client) {
        // The cast assumes the client returned for a_2.f is a zbe; anything else throws
        // ClassCastException.
        return ((zbe) client.d(a_2.f)).zba();
    }

    @Override
    public final Intent getSignInIntent(GoogleApiClient client) {
        return zbm.zba(client.e(), zba(client));
    }

    @Override
    public final GoogleSignInResult getSignInResultFromIntent(Intent intent) {
        return zbm.zbg(intent);
    }

    @Override
    public final PendingResult revokeAccess(GoogleApiClient client) {
        return zbm.zbf(client, client.e(), false);
    }

    @Override
    public final PendingResult signOut(GoogleApiClient client) {
        return zbm.zbe(client, client.e(), false);
    }

    @Override
    public final OptionalPendingResult silentSignIn(GoogleApiClient client) {
        return zbm.zbd(client, client.e(), zba(client), false);
    }
}
