/*
 * Serializable holder for four int counters and a kaoqinstatus string. The counters start at 0,
 * and the status string has a non-null default.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class YGZInitData implements Serializable {

    private static final long serialVersionUID = 514123182274732568L;

    /**
     * The counters are plain ints with no bounds check, so negative values are stored unchanged.
     */
    private int busvisitor_now_online_num, guestCount, guestKnowCount,
            riCount;

    /**
     * Initialised to "正常", a word that also appears among the status values listed in
     * YGZKaoqinData. getKaoqinstatus therefore returns null only if a caller sets null explicitly.
     */
    private String kaoqinstatus = "正常";

    public int getGuestKnowCount() {
        return guestKnowCount;
    }

    public void setGuestKnowCount(int guestKnowCount) {
        this.guestKnowCount = guestKnowCount;
    }

    public int getBusvisitor_now_online_num() {
        return busvisitor_now_online_num;
    }

    public void setBusvisitor_now_online_num(int busvisitor_now_online_num) {
        this.busvisitor_now_online_num = busvisitor_now_online_num;
    }

    public int getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(int guestCount) {
        this.guestCount = guestCount;
    }

    public String getKaoqinstatus() {
        return kaoqinstatus;
    }

    public void setKaoqinstatus(String kaoqinstatus) {
        this.kaoqinstatus = kaoqinstatus;
    }

    public int getRiCount() {
        return riCount;
    }

    public void setRiCount(int riCount) {
        this.riCount = riCount;
    }

}
