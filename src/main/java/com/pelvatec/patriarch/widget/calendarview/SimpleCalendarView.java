/*
 * Builds the whole grid in the constructor: a header with arrows around the title, a weekday row
 * starting on Sunday, and six rows of seven day cells kept in dayViews. month holds the displayed
 * month, and selectedDate holds the selected day as local midnight in ms, or 0 for none. Every
 * change to either goes through showMonth, which refills all 42 cells. Each day cell carries its
 * date in its tag, and a tap reads it back.
 */
package com.pelvatec.patriarch.widget.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month of days in a 7-column grid, with arrows to the previous and next month. A tap on a day
 * selects it and reports the start of that day in ms.
 */
public class SimpleCalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#FFC107");

    private final Calendar month = Calendar.getInstance();
    private final TextView titleView;
    /**
     * Six rows of seven cover any month: an offset of at most 6 plus at most 31 days puts the last
     * day at index 36 or lower.
     */
    private final TextView[] dayViews = new TextView[42];
    /**
     * Always a day start, so showMonth can match it with == against each cell's millis. 0 matches
     * no cell.
     */
    private long selectedDate;
    private OnSelectDateListener selectDateListener;

    public SimpleCalendarView(Context context) {
        this(context, null);
    }

    public SimpleCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = row();
        TextView prev = cell("<");
        titleView = cell("");
        TextView next = cell(">");
        prev.setOnClickListener(v -> moveMonth(-1));
        next.setOnClickListener(v -> moveMonth(1));
        header.addView(prev);
        // The title's weight of 5 against each arrow's weight of 1 gives it five sevenths of the
        // header width.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        header.addView(next);
        addView(header);
        LinearLayout week = row();
        for (String w : WEEK) {
            week.addView(cell(w));
        }
        addView(week);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                TextView day = cell("");
                // showMonth sets the tag. Blank cells carry null, which onDayClick ignores.
                day.setOnClickListener(v -> onDayClick((Long) v.getTag()));
                dayViews[r * 7 + c] = day;
                line.addView(day);
            }
            addView(line);
        }
        month.setTimeInMillis(System.currentTimeMillis());
        showMonth();
    }

    public void setSelectDateListener(OnSelectDateListener listener) {
        this.selectDateListener = listener;
    }

    /**
     * Selects the day of date and, with showMonth, turns to its month. type is the record type the
     * date was chosen for; the calendar looks the same for every type.
     */
    public void selectDate(Long date, int type, boolean showMonth) {
        if (date == null) {
            return;
        }
        selectedDate = dayStart(date);
        if (showMonth) {
            // Without showMonth the displayed month stays as it is, so a day in another month gets
            // no highlight until the user turns to that month.
            month.setTimeInMillis(selectedDate);
        }
        showMonth();
    }

    /**
     * 0 or less clears the selection.
     */
    public void setSelectedDate(long date) {
        // For example, 0 or -1 clears the selection, while any positive ms value selects that day
        // and turns to its month.
        if (date <= 0) {
            clearSelectedDate();
        } else {
            selectDate(date, 0, true);
        }
    }

    public void clearSelectedDate() {
        selectedDate = 0;
        showMonth();
    }

    private void onDayClick(Long day) {
        if (day == null) {
            return;
        }
        // The tag already holds the day start, so the listener receives local midnight of the
        // tapped day.
        selectedDate = day;
        showMonth();
        if (selectDateListener != null) {
            selectDateListener.onSelectDate(day);
        }
    }

    private void moveMonth(int delta) {
        // Calendar.add rolls over the year, so December plus one shows January of the next year.
        // January 31 plus one becomes the last day of February.
        month.add(Calendar.MONTH, delta);
        showMonth();
    }

    private void showMonth() {
        // Calendar.MONTH counts from zero, hence the + 1.
        titleView.setText(String.format(Locale.getDefault(), "%d年%d月",
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(dayStart(month.getTimeInMillis()));
        day.set(Calendar.DAY_OF_MONTH, 1);
        // Gives the number of blank cells before the 1st: 0 when the month starts on Sunday, 6
        // when it starts on Saturday.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            // For a month that starts on Wednesday the offset is 3, so cells 0 to 2 are blank and
            // cell 3 shows the 1st.
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                view.setText("");
                view.setTag(null);
                view.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            // Only the day of month changes, so each cell's millis stays at midnight of its date.
            day.set(Calendar.DAY_OF_MONTH, d);
            long millis = day.getTimeInMillis();
            view.setText(String.valueOf(d));
            view.setTag(millis);
            view.setBackgroundColor(millis == selectedDate ? SELECTED_COLOR : Color.TRANSPARENT);
        }
    }

    /**
     * Local midnight of the day that millis falls on, in the default time zone.
     */
    private static long dayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 8 dp converted to pixels with the display density, for example 24 px at density 3.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public interface OnSelectDateListener {
        void onSelectDate(long date);
    }
}
