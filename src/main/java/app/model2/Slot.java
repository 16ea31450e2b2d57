/*
 * The constructor routes one Integer value into one of four position fields and resolves a Source
 * from a source index. The sub index picks end or extra; otherwise the row index picks start or
 * middle. The setters then write any field directly.
 */
package app.model2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.model.Source;

@SuppressWarnings("unused")
public class Slot {
    @NonNull
    private Source source;
    @Nullable
    private Integer start;
    @Nullable
    private Integer middle;
    @Nullable
    private Integer end;
    @Nullable
    private Integer extra;

    /**
     * Trace: Slot(20, 1, null, 60) stores 60 in start, and Slot(20, 2, 1, 60) stores it in middle.
     * Slot(25, 1, 2, 40) looks up code 50 and stores 40 in end.
     */
    public Slot(@Nullable Integer sourceIndex, @Nullable Integer rowIndex, @Nullable Integer subIndex, @Nullable Integer value) {
        // A missing subIndex counts as 1, which also keeps the unboxing below from throwing.
        if (subIndex == null) {
            subIndex = 1;
        }
        // Only source index 25 is scaled, by subIndex, so with subIndex 3 it becomes 75. Other
        // indexes, and null, pass through unchanged.
        if (sourceIndex != null && 25 == sourceIndex.intValue()) {
            sourceIndex = sourceIndex.intValue() * subIndex.intValue();
        }
        this.source = Source.Companion.fromCode(sourceIndex);
        switch (subIndex.intValue()) {
            case 2:
                this.end = value;
                break;
            case 3:
                this.extra = value;
                break;
            default:
                // Sub indexes other than 2 and 3 land here. With no rowIndex the value is dropped,
                // and all four fields stay null.
                if (rowIndex != null) {
                    if (rowIndex.intValue() == 1) {
                        this.start = value;
                    } else {
                        this.middle = value;
                    }
                }
                break;
        }
    }

    @NonNull
    public final Source getSource() {
        return this.source;
    }

    @Nullable
    public final Integer getStart() {
        return this.start;
    }

    public final void setStart(@Nullable Integer value) {
        this.start = value;
    }

    @Nullable
    public final Integer getMiddle() {
        return this.middle;
    }

    public final void setMiddle(@Nullable Integer value) {
        this.middle = value;
    }

    @Nullable
    public final Integer getEnd() {
        return this.end;
    }

    public final void setEnd(@Nullable Integer value) {
        this.end = value;
    }

    @Nullable
    public final Integer getExtra() {
        return this.extra;
    }

    public final void setExtra(@Nullable Integer value) {
        this.extra = value;
    }
}
