/*
 * Holds one row of counters for an area and a date string as a serializable bean whose fields are
 * public and also have getters and setters. Counters are boxed Integers starting at 0, and areaid
 * starts at -1, so a new row reads as zeros with area -1 instead of nulls. The class only stores
 * values and has no totals or checks of its own.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCKQUserKQTJInfo implements Serializable {
    private static final long serialVersionUID = -1597804106965757540L;
    /**
     * Fields are public, so code can assign them directly instead of through the setters; both
     * routes write the same field.
     */
    public String tjdate;
    /**
     * Starts at -1 rather than null or 0, so reading it before setAreaid or a direct assignment
     * returns -1.
     */
    public Integer areaid=-1;
    public String areaname;
    /**
     * Setters take Integer and store null as given; a null here throws NullPointerException when
     * unboxed, as in int n = row.getKqnums().
     */
    public Integer alluser=0;
    public Integer kqnums=0;
    /**
     * Comparing two of these Integer counters with == compares references and matches reliably
     * only within the cached range -128 to 127; use equals or intValue for counts above it.
     */
    public Integer mqnums=0;
    public Integer chidaonums=0;
    public Integer zaotuinums=0;
    public Integer qingjianums=0;
    public Integer jiabannums=0;
    public Integer kuanggongnums=0;
    /**
     * mqnums and xiujianums have no field in KqUserKQTJInfo, and its dakanums has none here, so
     * copying between the two beans has to drop or fill those values.
     */
    public Integer xiujianums=0;
    public Integer ligangnums=0;

    public String getTjdate() {
        return tjdate;
    }

    public void setTjdate(String tjdate) {
        this.tjdate = tjdate;
    }

    public Integer getAreaid() {
        return areaid;
    }

    public void setAreaid(Integer areaid) {
        this.areaid = areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public Integer getAlluser() {
        return alluser;
    }

    public void setAlluser(Integer alluser) {
        this.alluser = alluser;
    }

    public Integer getKqnums() {
        return kqnums;
    }

    public void setKqnums(Integer kqnums) {
        this.kqnums = kqnums;
    }

    public Integer getMqnums() {
        return mqnums;
    }

    public void setMqnums(Integer mqnums) {
        this.mqnums = mqnums;
    }

    public Integer getChidaonums() {
        return chidaonums;
    }

    public void setChidaonums(Integer chidaonums) {
        this.chidaonums = chidaonums;
    }

    public Integer getZaotuinums() {
        return zaotuinums;
    }

    public void setZaotuinums(Integer zaotuinums) {
        this.zaotuinums = zaotuinums;
    }

    public Integer getQingjianums() {
        return qingjianums;
    }

    public void setQingjianums(Integer qingjianums) {
        this.qingjianums = qingjianums;
    }

    public Integer getJiabannums() {
        return jiabannums;
    }

    public void setJiabannums(Integer jiabannums) {
        this.jiabannums = jiabannums;
    }

    public Integer getKuanggongnums() {
        return kuanggongnums;
    }

    public void setKuanggongnums(Integer kuanggongnums) {
        this.kuanggongnums = kuanggongnums;
    }

    public Integer getXiujianums() {
        return xiujianums;
    }

    public void setXiujianums(Integer xiujianums) {
        this.xiujianums = xiujianums;
    }

    public Integer getLigangnums() {
        return ligangnums;
    }

    public void setLigangnums(Integer ligangnums) {
        this.ligangnums = ligangnums;
    }
}
