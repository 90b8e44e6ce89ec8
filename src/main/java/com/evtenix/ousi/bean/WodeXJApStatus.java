/*
 * Serializable per-AP record that combines identifiers (mac, device id and names, domain) with two
 * counters and an int flag. Every field has a plain getter and setter, and no field is checked
 * against or derived from another.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class WodeXJApStatus implements Serializable {
	private static final long serialVersionUID = 4144543203914216408L;

	private String apmac;
	private String apdevicename;
	private String apname;
	private int apdeviceid;
	private String domain;

	/**
	 * The counters start at 0 explicitly, the same as Java's int default, so a record that was
	 * never filled reports zero for both.
	 */
	private int saoma_num = 0;
	private int renzheng_num = 0;
	/**
	 * Starts at 2 rather than 0, so code reading a record whose flag was never set sees 2.
	 */
	private int isonline = 2;

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public int getApdeviceid() {
		return apdeviceid;
	}

	public void setApdeviceid(int apdeviceid) {
		this.apdeviceid = apdeviceid;
	}

	public String getApdevicename() {
		return apdevicename;
	}

	public void setApdevicename(String apdevicename) {
		this.apdevicename = apdevicename;
	}

	public String getApname() {
		return apname;
	}

	public void setApname(String apname) {
		this.apname = apname;
	}

	public int getSaoma_num() {
		return saoma_num;
	}

	public void setSaoma_num(int saoma_num) {
		this.saoma_num = saoma_num;
	}

	public int getRenzheng_num() {
		return renzheng_num;
	}

	public void setRenzheng_num(int renzheng_num) {
		this.renzheng_num = renzheng_num;
	}

	public int getIsonline() {
		return isonline;
	}

	public void setIsonline(int isonline) {
		this.isonline = isonline;
	}

	public String getApmac() {
		return apmac;
	}

	public void setApmac(String apmac) {
		this.apmac = apmac;
	}

}
