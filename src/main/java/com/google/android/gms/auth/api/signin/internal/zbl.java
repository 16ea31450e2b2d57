/*
 * Shared base for the sign-in pending calls, binding each one to ad.a_2.b and the given client.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.d_2;

abstract class zbl extends d_2 {
    public zbl(GoogleApiClient googleApiClient) {
        super(ad.a_2.b, googleApiClient);
    }

    @Override
    public final void setResult(Object result) {
        super.setResult((Result) result);
    }
}
