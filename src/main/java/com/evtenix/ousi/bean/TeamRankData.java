/*
 * Mirrors SingleRankData for departments: day, week and month lists of TeamRankBean, plus one
 * TeamRankBean per period in department_day, department_week and department_month, each with a
 * plain get/set pair.
 */
package com.evtenix.ousi.bean;

import java.util.List;

public class TeamRankData {
    /**
     * Package-private fields can be set directly by classes in this package. Nothing keeps the
     * single entries in step with the lists, the lists stay null until assigned, and the class is
     * not Serializable.
     */
    List<TeamRankBean> weekList;
    List<TeamRankBean> dayList;
    List<TeamRankBean> monthList;
    TeamRankBean department_day;
    TeamRankBean department_week;
    TeamRankBean department_month;

    public List<TeamRankBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<TeamRankBean> weekList) {
        this.weekList = weekList;
    }

    public List<TeamRankBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<TeamRankBean> dayList) {
        this.dayList = dayList;
    }

    public List<TeamRankBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<TeamRankBean> monthList) {
        this.monthList = monthList;
    }

    public TeamRankBean getDepartment_day() {
        return department_day;
    }

    public void setDepartment_day(TeamRankBean department_day) {
        this.department_day = department_day;
    }

    public TeamRankBean getDepartment_week() {
        return department_week;
    }

    public void setDepartment_week(TeamRankBean department_week) {
        this.department_week = department_week;
    }

    public TeamRankBean getDepartment_month() {
        return department_month;
    }

    public void setDepartment_month(TeamRankBean department_month) {
        this.department_month = department_month;
    }
}
