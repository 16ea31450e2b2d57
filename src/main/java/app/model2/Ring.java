/*
 * Holds nine Float rates and stats plus a Tally of win-count detail. Each value is independent and
 * stored as given: no rate is computed from another. No setter checks a range, so values outside 0
 * to 1 or 0 to 100, NaN and infinities are all kept.
 */
package app.model2;

import androidx.annotation.Nullable;

/**
 * The cricket stats of a report. All values are boxed and start null, which is different from 0f.
 */
@SuppressWarnings("unused")
public class Ring {
    @Nullable
    private Float tripleRate;
    @Nullable
    private Float bullRate;
    /**
     * Stored apart from bullRate. Nothing requires doubleBullRate to be no larger than bullRate.
     */
    @Nullable
    private Float doubleBullRate;
    @Nullable
    private Float openRate;
    @Nullable
    private Float stats;
    @Nullable
    private Float winRate;
    @Nullable
    private Float endX;
    @Nullable
    private Float numberHitRate;
    @Nullable
    private Float closeRate;
    /**
     * Held by reference: getWinCountDetail returns the same Tally object, so changes to it show
     * here.
     */
    @Nullable
    private Tally winCountDetail;

    /**
     * Unboxing while unset, as in float r = ring.getDoubleBullRate(), throws NullPointerException.
     * Check for null first.
     */
    @Nullable
    public final Float getDoubleBullRate() {
        return this.doubleBullRate;
    }

    public final void setDoubleBullRate(@Nullable Float value) {
        this.doubleBullRate = value;
    }

    @Nullable
    public final Float getOpenRate() {
        return this.openRate;
    }

    /**
     * Setting openRate leaves closeRate alone, and the two are not required to sum to anything.
     */
    public final void setOpenRate(@Nullable Float value) {
        this.openRate = value;
    }

    @Nullable
    public final Float getCloseRate() {
        return this.closeRate;
    }

    /**
     * Any Float is accepted. No range is enforced for the close rate.
     */
    public final void setCloseRate(@Nullable Float value) {
        this.closeRate = value;
    }

    @Nullable
    public final Tally getWinCountDetail() {
        return this.winCountDetail;
    }

    public final void setWinCountDetail(@Nullable Tally value) {
        this.winCountDetail = value;
    }

    @Nullable
    public final Float getTripleRate() {
        return this.tripleRate;
    }

    public final void setTripleRate(@Nullable Float value) {
        this.tripleRate = value;
    }

    @Nullable
    public final Float getBullRate() {
        return this.bullRate;
    }

    public final void setBullRate(@Nullable Float value) {
        this.bullRate = value;
    }

    @Nullable
    public final Float getStats() {
        return this.stats;
    }

    public final void setStats(@Nullable Float value) {
        this.stats = value;
    }

    @Nullable
    public final Float getWinRate() {
        return this.winRate;
    }

    public final void setWinRate(@Nullable Float value) {
        this.winRate = value;
    }

    @Nullable
    public final Float getEndX() {
        return this.endX;
    }

    public final void setEndX(@Nullable Float value) {
        this.endX = value;
    }

    @Nullable
    public final Float getNumberHitRate() {
        return this.numberHitRate;
    }

    /**
     * Replaces the value outright. Passing null returns it to unset.
     */
    public final void setNumberHitRate(@Nullable Float value) {
        this.numberHitRate = value;
    }
}
