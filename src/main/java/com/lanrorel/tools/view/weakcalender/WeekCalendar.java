/*
 * Horizontal strip of a back arrow, seven day cells and a forward arrow, showing one
 * Monday-to-Sunday week. weekStart holds the shown week's Monday and selectedDate the highlighted
 * day; each change to either goes through render, which relabels and recolours all seven cells.
 * The arrows only move the shown week. A tap on a cell selects its day and notifies the listener,
 * while setSelectedDate and reset select without notifying.
 */
package com.lanrorel.tools.view.weakcalender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

/**
 * 一周日历条：显示周一到周日七天，两侧箭头翻到上一周、下一周。点某一天即选中它并回调 OnDateClickListener。
 */
public class WeekCalendar extends LinearLayout {
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};
    private static final int SELECTED_BG = Color.parseColor("#3d99ff");

    /**
     * One cell per weekday, index 0 being Monday, in the same order as WEEK_NAMES.
     */
    private final TextView[] dayViews = new TextView[7];
    private OnDateClickListener onDateClickListener;
    private DateTime weekStart;
    private DateTime selectedDate;

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(arrow("<", -1));
        for (int i = 0; i < 7; i++) {
            final TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setPadding(0, 12, 0, 12);
            final int index = i;
            day.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped day is the shown Monday plus the cell index, at start of day.
                    // Example: Monday the 3rd plus 4 gives Friday the 7th.
                    selectedDate = weekStart.plusDays(index);
                    render();
                    if (onDateClickListener != null) {
                        onDateClickListener.onDateClick(selectedDate);
                    }
                }
            });
            dayViews[i] = day;
            addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(arrow(">", 1));
        // Runs last because render writes to every entry of dayViews, which must all exist by
        // then.
        reset();
    }

    private TextView arrow(String text, final int weeks) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setPadding(24, 12, 24, 12);
        arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: -1 moves from the week of Monday the 10th to the week of Monday the
                // 3rd. The selection keeps its date and is highlighted only while its week is
                // shown.
                weekStart = weekStart.plusWeeks(weeks);
                render();
            }
        });
        return arrow;
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    /**
     * 回到今天所在的一周，并选中今天。
     */
    public void reset() {
        setSelectedDate(new DateTime());
    }

    /**
     * 显示该日期所在的一周。
     */
    public void setStartDate(DateTime startDate) {
        // withDayOfWeek(MONDAY) stays within the same ISO week, so a Sunday maps back six days to
        // its own Monday. The time is cut to midnight so that plusDays lands on whole days.
        weekStart = startDate.withDayOfWeek(DateTimeConstants.MONDAY).withTimeAtStartOfDay();
        render();
    }

    /**
     * 选中该日期并显示其所在的一周，不回调点击。
     */
    public void setSelectedDate(DateTime date) {
        selectedDate = date;
        setStartDate(date);
    }

    private void render() {
        for (int i = 0; i < 7; i++) {
            DateTime day = weekStart.plusDays(i);
            // Compared as LocalDate, so the time of day in selectedDate, such as the current time
            // set by reset, does not matter.
            boolean selected = selectedDate != null && day.toLocalDate().equals(selectedDate.toLocalDate());
            // Each cell shows the weekday name above the day of the month.
            dayViews[i].setText(WEEK_NAMES[i] + "\n" + day.getDayOfMonth());
            dayViews[i].setSelected(selected);
            dayViews[i].setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            dayViews[i].setBackgroundColor(selected ? SELECTED_BG : Color.TRANSPARENT);
        }
    }
}
