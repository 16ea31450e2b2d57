// Stand-in for android-times-square's MonthView (see CalendarPickerView): a month's title and its
// weeks of day cells; refresh binds the cells again, running the decorators.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Builds its title and a fixed grid of six rows of seven cells in code, where the library inflates
 * its month layout from a resource.
 */
public class MonthView extends LinearLayout {

    private final CalendarPickerView picker;
    private final TextView title;
    private final CalendarCellView[][] cells = new CalendarCellView[6][7];
    private MonthDescriptor month;

    MonthView(Context context, CalendarPickerView picker) {
        super(context);
        this.picker = picker;
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                CalendarCellView cell = new CalendarCellView(context);
                if (picker.dayViewAdapter != null) {
                    picker.dayViewAdapter.makeCellView(cell);
                } else {
                    TextView day = new TextView(context);
                    day.setGravity(Gravity.CENTER);
                    cell.addView(day);
                    cell.setDayOfMonthTextView(day);
                }
                week.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                cells[row][col] = cell;
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    void bind(MonthDescriptor month) {
        this.month = month;
        refresh();
    }

    MonthDescriptor getMonth() {
        return month;
    }

    /** Binds every cell again from the picker's state and runs the decorators on it. */
    public void refresh() {
        if (month == null) {
            return;
        }
        title.setText(month.getLabel());
        Typeface typeface = picker.typeface;
        if (typeface != null) {
            title.setTypeface(typeface);
        }
        List<List<Date>> weeks = picker.weeksOf(month);
        for (int row = 0; row < 6; row++) {
            boolean used = row < weeks.size();
            ((LinearLayout) cells[row][0].getParent()).setVisibility(used ? VISIBLE : GONE);
            if (!used) {
                continue;
            }
            for (int col = 0; col < 7; col++) {
                final Date date = weeks.get(row).get(col);
                CalendarCellView cell = cells[row][col];
                Calendar cal = Calendar.getInstance(picker.locale);
                cal.setTime(date);
                boolean currentMonth = cal.get(Calendar.MONTH) == month.getMonth();
                boolean selectable = currentMonth && picker.isInRange(date);
                cell.setState(currentMonth, picker.isToday(date), selectable, picker.isSelected(date));
                TextView day = cell.getDayOfMonthTextView();
                day.setText(Integer.toString(cal.get(Calendar.DAY_OF_MONTH)));
                if (typeface != null) {
                    day.setTypeface(typeface);
                }
                cell.setOnClickListener(v -> picker.onCellClicked(date, selectable));
                for (CalendarCellDecorator decorator : picker.decorators) {
                    decorator.decorate(cell, date);
                }
            }
        }
    }
}
