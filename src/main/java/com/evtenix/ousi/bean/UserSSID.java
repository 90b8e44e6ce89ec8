/*
 * Serializable holder for three values whose accessor names keep the underscored field names. The
 * class does nothing beyond storing them; portal_ssid_createtime is a primitive long that reads 0
 * until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class UserSSID implements Serializable {
    private static final long serialVersionUID = -2822261994306343606L;
    private String portal_ssid_ssid;
    private String portal_ssid_domain;
    /**
     * A primitive long, so the value is never null, and no unit or range is enforced here.
     */
    private long portal_ssid_createtime;

    public String getPortal_ssid_ssid() {
        return portal_ssid_ssid;
    }

    public void setPortal_ssid_ssid(String portal_ssid_ssid) {
        this.portal_ssid_ssid = portal_ssid_ssid;
    }

    public String getPortal_ssid_domain() {
        return portal_ssid_domain;
    }

    public void setPortal_ssid_domain(String portal_ssid_domain) {
        this.portal_ssid_domain = portal_ssid_domain;
    }

    public long getPortal_ssid_createtime() {
        return portal_ssid_createtime;
    }

    public void setPortal_ssid_createtime(long portal_ssid_createtime) {
        this.portal_ssid_createtime = portal_ssid_createtime;
    }
}
