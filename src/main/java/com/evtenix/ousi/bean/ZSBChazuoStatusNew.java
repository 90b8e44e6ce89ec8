/*
 * Holds two int flags for a socket's live state behind plain accessors. Both default to 0, so an
 * instance never set reads as not online yet switched on.
 */
package com.evtenix.ousi.bean;

/**
 * Live socket state: online 1 = online, onoff 0 = switched on.
 */
public class ZSBChazuoStatusNew {
    private int online;
    private int onoff;

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getOnoff() {
        return onoff;
    }

    public void setOnoff(int onoff) {
        this.onoff = onoff;
    }
}
