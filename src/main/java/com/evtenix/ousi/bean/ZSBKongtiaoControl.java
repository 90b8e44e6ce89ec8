/*
 * A serializable bean holding one controlled device's sn, its settings (temp, mode, direct, wind,
 * onoff) and its readings (online, currentpower, total_ele, total_time, created and updated
 * dates), with no logic beyond getters and setters. Every int field defaults to 0 and every String
 * to null. The snake_case names map to JavaBeans properties with the same spelling, for example
 * getCreated_date maps to created_date.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBKongtiaoControl implements Serializable {
    private static final long serialVersionUID = 3402794065168038762L;

    /**
     * A static accessor for the serialization number. It plays no part in serialization itself,
     * because Java reads the private field directly.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * sn
     */
    private String sn;
    public String getSn() {
        return sn;
    }
    public void setSn(String sn) {
        this.sn = sn;
    }

    /**
     * 温度
     */
    private int temp;
    public int getTemp() {
        return temp;
    }
    public void setTemp(int temp) {
        this.temp = temp;
    }

    /**
     * 模式
     */
    private int mode;
    public int getMode() {
        return mode;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * 方向
     */
    private int direct;
    public int getDirect() {
        return direct;
    }
    public void setDirect(int direct) {
        this.direct = direct;
    }

    /**
     * 风
     */
    private int wind;
    public int getWind() {
        return wind;
    }
    public void setWind(int wind) {
        this.wind = wind;
    }

    /**
     * 在线
     */
    private int online;
    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * 当前功率
     */
    private int currentpower;
    public int getCurrentpower() {
        return currentpower;
    }
    public void setCurrentpower(int currentpower) {
        this.currentpower = currentpower;
    }

    /**
     * 开关
     */
    private int onoff;
    public int getOnoff() {
        return onoff;
    }
    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }

    /**
     * 创建时间
     */
    private String created_date;
    public String getCreated_date() {
        return created_date;
    }
    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    /**
     * 更新时间
     */
    private String updated_date;
    public String getUpdated_date() {
        return updated_date;
    }
    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    /**
     * 总电量
     */
    private int total_ele;
    public int getTotal_ele() {
        return total_ele;
    }
    public void setTotal_ele(int total_ele) {
        this.total_ele = total_ele;
    }

    /**
     * 总时间
     */
    private int total_time;
    public int getTotal_time() {
        return total_time;
    }
    public void setTotal_time(int total_time) {
        this.total_time = total_time;
    }
}
