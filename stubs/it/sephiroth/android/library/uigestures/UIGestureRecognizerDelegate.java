// Stand-in for it.sephiroth.android.library:uigesture-recognizer. Holds a view's recognizers and
// hands each touch event of the view to those the callback lets receive it; the callback also
// decides whether a recognizer may begin, and whether it may while another one is already
// recognizing.
package it.sephiroth.android.library.uigestures;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UIGestureRecognizerDelegate {

    public interface Callback {
        boolean shouldBegin(UIGestureRecognizer recognizer);

        boolean shouldReceiveTouch(UIGestureRecognizer recognizer);

        boolean shouldRecognizeSimultaneouslyWithGestureRecognizer(UIGestureRecognizer recognizer,
                UIGestureRecognizer other);
    }

    private final List<UIGestureRecognizer> recognizers = new ArrayList<>();
    private Callback callback;

    public UIGestureRecognizerDelegate(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void addGestureRecognizer(UIGestureRecognizer recognizer) {
        recognizer.delegate = this;
        recognizers.add(recognizer);
    }

    /** Feeds the event to the recognizers; true when one of them used it. */
    public boolean onTouchEvent(View view, MotionEvent event) {
        boolean handled = false;
        for (UIGestureRecognizer recognizer : new ArrayList<>(recognizers)) {
            if (callback != null && !callback.shouldReceiveTouch(recognizer)) {
                continue;
            }
            handled |= recognizer.onTouchEvent(view, event);
        }
        return handled;
    }

    boolean shouldBegin(UIGestureRecognizer recognizer) {
        if (callback == null) {
            return true;
        }
        if (!callback.shouldBegin(recognizer)) {
            return false;
        }
        for (UIGestureRecognizer other : recognizers) {
            UIGestureRecognizer.State state = other.getState();
            boolean recognizing = state == UIGestureRecognizer.State.Began
                    || state == UIGestureRecognizer.State.Changed;
            if (other != recognizer && recognizing
                    && !callback.shouldRecognizeSimultaneouslyWithGestureRecognizer(recognizer, other)) {
                return false;
            }
        }
        return true;
    }
}
