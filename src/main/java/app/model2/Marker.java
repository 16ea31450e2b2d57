package app.model2;

import androidx.annotation.Nullable;

/**
 * priority is an int that starts at 0, so an unset priority equals 0. Any value, including
 * negatives, is accepted.
 */
public class Marker {

    @Nullable
    private GameRecord2 kind;

    private int priority;

    @Nullable
    private String label;

    @Nullable
    public final GameRecord2 getKind() {
        return this.kind;
    }

    public final void setKind(@Nullable GameRecord2 value) {
        this.kind = value;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final void setPriority(int value) {
        this.priority = value;
    }

    @Nullable
    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(@Nullable String value) {
        this.label = value;
    }
}
