/*
 * Pending call that asks the bound zbs service to run zbd with a zbh callback and the
 * GoogleSignInOptions held by the zbe client; its result type is a bare Status.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zbi extends zbl {
    zbi(GoogleApiClient client) {
        super(client);
    }

    @Override
    protected final Result createFailedResult(Status status) {
        // Failure needs no wrapper, because the Status is itself the Result.
        return status;
    }

    @Override
    protected final void doExecute(com.google.android.gms.common.api.a_2.b_2 anyClient) throws RemoteException {
        zbe apiClient = (zbe) anyClient;
        ((zbs) apiClient.getService()).zbd(new zbh(this), apiClient.zba());
    }
}
