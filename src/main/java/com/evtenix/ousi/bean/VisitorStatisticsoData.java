/*
 * Serializable pair of int counters, currentOnlineCount and totalCount, stored as given. Both read
 * 0 until set, and nothing here checks how one relates to the other.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class VisitorStatisticsoData implements Serializable {

    private static final long serialVersionUID = -5067149808826192898L;

    private int currentOnlineCount;

    private int totalCount;

    public int getCurrentOnlineCount() {
        return currentOnlineCount;
    }

    public void setCurrentOnlineCount(int currentOnlineCount) {
        this.currentOnlineCount = currentOnlineCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
