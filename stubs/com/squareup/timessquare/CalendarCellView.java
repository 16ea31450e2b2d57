// Stand-in for android-times-square's CalendarCellView (see CalendarPickerView): one day cell,
// knowing whether its day is in the month shown, today, selectable and selected.
package com.squareup.timessquare;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class CalendarCellView extends FrameLayout {

    private boolean isSelectable;
    private boolean isCurrentMonth;
    private boolean isToday;
    private TextView dayOfMonthTextView;

    public CalendarCellView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, these flags add no custom drawable states, so state-list backgrounds
     * keyed on them never change here.
     */
    void setState(boolean currentMonth, boolean today, boolean selectable, boolean selected) {
        isCurrentMonth = currentMonth;
        isToday = today;
        isSelectable = selectable;
        setSelected(selected);
        setEnabled(selectable);
    }

    public boolean isCurrentMonth() {
        return isCurrentMonth;
    }

    public boolean isToday() {
        return isToday;
    }

    public boolean isSelectable() {
        return isSelectable;
    }

    public void setDayOfMonthTextView(TextView textView) {
        dayOfMonthTextView = textView;
    }

    public TextView getDayOfMonthTextView() {
        if (dayOfMonthTextView == null) {
            throw new IllegalStateException("You have to setDayOfMonthTextView in your custom DayViewAdapter.");
        }
        return dayOfMonthTextView;
    }
}
