/*
 * Holds an untyped value, a raw list of entries and a three-state done flag. getValue returns
 * Object, so callers must cast, and a wrong cast throws ClassCastException. setValue accepts any
 * object or null.
 */
package app.model2;

import androidx.annotation.Nullable;
import java.util.List;

@SuppressWarnings("unused")
public class Wrapper {

    @Nullable
    private Object value;

    @Nullable
    private List entries;

    @Nullable
    private Boolean done;

    @Nullable
    public final Object getValue() {
        return this.value;
    }

    public final void setValue(@Nullable Object value) {
        this.value = value;
    }

    @Nullable
    public final List getEntries() {
        return this.entries;
    }

    public final void setEntries(@Nullable List value) {
        this.entries = value;
    }

    @Nullable
    public final Boolean getDone() {
        return this.done;
    }

    public final void setDone(@Nullable Boolean value) {
        this.done = value;
    }
}
