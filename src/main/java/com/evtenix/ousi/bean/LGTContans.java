/*
 * Pairs a list of LGTContansPhone entries with a list of TelBean entries in a plain holder; both
 * lists stay null until set.
 */
package com.evtenix.ousi.bean;

import java.util.List;

public class LGTContans {
    private List<LGTContansPhone> subdepartments;
    private List<TelBean> customers;

    public List<LGTContansPhone> getSubdepartments() {
        return subdepartments;
    }

    /**
     * The caller's list is stored as-is, so later changes to it show through the getter.
     */
    public void setSubdepartments(List<LGTContansPhone> subdepartments) {
        this.subdepartments = subdepartments;
    }

    public List<TelBean> getCustomers() {
        return customers;
    }

    public void setCustomers(List<TelBean> customers) {
        this.customers = customers;
    }

}
