/*
 * Serializable record for one day's entry in a GoalBean log, holding the date, status, log text
 * and weekday, all as Strings stored without parsing or validation.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class GoalDayBean implements Serializable {
    /**
     * Every field starts null, so a GoalDayBean created without calling any setters has no date.
     */
    private String kqdate;
    private String kqstatus;
    private String kqlog;
    private String weekday;

    public String getKqdate() {
        return kqdate;
    }

    public void setKqdate(String kqdate) {
        this.kqdate = kqdate;
    }

    public String getKqstatus() {
        return kqstatus;
    }

    public void setKqstatus(String kqstatus) {
        this.kqstatus = kqstatus;
    }

    public String getKqlog() {
        return kqlog;
    }

    public void setKqlog(String kqlog) {
        this.kqlog = kqlog;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }
}
