/*
 * Carries one set of detail figures for a game as nullable Float boxes, each behind its own final
 * getter and setter pair. Nothing is computed, validated or defaulted here: a getter returns
 * exactly what was last set, and a field that was never set reads as null. Callers fill the object
 * field by field and read it back the same way, so any meaning of the figures lives in the calling
 * code.
 */
package app.model2;

import androidx.annotation.Nullable;

/**
 * There are fourteen independent nullable Floats, and nothing ties one value to another. Unboxing
 * a null value in arithmetic throws NullPointerException.
 */
@SuppressWarnings("unused")
public class GameDetailStats {
    /**
     * Unset until setBustCount is called; a new instance starts with every field null.
     */
    @Nullable
    private Float bustCount;
    @Nullable
    private Float dartOut;
    @Nullable
    private Float doubleRate;
    @Nullable
    private Float hitRate;
    @Nullable
    private Float speed;
    @Nullable
    private Float range;
    @Nullable
    private Float tripleRate;
    @Nullable
    private Float outStats;
    /**
     * rate20 down to rate15 are six separate fields, and the class keeps no sum, order or range
     * across them.
     */
    @Nullable
    private Float rate20;
    @Nullable
    private Float rate19;
    @Nullable
    private Float rate18;
    @Nullable
    private Float rate17;
    @Nullable
    private Float rate16;
    @Nullable
    private Float rate15;

    /**
     * Returns the stored box itself. In Java, two getters compared with == compare boxes rather
     * than values, so compare with equals, or call floatValue after a null check.
     */
    @Nullable
    public final Float getBustCount() {
        return this.bustCount;
    }

    /**
     * Accepts null, which clears the value. The method is final, so a subclass cannot add checks
     * here.
     */
    public final void setBustCount(@Nullable Float value) {
        this.bustCount = value;
    }

    @Nullable
    public final Float getDartOut() {
        return this.dartOut;
    }

    public final void setDartOut(@Nullable Float value) {
        this.dartOut = value;
    }

    @Nullable
    public final Float getDoubleRate() {
        return this.doubleRate;
    }

    public final void setDoubleRate(@Nullable Float value) {
        this.doubleRate = value;
    }

    @Nullable
    public final Float getHitRate() {
        return this.hitRate;
    }

    public final void setHitRate(@Nullable Float value) {
        this.hitRate = value;
    }

    @Nullable
    public final Float getSpeed() {
        return this.speed;
    }

    public final void setSpeed(@Nullable Float value) {
        this.speed = value;
    }

    @Nullable
    public final Float getRange() {
        return this.range;
    }

    public final void setRange(@Nullable Float value) {
        this.range = value;
    }

    @Nullable
    public final Float getOutStats() {
        return this.outStats;
    }

    public final void setOutStats(@Nullable Float value) {
        this.outStats = value;
    }

    @Nullable
    public final Float getTripleRate() {
        return this.tripleRate;
    }

    public final void setTripleRate(@Nullable Float value) {
        this.tripleRate = value;
    }

    /**
     * Follows the same pattern as the other getters: it returns null until setRate20 has been
     * given a value.
     */
    @Nullable
    public final Float getRate20() {
        return this.rate20;
    }

    public final void setRate20(@Nullable Float value) {
        this.rate20 = value;
    }

    @Nullable
    public final Float getRate19() {
        return this.rate19;
    }

    public final void setRate19(@Nullable Float value) {
        this.rate19 = value;
    }

    @Nullable
    public final Float getRate18() {
        return this.rate18;
    }

    public final void setRate18(@Nullable Float value) {
        this.rate18 = value;
    }

    @Nullable
    public final Float getRate17() {
        return this.rate17;
    }

    public final void setRate17(@Nullable Float value) {
        this.rate17 = value;
    }

    @Nullable
    public final Float getRate16() {
        return this.rate16;
    }

    public final void setRate16(@Nullable Float value) {
        this.rate16 = value;
    }

    @Nullable
    public final Float getRate15() {
        return this.rate15;
    }

    public final void setRate15(@Nullable Float value) {
        this.rate15 = value;
    }
}
