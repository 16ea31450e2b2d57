package app.model2;

import androidx.annotation.Nullable;

/**
 * All geometry values are boxed and start null, which is different from 0f. Nothing relates radius
 * to thickness or the start point to the end point.
 */
@SuppressWarnings("unused")
public class Ring {
    @Nullable
    private Float centerX;
    @Nullable
    private Float centerY;
    @Nullable
    private Float radius;
    @Nullable
    private Float thickness;
    @Nullable
    private Float startX;
    @Nullable
    private Float startY;
    @Nullable
    private Float endX;
    @Nullable
    private Float endY;
    @Nullable
    private Float opacity;
    @Nullable
    private Tally palette;

    @Nullable
    public final Float getRadius() {
        return this.radius;
    }

    public final void setRadius(@Nullable Float value) {
        this.radius = value;
    }

    @Nullable
    public final Float getThickness() {
        return this.thickness;
    }

    public final void setThickness(@Nullable Float value) {
        this.thickness = value;
    }

    @Nullable
    public final Float getOpacity() {
        return this.opacity;
    }

    /**
     * Any Float is accepted. No range is enforced for opacity.
     */
    public final void setOpacity(@Nullable Float value) {
        this.opacity = value;
    }

    @Nullable
    public final Tally getPalette() {
        return this.palette;
    }

    public final void setPalette(@Nullable Tally value) {
        this.palette = value;
    }

    @Nullable
    public final Float getCenterX() {
        return this.centerX;
    }

    public final void setCenterX(@Nullable Float value) {
        this.centerX = value;
    }

    @Nullable
    public final Float getCenterY() {
        return this.centerY;
    }

    public final void setCenterY(@Nullable Float value) {
        this.centerY = value;
    }

    @Nullable
    public final Float getStartX() {
        return this.startX;
    }

    // The comparison view's short names for the same values

    public final Float getX() {
        return this.startX;
    }

    public final Float getY() {
        return this.startY;
    }

    public final Float getCx() {
        return this.centerX;
    }

    public final Float getCy() {
        return this.centerY;
    }

    public final Float getEy() {
        return this.endY;
    }

    public final void setStartX(@Nullable Float value) {
        this.startX = value;
    }

    @Nullable
    public final Float getStartY() {
        return this.startY;
    }

    public final void setStartY(@Nullable Float value) {
        this.startY = value;
    }

    @Nullable
    public final Float getEndX() {
        return this.endX;
    }

    public final void setEndX(@Nullable Float value) {
        this.endX = value;
    }

    @Nullable
    public final Float getEndY() {
        return this.endY;
    }

    public final void setEndY(@Nullable Float value) {
        this.endY = value;
    }
}
