/*
 * On each repeat of a second-ripple animation, checks the restore fragment's stopped flag and,
 * when it is set, cancels that animation and hides the second ripple view; start and end do
 * nothing.
 */
package com.sysatix.dlapp.fragments

import android.view.View
import android.view.animation.Animation

class SecondRippleAnimationListener(private val fragment: RestoreBackupUpgradeFragment) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
        if (RestoreBackupUpgradeFragment.isStopped(fragment)) {
            animation.cancel()
            fragment.loadRippleSecond.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
