/*
 * Carries one day of a user's month: day and week as text, two long timestamps and a status
 * string, each behind plain accessors. The text fields are not derived from the timestamps, so
 * they can disagree.
 */
package com.evtenix.ousi.bean;

/**
 * One day of the user's month. The punch times are epoch milliseconds.
 */
public class YGZUserMonthEveryDayInfo {
    private String day;
    private String week;
    /**
     * Primitive long, so an unset shangbandate reads 0 and has no separate absent state.
     */
    private long shangbandate;
    /**
     * Nothing checks that xiabandate is later than shangbandate, and it also reads 0 when unset.
     */
    private long xiabandate;
    private String status;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public long getShangbandate() {
        return shangbandate;
    }

    public void setShangbandate(long shangbandate) {
        this.shangbandate = shangbandate;
    }

    public long getXiabandate() {
        return xiabandate;
    }

    public void setXiabandate(long xiabandate) {
        this.xiabandate = xiabandate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
