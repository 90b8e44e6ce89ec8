/*
 * Serializable pair of strings, tip and dakatime, both null until set; dakatime is plain text with
 * no format check.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class YGZKaoqinTime implements Serializable {
    private static final long serialVersionUID = 514123182274732568L;

    private String tip, dakatime;

    public String getDakatime() {
        return dakatime;
    }

    public void setDakatime(String dakatime) {
        this.dakatime = dakatime;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

}
