/*
 * Gates the QR scanner behind the CAMERA permission. requestCamera starts the scanner or sends
 * request code 6. handlePermissionResult starts the scanner when code 6 is granted, or reports the
 * denial through one of two activity methods. Code 7 runs whatever GrantableRequest is in
 * pendingCallback and then clears it.
 */
package com.sysatix.dlapp.activities

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val cameraPermissions: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private val secondaryCameraPermissions: Array<out String> = arrayOf(Manifest.permission.CAMERA)

/**
 * Read and cleared only by the code 7 branch, where the safe call skips grant() when it is null.
 */
private var pendingCallback: GrantableRequest? = null

/**
 * Code 6 is requested only when hasSelfPermissions fails. Otherwise the scanner starts at once.
 */
internal fun QRLoginActivity.requestCamera() {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *cameraPermissions)) {
        ActivityCompat.requestPermissions(activity, cameraPermissions, 6)
    } else {
        activity.initScanner()
    }
}

/**
 * A granted code 6 starts the scanner. A denial goes through shouldShowRequestPermissionRationale
 * to either onPermissionNeverAsked or onPermissionDenied.
 */
internal fun QRLoginActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val activity = this

    when (requestCode) {
        // Codes other than 6 and 7 do nothing.
        6 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.initScanner()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *cameraPermissions)) activity.onPermissionNeverAsked()
            else activity.onPermissionDenied()

        7 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingCallback?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *secondaryCameraPermissions)) activity.onPermissionNeverAsked()
            else activity.onPermissionDenied()
            // Reset whether the result was granted or denied.
            pendingCallback = null
        }
    }
}
