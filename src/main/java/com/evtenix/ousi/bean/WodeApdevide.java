/*
 * Serializable tree node. Each node carries its identifying and ordering fields plus a list of
 * child nodes of the same type, so nodes nest to any depth. The child list is created lazily on
 * first read, so callers that only go through getChild can add children without a null check.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WodeApdevide implements Serializable {
    private static final long serialVersionUID = -1204593878712905492L;
    private int bus_apdevide_oid;
    private String bus_apdevide_domain;
    private int bus_apdevide_pid;
    private String bus_apdevide_name;
    private String bus_apdevide_treeid;
    /**
     * Stored as given. Nothing in this class sorts child by this value.
     */
    private int bus_apdevide_orderid;
    private String bus_apdevide_treename;

    /**
     * Null until first read or set. Cycles are not checked, so a node added as its own descendant
     * would make any recursive walk loop forever.
     */
    private List<WodeApdevide> child;

    public int getBus_apdevide_oid() {
        return bus_apdevide_oid;
    }

    public void setBus_apdevide_oid(int bus_apdevide_oid) {
        this.bus_apdevide_oid = bus_apdevide_oid;
    }

    public String getBus_apdevide_domain() {
        return bus_apdevide_domain;
    }

    public void setBus_apdevide_domain(String bus_apdevide_domain) {
        this.bus_apdevide_domain = bus_apdevide_domain;
    }

    public int getBus_apdevide_pid() {
        return bus_apdevide_pid;
    }

    public void setBus_apdevide_pid(int bus_apdevide_pid) {
        this.bus_apdevide_pid = bus_apdevide_pid;
    }

    public String getBus_apdevide_name() {
        return bus_apdevide_name;
    }

    public void setBus_apdevide_name(String bus_apdevide_name) {
        this.bus_apdevide_name = bus_apdevide_name;
    }

    public String getBus_apdevide_treeid() {
        return bus_apdevide_treeid;
    }

    public void setBus_apdevide_treeid(String bus_apdevide_treeid) {
        this.bus_apdevide_treeid = bus_apdevide_treeid;
    }

    public int getBus_apdevide_orderid() {
        return bus_apdevide_orderid;
    }

    public void setBus_apdevide_orderid(int bus_apdevide_orderid) {
        this.bus_apdevide_orderid = bus_apdevide_orderid;
    }

    public String getBus_apdevide_treename() {
        return bus_apdevide_treename;
    }

    public void setBus_apdevide_treename(String bus_apdevide_treename) {
        this.bus_apdevide_treename = bus_apdevide_treename;
    }

    /**
     * Creates and keeps an empty ArrayList on the first read when none was set. Later reads return
     * that same list, so entries added through it stay on the node.
     */
    public List<WodeApdevide> getChild() {
        if(child == null){
            child = new ArrayList<>();
        }

        return child;
    }

    /**
     * Stores the reference without copying and accepts null. A null here is replaced with a new
     * empty list on the next getChild call.
     */
    public void setChild(List<WodeApdevide> child) {
        this.child = child;
    }
}
