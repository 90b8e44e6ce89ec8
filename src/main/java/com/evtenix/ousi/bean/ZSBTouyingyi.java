/*
 * A serializable bean describing one linked device: its numeric id, name, code, place, users,
 * creation time as a long, and mac, ssid and password strings. It is a plain holder with a getter
 * and setter for each field, and no method checks or converts a value. None of its fields is
 * transient, so all of them, the password included, are written when the object is serialized.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBTouyingyi implements Serializable {
    /**
     * This number differs from the one shared by the other beans. It must stay the same for as
     * long as serialized data from this class needs to be read back.
     */
    private static final long serialVersionUID = -397118151148383517L;

    /**
     * The id is a primitive int, so it reads 0 until set, and 0 cannot be told apart from a real
     * id of 0.
     */
    private int ycs_linkdevice_oid;

    public int getYcs_linkdevice_oid() {
        return ycs_linkdevice_oid;
    }

    public void setYcs_linkdevice_oid(int ycs_linkdevice_oid) {
        this.ycs_linkdevice_oid = ycs_linkdevice_oid;
    }

    /**
     * 投影仪名称
     */
    private String ycs_linkdevice_name;
    public String getYcs_linkdevice_name() {
        return ycs_linkdevice_name;
    }
    public void setYcs_linkdevice_name(String ycs_linkdevice_name) {
        this.ycs_linkdevice_name = ycs_linkdevice_name;
    }
    /**
     * 投影仪编号
     */
    private String ycs_linkdevice_code;

    public String getYcs_linkdevice_code() {
        return ycs_linkdevice_code;
    }

    public void setYcs_linkdevice_code(String ycs_linkdevice_code) {
        this.ycs_linkdevice_code = ycs_linkdevice_code;
    }
    /**
     * 地点
     */
    private String ycs_linkdevice_place;

    public String getYcs_linkdevice_place() {
        return ycs_linkdevice_place;
    }

    public void setYcs_linkdevice_place(String ycs_linkdevice_place) {
        this.ycs_linkdevice_place = ycs_linkdevice_place;
    }
    /**
     * 用户
     */
    private String users;

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }
    /**
     * 创建时间
     */
    private long ycs_linkdevice_createdate;
    public long getYcs_linkdevice_createdate() {
        return ycs_linkdevice_createdate;
    }

    public void setYcs_linkdevice_createdate(long ycs_linkdevice_createdate) {
        this.ycs_linkdevice_createdate = ycs_linkdevice_createdate;
    }

    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
