package com.sysatix.dlapp.fragments

import android.view.View
import android.view.animation.Animation

/**
 * Besides stopping its own ripple, hides all three and runs the success or failure callback once
 * data is ready.
 */
class ThirdRippleListener constructor(
    private val fragment: UpgradeFragment
): Animation.AnimationListener{
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {
        if (fragment.dataReady) {
            animation.cancel()
            fragment.loadRippleFirst.visibility = View.GONE
            fragment.loadRippleSecond.visibility = View.GONE
            fragment.loadRippleThird.visibility = View.GONE
            // The last ripple ends the sequence and hands over to the matching callback.
            if (fragment.succeeded) {
                if (fragment.successCallback != null && fragment.activity != null) {
                    fragment.successCallback!!.run()
                }
            } else {
                if (fragment.failureCallback != null) {
                    fragment.failureCallback!!.run()
                }
            }
            // The set's two animations repeat together and each has this listener: the first
            // hands over, the second must not start the login again.
            fragment.successCallback = null
            fragment.failureCallback = null
        }
    }

    override fun onAnimationEnd(animation: Animation) {}
}
