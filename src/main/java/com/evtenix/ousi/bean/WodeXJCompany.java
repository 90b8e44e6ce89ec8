/*
 * Serializable record of one company's settings, held in eleven string fields and one int, each
 * with its own getter and setter. No setter validates its input, every string stays null until
 * set, and getters return exactly what was stored. Dates and times are kept as plain strings, so
 * any parsing or comparison must happen in the calling code.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class WodeXJCompany implements Serializable {
    /**
     * The fixed UID keeps older serialized instances readable after changes that Java
     * serialization treats as compatible, such as adding a field. WodeXJCompanyQuyu uses the same
     * number, which has no effect because the UID is checked per class.
     */
    private static final long serialVersionUID = -1496618817564388587L;

    /**
     * None of these fields is transient, so sys_company_user and sys_company_password are written
     * out along with every other field whenever an instance is serialized.
     */
    private String sys_company_domain, sys_company_name, sys_company_gwip,
            sys_company_staip, sys_company_snmpkey, sys_company_user,
            sys_company_password, sys_company_createdate,
            sys_company_creator, sys_company_shangbantime, sys_company_xiabantime;
    /**
     * Defaults to 0 until setSys_company_pid runs, so a pid that was never set reads as 0.
     */
    private int sys_company_pid;

    public String getSys_company_domain() {
        return sys_company_domain;
    }

    public void setSys_company_domain(String sys_company_domain) {
        this.sys_company_domain = sys_company_domain;
    }

    public String getSys_company_name() {
        return sys_company_name;
    }

    public void setSys_company_name(String sys_company_name) {
        this.sys_company_name = sys_company_name;
    }

    public String getSys_company_gwip() {
        return sys_company_gwip;
    }

    public void setSys_company_gwip(String sys_company_gwip) {
        this.sys_company_gwip = sys_company_gwip;
    }

    public String getSys_company_staip() {
        return sys_company_staip;
    }

    public void setSys_company_staip(String sys_company_staip) {
        this.sys_company_staip = sys_company_staip;
    }

    public String getSys_company_snmpkey() {
        return sys_company_snmpkey;
    }

    public void setSys_company_snmpkey(String sys_company_snmpkey) {
        this.sys_company_snmpkey = sys_company_snmpkey;
    }

    public int getSys_company_pid() {
        return sys_company_pid;
    }

    public void setSys_company_pid(int sys_company_pid) {
        this.sys_company_pid = sys_company_pid;
    }

    public String getSys_company_user() {
        return sys_company_user;
    }

    public void setSys_company_user(String sys_company_user) {
        this.sys_company_user = sys_company_user;
    }

    public String getSys_company_password() {
        return sys_company_password;
    }

    /**
     * Stores the given string as-is; getSys_company_password returns that same reference with no
     * transformation.
     */
    public void setSys_company_password(String sys_company_password) {
        this.sys_company_password = sys_company_password;
    }

    public String getSys_company_createdate() {
        return sys_company_createdate;
    }

    public void setSys_company_createdate(String sys_company_createdate) {
        this.sys_company_createdate = sys_company_createdate;
    }

    public String getSys_company_creator() {
        return sys_company_creator;
    }

    public void setSys_company_creator(String sys_company_creator) {
        this.sys_company_creator = sys_company_creator;
    }

    public String getSys_company_shangbantime() {
        return sys_company_shangbantime;
    }

    public void setSys_company_shangbantime(String sys_company_shangbantime) {
        this.sys_company_shangbantime = sys_company_shangbantime;
    }

    public String getSys_company_xiabantime() {
        return sys_company_xiabantime;
    }

    public void setSys_company_xiabantime(String sys_company_xiabantime) {
        this.sys_company_xiabantime = sys_company_xiabantime;
    }

}
