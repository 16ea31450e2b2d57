package com.sysatix.dlapp.activities

import android.widget.ImageView
import java.lang.ref.WeakReference

/**
 * Weak reference: if the activity is gone, grant() does nothing.
 */
internal class PermissionImageCallback(target: GroupCameraActivity, private val imageView: ImageView) : GrantableRequest {
    private val targetRef = WeakReference(target)

    override fun grant() {
        val activity = targetRef.get() ?: return
        activity.onCameraSwitch(imageView)
    }
}
