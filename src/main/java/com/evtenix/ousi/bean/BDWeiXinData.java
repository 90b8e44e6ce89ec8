/*
 * Holds one qrcode string behind a plain getter and setter.
 */
package com.evtenix.ousi.bean;

public class BDWeiXinData {
    private String qrcode;

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }
}
