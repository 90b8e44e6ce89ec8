/*
 * Carries one socket entry from a device list: an id, a name, a place, open and online flags, and
 * a double value. It is a Serializable bean whose getters and setters store and return fields
 * unchanged, so it can be put into an Intent or Bundle extra.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 设备列表返回的插座信息
 */
public class ZSBChazuoStatus implements Serializable {

    /**
     * Keeping this number unchanged keeps instances serialized earlier readable after compatible
     * field changes.
     */
    private static final long serialVersionUID = -2571218568963755129L;

    private int deviceid;
    private String devicename;
    private String place;
    private boolean isopen;
    private boolean isonline;
    private double ele;

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * The getter is named isIsopen because the field is already called isopen. JavaBean
     * introspection therefore reports the property as isopen.
     */
    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public boolean isIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    /**
     * A primitive double, so an entry whose value was never set reads as 0.0.
     */
    public double getEle() {
        return ele;
    }

    public void setEle(double ele) {
        this.ele = ele;
    }
}
