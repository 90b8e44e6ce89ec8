/*
 * Serializable record with a domain, a name, a treename and three int ids (pid, orderid, oid). Its
 * accessors only store and return values.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class WodeXJCompanyQuyu implements Serializable {
	private static final long serialVersionUID = -1496618817564388587L;

	/**
	 * The three strings stay null until their setters run, so an unfilled record returns null, not
	 * empty text.
	 */
	private String bus_apdevide_domain, bus_apdevide_name,
			bus_apdevide_treename;
	/**
	 * All three ints default to 0 when never set. Nothing here checks uniqueness or order, so
	 * duplicate orderid values are accepted as given.
	 */
	private int bus_apdevide_pid, bus_apdevide_orderid, bus_apdevide_oid;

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

}
