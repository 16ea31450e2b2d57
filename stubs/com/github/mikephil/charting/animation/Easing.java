// Stand-in for MPAndroidChart's com.github.mikephil.charting.animation.Easing: the easing curves
// the app animates its charts with.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    public interface EasingFunction extends TimeInterpolator {
        @Override
        float getInterpolation(float input);
    }

    public static final EasingFunction EaseOutSine = input -> (float) Math.sin(input * (Math.PI / 2f));

    public static final EasingFunction EaseInOutBack = input -> {
        float s = 1.70158f * 1.525f;
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * (t * t * ((s + 1f) * t - s));
        }
        t -= 2f;
        return 0.5f * (t * t * ((s + 1f) * t + s) + 2f);
    };
}
