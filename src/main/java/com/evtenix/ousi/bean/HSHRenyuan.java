/*
 * Carries one person's network-usage record as a plain serializable bean: callers fill it through
 * the setters and read it back through the getters, with nothing computed in between. Time values
 * come in two shapes, a long for the start and preformatted strings for the daily total and the
 * average. The class does no conversion or validation of either shape, so all formatting happens
 * before the setters are called.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class HSHRenyuan implements Serializable {
    /**
     * Fixed serialization version: keep it while adding fields compatibly, since changing it makes
     * previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1757938838675662682L;
    private String username;//用户名
    private String truename;//姓名
    private String departmentname;//所属部门
    private String postname;//职位
    /**
     * A long that stays 0 when the setter is never called, so readers must treat 0 as "no start
     * recorded" and not as a real instant.
     */
    private long starttime;//开始上网时间。仅当查询得为当天日期时才有数据
    private String sumtimestr;//今日累计上网总时长。仅当查询得为当天日期时才有数据
    private int onlinedaynum;//上网天数，一般代表本月上网天数，起始一个月内的累计值。
    /**
     * Held as text, so any averaging or unit conversion must already be done by the caller; this
     * class does no arithmetic on it.
     */
    private String pjonlinetimestr;//平均上网时长【单位读取平均分钟数】
    /**
     * The explicit 0 equals the int default; the setter accepts any int, so keeping the value
     * within 0 and 1 is up to callers.
     */
    private int onlinestatus = 0;//在线状态 0离线，1在线
    private String dormnumber;//宿舍名
    /**
     * Starts at 0 until set, which neither documented type uses, so an unset record can be told
     * apart. The accessors are named getDatetype/setDatetype, giving property name datetype, while
     * HSHVisitor spells its counterpart dateType and defaults it to 1.
     */
    private int datetype;//状态返回值类型【1为日期查询返回,2为月度查询返回】
    private String date;//查询月具体天的日期

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTruename() {
        return truename;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }

    public long getStarttime() {
        return starttime;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getSumtimestr() {
        return sumtimestr;
    }

    public void setSumtimestr(String sumtimestr) {
        this.sumtimestr = sumtimestr;
    }

    public int getOnlinestatus() {
        return onlinestatus;
    }

    public void setOnlinestatus(int onlinestatus) {
        this.onlinestatus = onlinestatus;
    }

    public String getDormnumber() {
        return dormnumber;
    }

    public void setDormnumber(String dormnumber) {
        this.dormnumber = dormnumber;
    }

    public int getDatetype() {
        return datetype;
    }

    public void setDatetype(int datetype) {
        this.datetype = datetype;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOnlinedaynum() {
        return onlinedaynum;
    }

    public void setOnlinedaynum(int onlinedaynum) {
        this.onlinedaynum = onlinedaynum;
    }

    public String getPjonlinetimestr() {
        return pjonlinetimestr;
    }

    public void setPjonlinetimestr(String pjonlinetimestr) {
        this.pjonlinetimestr = pjonlinetimestr;
    }
}
