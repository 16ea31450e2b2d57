// Stand-in for android-times-square's CalendarCellDecorator (see CalendarPickerView for why the
// served 1.6.5 can't be used): called for every day cell each time it is bound.
package com.squareup.timessquare;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}
