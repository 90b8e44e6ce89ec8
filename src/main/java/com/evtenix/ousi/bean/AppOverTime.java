/*
 * Carries one overtime application as fourteen text fields, each behind a plain getter and setter
 * with no checks or conversion. Any field not set reads back as null, so callers must handle null
 * on every getter.
 */
package com.evtenix.ousi.bean;

/**
 * An overtime application as the approval screens read it. All values are text.
 */
public class AppOverTime {
    /**
     * Kept as text so it is returned unchanged, and any numeric use needs parsing by the caller.
     */
    private String overtime_id;
    private String overtime_number;
    private String user_truename;
    private String type;
    private String status;
    /**
     * The start and end dates are raw strings, so nothing here checks their order or format.
     */
    private String startdate;
    private String enddate;
    private String remark;
    private String manager_truename;
    private String createtime;
    /**
     * dealdate and deal_remark are set on their own and are not kept in step with status.
     */
    private String dealdate;
    private String deal_remark;
    /**
     * timeday and timetotalhour are separate strings; neither is derived from the other or from
     * the dates, so a reader cannot assume they agree.
     */
    private String timeday;
    private String timetotalhour;

    public String getOvertime_id() {
        return overtime_id;
    }

    public void setOvertime_id(String overtime_id) {
        this.overtime_id = overtime_id;
    }

    public String getOvertime_number() {
        return overtime_number;
    }

    public void setOvertime_number(String overtime_number) {
        this.overtime_number = overtime_number;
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

    public String getTimetotalhour() {
        return timetotalhour;
    }

    public void setTimetotalhour(String timetotalhour) {
        this.timetotalhour = timetotalhour;
    }
}
