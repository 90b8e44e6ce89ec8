/*
 * Holds one department-level row of int counters plus a double as a serializable bean, filled and
 * read only through its accessors with nothing computed. Every counter is a primitive int, so an
 * unset field reads 0 and cannot be told apart from a real zero. MGCKQUserKQTJInfo, by contrast,
 * uses boxed Integer counters.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID, so the runtime computes one from the class structure; adding,
 * removing or retyping a field changes it and makes previously written streams fail to
 * deserialize.
 */
public class KqUserKQTJInfo implements Serializable {
    private String department_name;
    private int kqnums;
    private int dakanums;
    /**
     * Set by the caller and not derived from kqnums, dakanums or any other counter here.
     */
    private double chuqinlv;
    private int chidaonums;
    private int zaotuinums;
    private int qingjianums;
    private int jiabannums;
    private int kuanggongnums;
    private int ligangnums;

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getKqnums() {
        return kqnums;
    }

    public void setKqnums(int kqnums) {
        this.kqnums = kqnums;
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

    public int getLigangnums() {
        return ligangnums;
    }

    public void setLigangnums(int ligangnums) {
        this.ligangnums = ligangnums;
    }
}
