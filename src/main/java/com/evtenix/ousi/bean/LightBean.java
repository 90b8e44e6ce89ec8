package com.evtenix.ousi.bean;

/**
 * Gson reply of a LAN light to GET /config?command=light; only the period is read.
 */
public class LightBean {
    private int period;

    public int getPeriod() {
        return period;
    }
}
