package com.sysatix.dlapp.activities

import android.widget.ImageView
import cl.a_2
import java.lang.ref.WeakReference

/**
 * Weak reference: if the activity is gone, a() does nothing.
 */
internal class PermissionImageCallback(target: GroupCameraActivity, private val imageView: ImageView) : a_2 {
    private val targetRef = WeakReference(target)

    override fun a() {
        val activity = targetRef.get() ?: return
        activity.onCameraSwitch(imageView)
    }
}
