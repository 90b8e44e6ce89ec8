/*
 * Carries one attendance appeal record as fifteen text fields, each behind a plain getter and
 * setter with no checks, parsing or conversion. A new instance has every field null, so any field
 * never set reads back as null.
 */
package com.evtenix.ousi.bean;

/**
 * An attendance appeal as the approval screens read it. minutes stays null when the server sends
 * none, which hides the minutes row.
 */
public class AppAbnormals {
    /**
     * The id is kept as text, so it is stored and returned exactly as given, and any numeric use
     * needs parsing by the caller.
     */
    private String abnormal_id;
    private String abnormal_number;
    private String user_truename;
    private String type;
    private String status;
    /**
     * startdate and enddate are separate unparsed strings, so nothing here checks that one comes
     * before the other; compare them only after parsing.
     */
    private String startdate;
    private String enddate;
    private String remark;
    private String manager_truename;
    private String createtime;
    /**
     * The handling fields are independent, so nothing keeps dealdate and deal_remark in step with
     * each other or with status.
     */
    private String dealdate;
    private String deal_remark;
    private String yichanglog_date;
    /**
     * starttime is its own string and is not derived from startdate or yichanglog_date.
     */
    private String starttime;
    /**
     * Stored as text with no numeric check, so a value such as "30" must be parsed by the reader,
     * and an empty string is not the same as null here.
     */
    private String minutes;

    public String getAbnormal_id() {
        return abnormal_id;
    }

    public void setAbnormal_id(String abnormal_id) {
        this.abnormal_id = abnormal_id;
    }

    public String getAbnormal_number() {
        return abnormal_number;
    }

    public void setAbnormal_number(String abnormal_number) {
        this.abnormal_number = abnormal_number;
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

    public String getYichanglog_date() {
        return yichanglog_date;
    }

    public void setYichanglog_date(String yichanglog_date) {
        this.yichanglog_date = yichanglog_date;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getMinutes() {
        return minutes;
    }

    /**
     * Passing null puts minutes back into its no-value state.
     */
    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }
}
