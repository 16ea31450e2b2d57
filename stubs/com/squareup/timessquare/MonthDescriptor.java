// Stand-in for android-times-square's MonthDescriptor (see CalendarPickerView): one month of the
// calendar list.
package com.squareup.timessquare;

import java.util.Date;

public class MonthDescriptor {

    private final int month;
    private final int year;
    private final Date date;
    private final String label;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    /** The month, 0-based as in java.util.Calendar. */
    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    /** The first day of the month, at midnight. */
    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return "MonthDescriptor{label='" + label + "', month=" + month + ", year=" + year + '}';
    }
}
