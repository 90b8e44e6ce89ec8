/*
 * Carries one customer visit as a Serializable object: a mac, a text date, a long startdate, a
 * staytime, a note and a joined image list, each behind plain accessors. Nothing is derived
 * between fields.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * One visit of a customer with the staff's note. images holds relative paths joined by ",;,".
 */
public class YGZCustomLog implements Serializable {
    /**
     * Pinned at 1 so serialized logs stay readable across compatible changes.
     */
    private static final long serialVersionUID = 1L;

    private String mac;
    private String date;
    /**
     * startdate is a long and defaults to 0 when unset, and it is kept separately from the text
     * date field, so the two are not synchronised.
     */
    private long startdate;
    private String staytime;
    private String content;
    /**
     * For example, "a.jpg,;,b.jpg" split on ",;," gives a.jpg and b.jpg, whereas splitting on ","
     * alone would leave a stray ";" entry between them.
     */
    private String images;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartdate() {
        return startdate;
    }

    public void setStartdate(long startdate) {
        this.startdate = startdate;
    }

    public String getStaytime() {
        return staytime;
    }

    public void setStaytime(String staytime) {
        this.staytime = staytime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }
}
