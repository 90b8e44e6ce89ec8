/*
 * Describes one user entry in the MGCPaiBangData lists as a serializable bean of user, device,
 * area and department fields plus an int position and a period type. Every accessor stores and
 * returns its value untouched, with no validation, trimming or defaults.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCPaiBangUser implements Serializable {
    /**
     * Java serialization checks this value for each class when reading, so altering it makes
     * previously written streams of this class fail to load.
     */
    private static final long serialVersionUID = 2040600858512412948L;

    private String bus_user_password;
    private String bus_user_username;
    private String bus_user_domain;
    private String bus_user_truename;
    private String bus_user_mac;
    /**
     * The department, user and area ids are Strings here, while other beans in this package hold
     * area ids as int. Comparing them needs an explicit conversion, and that conversion fails on a
     * non-numeric value.
     */
    private String bus_user_departmentid;
    private String bus_user_devicetype;
    private String bus_user_devicename;
    /**
     * The bind date is a raw long and the create date is a String. The two use different
     * representations, and nothing here converts between them.
     */
    private long bus_user_binddate;
    private String bus_user_createdate;
    private String bus_user_creator;
    private String bus_user_id;
    private String bus_user_areaid;
    private String areaname;
    private String departmentname;
    /**
     * The avatar string is stored as given, with no path or address handling here.
     */
    private String bus_user_avatar;
    /**
     * Both ints start at 0 when not set, so a missing position reads as 0 rather than null.
     */
    private int paihangnum;
    /**
     * The property is spelled datetype in lower case, unlike dateType in MGCKQUserKaoQinLog and
     * MGCQuyuPeople. Its accessors are therefore getDatetype and setDatetype, and any name-based
     * mapping must use that spelling.
     */
    private int datetype;

    public String getBus_user_password() {
        return bus_user_password;
    }

    public void setBus_user_password(String bus_user_password) {
        this.bus_user_password = bus_user_password;
    }

    public String getBus_user_username() {
        return bus_user_username;
    }

    public void setBus_user_username(String bus_user_username) {
        this.bus_user_username = bus_user_username;
    }

    public String getBus_user_domain() {
        return bus_user_domain;
    }

    public void setBus_user_domain(String bus_user_domain) {
        this.bus_user_domain = bus_user_domain;
    }

    public String getBus_user_truename() {
        return bus_user_truename;
    }

    public void setBus_user_truename(String bus_user_truename) {
        this.bus_user_truename = bus_user_truename;
    }

    public String getBus_user_mac() {
        return bus_user_mac;
    }

    public void setBus_user_mac(String bus_user_mac) {
        this.bus_user_mac = bus_user_mac;
    }

    public String getBus_user_departmentid() {
        return bus_user_departmentid;
    }

    public void setBus_user_departmentid(String bus_user_departmentid) {
        this.bus_user_departmentid = bus_user_departmentid;
    }

    public String getBus_user_devicetype() {
        return bus_user_devicetype;
    }

    public void setBus_user_devicetype(String bus_user_devicetype) {
        this.bus_user_devicetype = bus_user_devicetype;
    }

    public String getBus_user_devicename() {
        return bus_user_devicename;
    }

    public void setBus_user_devicename(String bus_user_devicename) {
        this.bus_user_devicename = bus_user_devicename;
    }

    public long getBus_user_binddate() {
        return bus_user_binddate;
    }

    public void setBus_user_binddate(long bus_user_binddate) {
        this.bus_user_binddate = bus_user_binddate;
    }

    public String getBus_user_createdate() {
        return bus_user_createdate;
    }

    public void setBus_user_createdate(String bus_user_createdate) {
        this.bus_user_createdate = bus_user_createdate;
    }

    public String getBus_user_creator() {
        return bus_user_creator;
    }

    public void setBus_user_creator(String bus_user_creator) {
        this.bus_user_creator = bus_user_creator;
    }

    public String getBus_user_id() {
        return bus_user_id;
    }

    public void setBus_user_id(String bus_user_id) {
        this.bus_user_id = bus_user_id;
    }

    public String getBus_user_areaid() {
        return bus_user_areaid;
    }

    public void setBus_user_areaid(String bus_user_areaid) {
        this.bus_user_areaid = bus_user_areaid;
    }

    public String getAreaname() {
        return areaname;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getDepartmentname() {
        return departmentname;
    }

    public void setDepartmentname(String departmentname) {
        this.departmentname = departmentname;
    }

    /**
     * Returns the stored position as set; this class derives no ordering of the lists from it.
     */
    public int getPaihangnum() {
        return paihangnum;
    }

    public void setPaihangnum(int paihangnum) {
        this.paihangnum = paihangnum;
    }

    public String getBus_user_avatar() {
        return bus_user_avatar;
    }

    public void setBus_user_avatar(String bus_user_avatar) {
        this.bus_user_avatar = bus_user_avatar;
    }

    public int getDatetype() {
        return datetype;
    }

    public void setDatetype(int datetype) {
        this.datetype = datetype;
    }
}
