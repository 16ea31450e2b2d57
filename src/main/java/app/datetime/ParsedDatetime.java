/*
 * Carries a full date and time with nanoseconds and an offsetSeconds value as one immutable
 * object. equals, hashCode and toString each cover all eight fields, so two instances match only
 * when every field is equal, offsetSeconds included. The getters simply return the stored ints.
 */
package app.datetime;

public final class ParsedDatetime {
    private final int year;
    private final int month;
    private final int day;
    private final int hour;
    private final int minute;
    private final int second;
    private final int nanos;
    private final int offsetSeconds;

    /**
     * Compares fields in declaration order and returns false at the first mismatch; two values
     * that differ only in offsetSeconds are unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParsedDatetime)) {
            return false;
        } else {
            ParsedDatetime datetime = (ParsedDatetime)other;
            if (this.year != datetime.year) {
                return false;
            } else if (this.month != datetime.month) {
                return false;
            } else if (this.day != datetime.day) {
                return false;
            } else if (this.hour != datetime.hour) {
                return false;
            } else if (this.minute != datetime.minute) {
                return false;
            } else if (this.second != datetime.second) {
                return false;
            } else if (this.nanos != datetime.nanos) {
                return false;
            } else {
                return this.offsetSeconds == datetime.offsetSeconds;
            }
        }
    }

    public String toString() {
        int year = this.year;
        int month = this.month;
        int day = this.day;
        int hour = this.hour;
        int minute = this.minute;
        int second = this.second;
        int nanos = this.nanos;
        int offsetSeconds = this.offsetSeconds;
        // Uses the shortened labels min, sec, ns and offsetSec rather than the field names, so (1,
        // 2, 3, 4, 5, 6, 0, 0) prints as ParsedDatetime(year=1, month=2, day=3, hour=4, min=5,
        // sec=6, ns=0, offsetSec=0).
        StringBuilder builder = (new StringBuilder()).append("ParsedDatetime(year=").append(year).append(", month=").append(month).append(", day=").append(day).append(", hour=").append(hour).append(", min=").append(minute).append(", sec=").append(second).append(", ns=").append(nanos).append(", offsetSec=").append(offsetSeconds).append(")");
        return builder.toString();
    }

    public int hashCode() {
        // Combines all eight fields with multiplier 31 in declaration order; the running product
        // can exceed int range and wraps around silently under Java int arithmetic, so any field
        // values still yield a hash.
        return ((((((Integer.hashCode(this.year) * 31 + Integer.hashCode(this.month)) * 31 + Integer.hashCode(this.day)) * 31 + Integer.hashCode(this.hour)) * 31 + Integer.hashCode(this.minute)) * 31 + Integer.hashCode(this.second)) * 31 + Integer.hashCode(this.nanos)) * 31 + Integer.hashCode(this.offsetSeconds);
    }

    /**
     * Takes fields in the order year, month, day, hour, minute, second, nanos, offsetSeconds and
     * stores them without range checks; swapping two int arguments still compiles.
     */
    public ParsedDatetime(int year, int month, int day, int hour, int minute, int second, int nanos, int offsetSeconds) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nanos = nanos;
        this.offsetSeconds = offsetSeconds;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getNanos() {
        return this.nanos;
    }

    public final int getOffsetSeconds() {
        return this.offsetSeconds;
    }

    public final int getSecond() {
        return this.second;
    }

    public final int getYear() {
        return this.year;
    }
}
