/*
 * Holds one bus_visitor_log_ entry together with tingliutime, firsttime and endtime as a
 * serializable bean. Each getter returns one field, and each setter overwrites one field with no
 * conversion. Ids are ints, the date and time values are longs, and the rest are Strings, each
 * reading as 0 or null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 员工长
 */
public class YGZUserMonthFangwen implements Serializable {
	/**
	 * A fixed UID keeps previously serialized entries loadable after compatible field additions. A
	 * different value breaks reading them.
	 */
	private static final long serialVersionUID = -539926291440349678L;

	private String bus_visitor_log_apmac;
	
	/**
	 * areaid, id and dormtopareaid are independent ints defaulting to 0. Nothing ties areaid to
	 * areaname.
	 */
	private int bus_visitor_log_areaid;
	private String bus_visitor_log_areaname;
	private int bus_visitor_log_id;
	private int bus_visitor_log_dormtopareaid;
	private String bus_visitor_log_workman;
	/**
	 * bfr, bfr_mobile and bfr_username are three independent Strings. Setting one leaves the
	 * others as they were.
	 */
	private String bus_visitor_log_bfr;
	private String bus_visitor_log_fkzh;
	/**
	 * date and createtime are separate longs with their own setters, and neither is derived from
	 * the other.
	 */
	private long bus_visitor_log_date;
	private long bus_visitor_log_createtime;
	
	private String bus_visitor_log_mac;
	/**
	 * The accessors getBus_visitor_log_domian and setBus_visitor_log_domian follow this field name
	 * exactly, so the bean property carries the same name. Renaming the field alone changes the
	 * serialized field name but not the property.
	 */
	private String bus_visitor_log_domian;
	
	private String bus_visitor_log_bfr_mobile;
	private String bus_visitor_log_bfr_username;
	
	/**
	 * tingliutime is a String, while firsttime and endtime are longs. Nothing here computes it
	 * from them, so after changing either time, a caller must set it again for the three to agree.
	 */
	private String tingliutime;
	private long firsttime;
	private long endtime;
	
	
	public String getBus_visitor_log_mac() {
		return bus_visitor_log_mac;
	}

	public void setBus_visitor_log_mac(String bus_visitor_log_mac) {
		this.bus_visitor_log_mac = bus_visitor_log_mac;
	}

	public String getBus_visitor_log_domian() {
		return bus_visitor_log_domian;
	}

	public void setBus_visitor_log_domian(String bus_visitor_log_domian) {
		this.bus_visitor_log_domian = bus_visitor_log_domian;
	}

	public long getBus_visitor_log_date() {
		return bus_visitor_log_date;
	}

	public void setBus_visitor_log_date(long bus_visitor_log_date) {
		this.bus_visitor_log_date = bus_visitor_log_date;
	}

	public long getBus_visitor_log_createtime() {
		return bus_visitor_log_createtime;
	}

	public void setBus_visitor_log_createtime(long bus_visitor_log_createtime) {
		this.bus_visitor_log_createtime = bus_visitor_log_createtime;
	}

	public String getBus_visitor_log_apmac() {
		return bus_visitor_log_apmac;
	}

	public void setBus_visitor_log_apmac(String bus_visitor_log_apmac) {
		this.bus_visitor_log_apmac = bus_visitor_log_apmac;
	}

	public int getBus_visitor_log_areaid() {
		return bus_visitor_log_areaid;
	}

	public void setBus_visitor_log_areaid(int bus_visitor_log_areaid) {
		this.bus_visitor_log_areaid = bus_visitor_log_areaid;
	}

	public String getBus_visitor_log_areaname() {
		return bus_visitor_log_areaname;
	}

	public void setBus_visitor_log_areaname(String bus_visitor_log_areaname) {
		this.bus_visitor_log_areaname = bus_visitor_log_areaname;
	}

	public int getBus_visitor_log_id() {
		return bus_visitor_log_id;
	}

	public void setBus_visitor_log_id(int bus_visitor_log_id) {
		this.bus_visitor_log_id = bus_visitor_log_id;
	}

	public int getBus_visitor_log_dormtopareaid() {
		return bus_visitor_log_dormtopareaid;
	}

	public void setBus_visitor_log_dormtopareaid(int bus_visitor_log_dormtopareaid) {
		this.bus_visitor_log_dormtopareaid = bus_visitor_log_dormtopareaid;
	}

	public String getBus_visitor_log_workman() {
		return bus_visitor_log_workman;
	}

	public void setBus_visitor_log_workman(String bus_visitor_log_workman) {
		this.bus_visitor_log_workman = bus_visitor_log_workman;
	}

	public String getBus_visitor_log_bfr() {
		return bus_visitor_log_bfr;
	}

	public void setBus_visitor_log_bfr(String bus_visitor_log_bfr) {
		this.bus_visitor_log_bfr = bus_visitor_log_bfr;
	}

	public String getBus_visitor_log_fkzh() {
		return bus_visitor_log_fkzh;
	}

	public void setBus_visitor_log_fkzh(String bus_visitor_log_fkzh) {
		this.bus_visitor_log_fkzh = bus_visitor_log_fkzh;
	}

	public String getBus_visitor_log_bfr_mobile() {
		return bus_visitor_log_bfr_mobile;
	}

	public void setBus_visitor_log_bfr_mobile(String bus_visitor_log_bfr_mobile) {
		this.bus_visitor_log_bfr_mobile = bus_visitor_log_bfr_mobile;
	}

	public String getBus_visitor_log_bfr_username() {
		return bus_visitor_log_bfr_username;
	}

	public void setBus_visitor_log_bfr_username(String bus_visitor_log_bfr_username) {
		this.bus_visitor_log_bfr_username = bus_visitor_log_bfr_username;
	}

	public String getTingliutime() {
		return tingliutime;
	}

	public void setTingliutime(String tingliutime) {
		this.tingliutime = tingliutime;
	}

	public long getFirsttime() {
		return firsttime;
	}

	public void setFirsttime(long firsttime) {
		this.firsttime = firsttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}
	
}
