/*
 * Holds a smaller device record with String ids for the socket and organization, a name, place,
 * serial, users, an open state as text and an online flag.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBChazuoNew implements Serializable {
    private static final long serialVersionUID = 3402794065168038762L;
    /**
     * Ids are Strings here, unlike the int ids in the other device beans.
     */
    private String socket_id;
    private String oname;
    private String placename;
    private String isopen;// 开启状态
    private String sn;
    private String users;
    private String org_id;
    private boolean isonline;

    /**
     * Static, so bean introspection does not list it as a property; it only returns the class's
     * serialVersionUID constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSocket_id() {
        return socket_id;
    }

    public void setSocket_id(String socket_id) {
        this.socket_id = socket_id;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getPlacename() {
        return placename;
    }

    public void setPlacename(String placename) {
        this.placename = placename;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOrg_id() {
        return org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    /**
     * A boolean getter with the get prefix; introspection still accepts it and names the property
     * isonline.
     */
    public boolean getIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

}
