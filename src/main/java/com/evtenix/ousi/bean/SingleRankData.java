/*
 * Groups ranking results: three lists of SingleRankBean entries for day, week and month, plus one
 * SingleRankBean per period in userday, userweek and usermonth, each reached through a plain
 * get/set pair.
 */
package com.evtenix.ousi.bean;

import java.util.List;

public class SingleRankData {
    /**
     * Fields have package access, so classes in this package can read or replace them without the
     * setters. Lists stay null until set, and the class is not Serializable, unlike
     * ShowKaoQinInfo.
     */
    List<SingleRankBean> weekList;
    List<SingleRankBean> dayList;
    List<SingleRankBean> monthList;
    SingleRankBean userday;
    SingleRankBean userweek;
    SingleRankBean usermonth;

    public List<SingleRankBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<SingleRankBean> weekList) {
        this.weekList = weekList;
    }

    public List<SingleRankBean> getDayList() {
        return dayList;
    }

    public void setDayList(List<SingleRankBean> dayList) {
        this.dayList = dayList;
    }

    public List<SingleRankBean> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<SingleRankBean> monthList) {
        this.monthList = monthList;
    }

    public SingleRankBean getUserday() {
        return userday;
    }

    public void setUserday(SingleRankBean userday) {
        this.userday = userday;
    }

    public SingleRankBean getUserweek() {
        return userweek;
    }

    public void setUserweek(SingleRankBean userweek) {
        this.userweek = userweek;
    }

    public SingleRankBean getUsermonth() {
        return usermonth;
    }

    public void setUsermonth(SingleRankBean usermonth) {
        this.usermonth = usermonth;
    }
}
