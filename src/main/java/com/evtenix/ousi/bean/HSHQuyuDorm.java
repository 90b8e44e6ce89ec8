/*
 * Serializable record for one dorm room: an id, room number, bed count, resident and online counts
 * with matching name strings, a status code and a datetype value. Every numeric field is a
 * primitive int, so unset values read 0 and null is never stored for them.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class HSHQuyuDorm implements Serializable {
    private static final long serialVersionUID = 9153654093009971378L;
    /**
     * Primitive, so 0 until setDatetype runs; no code here restricts which values it takes.
     */
    private int datetype;

    public int getDormid() {
        return dormid;
    }

    public void setDormid(int dormid) {
        this.dormid = dormid;
    }

    public String getDormnumber() {
        return dormnumber;
    }

    public void setDormnumber(String dormnumber) {
        this.dormnumber = dormnumber;
    }

    public int getBednum() {
        return bednum;
    }

    public void setBednum(int bednum) {
        this.bednum = bednum;
    }

    public int getLivenum() {
        return livenum;
    }

    public void setLivenum(int livenum) {
        this.livenum = livenum;
    }

    public int getOnlineusernum() {
        return onlineusernum;
    }

    public void setOnlineusernum(int onlineusernum) {
        this.onlineusernum = onlineusernum;
    }

    public String getOnlineusertruenames() {
        return onlineusertruenames;
    }

    public void setOnlineusertruenames(String onlineusertruenames) {
        this.onlineusertruenames = onlineusertruenames;
    }

    public String getLiveusertruenames() {
        return liveusertruenames;
    }

    public void setLiveusertruenames(String liveusertruenames) {
        this.liveusertruenames = liveusertruenames;
    }

    public int getDormstatus() {
        return dormstatus;
    }

    public void setDormstatus(int dormstatus) {
        this.dormstatus = dormstatus;
    }

    /**
     * These fields come after the accessors that use them; Java allows a method to use a field
     * declared later, so this order is only layout.
     */
    private int dormid;
    private String dormnumber;// 房间号
    private int bednum;
    /**
     * livenum and onlineusernum are neither checked against bednum nor computed from the name
     * strings, so they can disagree with them.
     */
    private int livenum;
    private int onlineusernum;
    private String onlineusertruenames;
    private String liveusertruenames;
    private int dormstatus;

    public int getDatetype() {
        return datetype;
    }

    public void setDatetype(int datetype) {
        this.datetype = datetype;
    }
}
