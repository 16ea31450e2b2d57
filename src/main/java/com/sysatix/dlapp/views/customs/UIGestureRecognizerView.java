/*
 * A RelativeLayout that owns a UIGestureRecognizerDelegate, built with a null argument in both
 * constructors and exposed only through getDelegate. It implements the recognizer's action
 * listener and the delegate callback. The action handler is empty, and every callback returns
 * false whatever gestures are passed.
 */
package com.sysatix.dlapp.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import it.sephiroth.android.library.uigestures.UIGestureRecognizer;
import it.sephiroth.android.library.uigestures.UIGestureRecognizerDelegate;

public class UIGestureRecognizerView extends RelativeLayout implements UIGestureRecognizer.OnActionListener, UIGestureRecognizerDelegate.Callback {
    private final UIGestureRecognizerDelegate mDelegate;

    public UIGestureRecognizerView(Context context) {
        super(context);
        // Each instance gets its own delegate, and the view does not pass itself to it here.
        mDelegate = new UIGestureRecognizerDelegate(null);
    }

    public UIGestureRecognizerView(Context context, AttributeSet attr) {
        super(context, attr);
        mDelegate = new UIGestureRecognizerDelegate(null);
    }

    public UIGestureRecognizerDelegate getDelegate() {
        return mDelegate;
    }

    @Override // UIGestureRecognizer.OnActionListener
    public void onGestureRecognized(@NonNull UIGestureRecognizer gesture) {
    }

    @Override // UIGestureRecognizerDelegate.Callback
    public boolean shouldBegin(UIGestureRecognizer gesture) {
        // The gesture argument is not read; the answer is fixed.
        return false;
    }

    @Override // UIGestureRecognizerDelegate.Callback
    public boolean shouldReceiveTouch(UIGestureRecognizer gesture) {
        return false;
    }

    @Override // UIGestureRecognizerDelegate.Callback
    public boolean shouldRecognizeSimultaneouslyWithGestureRecognizer(UIGestureRecognizer first, UIGestureRecognizer second) {
        return false;
    }

}
