package com.evtenix.ousi.bean;

/**
 * Target of an "activity" message: the fully qualified activity class name for Android.
 */
public class MsgUrl {
    private String android;

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }
}
