/*
 * Serializable record with two halves, each holding a time string, a status string and an int
 * flag, plus two long values. Nothing here links a status string to its flag, so callers must set
 * the two together.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class YGZKaoqinData implements Serializable {

    private static final long serialVersionUID = 514123182274732568L;

    private String shangbantime, xiabantime;
    /**
     * Both longs default to 0 until set; they are stored as raw numbers, with no unit or
     * conversion applied here.
     */
    private long qiaodaodate, qiantuidate;

    private String shangbanstatus, xiabanstatus; // 迟到、早退、正常
    /**
     * Because both flags start at 1, a freshly built object reports 1 for each, and clearing a
     * flag needs an explicit set to 0.
     */
    private int hasshangbanyichang = 1, hasxiabanyichang = 1;// 上班和下班有无异常：0无异常，1有异常。默认有异常

    public int getHasshangbanyichang() {
        return hasshangbanyichang;
    }

    public void setHasshangbanyichang(int hasshangbanyichang) {
        this.hasshangbanyichang = hasshangbanyichang;
    }

    public int getHasxiabanyichang() {
        return hasxiabanyichang;
    }

    public void setHasxiabanyichang(int hasxiabanyichang) {
        this.hasxiabanyichang = hasxiabanyichang;
    }

    public String getShangbantime() {
        return shangbantime;
    }

    public void setShangbantime(String shangbantime) {
        this.shangbantime = shangbantime;
    }

    public String getXiabantime() {
        return xiabantime;
    }

    public void setXiabantime(String xiabantime) {
        this.xiabantime = xiabantime;
    }

    public long getQiaodaodate() {
        return qiaodaodate;
    }

    public void setQiaodaodate(long qiaodaodate) {
        this.qiaodaodate = qiaodaodate;
    }

    public long getQiantuidate() {
        return qiantuidate;
    }

    public void setQiantuidate(long qiantuidate) {
        this.qiantuidate = qiantuidate;
    }

    public String getShangbanstatus() {
        return shangbanstatus;
    }

    public void setShangbanstatus(String shangbanstatus) {
        this.shangbanstatus = shangbanstatus;
    }

    public String getXiabanstatus() {
        return xiabanstatus;
    }

    public void setXiabanstatus(String xiabanstatus) {
        this.xiabanstatus = xiabanstatus;
    }

}
