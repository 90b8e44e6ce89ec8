/*
 * Holds one companyname string behind a plain getter and setter; an unset value reads null.
 */
package com.evtenix.ousi.bean;

public class MGCCompany {
    private String companyname;

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }
}
