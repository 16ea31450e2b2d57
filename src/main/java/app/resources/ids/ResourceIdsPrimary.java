/*
 * Holds two fixed int resource ids, assigned once in a static initializer.
 */
package app.resources.ids;

public abstract class ResourceIdsPrimary {
    public static final int firstResId;
    public static final int secondResId;

    static {
        firstResId = 2131232028;
        secondResId = 2131232532;
    }
}
