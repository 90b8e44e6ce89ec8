/*
 * Holds a list of TabMenu entries together with area names and ids, DEVIDEID and DEVIDENAME
 * values, load-mode strings, a company name and three VOIP connection strings, each behind a plain
 * get/set pair. The menu list is the only nested structure. Serializing a TabMenuData therefore
 * also serializes each TabMenu and its attached YGZInitData, and it needs the List implementation
 * class to be serializable as well.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class TabMenuData implements Serializable {

    private static final long serialVersionUID = -3707825459634274416L;
    /**
     * Upper-case field names are used as they stand; a mapper that binds by field name needs keys
     * with exactly the same case.
     */
    private String DORM_MODULE_LOAD_MODE;
    private String DORMAREANAME;
    /**
     * DORMTOPAREAID, DEVIDEID and USER_DEVIDEID are ints, so each reads 0 when never set.
     */
    private int DORMTOPAREAID;
    private String MENGGONGCHENG_MODULE_LOAD_MODE;
    private int DEVIDEID;
    private String DEVIDENAME;
    private int USER_DEVIDEID;
    private String USER_DEVIDENAME;
    private String companyName;
    private String voipip;
    private String voipusername;
    private String voippassword;

    public List<TabMenu> getAUTHORIZE_MODULE() {
        return AUTHORIZE_MODULE;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, which Java treats
     * as a different name, so the plain assignment writes the field without needing this.
     */
    public void setAUTHORIZE_MODULE(List<TabMenu> aUTHORIZE_MODULE) {
        AUTHORIZE_MODULE = aUTHORIZE_MODULE;
    }

    /**
     * Declared after its accessors; it starts null, so getAUTHORIZE_MODULE returns null rather
     * than an empty list until it is set.
     */
    private List<TabMenu> AUTHORIZE_MODULE;

    public String getMENGGONGCHENG_MODULE_LOAD_MODE() {
        return MENGGONGCHENG_MODULE_LOAD_MODE;
    }

    public void setMENGGONGCHENG_MODULE_LOAD_MODE(
            String mENGGONGCHENG_MODULE_LOAD_MODE) {
        MENGGONGCHENG_MODULE_LOAD_MODE = mENGGONGCHENG_MODULE_LOAD_MODE;
    }

    public int getDEVIDEID() {
        return DEVIDEID;
    }

    public void setDEVIDEID(int dEVIDEID) {
        DEVIDEID = dEVIDEID;
    }

    public String getDEVIDENAME() {
        return DEVIDENAME;
    }

    public void setDEVIDENAME(String dEVIDENAME) {
        DEVIDENAME = dEVIDENAME;
    }

    public String getDORM_MODULE_LOAD_MODE() {
        return DORM_MODULE_LOAD_MODE;
    }

    public void setDORM_MODULE_LOAD_MODE(String dORM_MODULE_LOAD_MODE) {
        DORM_MODULE_LOAD_MODE = dORM_MODULE_LOAD_MODE;
    }

    public int getDORMTOPAREAID() {
        return DORMTOPAREAID;
    }

    public void setDORMTOPAREAID(int dORMTOPAREAID) {
        DORMTOPAREAID = dORMTOPAREAID;
    }

    public String getDORMAREANAME() {
        return DORMAREANAME;
    }

    public void setDORMAREANAME(String dORMAREANAME) {
        DORMAREANAME = dORMAREANAME;
    }


    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getUSER_DEVIDEID() {
        return USER_DEVIDEID;
    }

    public void setUSER_DEVIDEID(int uSER_DEVIDEID) {
        USER_DEVIDEID = uSER_DEVIDEID;
    }

    public String getUSER_DEVIDENAME() {
        return USER_DEVIDENAME;
    }

    public void setUSER_DEVIDENAME(String uSER_DEVIDENAME) {
        USER_DEVIDENAME = uSER_DEVIDENAME;
    }

    public String getVoipip() {
        return voipip;
    }

    public void setVoipip(String voipip) {
        this.voipip = voipip;
    }

    public String getVoipusername() {
        return voipusername;
    }

    public void setVoipusername(String voipusername) {
        this.voipusername = voipusername;
    }

    public String getVoippassword() {
        return voippassword;
    }

    public void setVoippassword(String voippassword) {
        this.voippassword = voippassword;
    }
}
