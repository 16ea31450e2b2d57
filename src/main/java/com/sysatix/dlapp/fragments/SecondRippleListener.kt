/*
 * Does the same for the second ripple: at the first repeat after the fragment's data is ready, it
 * cancels that animation and hides the view.
 */
package com.sysatix.dlapp.fragments

import android.view.View
import android.view.animation.Animation

class SecondRippleListener constructor(
    private val fragment: UpgradeFragment
): Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {
        if (fragment.dataReady) {
            animation.cancel()
            fragment.loadRippleSecond.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animation) {}
}
