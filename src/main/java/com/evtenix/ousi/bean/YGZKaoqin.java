/*
 * Groups a user and date fields (username, day, dayweek) with banci and paiban ids, display state
 * and three lists of punch results. The lists are declared as concrete ArrayList types, so the
 * setters accept no other List implementation, and each list is null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.ArrayList;

// 考勤日历中某一天的数据对象
public class YGZKaoqin implements Serializable {
    private static final long serialVersionUID = 514123182274732568L;

    private String username, day, dayweek, showtitle, banciname;
    /**
     * type, paibanid and banciid default to 0 and are stored without range checks.
     */
    private int type, paibanid, banciid;
    private int hasyichang = 1;// 有无异常：0无异常，1有异常。默认有异常
    /**
     * The failure and success lists are separate fields. Nothing moves an entry between them or
     * updates hasyichang when they change, so callers must keep hasyichang in step with the lists.
     */
    private ArrayList<YGZKaoqinTime> list_result_failure;
    private ArrayList<YGZKaoqinTime> list_result_success;

    /**
     * Starts as an empty string rather than null, so getCheckedDay can be compared with equals
     * without a null check unless someone sets null.
     */
    private String checkedDay = "";

    private ArrayList<YGZKaoqinData> list_wtinfo;

    /**
     * Because the getter is named isHidden and the setter setHidden, JavaBeans introspection sees
     * a boolean property called hidden; it defaults to false.
     */
    private boolean isHidden;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDayweek() {
        return dayweek;
    }

    public void setDayweek(String dayweek) {
        this.dayweek = dayweek;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShowtitle() {
        return showtitle;
    }

    public void setShowtitle(String showtitle) {
        this.showtitle = showtitle;
    }

    public int getHasyichang() {
        return hasyichang;
    }

    public void setHasyichang(int hasyichang) {
        this.hasyichang = hasyichang;
    }

    public int getPaibanid() {
        return paibanid;
    }

    public void setPaibanid(int paibanid) {
        this.paibanid = paibanid;
    }

    public int getBanciid() {
        return banciid;
    }

    public void setBanciid(int banciid) {
        this.banciid = banciid;
    }

    public String getBanciname() {
        return banciname;
    }

    public void setBanciname(String banciname) {
        this.banciname = banciname;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean isHidden) {
        this.isHidden = isHidden;
    }

    public String getCheckedDay() {
        return checkedDay;
    }

    public void setCheckedDay(String checkedDay) {
        this.checkedDay = checkedDay;
    }

    public ArrayList<YGZKaoqinTime> getList_result_success() {
        return list_result_success;
    }

    public void setList_result_success(
            ArrayList<YGZKaoqinTime> list_result_success) {
        this.list_result_success = list_result_success;
    }

    public ArrayList<YGZKaoqinTime> getList_result_failure() {
        return list_result_failure;
    }

    public void setList_result_failure(
            ArrayList<YGZKaoqinTime> list_result_failure) {
        this.list_result_failure = list_result_failure;
    }

    public ArrayList<YGZKaoqinData> getList_wtinfo() {
        return list_wtinfo;
    }

    public void setList_wtinfo(ArrayList<YGZKaoqinData> list_wtinfo) {
        this.list_wtinfo = list_wtinfo;
    }

}
