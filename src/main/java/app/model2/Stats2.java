/*
 * Holds eleven Float values, gainA through gainK, and a raw list of steps. Each is boxed, starts
 * null and is replaced only by its own setter. None is computed from another or from steps, and no
 * setter checks ranges, so NaN, infinities and negatives are all stored as given.
 */
package app.model2;

import androidx.annotation.Nullable;
import java.util.List;

public class Stats2 {
    /**
     * Unboxing any gain while it is null, as in float g = stats.getGainA(), throws
     * NullPointerException. Check for null first.
     */
    @Nullable
    private Float gainA;
    @Nullable
    private Float gainB;
    @Nullable
    private Float gainC;
    @Nullable
    private Float gainD;
    @Nullable
    private Float gainE;
    @Nullable
    private Float gainF;
    @Nullable
    private Float gainG;
    @Nullable
    private Float gainH;
    @Nullable
    private Float gainI;
    @Nullable
    private Float gainJ;
    @Nullable
    private Float gainK;
    /**
     * Raw List with no element type, so nothing checks what it holds. setSteps keeps the caller's
     * list itself, so changes the caller makes later are visible through getSteps.
     */
    @Nullable
    private List steps;

    @Nullable
    public final Float getGainA() {
        return this.gainA;
    }

    public final void setGainA(@Nullable Float value) {
        this.gainA = value;
    }

    @Nullable
    public final Float getGainB() {
        return this.gainB;
    }

    public final void setGainB(@Nullable Float value) {
        this.gainB = value;
    }

    @Nullable
    public final Float getGainC() {
        return this.gainC;
    }

    public final void setGainC(@Nullable Float value) {
        this.gainC = value;
    }

    @Nullable
    public final Float getGainD() {
        return this.gainD;
    }

    public final void setGainD(@Nullable Float value) {
        this.gainD = value;
    }

    @Nullable
    public final Float getGainE() {
        return this.gainE;
    }

    public final void setGainE(@Nullable Float value) {
        this.gainE = value;
    }

    @Nullable
    public final Float getGainF() {
        return this.gainF;
    }

    public final void setGainF(@Nullable Float value) {
        this.gainF = value;
    }

    @Nullable
    public final Float getGainG() {
        return this.gainG;
    }

    public final void setGainG(@Nullable Float value) {
        this.gainG = value;
    }

    @Nullable
    public final Float getGainH() {
        return this.gainH;
    }

    public final void setGainH(@Nullable Float value) {
        this.gainH = value;
    }

    @Nullable
    public final Float getGainI() {
        return this.gainI;
    }

    public final void setGainI(@Nullable Float value) {
        this.gainI = value;
    }

    @Nullable
    public final Float getGainJ() {
        return this.gainJ;
    }

    public final void setGainJ(@Nullable Float value) {
        this.gainJ = value;
    }

    @Nullable
    public final Float getGainK() {
        return this.gainK;
    }

    /**
     * Like every gain setter, it replaces only its own field and leaves the other ten untouched.
     */
    public final void setGainK(@Nullable Float value) {
        this.gainK = value;
    }

    @Nullable
    public final List getSteps() {
        return this.steps;
    }

    /**
     * Passing null clears the list reference. Nothing here replaces a null list with an empty one.
     */
    public final void setSteps(@Nullable List value) {
        this.steps = value;
    }
}
