/*
 * Gates four camera actions behind the CAMERA permission, each with its own request code from 0 to
 * 3. A request function runs its action at once when the permission is already held; otherwise it
 * sends its code, and handlePermissionResult later runs the matching action or an error screen.
 * Codes 0 and 1 need the tapped ImageView, so between request and result they keep a
 * GrantableRequest in a top-level variable. Codes 2 and 3 call activity methods directly.
 */
package com.sysatix.dlapp.activities

import android.Manifest
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val cameraPermissionsPrimary: Array<out String> = arrayOf(Manifest.permission.CAMERA)
/**
 * Being top-level, this is shared by every GroupCameraActivity instance. It is set only when a
 * code 0 request is sent and is cleared after any code 0 result.
 */
private var pendingCameraCallback: GrantableRequest? = null

private val cameraPermissionsSecondary: Array<out String> = arrayOf(Manifest.permission.CAMERA)
private var pendingSecondaryCallback: GrantableRequest? = null

private val cameraPermissionsRecord: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private val cameraPermissionsAlt: Array<out String> = arrayOf(Manifest.permission.CAMERA)

/**
 * When hasSelfPermissions fails, the flash toggle waits in pendingCameraCallback for a code 0
 * result. Otherwise it runs at once.
 */
internal fun GroupCameraActivity.requestCamera(v: ImageView) {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *cameraPermissionsPrimary)) {
        pendingCameraCallback = CameraImageCallback(activity, v)
        ActivityCompat.requestPermissions(activity, cameraPermissionsPrimary, 0)
    } else {
        onFlashToggle(v)
    }
}

/**
 * Only codes 0–3 from this file are handled. When a result is not granted,
 * shouldShowRequestPermissionRationale chooses between showErrorTitle and showErrorBody.
 */
internal fun GroupCameraActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val activity = this

    // Any code outside 0 to 3 falls through the when and does nothing.
    when (requestCode) {
        0 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // The safe call means a granted result with no pending callback does nothing.
                pendingCameraCallback?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *cameraPermissionsPrimary)) activity.showErrorTitle()
            else activity.showErrorBody()
            // Cleared after both grant and denial, so a later code 0 result cannot run the same
            // flash toggle again.
            pendingCameraCallback = null
        }

        1 -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                pendingSecondaryCallback?.grant()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *cameraPermissionsSecondary)) activity.showErrorTitle()
            else activity.showErrorBody()
            // Cleared on every code 1 result, matching the code 0 branch.
            pendingSecondaryCallback = null
        }

        2 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                // Code 2 keeps no callback, so a grant calls startCameraProvider directly, just as
                // when the permission was already held.
                activity.startCameraProvider()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *cameraPermissionsRecord)) activity.showErrorTitle()
            else activity.showErrorBody()

        3 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.takePicture()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *cameraPermissionsAlt)) activity.showErrorTitle()
            else activity.showErrorBody()
    }
}

internal fun GroupCameraActivity.requestCameraSecondary(v: ImageView) {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *cameraPermissionsSecondary)) {
        // Once code 1 is granted, this callback runs onCameraSwitch with the same view.
        pendingSecondaryCallback = PermissionImageCallback(activity, v)
        ActivityCompat.requestPermissions(activity, cameraPermissionsSecondary, 1)
    } else {
        onCameraSwitch(v)
    }
}

internal fun GroupCameraActivity.requestRecordPermission() {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *cameraPermissionsRecord)) {
        ActivityCompat.requestPermissions(activity, cameraPermissionsRecord, 2)
    } else {
        activity.startCameraProvider()
    }
}

internal fun GroupCameraActivity.requestScanPermission() {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *cameraPermissionsAlt)) {
        // Code 3 leads to takePicture in handlePermissionResult, the same call as the
        // already-granted path below.
        ActivityCompat.requestPermissions(activity, cameraPermissionsAlt, 3)
    } else {
        activity.takePicture()
    }
}
