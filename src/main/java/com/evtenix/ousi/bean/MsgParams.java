/*
 * Carries message parameters: three id strings, a type and two name strings. The getters for the
 * three ids turn null or empty into the literal text "null", so callers never get a Java null from
 * them. The remaining getters return whatever was set.
 */
package com.evtenix.ousi.bean;

public class MsgParams {
    private String abnormal_id;
    private String leave_id;
    private String overtime_id;
    private String type;
    private String user_truename;
    private String visitor_truename;

    public String getVisitor_truename() {
        return visitor_truename;
    }

    public void setVisitor_truename(String visitor_truename) {
        this.visitor_truename = visitor_truename;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    /**
     * Calling equals on the literal keeps the test null-safe; a null id passes that test and is
     * then caught by the null check. For example, "" gives "null", null gives "null" and "7" gives
     * "7".
     */
    public String getAbnormal_id() {
        if (!"".equals(abnormal_id) && abnormal_id != null) return abnormal_id;
        else return "null";
    }

    /**
     * The setter stores the value unchanged, so the field itself can still be null or empty; only
     * the getter substitutes.
     */
    public void setAbnormal_id(String abnormal_id) {
        this.abnormal_id = abnormal_id;
    }

    public String getLeave_id() {
        if (!"".equals(leave_id) && leave_id != null) return leave_id;
        else return "null";
    }

    public void setLeave_id(String leave_id) {
        this.leave_id = leave_id;
    }

    public String getOvertime_id() {
        if (!"".equals(overtime_id) && overtime_id != null) return overtime_id;
        else return "null";
    }

    public void setOvertime_id(String overtime_id) {
        this.overtime_id = overtime_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
