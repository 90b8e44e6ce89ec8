/*
 * Serializable summary of AP state for one domain: a total count and, for three conditions, a
 * count paired with a string of MACs, plus names and an id. Each half of a pair has its own
 * setter, and nothing here keeps a count consistent with its string. Whoever fills the object must
 * therefore update both halves together.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class WodeXJCompanyApStatus implements Serializable {
    /**
     * Same UID number as WodeXJApStatus and WodeXJCompanyApStatusData; Java checks the UID per
     * class, so the match has no effect on compatibility.
     */
    private static final long serialVersionUID = 4144543203914216408L;

    /**
     * Holds domain and domain_name as independent fields; setting one never changes the other.
     */
    private String domain_name, allapmacs, noonline_apmacs,
            norenzheng_apmacs, apdevide_name, nosaoma_apmacs, domain;
    /**
     * The explicit =0 initialisers equal Java's int default, so apallnum and ycs_ap_devideid,
     * which lack them, also start at 0.
     */
    private int noonlinenum=0, apallnum, norenzheng_num=0, nosaoma_num=0,
            ycs_ap_devideid;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getYcs_ap_devideid() {
        return ycs_ap_devideid;
    }

    public void setYcs_ap_devideid(int ycs_ap_devideid) {
        this.ycs_ap_devideid = ycs_ap_devideid;
    }

    public int getApallnum() {
        return apallnum;
    }

    public void setApallnum(int apallnum) {
        this.apallnum = apallnum;
    }

    public String getAllapmacs() {
        return allapmacs;
    }

    /**
     * Stores the string as given, with no splitting, trimming or count update, so apallnum is
     * never derived from it.
     */
    public void setAllapmacs(String allapmacs) {
        this.allapmacs = allapmacs;
    }

    public int getNosaoma_num() {
        return nosaoma_num;
    }

    public void setNosaoma_num(int nosaoma_num) {
        this.nosaoma_num = nosaoma_num;
    }

    public String getNosaoma_apmacs() {
        return nosaoma_apmacs;
    }

    public void setNosaoma_apmacs(String nosaoma_apmacs) {
        this.nosaoma_apmacs = nosaoma_apmacs;
    }

    public int getNorenzheng_num() {
        return norenzheng_num;
    }

    public void setNorenzheng_num(int norenzheng_num) {
        this.norenzheng_num = norenzheng_num;
    }

    public String getNorenzheng_apmacs() {
        return norenzheng_apmacs;
    }

    public void setNorenzheng_apmacs(String norenzheng_apmacs) {
        this.norenzheng_apmacs = norenzheng_apmacs;
    }

    public int getNoonlinenum() {
        return noonlinenum;
    }

    public void setNoonlinenum(int noonlinenum) {
        this.noonlinenum = noonlinenum;
    }

    public String getNoonline_apmacs() {
        return noonline_apmacs;
    }

    public void setNoonline_apmacs(String noonline_apmacs) {
        this.noonline_apmacs = noonline_apmacs;
    }

    public String getApdevide_name() {
        return apdevide_name;
    }

    public void setApdevide_name(String apdevide_name) {
        this.apdevide_name = apdevide_name;
    }

    public String getDomain_name() {
        return domain_name;
    }

    public void setDomain_name(String domain_name) {
        this.domain_name = domain_name;
    }

}
