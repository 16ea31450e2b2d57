/*
 * Pending call that runs one request against the bound zbs service with a Context and sign-in
 * options, and reports a GoogleSignInResult.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbg extends zbl {
    final Context zba;
    final GoogleSignInOptions zbb;

    zbg(GoogleApiClient client, Context zba, GoogleSignInOptions zbb) {
        super(client);
        this.zba = zba;
        this.zbb = zbb;
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // On failure there is no account, so the result carries a null account and only the
        // failing Status.
        return new GoogleSignInResult(null, status);
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.a_2.b_2 anyClient) throws RemoteException {
        zbe apiClient = (zbe) anyClient;
        ((zbs) apiClient.getService()).zbc(new zbf(this, this.zba, this.zbb), this.zbb);
    }
}
