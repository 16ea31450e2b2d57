// Stand-in for android-times-square's CalendarCellDecorator: called for every day cell each time it
// is bound.
package com.squareup.timessquare;

import java.util.Date;

public interface CalendarCellDecorator {
    void decorate(CalendarCellView cellView, Date date);
}
