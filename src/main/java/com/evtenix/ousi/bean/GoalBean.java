/*
 * Serializable record of a goal with its status, target day count and a per-day log of GoalDayBean
 * entries. Values are only stored; no code here compares achieve_days with goal_days or fills
 * goalLogList.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class GoalBean implements Serializable {
    private String achieve_status;
    private String goal;
    /**
     * Null until set. The getter returns the same list, so callers who edit it change this bean.
     */
    private List<GoalDayBean> goalLogList;
    /**
     * goal_days and goal_zaodaotime are ints and read 0 until set, while achieve_days is a String.
     */
    private int goal_days;
    private int goal_zaodaotime;
    private String achieve_days;

    public String getAchieve_status() {
        return achieve_status;
    }

    public void setAchieve_status(String achieve_status) {
        this.achieve_status = achieve_status;
    }

    public String getAchieve_days() {
        return achieve_days;
    }

    public void setAchieve_days(String achieve_days) {
        this.achieve_days = achieve_days;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public List<GoalDayBean> getGoalLogList() {
        return goalLogList;
    }

    public void setGoalLogList(List<GoalDayBean> goalLogList) {
        this.goalLogList = goalLogList;
    }

    public int getGoal_days() {
        return goal_days;
    }

    public void setGoal_days(int goal_days) {
        this.goal_days = goal_days;
    }

    public int getGoal_zaodaotime() {
        return goal_zaodaotime;
    }

    public void setGoal_zaodaotime(int goal_zaodaotime) {
        this.goal_zaodaotime = goal_zaodaotime;
    }
}
