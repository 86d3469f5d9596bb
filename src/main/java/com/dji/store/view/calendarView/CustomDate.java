/*
 * A plain mutable holder with no range checks on its fields; the no-argument constructor reads the
 * current date from the default Calendar, and equalTo compares all three fields.
 */
package com.dji.store.view.calendarView;

import java.util.Calendar;

/**
 * A calendar day; month is 1-based (1 = January).
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    /**
     * Today.
     */
    public CustomDate() {
        Calendar now = Calendar.getInstance();
        this.year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so adding 1 makes January 1.
        this.month = now.get(Calendar.MONTH) + 1;
        this.day = now.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean equalTo(CustomDate date) {
        // A null argument gives false, not an exception.
        return date != null && year == date.year && month == date.month && day == date.day;
    }
}
