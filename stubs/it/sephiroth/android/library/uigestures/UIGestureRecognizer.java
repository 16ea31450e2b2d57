// Stand-in for it.sephiroth.android.library:uigesture-recognizer. A recognizer is fed a view's
// touch events by a UIGestureRecognizerDelegate; it moves through the library's states (possible,
// began, changed, ended, failed) and tells its action listener when a gesture is recognized or, for
// a continuous one, changes.
package it.sephiroth.android.library.uigestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public abstract class UIGestureRecognizer {

    public enum State {
        Possible, Began, Changed, Ended, Failed, Cancelled
    }

    public interface OnActionListener {
        void onGestureRecognized(UIGestureRecognizer recognizer);
    }

    private final Context context;
    private Object tag;
    private OnActionListener actionListener;
    private State state = State.Possible;
    UIGestureRecognizerDelegate delegate;

    public UIGestureRecognizer(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public OnActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public State getState() {
        return state;
    }

    /** Moves to the state and tells the listener of every state a client sees (began to ended). */
    protected void setState(State newState) {
        state = newState;
        if (actionListener != null
                && (newState == State.Began || newState == State.Changed || newState == State.Ended)) {
            actionListener.onGestureRecognized(this);
        }
    }

    /** Whether the delegate lets this recognizer leave the possible state. */
    protected boolean mayBegin() {
        return delegate == null || delegate.shouldBegin(this);
    }

    /** Handles one touch event of the view; true when it was used. */
    protected abstract boolean onTouchEvent(View view, MotionEvent event);

    void reset() {
        state = State.Possible;
    }
}
