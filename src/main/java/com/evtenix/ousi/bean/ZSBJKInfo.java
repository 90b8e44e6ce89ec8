/*
 * Describes a camera as a Serializable object: identity and display strings, connection fields,
 * and two int markers, each behind a plain getter and setter. Nothing here checks the fields,
 * builds a stream address or relates port to entrance; callers combine them.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * A camera. nvr 1 marks an NVR channel; port is the RTSP port, entrance the channel number.
 */
public class ZSBJKInfo implements Serializable {
    /**
     * Pinned at 1 so serialized instances stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String sn;
    private String oname;
    private String placename;
    private String created_date;
    /**
     * online is text here, unlike the int flags, so it is compared as a string.
     */
    private String online;
    /**
     * Primitive int defaulting to 0, so an instance whose nvr was never set reads as not an NVR
     * channel.
     */
    private int nvr;
    private String ip;
    /**
     * port and httpport are text, so they must be parsed before use as numbers; nothing here
     * checks that they are numeric.
     */
    private String port;
    private String httpport;
    private String username;
    private String password;
    /**
     * entrance is an int defaulting to 0 when unset, and nothing checks it against the nvr flag.
     */
    private int entrance;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public int getNvr() {
        return nvr;
    }

    public void setNvr(int nvr) {
        this.nvr = nvr;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getHttpport() {
        return httpport;
    }

    public void setHttpport(String httpport) {
        this.httpport = httpport;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getEntrance() {
        return entrance;
    }

    public void setEntrance(int entrance) {
        this.entrance = entrance;
    }
}
