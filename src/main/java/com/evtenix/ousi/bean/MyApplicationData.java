/*
 * Groups three lists of overtime, leave and abnormal entries so they can be passed as one object,
 * with no logic beyond get and set.
 */
package com.evtenix.ousi.bean;

import java.util.ArrayList;

public class MyApplicationData {

    /**
     * These fields have package access, so code in the same package can read or replace them
     * without the accessors. Each list is null until set, and each getter hands back the stored
     * list itself, not a copy.
     */
    ArrayList<AppOverTime> overtimeList;
    ArrayList<AppLeave> leaveList;
    ArrayList<AppAbnormals> abnormalList;

    public ArrayList<AppOverTime> getOvertimeList() {
        return overtimeList;
    }

    public void setOvertimeList(ArrayList<AppOverTime> overtimeList) {
        this.overtimeList = overtimeList;
    }

    public ArrayList<AppLeave> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(ArrayList<AppLeave> leaveList) {
        this.leaveList = leaveList;
    }

    public ArrayList<AppAbnormals> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(ArrayList<AppAbnormals> abnormalList) {
        this.abnormalList = abnormalList;
    }
}
