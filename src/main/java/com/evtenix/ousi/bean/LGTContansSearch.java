/*
 * Carries two independent TelBean lists; each is null until set, and the getters return the stored
 * list itself.
 */
package com.evtenix.ousi.bean;

import java.util.List;

public class LGTContansSearch {
    private List<TelBean> contractUsers;
    private List<TelBean>  customers;

    public List<TelBean> getContractUsers() {
        return contractUsers;
    }

    public void setContractUsers(List<TelBean> contractUsers) {
        this.contractUsers = contractUsers;
    }

    public List<TelBean> getCustomers() {
        return customers;
    }

    public void setCustomers(List<TelBean> customers) {
        this.customers = customers;
    }
}
