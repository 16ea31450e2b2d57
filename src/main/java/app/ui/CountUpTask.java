/*
 * Holds one count animation's state. A Timer calls run on its own thread, and run posts a Tick to
 * the main thread, where currentValue is advanced and the view is updated.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 一定間隔でFloat値を目標値まで増減させ、TextViewに表示する
 */
class CountUpTask extends TimerTask {

    Float currentValue;
    final Float start;
    final Float step;
    final boolean increasing;
    final Float target;
    final TextView view;
    final Timer timer;

    CountUpTask(Float start, Float step, boolean increasing, Float target, TextView view, Timer timer) {
        this.start = start;
        this.step = step;
        this.increasing = increasing;
        this.target = target;
        this.view = view;
        this.timer = timer;
        this.currentValue = start;
    }

    @Override
    public void run() {
        // Views may only be changed from the main thread, so each timer tick is handed to the main
        // looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Tick(this));
    }
}
