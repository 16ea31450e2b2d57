/*
 * Rebuilds a GoogleSignInOptionsExtensionParcelable from a Parcel. It reads tagged fields in
 * whatever order they appear, then calls the constructor with the collected values. newArray
 * supplies typed arrays for the Parcelable machinery.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zaa implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.C(parcel);
        // Defaults used when a field is absent from the parcel: a missing bundle stays null and
        // missing numbers stay 0.
        Bundle bundle = null;
        int type = 0;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.u(parcel);
            int fieldId = SafeParcelReader.m(header);
            if (fieldId == 1) {
                versionCode = SafeParcelReader.w(parcel, header);
            } else {
                // Field id 2 holds the type and id 3 the bundle; any id other than 1, 2 or 3 is
                // handed to SafeParcelReader.B instead of being stored.
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        SafeParcelReader.B(parcel, header);
                    } else {
                        bundle = SafeParcelReader.a(parcel, header);
                    }
                } else {
                    type = SafeParcelReader.w(parcel, header);
                }
            }
        }
        SafeParcelReader.l(parcel, end);
        return new GoogleSignInOptionsExtensionParcelable(versionCode, type, bundle);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptionsExtensionParcelable[size];
    }
}
