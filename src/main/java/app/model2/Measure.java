/*
 * Holds three optional numbers: a count, a ratio and a total. Each is boxed, so null marks an
 * unset value distinct from 0. Nothing derives ratio from count and total, and each changes only
 * through its own setter.
 */
package app.model2;

import androidx.annotation.Nullable;

public class Measure {

    @Nullable
    private Integer count;

    @Nullable
    private Float ratio;

    @Nullable
    private Integer total;

    @Nullable
    public final Integer getCount() {
        return this.count;
    }

    public final void setCount(@Nullable Integer value) {
        this.count = value;
    }

    @Nullable
    public final Float getRatio() {
        return this.ratio;
    }

    public final void setRatio(@Nullable Float value) {
        this.ratio = value;
    }

    @Nullable
    public final Integer getTotal() {
        return this.total;
    }

    public final void setTotal(@Nullable Integer value) {
        this.total = value;
    }
}
