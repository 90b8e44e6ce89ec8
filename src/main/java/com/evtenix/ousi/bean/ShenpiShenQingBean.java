/*
 * Holds two parallel sets of leave, overtime and abnormal lists, one plain and one whose names end
 * in Manager, each field with a direct getter and setter. The class adds no logic, and it does not
 * implement Serializable.
 */
package com.evtenix.ousi.bean;

import java.util.ArrayList;

public class ShenpiShenQingBean {
    /**
     * All six lists start as null, and the getters return the stored list rather than a copy, so
     * adding to a returned list changes this object.
     */
    private ArrayList<AppLeave> appLeaves;
    private ArrayList<AppOverTime> appOvertimes;
    private ArrayList<AppAbnormals> appAbnormals;

    /**
     * The Manager lists use the same element types as the lists above, but they are set
     * separately; setting one set leaves the other untouched, and the two are never merged here.
     */
    private ArrayList<AppLeave> appLeavesManager;
    private ArrayList<AppOverTime> appOvertimesManager;
    private ArrayList<AppAbnormals> appAbnormalsManager;

    public ArrayList<AppLeave> getAppLeavesManager() {
        return appLeavesManager;
    }

    public void setAppLeavesManager(ArrayList<AppLeave> appLeavesManager) {
        this.appLeavesManager = appLeavesManager;
    }

    public ArrayList<AppLeave> getAppLeaves() {
        return appLeaves;
    }

    public void setAppLeaves(ArrayList<AppLeave> appLeaves) {
        this.appLeaves = appLeaves;
    }

    public ArrayList<AppOverTime> getAppOvertimes() {
        return appOvertimes;
    }

    public void setAppOvertimes(ArrayList<AppOverTime> appOvertimes) {
        this.appOvertimes = appOvertimes;
    }

    public ArrayList<AppOverTime> getAppOvertimesManager() {
        return appOvertimesManager;
    }

    public void setAppOvertimesManager(ArrayList<AppOverTime> appOvertimesManager) {
        this.appOvertimesManager = appOvertimesManager;
    }

    public ArrayList<AppAbnormals> getAppAbnormalsManager() {
        return appAbnormalsManager;
    }

    public void setAppAbnormalsManager(ArrayList<AppAbnormals> appAbnormalsManager) {
        this.appAbnormalsManager = appAbnormalsManager;
    }

    public ArrayList<AppAbnormals> getAppAbnormals() {
        return appAbnormals;
    }

    public void setAppAbnormals(ArrayList<AppAbnormals> appAbnormals) {
        this.appAbnormals = appAbnormals;
    }
}
