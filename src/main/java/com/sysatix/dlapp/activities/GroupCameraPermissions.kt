package com.sysatix.dlapp.activities

import android.Manifest
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import cl.a_2
import cl.b_2

/**
 * Each request code 0–3 has its own array, checked again for that code in handlePermissionResult.
 */
private val cameraPermissionsPrimary: Array<out String> = arrayOf(Manifest.permission.CAMERA)
private var pendingCameraCallback: a_2? = null

private val cameraPermissionsSecondary: Array<out String> = arrayOf(Manifest.permission.CAMERA)
private var pendingSecondaryCallback: a_2? = null

private val cameraPermissionsRecord: Array<out String> = arrayOf(Manifest.permission.CAMERA)

private val cameraPermissionsAlt: Array<out String> = arrayOf(Manifest.permission.CAMERA)

/**
 * When b_2.b fails, the flash toggle waits in pendingCameraCallback for a code 0 result. Otherwise
 * it runs at once.
 */
internal fun GroupCameraActivity.requestCamera(v: ImageView) {
    val activity = this
    if (!b_2.b(activity, *cameraPermissionsPrimary)) {
        pendingCameraCallback = CameraImageCallback(activity, v)
        ActivityCompat.requestPermissions(activity, cameraPermissionsPrimary, 0)
    } else {
        onFlashToggle(v)
    }
}

/**
 * Only codes 0–3 from this file are handled. When a result is not granted, b_2.d chooses between
 * showErrorTitle and showErrorBody.
 */
internal fun GroupCameraActivity.handlePermissionResult(requestCode: Int, grantResults: IntArray) {
    val activity = this

    when (requestCode) {
        0 -> {
            if (b_2.e(*grantResults)) {
                pendingCameraCallback?.a()
            } else if (!b_2.d(activity, *cameraPermissionsPrimary)) activity.showErrorTitle()
            else activity.showErrorBody()
            // Cleared after every code 0 result, granted or not, so a later result cannot replay
            // an old action.
            pendingCameraCallback = null
        }

        1 -> {
            if (b_2.e(*grantResults)) {
                pendingSecondaryCallback?.a()
            } else if (!b_2.d(activity, *cameraPermissionsSecondary)) activity.showErrorTitle()
            else activity.showErrorBody()
            pendingSecondaryCallback = null
        }

        // Codes 2 and 3 keep no pending state. On grant they call their action directly.
        2 ->
            if (b_2.e(*grantResults)) {
                activity.startCameraProvider()
            } else if (!b_2.d(activity, *cameraPermissionsRecord)) activity.showErrorTitle()
            else activity.showErrorBody()

        3 ->
            if (b_2.e(*grantResults)) {
                activity.takePicture()
            } else if (!b_2.d(activity, *cameraPermissionsAlt)) activity.showErrorTitle()
            else activity.showErrorBody()
    }
}

/**
 * Same flow as requestCamera, but with code 1 and onCameraSwitch.
 */
internal fun GroupCameraActivity.requestCameraSecondary(v: ImageView) {
    val activity = this
    if (!b_2.b(activity, *cameraPermissionsSecondary)) {
        pendingSecondaryCallback = PermissionImageCallback(activity, v)
        ActivityCompat.requestPermissions(activity, cameraPermissionsSecondary, 1)
    } else {
        onCameraSwitch(v)
    }
}

internal fun GroupCameraActivity.requestRecordPermission() {
    val activity = this
    if (!b_2.b(activity, *cameraPermissionsRecord)) {
        ActivityCompat.requestPermissions(activity, cameraPermissionsRecord, 2)
    } else {
        activity.startCameraProvider()
    }
}

internal fun GroupCameraActivity.requestScanPermission() {
    val activity = this
    if (!b_2.b(activity, *cameraPermissionsAlt)) {
        ActivityCompat.requestPermissions(activity, cameraPermissionsAlt, 3)
    } else {
        activity.takePicture()
    }
}
