// Stand-in for the CalendarHeaderView that the app's android-times-square calls: a row of the
// weekday names, starting at the calendar's first day of the week.
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarHeaderView extends LinearLayout {

    public CalendarHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Writes the seven weekday names, the first being the calendar's first day of the week. */
    public void init(Calendar calendar) {
        removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("EEE", Locale.getDefault());
        Calendar day = (Calendar) calendar.clone();
        int first = day.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            day.set(Calendar.DAY_OF_WEEK, (first - 1 + i) % 7 + 1);
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            label.setText(format.format(day.getTime()));
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setTypeface(Typeface typeface) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTypeface(typeface);
        }
    }
}
