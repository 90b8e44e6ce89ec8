/*
 * Holds one goal record as three text fields, betweenDate, goal and status, each with a plain
 * getter and setter. Nothing is validated, and an unset field reads null.
 */
package com.evtenix.ousi.bean;

public class GoalRecordBean {
    /**
     * betweenDate is one unparsed string.
     */
    private String betweenDate;
    private String goal;
    private String status;

    public String getBetweenDate() {
        return betweenDate;
    }

    public void setBetweenDate(String betweenDate) {
        this.betweenDate = betweenDate;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
