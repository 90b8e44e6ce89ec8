/*
 * Groups two lists of MGCPaiBangUser entries into one serializable object. Each getter returns the
 * same list reference last passed to its setter, or null if none was set, so changes made to that
 * list show through.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class MGCPaiBangData implements Serializable {
    private static final long serialVersionUID = 2040600858512412948L;

    private List<MGCPaiBangUser> shangban;
    private List<MGCPaiBangUser> xiaban;

    public List<MGCPaiBangUser> getShangban() {
        return shangban;
    }

    public void setShangban(List<MGCPaiBangUser> shangban) {
        this.shangban = shangban;
    }

    public List<MGCPaiBangUser> getXiaban() {
        return xiaban;
    }

    public void setXiaban(List<MGCPaiBangUser> xiaban) {
        this.xiaban = xiaban;
    }
}
