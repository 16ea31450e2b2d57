package app.model2;

import androidx.annotation.Nullable;

/**
 * There are fourteen independent nullable Floats. Nothing keeps inner values within outer ones,
 * corners non-negative, or the shadow offsets tied to any side. Unboxing a null value in layout
 * arithmetic throws NullPointerException.
 */
@SuppressWarnings("unused")
public class GameDetailStats {
    @Nullable
    private Float outerLeft;
    @Nullable
    private Float innerLeft;
    @Nullable
    private Float outerRight;
    @Nullable
    private Float outerBottom;
    @Nullable
    private Float innerRight;
    @Nullable
    private Float innerBottom;
    @Nullable
    private Float outerTop;
    @Nullable
    private Float innerTop;
    @Nullable
    private Float cornerTL;
    @Nullable
    private Float cornerTR;
    @Nullable
    private Float cornerBR;
    @Nullable
    private Float cornerBL;
    @Nullable
    private Float shadowX;
    @Nullable
    private Float shadowY;

    @Nullable
    public final Float getOuterLeft() {
        return this.outerLeft;
    }

    public final void setOuterLeft(@Nullable Float value) {
        this.outerLeft = value;
    }

    @Nullable
    public final Float getInnerLeft() {
        return this.innerLeft;
    }

    public final void setInnerLeft(@Nullable Float value) {
        this.innerLeft = value;
    }

    @Nullable
    public final Float getOuterRight() {
        return this.outerRight;
    }

    public final void setOuterRight(@Nullable Float value) {
        this.outerRight = value;
    }

    @Nullable
    public final Float getOuterBottom() {
        return this.outerBottom;
    }

    public final void setOuterBottom(@Nullable Float value) {
        this.outerBottom = value;
    }

    @Nullable
    public final Float getInnerRight() {
        return this.innerRight;
    }

    public final void setInnerRight(@Nullable Float value) {
        this.innerRight = value;
    }

    @Nullable
    public final Float getInnerBottom() {
        return this.innerBottom;
    }

    public final void setInnerBottom(@Nullable Float value) {
        this.innerBottom = value;
    }

    @Nullable
    public final Float getInnerTop() {
        return this.innerTop;
    }

    public final void setInnerTop(@Nullable Float value) {
        this.innerTop = value;
    }

    @Nullable
    public final Float getOuterTop() {
        return this.outerTop;
    }

    public final void setOuterTop(@Nullable Float value) {
        this.outerTop = value;
    }

    @Nullable
    public final Float getCornerTL() {
        return this.cornerTL;
    }

    public final void setCornerTL(@Nullable Float value) {
        this.cornerTL = value;
    }

    @Nullable
    public final Float getCornerTR() {
        return this.cornerTR;
    }

    public final void setCornerTR(@Nullable Float value) {
        this.cornerTR = value;
    }

    @Nullable
    public final Float getCornerBR() {
        return this.cornerBR;
    }

    public final void setCornerBR(@Nullable Float value) {
        this.cornerBR = value;
    }

    @Nullable
    public final Float getCornerBL() {
        return this.cornerBL;
    }

    public final void setCornerBL(@Nullable Float value) {
        this.cornerBL = value;
    }

    @Nullable
    public final Float getShadowX() {
        return this.shadowX;
    }

    public final void setShadowX(@Nullable Float value) {
        this.shadowX = value;
    }

    @Nullable
    public final Float getShadowY() {
        return this.shadowY;
    }

    public final void setShadowY(@Nullable Float value) {
        this.shadowY = value;
    }
}
