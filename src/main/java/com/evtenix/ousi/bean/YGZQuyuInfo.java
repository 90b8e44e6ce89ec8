/*
 * Holds one area record made of the bus_apdevide_ fields as a serializable bean whose accessors
 * store and return values unchanged. Instances are carried in lists by YGZQuyuInfoData.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 区域
 */
public class YGZQuyuInfo implements Serializable {
	private static final long serialVersionUID = 7261215163584061377L;
	/**
	 * oid and pid are ints defaulting to 0, so an unset id and an id of 0 look the same. Nothing
	 * here checks that pid matches another record's oid.
	 */
	private int bus_apdevide_oid;
	private String bus_apdevide_domain;
	private int bus_apdevide_pid;
	private String bus_apdevide_name;
	/**
	 * treeid is held as text, separate from the int ids. No code keeps it in step with oid, pid or
	 * treename.
	 */
	private String bus_apdevide_treeid;
	private int bus_apdevide_orderid;
	private String bus_apdevide_treename;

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
}
