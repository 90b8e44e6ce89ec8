/*
 * Holds three lists, of AppLeave, AppOverTime and AppAbnormals records, behind plain getters and
 * setters, so one object can carry all three together.
 */
package com.evtenix.ousi.bean;

import java.util.ArrayList;

public class AppclitionData
{

    /**
     * Each list stays null until its setter runs. Each getter hands back the same list object, so
     * changes made through it show up here.
     */
    private ArrayList<AppLeave> appLeaves;
    private ArrayList<AppOverTime> appOvertimes;
    private ArrayList<AppAbnormals> appAbnormals;

    public ArrayList<AppLeave> getAppLeaves()
    {
        return appLeaves;
    }

    public void setAppLeaves(ArrayList<AppLeave> appLeaves)
    {
        this.appLeaves = appLeaves;
    }

    public ArrayList<AppOverTime> getAppOvertimes()
    {
        return appOvertimes;
    }

    public void setAppOvertimes(ArrayList<AppOverTime> appOvertimes)
    {
        this.appOvertimes = appOvertimes;
    }

    public ArrayList<AppAbnormals> getAppAbnormals()
    {
        return appAbnormals;
    }

    public void setAppAbnormals(ArrayList<AppAbnormals> appAbnormals)
    {
        this.appAbnormals = appAbnormals;
    }
}
