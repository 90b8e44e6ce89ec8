/*
 * Holds one oid and name pair as a serializable bean, which serves as the element type of
 * LGTContans subdepartments.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID, so any field change alters the computed version.
 */
public class LGTContansPhone implements Serializable {
    private String bus_department_oid;
    private String bus_department_name;

    public String getBus_department_oid() {
        return bus_department_oid;
    }

    public void setBus_department_oid(String bus_department_oid) {
        this.bus_department_oid = bus_department_oid;
    }

    public String getBus_department_name() {
        return bus_department_name;
    }

    public void setBus_department_name(String bus_department_name) {
        this.bus_department_name = bus_department_name;
    }
}
