/*
 * Holds a year, month and day as an immutable value visible only inside this package, with
 * equality, hashing and text all built from the three fields.
 */
package app.datetime;

final class ParsedDate {
    private final int year;
    private final int month;
    private final int day;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ParsedDate)) {
            return false;
        } else {
            ParsedDate date = (ParsedDate)other;
            if (this.year != date.year) {
                return false;
            } else if (this.month != date.month) {
                return false;
            } else {
                return this.day == date.day;
            }
        }
    }

    public String toString() {
        int year = this.year;
        int month = this.month;
        int day = this.day;
        StringBuilder builder = (new StringBuilder()).append("ParsedDate(year=").append(year).append(", month=").append(month).append(", day=").append(day).append(")");
        return builder.toString();
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in year, month, day order; Integer.hashCode returns
        // the int itself, so (10, 1, 2) gives (10*31+1)*31+2 = 9643.
        return ((Integer.hashCode(this.year) * 31 + Integer.hashCode(this.month)) * 31 + Integer.hashCode(this.day));
    }

    /**
     * Stores the values as given with no range checks, so a month of 13 is kept unchanged.
     */
    public ParsedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }
}
