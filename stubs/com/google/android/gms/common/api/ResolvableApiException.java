// Stand-in for Google Play services base (com.google.android.gms:play-services-base), which needs
// Play services on a device. A failure the user could resolve in a system dialog. The stand-in has
// no such dialog: asking for it fails as a dialog that can't be shown does.
package com.google.android.gms.common.api;

import android.app.Activity;

public class ResolvableApiException extends ApiException {

    public ResolvableApiException(int statusCode, String message) {
        super(statusCode, message);
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws android.content.IntentSender.SendIntentException {
        throw new android.content.IntentSender.SendIntentException("no resolution dialog here: " + getMessage());
    }
}
