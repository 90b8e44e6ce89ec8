/*
 * Carries one leave application as fifteen text fields, each behind a plain getter and setter with
 * no validation or conversion. Every field starts as null and stays null until its setter runs, so
 * readers must allow for null on any field.
 */
package com.evtenix.ousi.bean;

/**
 * A leave application as the approval screens read it. All values are text; the ids go back to the
 * server as request parameters.
 */
public class AppLeave {
    /**
     * Held as text, so the value goes back out exactly as it was stored, with no parsing or
     * trimming.
     */
    private String leave_id;
    private String leave_number;
    private String user_truename;
    private String type;
    private String status;
    /**
     * startdate and enddate are unparsed strings, and nothing here checks their order or format.
     */
    private String startdate;
    private String enddate;
    private String remark;
    private String manager_truename;
    private String createtime;
    /**
     * dealdate and deal_remark are set independently, and nothing ties them to status.
     */
    private String dealdate;
    private String deal_remark;
    /**
     * timeday and timehour are two separate strings; neither is computed from the other or from
     * the dates, so they can disagree.
     */
    private String timeday;
    private String timehour;
    /**
     * agent_name is free text with no link to any id field here.
     */
    private String agent_name;

    public String getLeave_id() {
        return leave_id;
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getLeave_number() {
        return leave_number;
    }

    public void setLeave_number(String leave_number) {
        this.leave_number = leave_number;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getManager_truename() {
        return manager_truename;
    }

    public void setManager_truename(String manager_truename) {
        this.manager_truename = manager_truename;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getDealdate() {
        return dealdate;
    }

    public void setDealdate(String dealdate) {
        this.dealdate = dealdate;
    }

    public String getDeal_remark() {
        return deal_remark;
    }

    public void setDeal_remark(String deal_remark) {
        this.deal_remark = deal_remark;
    }

    public String getTimeday() {
        return timeday;
    }

    public void setTimeday(String timeday) {
        this.timeday = timeday;
    }

    public String getTimehour() {
        return timehour;
    }

    public void setTimehour(String timehour) {
        this.timehour = timehour;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }
}
