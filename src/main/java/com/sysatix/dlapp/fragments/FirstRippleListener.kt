/*
 * Hides the first ripple and cancels its animation at the first repeat after the fragment marks
 * its data ready; other animation events are ignored.
 */
package com.sysatix.dlapp.fragments

import android.view.View
import android.view.animation.Animation

class FirstRippleListener constructor(
    private val fragment: UpgradeFragment
): Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {
        if (fragment.dataReady) {
            animation.cancel()
            fragment.loadRippleFirst.visibility = View.GONE
        }
    }

    override fun onAnimationEnd(animation: Animation) {}
}
