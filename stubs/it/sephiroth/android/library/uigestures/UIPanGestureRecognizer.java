// Stand-in for it.sephiroth.android.library:uigesture-recognizer. A continuous pan: it begins once
// the finger has moved past the touch slop, reports each further move as a change and ends when the
// finger lifts (cancelled when the touch is cancelled).
package it.sephiroth.android.library.uigestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class UIPanGestureRecognizer extends UIGestureRecognizer {

    private final int touchSlop;
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;

    public UIPanGestureRecognizer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The distance the finger has moved since it went down. */
    public float getTranslationX() {
        return currentX - downX;
    }

    public float getTranslationY() {
        return currentY - downY;
    }

    @Override
    protected boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                reset();
                downX = currentX = event.getX();
                downY = currentY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                currentY = event.getY();
                if (getState() == State.Possible) {
                    if (Math.hypot(getTranslationX(), getTranslationY()) > touchSlop) {
                        if (mayBegin()) {
                            setState(State.Began);
                        } else {
                            setState(State.Failed);
                        }
                    }
                } else if (getState() == State.Began || getState() == State.Changed) {
                    setState(State.Changed);
                }
                return getState() != State.Failed;
            case MotionEvent.ACTION_UP:
                if (getState() == State.Began || getState() == State.Changed) {
                    currentX = event.getX();
                    currentY = event.getY();
                    setState(State.Ended);
                    return true;
                }
                setState(State.Failed);
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (getState() == State.Began || getState() == State.Changed) {
                    setState(State.Cancelled);
                    return true;
                }
                setState(State.Failed);
                return false;
            // Second fingers (ACTION_POINTER_DOWN and ACTION_POINTER_UP) fall here and are
            // ignored, so this stub pans with one finger only, unlike the library's recognizer,
            // which counts touches against its minimum and maximum number of touches.
            default:
                return false;
        }
    }
}
