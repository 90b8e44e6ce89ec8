/*
 * Holds a username, a mobile and a mac as text in a Serializable object, with plain getters and
 * setters and no format checks.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class TelBean implements Serializable {
    /**
     * Pinned at 1 so serialized instances stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String username;
    private String mobile;
    /**
     * The mac is stored exactly as given, and its case and separators are not normalised.
     */
    private String mac;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
