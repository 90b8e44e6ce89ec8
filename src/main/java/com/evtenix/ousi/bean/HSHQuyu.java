/*
 * Serializable holder for one entry's id, name and three counters, exposed both as public fields
 * and through getters and setters.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class HSHQuyu implements Serializable {

    private static final long serialVersionUID = -3707825459634274416L;
    /**
     * The Integer fields start at 0 rather than null, so an unset entry reads as zero counts, and
     * only apdevidename starts null. The fields can still be set to null directly or through the
     * setters.
     */
    public Integer apdevideid = 0;
    public String apdevidename;
    public Integer onlinecount = 0;
    /**
     * Stored as given; no code here derives it from onlinecount or visitorcount.
     */
    public Integer sumcount = 0;
    public Integer visitorcount = 0;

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

    public Integer getOnlinecount() {
        return onlinecount;
    }

    public void setOnlinecount(Integer onlinecount) {
        this.onlinecount = onlinecount;
    }

    public Integer getSumcount() {
        return sumcount;
    }

    public void setSumcount(Integer sumcount) {
        this.sumcount = sumcount;
    }

    public Integer getVisitorcount() {
        return visitorcount;
    }

    public void setVisitorcount(Integer visitorcount) {
        this.visitorcount = visitorcount;
    }

}
