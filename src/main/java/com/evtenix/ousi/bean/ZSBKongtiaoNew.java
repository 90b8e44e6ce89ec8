/*
 * A serializable bean holding one device's list entry: its id, name, place, sn, org_id, users,
 * online flag and open state. It only stores and returns values. All String fields start as null
 * and isonline starts as false.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBKongtiaoNew implements Serializable {
    private static final long serialVersionUID = 3402794065168038762L;

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * The id is kept as a String, unlike the int deviceid in ZSBKongtiao, so a value copied
     * between them must be converted.
     */
    private String aircondition_id;

    public String getAircondition_id() {
        return aircondition_id;
    }

    public void setAircondition_id(String aircondition_id) {
        this.aircondition_id = aircondition_id;
    }

    /**
     * 控制器名称
     */
    private String oname;

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }
    /**
     * 地点
     */
    private String placename;

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    private String org_id;

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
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
     * 在线
     */
    private boolean isonline;
    /**
     * Named with get rather than is; JavaBeans introspection accepts this for a boolean and maps
     * it to the property isonline.
     */
    public boolean getIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    /**
     * Kept as text, not a boolean, so callers must compare it against whatever string values the
     * data source uses.
     */
    private String isopen;


    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }
}
