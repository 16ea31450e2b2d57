// Stand-in for android-times-square's CalendarPickerView: a list of months from init's minimum date
// (inclusive) to its maximum date (exclusive), each a grid of weeks whose day cells come from the
// custom day view and are decorated on every bind; dates in range can be selected.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds its month list and day cells in code, and takes no date-selected listener, invalid-date
 * listener or selectable-date filter, unlike the library; so a tap on an unselectable day does
 * nothing here, where the library reports it to its invalid-date listener.
 */
public class CalendarPickerView extends ListView {

    public enum SelectionMode {
        SINGLE, MULTIPLE, RANGE
    }

    /** Called each time a month's view is bound to its month. */
    public interface MonthViewConfigurator {
        void configure(MonthView monthView, MonthDescriptor month);
    }

    /**
     * The library's initializer also offers selected-date, highlighted-date and display-only
     * options; this one only sets the selection mode.
     */
    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            adapter.notifyDataSetChanged();
            return this;
        }
    }

    final List<MonthDescriptor> months = new ArrayList<>();
    final List<Date> selectedDates = new ArrayList<>();
    List<CalendarCellDecorator> decorators = Collections.emptyList();
    DayViewAdapter dayViewAdapter;
    Typeface typeface;
    final Locale locale = Locale.getDefault();
    private final MonthAdapter adapter = new MonthAdapter();
    private MonthViewConfigurator monthViewConfigurator;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private Date minDate;
    private Date maxDate;

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setDividerHeight(0);
        setAdapter(adapter);
    }

    /** Shows the months from minDate (selectable from that day) to maxDate (exclusive). */
    public FluentInitializer init(Date minDate, Date maxDate) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        this.minDate = midnight(minDate);
        this.maxDate = midnight(maxDate);
        selectedDates.clear();
        months.clear();
        Calendar counter = Calendar.getInstance(locale);
        counter.setTime(this.minDate);
        counter.set(Calendar.DAY_OF_MONTH, 1);
        Calendar max = Calendar.getInstance(locale);
        max.setTime(this.maxDate);
        SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", locale);
        while (counter.get(Calendar.YEAR) < max.get(Calendar.YEAR)
                || (counter.get(Calendar.YEAR) == max.get(Calendar.YEAR) && counter.get(Calendar.MONTH) <= max.get(Calendar.MONTH))) {
            Date first = counter.getTime();
            months.add(new MonthDescriptor(counter.get(Calendar.MONTH), counter.get(Calendar.YEAR), first, format.format(first)));
            counter.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    /** Selects the date and scrolls to its month; the date must be in range. */
    public boolean selectDate(Date date) {
        if (minDate == null) {
            throw new IllegalStateException("Call init() before selectDate().");
        }
        if (date == null || !isInRange(date)) {
            throw new IllegalArgumentException("SelectedDate must be between minDate and maxDate. date: " + date);
        }
        Date day = midnight(date);
        if (selectionMode == SelectionMode.SINGLE) {
            selectedDates.clear();
        }
        // Picking a date that is already selected leaves it selected, and RANGE mode only adds
        // single days, as MULTIPLE does; the library deselects such a date in MULTIPLE mode and,
        // in RANGE mode, marks the days between two picks.
        if (!selectedDates.contains(day)) {
            selectedDates.add(day);
        }
        int index = monthIndexOf(day);
        if (index >= 0) {
            setSelection(index);
        }
        adapter.notifyDataSetChanged();
        return true;
    }

    /** The month shown at this list position. */
    public MonthDescriptor getMonthDescriptor(int position) {
        return months.get(position);
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators == null ? Collections.emptyList() : decorators;
        adapter.notifyDataSetChanged();
    }

    public void setCustomDayView(DayViewAdapter dayViewAdapter) {
        this.dayViewAdapter = dayViewAdapter;
        adapter.notifyDataSetChanged();
    }

    public void setMonthViewConfigurator(MonthViewConfigurator configurator) {
        monthViewConfigurator = configurator;
        adapter.notifyDataSetChanged();
    }

    /** The typeface of the month titles and the days. */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        adapter.notifyDataSetChanged();
    }

    /**
     * A tap raises no callback here, where the library tells its date-selected listener.
     */
    void onCellClicked(Date date, boolean selectable) {
        if (selectable) {
            selectDate(date);
        }
    }

    boolean isInRange(Date date) {
        Date day = midnight(date);
        return minDate != null && !day.before(minDate) && day.before(maxDate);
    }

    boolean isSelected(Date date) {
        return selectedDates.contains(midnight(date));
    }

    boolean isToday(Date date) {
        return midnight(date).equals(midnight(new Date()));
    }

    /** The weeks of the month, each seven midnight dates from the locale's first day of week. */
    List<List<Date>> weeksOf(MonthDescriptor month) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(month.getDate());
        int offset = (cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DATE, -offset);
        List<List<Date>> weeks = new ArrayList<>();
        while ((cal.get(Calendar.MONTH) < month.getMonth() + 1 || cal.get(Calendar.YEAR) < month.getYear())
                && cal.get(Calendar.YEAR) <= month.getYear()) {
            List<Date> week = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                week.add(cal.getTime());
                cal.add(Calendar.DATE, 1);
            }
            weeks.add(week);
        }
        return weeks;
    }

    private int monthIndexOf(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        for (int i = 0; i < months.size(); i++) {
            MonthDescriptor m = months.get(i);
            if (m.getMonth() == cal.get(Calendar.MONTH) && m.getYear() == cal.get(Calendar.YEAR)) {
                return i;
            }
        }
        return -1;
    }

    private Date midnight(Date date) {
        Calendar cal = Calendar.getInstance(locale);
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    private class MonthAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthView view = convertView instanceof MonthView ? (MonthView) convertView
                    : new MonthView(getContext(), CalendarPickerView.this);
            MonthDescriptor month = months.get(position);
            view.bind(month);
            if (monthViewConfigurator != null) {
                monthViewConfigurator.configure(view, month);
            }
            return view;
        }
    }
}
