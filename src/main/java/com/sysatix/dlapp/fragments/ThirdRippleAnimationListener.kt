/*
 * On each repeat of a third-ripple animation, checks the restore fragment's stopped flag and, when
 * it is set, cancels that animation and hides all three ripple views, not just the third; start
 * and end do nothing.
 */
package com.sysatix.dlapp.fragments

import android.view.View
import android.view.animation.Animation

class ThirdRippleAnimationListener(private val fragment: RestoreBackupUpgradeFragment) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
        if (RestoreBackupUpgradeFragment.isStopped(fragment)) {
            animation.cancel()
            fragment.loadRippleFirst.visibility = View.GONE
            fragment.loadRippleSecond.visibility = View.GONE
            fragment.loadRippleThird.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animation) {
    }

    override fun onAnimationStart(animation: Animation) {
    }
}
