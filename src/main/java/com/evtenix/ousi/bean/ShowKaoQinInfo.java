/*
 * A mutable, serializable value holder for area and department identifiers, a set of int counters,
 * one double rate, display strings such as averages, rank and avatar values, and a nested
 * KqUserKQTJInfo. Every accessor pair only reads or writes its own field, with no checks,
 * conversion or derived values, so whatever a caller or a deserializer stores comes back
 * unchanged. No method depends on another or on call order. Fields never set keep Java defaults:
 * null for references, 0 for int and 0.0 for the double.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ShowKaoQinInfo implements Serializable {
    /**
     * Declared as Object rather than String, so it holds whatever type was assigned, such as a
     * String or a boxed number; callers of getAreaid must check or convert the type themselves.
     */
    private Object areaid;// 地区ID
    private Object areaname;// 地区名称
    private String department_id;// 部门ID
    private String department_name;// 部门名称
    private int alluser;// 本部门总用户数
    /**
     * kqnums and mqnums, like the other int counters, read 0 until set, so a zero cannot
     * distinguish an unset count from a real one.
     */
    private int kqnums;
    private int mqnums;
    private int chidaonums;// 本月总迟到次数
    private int zaotuinums;// 本月总早退次数
    private int qingjianums;// 本月总请假次数
    private int jiabannums;// 本月总加班次数
    private int kuanggongnums;// 本月旷工次数
    private int xiujianums;// 本月休假次数
    private int ligangnums;// 本月离岗次数
    private int dakanums;// 本月总打卡次数
    /**
     * Stored as a double with no fixed scale; nothing here limits its range or rounds it, so the
     * value means whatever scale the caller chose when setting it.
     */
    private double chuqinlv;// 本月部门出勤率

    /**
     * The averages and the goal time below are kept as Strings, so they reach the caller in
     * exactly the text form they were set with, and any arithmetic needs parsing first.
     */
    private String avg_kqdays;// 人均出勤
    private String avg_worktime;// 人均工时
    private String goal_createdate;// 本月出勤目标日均打卡时间

    /**
     * sum_like and rank are Strings, so any numeric comparison or sum needs parsing first, and
     * nothing checks that they hold digits.
     */
    private String sum_like;// 本月累计点赞数
    private String rank;// 部门排名
    private String har_avatar;
    private String model_avatar;
    private String late_avatar;// 上月第一名头像

    public String getHar_avatar() {
        return har_avatar;
    }

    public void setHar_avatar(String har_avatar) {
        this.har_avatar = har_avatar;
    }

    public String getModel_avatar() {
        return model_avatar;
    }

    public void setModel_avatar(String model_avatar) {
        this.model_avatar = model_avatar;
    }

    public String getLate_avatar() {
        return late_avatar;
    }

    public void setLate_avatar(String late_avatar) {
        this.late_avatar = late_avatar;
    }

    public String getCon_days() {
        return con_days;
    }

    public void setCon_days(String con_days) {
        this.con_days = con_days;
    }

    /**
     * Declared below its accessors; Java allows fields after methods, so this position has no
     * effect on behaviour.
     */
    private String con_days;//连续考勤天数
    private String avg_zaodaotime;//早到时间

    public String getAvg_zaodaotime() {
        return avg_zaodaotime;
    }

    public void setAvg_zaodaotime(String avg_zaodaotime) {
        this.avg_zaodaotime = avg_zaodaotime;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getSum_like() {
        return sum_like;
    }

    public void setSum_like(String sum_like) {
        this.sum_like = sum_like;
    }

    /**
     * zaodaotime and zaodaodays are ints, while avg_zaodaotime above is a String; they are set
     * independently and nothing keeps them consistent.
     */
    private int zaodaotime;
    private int zaodaodays;

    public int getZaodaotime() {
        return zaodaotime;
    }

    public void setZaodaotime(int zaodaotime) {
        this.zaodaotime = zaodaotime;
    }

    public int getZaodaodays() {
        return zaodaodays;
    }

    public void setZaodaodays(int zaodaodays) {
        this.zaodaodays = zaodaodays;
    }

    // 个人打卡签到
    private int isManager;// 是否是群组活力值管理员
    /**
     * Holds a reference to a separate KqUserKQTJInfo object; serializing this bean while it is
     * non-null requires that object's class to be serializable, otherwise writeObject throws
     * NotSerializableException.
     */
    private KqUserKQTJInfo kqUserKQTJInfo;

    public int getIsManager() {
        return isManager;
    }

    public void setIsManager(int isManager) {
        this.isManager = isManager;
    }

    public KqUserKQTJInfo getKqUserKQTJInfo() {
        return kqUserKQTJInfo;
    }

    public void setKqUserKQTJInfo(KqUserKQTJInfo kqUserKQTJInfo) {
        this.kqUserKQTJInfo = kqUserKQTJInfo;
    }

    /**
     * tjdate is a free-form String; no date parsing or format check happens when it is set.
     */
    private String tjdate;

    public String getTjdate() {
        return tjdate;
    }

    public void setTjdate(String tjdate) {
        this.tjdate = tjdate;
    }

    public Object getAreaid() {
        return areaid;
    }

    public void setAreaid(Object areaid) {
        this.areaid = areaid;
    }

    public Object getAreaname() {
        return areaname;
    }

    public void setAreaname(Object areaname) {
        this.areaname = areaname;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getAlluser() {
        return alluser;
    }

    public void setAlluser(int alluser) {
        this.alluser = alluser;
    }

    public int getKqnums() {
        return kqnums;
    }

    public void setKqnums(int kqnums) {
        this.kqnums = kqnums;
    }

    public int getMqnums() {
        return mqnums;
    }

    public void setMqnums(int mqnums) {
        this.mqnums = mqnums;
    }

    public int getChidaonums() {
        return chidaonums;
    }

    public void setChidaonums(int chidaonums) {
        this.chidaonums = chidaonums;
    }

    public int getZaotuinums() {
        return zaotuinums;
    }

    public void setZaotuinums(int zaotuinums) {
        this.zaotuinums = zaotuinums;
    }

    public int getQingjianums() {
        return qingjianums;
    }

    public void setQingjianums(int qingjianums) {
        this.qingjianums = qingjianums;
    }

    public int getJiabannums() {
        return jiabannums;
    }

    public void setJiabannums(int jiabannums) {
        this.jiabannums = jiabannums;
    }

    public int getKuanggongnums() {
        return kuanggongnums;
    }

    public void setKuanggongnums(int kuanggongnums) {
        this.kuanggongnums = kuanggongnums;
    }

    public int getXiujianums() {
        return xiujianums;
    }

    public void setXiujianums(int xiujianums) {
        this.xiujianums = xiujianums;
    }

    public int getLigangnums() {
        return ligangnums;
    }

    public void setLigangnums(int ligangnums) {
        this.ligangnums = ligangnums;
    }

    public int getDakanums() {
        return dakanums;
    }

    public void setDakanums(int dakanums) {
        this.dakanums = dakanums;
    }

    public double getChuqinlv() {
        return chuqinlv;
    }

    public void setChuqinlv(double chuqinlv) {
        this.chuqinlv = chuqinlv;
    }

    public String getAvg_kqdays() {
        return avg_kqdays;
    }

    public void setAvg_kqdays(String avg_kqdays) {
        this.avg_kqdays = avg_kqdays;
    }

    public String getAvg_worktime() {
        return avg_worktime;
    }

    public void setAvg_worktime(String avg_worktime) {
        this.avg_worktime = avg_worktime;
    }

    public String getGoal_createdate() {
        return goal_createdate;
    }

    public void setGoal_createdate(String goal_createdate) {
        this.goal_createdate = goal_createdate;
    }
}
