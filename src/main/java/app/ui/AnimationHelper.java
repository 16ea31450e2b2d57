/*
 * Static helpers that start one-shot animations on views and progress bars, build a looping
 * fade-and-scale set, and wrap a RecyclerView adapter so its items scale and fade in. The methods
 * do not depend on each other, except that configureRepeat gives both children of
 * createFadeScaleSet the same looping timing.
 */
package app.ui;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;


public abstract class AnimationHelper {


    /**
     * The background blends from colorFrom to colorTo over duration milliseconds. ArgbEvaluator
     * interpolates each ARGB channel separately, and the listener writes every intermediate value
     * back to the view.
     */
    public static void animateBackgroundColor(View v, int colorFrom, int colorTo, int duration){
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                v.setBackgroundColor((int)animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
    }



    public static AnimationSet createFadeScaleSet() {

        // Passing false lets each child keep the interpolator that configureRepeat gives it,
        // instead of sharing one from the set.
        AnimationSet outgoingSet = new AnimationSet(false);
        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        // Pivot type 1 is relative to the view itself, so both axes grow from 10% to full size
        // around the centre while the alpha goes from opaque to clear.
        ScaleAnimation scaleOutAnimation = new ScaleAnimation(0.1f, 1.0f, 0.1f, 1.0f, 1, .5f, 1, .5f);

        outgoingSet.addAnimation(AnimationHelper.configureRepeat(fadeOutAnimation));
        outgoingSet.addAnimation(AnimationHelper.configureRepeat(scaleOutAnimation));

        return outgoingSet;
    }

    public static AnimationAdapter buildOvershootAnimator(RecyclerView.Adapter<?> wrapped) {
        // The scale adapter wraps the alpha adapter, which wraps the caller's adapter. The
        // settings below are applied to the outer scale adapter.
        AnimationAdapter animatorBuilder = new ScaleInAnimationAdapter(new AlphaInAnimationAdapter(wrapped));
        animatorBuilder.setDuration(800);
        // Items animate only the first time they are bound, not again when scrolled back into
        // view.
        animatorBuilder.setFirstOnly(true);
        animatorBuilder.setInterpolator(new OvershootInterpolator(1f));
        return animatorBuilder;
    }

    private static Animation configureRepeat(Animation a) {
        // A repeat count of -1 is Animation.INFINITE, so each animation loops and restarts from
        // its first frame every 1700 ms.
        a.setRepeatCount(-1);
        a.setRepeatMode(Animation.RESTART);
        a.setDuration(1700);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        return a;
    }

    public static void animateProgress(ProgressBar progress, int value) {
        // The bar always refills from 0 up to value on each call; the property name drives
        // setProgress.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progress, "progress", 0, value);
        progressAnimator.setDuration(300);
        progressAnimator.start();
    }
}
