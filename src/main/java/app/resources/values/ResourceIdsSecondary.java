/*
 * Holds one fixed int resource id, assigned in a static initializer.
 */
package app.resources.values;

public abstract class ResourceIdsSecondary {
    public static final int resId;

    static {
        resId = 2131233137;
    }
}
