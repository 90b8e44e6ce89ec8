/*
 * Serializable holder for an image web URL, an SSID and an org code, each a String stored and
 * returned as is.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to its members changes it.
 */
public class ServerPicUrlAndWifiSSID implements Serializable{
    private String image_weburl;
    private String ssid;
    private String org_code;


    public String getImage_weburl() {
        return image_weburl;
    }

    public void setImage_weburl(String image_weburl) {
        this.image_weburl = image_weburl;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getOrg_code() {
        return org_code;
    }

    public void setOrg_code(String org_code) {
        this.org_code = org_code;
    }
}
