/*
 * Pairs a workarea_id with a name, both as text behind plain accessors; an unset field reads back
 * as null.
 */
package com.evtenix.ousi.bean;

public class AreaList1 {
    private String workarea_id;
    private String name;

    public String getWorkarea_id() {
        return workarea_id;
    }

    public void setWorkarea_id(String workarea_id) {
        this.workarea_id = workarea_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
