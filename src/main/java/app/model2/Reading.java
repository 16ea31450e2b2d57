package app.model2;

import androidx.annotation.Nullable;
import app.model.GameType;

/**
 * sides and radius accept any value, including 0, negatives and null. Nothing checks them against
 * shape.
 */
public class Reading {

    @Nullable
    private GameType shape;

    @Nullable
    private Float radius;

    @Nullable
    private Integer sides;

    @Nullable
    public final Float getRadius() {
        return this.radius;
    }

    public final void setRadius(@Nullable Float value) {
        this.radius = value;
    }

    @Nullable
    public final Integer getSides() {
        return this.sides;
    }

    public final void setSides(@Nullable Integer value) {
        this.sides = value;
    }

    @Nullable
    public final GameType getShape() {
        return this.shape;
    }

    public final void setShape(@Nullable GameType value) {
        this.shape = value;
    }
}
