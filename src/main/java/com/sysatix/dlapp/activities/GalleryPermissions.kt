/*
 * Asks for image-reading permission before the gallery loads. requestStoragePermission either
 * loads the images at once or sends request code 4. handleStoragePermissionResult then completes
 * that code by loading the images or showing an error. Both functions use the same
 * storagePermissions array, which is chosen once from the SDK level.
 */
package com.sysatix.dlapp.activities

import android.Manifest
import android.os.Build
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

internal fun GroupGalleryActivity.handleStoragePermissionResult(requestCode: Int, grantResults: IntArray) {
    val activity = this

    when (requestCode) {
        // Codes other than 4 are ignored. On a denial, a false rationale check leads to
        // showErrorTitle and a true one leads to showErrorBody.
        4 ->
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                activity.loadImages()
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, *storagePermissions)) activity.showErrorTitle()
            else activity.showErrorBody()
    }
}

/**
 * Holds the older storage permission, or the image-media permissions on the newer Android releases that define them.
 * The whole array goes into one request.
 */
private val storagePermissions: Array<String> = when {
    // From API 34 both image permissions go into one request, so verifyPermissions must see every
    // entry in grantResults granted before images load.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES,
        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
    )
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> arrayOf(
        Manifest.permission.READ_MEDIA_IMAGES
    )
    else -> arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE
    )
}

internal fun GroupGalleryActivity.requestStoragePermission() {
    val activity = this
    if (!PermissionUtils.hasSelfPermissions(activity, *storagePermissions)) {
        // This code must match the case in handleStoragePermissionResult, or a grant never reaches
        // loadImages.
        ActivityCompat.requestPermissions(activity, storagePermissions, 4)
    } else {
        activity.loadImages()
    }
}
