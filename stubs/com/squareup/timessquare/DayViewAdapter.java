// Stand-in for android-times-square's DayViewAdapter (see CalendarPickerView): fills a new day
// cell with its content and names its day-of-month text view.
package com.squareup.timessquare;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}
