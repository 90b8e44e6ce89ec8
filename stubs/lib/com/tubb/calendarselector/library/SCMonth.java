// Stand-in for com.tubb.calendarselector.library (not served by any registry), kept in stubs/:
// one month (1-based) and its week grid.
package com.tubb.calendarselector.library;

import java.util.Calendar;

public class SCMonth {
    private final int year;
    private final int month;
    /** java.util.Calendar day constant the grid's weeks start on (Calendar.SUNDAY = 1). */
    private final int firstDayOfWeek;

    SCMonth(int year, int month, int firstDayOfWeek) {
        this.year = year;
        this.month = month;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /** Empty cells before day 1 in the first week row. */
    int leadingBlanks() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
    }

    int dayCount() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    int weekRows() {
        return (leadingBlanks() + dayCount() + 6) / 7;
    }
}
