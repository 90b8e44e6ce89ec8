/*
 * Plain serializable record for one multi-channel wall switch: ids, labels, the channel count and
 * the per-channel state map, with no logic tying them together, so whoever fills it keeps num and
 * the keys of dps in step.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * A wall switch with 1 to 3 channels (num). dps maps each channel number "1".."num" to a Boolean
 * (true = on); xname, yname and zname label the channels.
 */
public class ZSBKaiguanNew implements Serializable {
    /**
     * Kept fixed, so editing the fields does not by itself change the class identity used when
     * serialized objects are read back.
     */
    private static final long serialVersionUID = 1L;

    private int switch_id;
    private String sn;
    private String oname;
    private String placename;
    private String users;
    /**
     * Not checked against dps; nothing here rejects a key above num or a missing channel.
     */
    private int num;
    private boolean isonline;
    /**
     * Values are typed Object, so readers cast each to Boolean; setDps stores the given map itself
     * and getDps returns that same map, with no copy.
     */
    private Map<String, Object> dps;
    private String xname;
    private String yname;
    private String zname;

    public int getSwitch_id() {
        return switch_id;
    }

    public void setSwitch_id(int switch_id) {
        this.switch_id = switch_id;
    }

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

    public String getUsers() {
        return users;
    }

    public void setUsers(String users) {
        this.users = users;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    public String getXname() {
        return xname;
    }

    public void setXname(String xname) {
        this.xname = xname;
    }

    public String getYname() {
        return yname;
    }

    public void setYname(String yname) {
        this.yname = yname;
    }

    public String getZname() {
        return zname;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }
}
