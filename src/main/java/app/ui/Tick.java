/*
 * One animation frame, run on the main thread. It adds step to the owner's currentValue and draws
 * it with half-size decimals until it passes target, then draws target exactly and cancels the
 * timer.
 */
package app.ui;

class Tick implements Runnable {

    private final CountUpTask owner;

    Tick(CountUpTask owner) {
        this.owner = owner;
    }

    @Override
    public void run () {
        owner.currentValue += owner.step;
        if (owner.increasing) {
            // A value equal to target is still drawn; only the next tick overshoots and stops the
            // timer.
            if (owner.currentValue <= owner.target) {
                owner.view.setText(TextFormatter.buildSpannable(owner.currentValue, null, 0.5F, "%.2f"));
            } else {
                owner.view.setText(TextFormatter.buildSpannable(owner.target, null, 0.5F, "%.2f"));
                owner.timer.cancel();
            }
        } else {
            if (owner.target <= owner.currentValue) {
                owner.view.setText(TextFormatter.buildSpannable(owner.currentValue, null, 0.5F, "%.2f"));
            } else {
                owner.view.setText(TextFormatter.buildSpannable(owner.target, null, 0.5F, "%.2f"));
                owner.timer.cancel();
            }
        }
    }
}
