/*
 * Mutable holder for one round's identity, timing, venue and rate figures, exposed only through
 * getters and setters that store values as given.
 */
package com.sysatix.tsubame.model.Group;

public final class RoundStats {

    public final Long getRoundId() {
        return this.roundId;
    }

    public final void setRoundId(Long value) {
        this.roundId = value;
    }

    public final String getMatchName() {
        return this.matchName;
    }

    public final void setMatchName(String value) {
        this.matchName = value;
    }

    /**
     * No unit conversion happens here; the value comes back exactly as stored, or null if it was
     * never set.
     */
    public final Long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(Long value) {
        this.startTime = value;
    }

    public final String getVenueCode() {
        return this.venueCode;
    }

    public final void setVenueCode(String value) {
        this.venueCode = value;
    }

    public final String getVenueName() {
        return this.venueName;
    }

    public final void setVenueName(String value) {
        this.venueName = value;
    }

    public final Float getDoubleRate() {
        return this.doubleRate;
    }

    /**
     * Rates are stored as passed, with no clamping or rounding, and null is accepted.
     */
    public final void setDoubleRate(Float value) {
        this.doubleRate = value;
    }

    public final Float getCheckoutRate() {
        return this.checkoutRate;
    }

    public final void setCheckoutRate(Float value) {
        this.checkoutRate = value;
    }

    public final Float getAverageThrow() {
        return this.averageThrow;
    }

    public final void setAverageThrow(Float value) {
        this.averageThrow = value;
    }

    public final Float getTripleRate() {
        return this.tripleRate;
    }

    public final void setTripleRate(Float value) {
        this.tripleRate = value;
    }

    /**
     * Identity and text fields come first, then four Float rates; all are wrappers, so an unset
     * one reads as null and unboxing it throws NullPointerException.
     */
    private Long roundId;
    private String matchName;
    private Long startTime;
    private String venueCode;
    private String venueName;
    private Float doubleRate;
    private Float checkoutRate;
    private Float averageThrow;
    private Float tripleRate;
}
