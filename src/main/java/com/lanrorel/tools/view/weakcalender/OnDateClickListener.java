/*
 * Receives the tapped day from WeekCalendar, set to the start of that day.
 */
package com.lanrorel.tools.view.weakcalender;

import org.joda.time.DateTime;

/**
 * WeekCalendar 中点了某一天。
 */
public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
