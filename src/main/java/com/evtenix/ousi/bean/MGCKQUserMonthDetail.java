/*
 * Carries one day of a user's month as five text fields, two long timestamps and a status string,
 * each behind a plain getter and setter. Nothing is derived or checked here: day and week are not
 * computed from the timestamps, so they can disagree.
 */
package com.evtenix.ousi.bean;

/**
 * One day of a user's month. The punch times are epoch milliseconds; 0 means no punch.
 */
public class MGCKQUserMonthDetail {
    private String day;
    private String week;
    /**
     * areaname, depname and zhiwu are plain display strings with no ids attached.
     */
    private String areaname;
    private String depname;
    private String zhiwu;
    /**
     * As a primitive long, an unset shangbandate reads 0, the same value as no punch, so a caller
     * cannot tell a missing value from a real absence.
     */
    private long shangbandate;
    /**
     * xiabandate behaves the same way, and nothing checks that it is later than shangbandate.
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

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getDepname() {
        return depname;
    }

    public void setDepname(String depname) {
        this.depname = depname;
    }

    public String getZhiwu() {
        return zhiwu;
    }

    public void setZhiwu(String zhiwu) {
        this.zhiwu = zhiwu;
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
