package com.sysatix.dlapp.activities

import android.Manifest
import androidx.core.app.ActivityCompat
import cl.a_2
import cl.b_2

private val cameraPermissions: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private val secondaryCameraPermissions: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private var pendingCallback: a_2? = null

/**
 * Code 6 is requested only when b_2.b fails. Otherwise the scanner starts at once.
 */
internal fun QRLoginActivity.requestCamera() {
    val activity = this
    if (!b_2.b(activity, *cameraPermissions)) {
        ActivityCompat.requestPermissions(activity, cameraPermissions, 6)
    } else {
        activity.initScanner()
    }
}

/**
 * A granted code 6 starts the scanner. A denial goes through b_2.d to either
 * onPermissionNeverAsked or onPermissionDenied.
 */
internal fun QRLoginActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val activity = this

    when (requestCode) {
        6 ->
            if (b_2.e(*grantResults)) {
                activity.initScanner()
            } else if (!b_2.d(activity, *cameraPermissions)) activity.onPermissionNeverAsked()
            else activity.onPermissionDenied()

        7 -> {
            if (b_2.e(*grantResults)) {
                pendingCallback?.a()
            } else if (!b_2.d(activity, *secondaryCameraPermissions)) activity.onPermissionNeverAsked()
            else activity.onPermissionDenied()
            // Cleared after every code 7 result so it cannot fire twice.
            pendingCallback = null
        }
    }
}
