/*
 * Plain bean for a switch's device name and online flag, with no checks; unset fields stay null
 * and false.
 */
package com.evtenix.ousi.bean;

public class ZSBKaiguan {
    private String devicename;
    private boolean isonline;

    public String getDevicename() {
        return devicename;
    }

    public void setDevicename(String devicename) {
        this.devicename = devicename;
    }

    public boolean isIsonline() {
        return isonline;
    }

    public void setIsonline(boolean isonline) {
        this.isonline = isonline;
    }
}
