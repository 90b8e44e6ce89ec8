/*
 * Serializable settings record for one user within a domain: an on/off switch and two integer
 * values named shangban and xiaban, stored without validation.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class HSHKaoqinTip implements Serializable{
    /**
     * Fixed serial version, so serialized objects stay readable after recompiling while the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -3707825459634274416L;
 	private String username;
 	private String domain;
    /**
     * Primitives, so an unset record reads as switched off with both values at 0.
     */
    private boolean switchstatus;
    private int shangban;
    private int xiaban;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isSwitchstatus() {
        return switchstatus;
    }

    public void setSwitchstatus(boolean switchstatus) {
        this.switchstatus = switchstatus;
    }

    public int getShangban() {
        return shangban;
    }

    public void setShangban(int shangban) {
        this.shangban = shangban;
    }

    public int getXiaban() {
        return xiaban;
    }

    public void setXiaban(int xiaban) {
        this.xiaban = xiaban;
    }
}
