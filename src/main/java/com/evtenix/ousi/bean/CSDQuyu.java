/*
 * Serializable holder for one entry's id, name and six Integer counters, exposed both as public
 * fields and through getters and setters. Nothing here computes or checks the counts; each value
 * is stored exactly as given.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class CSDQuyu implements Serializable {
    /**
     * Fixed, so serialized objects stay readable after recompiling as long as the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = -3707825459634274416L;
    /**
     * Public and without initializers, so every field starts null and can be written directly,
     * bypassing the setters.
     */
    public Integer apdevideid;
    public String apdevidename;
    public Integer autcount;
    public Integer guestcount;
    public Integer visitorcount;
    /**
     * Stored as given; no code here adds the other counters into it.
     */
    public Integer sumcount;
    public Integer cfcount;// 在线成师
    public Integer cuscount;// 在线客情
    public Integer getApdevideid() {
        return apdevideid;
    }
    public void setApdevideid(Integer apdevideid) {
        this.apdevideid = apdevideid;
    }
    public String getApdevidename() {
        return apdevidename;
    }
    public void setApdevidename(String apdevidename) {
        this.apdevidename = apdevidename;
    }
    public Integer getAutcount() {
        return autcount;
    }
    public void setAutcount(Integer autcount) {
        this.autcount = autcount;
    }
    public Integer getGuestcount() {
        return guestcount;
    }
    public void setGuestcount(Integer guestcount) {
        this.guestcount = guestcount;
    }
    public Integer getVisitorcount() {
        return visitorcount;
    }
    public void setVisitorcount(Integer visitorcount) {
        this.visitorcount = visitorcount;
    }
    public Integer getSumcount() {
        return sumcount;
    }
    public void setSumcount(Integer sumcount) {
        this.sumcount = sumcount;
    }
    public Integer getCfcount() {
        return cfcount;
    }
    public void setCfcount(Integer cfcount) {
        this.cfcount = cfcount;
    }
    public Integer getCuscount() {
        return cuscount;
    }
    public void setCuscount(Integer cuscount) {
        this.cuscount = cuscount;
    }

}
