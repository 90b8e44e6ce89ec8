/*
 * Holds one customer record as a mutable, serializable value object. Every field is private and
 * reached only through a getter and setter pair that stores or returns the value with no checks or
 * conversion. The fields fall into a group prefixed bus_customer_ and a second, unprefixed group
 * with overlapping names (mac, name, weixin, note, workman). No code here copies between the two
 * groups, so each must be filled separately. Unset ints and longs read as 0, Strings as null, and
 * the boolean flag as false.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 员工长
 */
public class YGZKehuInfo implements Serializable {
	/**
	 * The fixed serialVersionUID keeps streams written earlier readable after compatible changes
	 * such as added fields. Changing the value makes those streams fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 711625446534195336L;
	/**
	 * A primitive long, so a record that never had this set reports 0, which cannot be told apart
	 * from a stored 0.
	 */
	private long bus_customer_createdate;
	private String bus_customer_domain;
	private String bus_customer_mac;
	/**
	 * An int among mostly String fields. Like bus_customer_type below, it reads 0 until set.
	 */
	private int bus_customer_devideid;
	private String bus_customer_mobile;
	private String bus_customer_name;
	private int bus_customer_type;

	private String bus_customer_sfz;

	private String bus_customer_weixin;

	private String bus_customer_workman;
	private String bus_customer_note;
	private String devicetype;//客户终端类型
	private String mac;//客户mac
	/**
	 * Held as an int, so it cannot exceed Integer.MAX_VALUE. No code links it to totaltime or
	 * totaltimel.
	 */
	private int ycs_rtsta_totaltime;//客户上网时间
	private String name;
	private String tel;
	private String weixin;
	private String note;
	private String workman;
	private String workmantruename;
	/**
	 * An unset record reports 0 visits. lastvisittime is a String rather than a long, so its
	 * format is whatever the producer stored.
	 */
	private int visitnum;
	private String lastvisittime;
	

	/**
	 * totaltime (String) and totaltimel (long) are written by separate setters, and neither is
	 * derived from the other. A caller that updates one must update the other itself to keep them
	 * in step.
	 */
	private String totaltime;
	private long totaltimel;
	private String earliesttime;
	/**
	 * count and agocount are Strings, so arithmetic needs the caller to parse them. For example,
	 * Integer.parseInt("12") gives 12, while a null or non-numeric value throws
	 * NumberFormatException.
	 */
	private String count;
	private String agocount;
	private String auttime;
	private String onlinetime;
	private String apname;
	private long first;
	
	/**
	 * Starts as false, which is the same as the default value, and is serialized like the other
	 * fields.
	 */
	private boolean isWode = false;
	
	
	public String getWorkmantruename() {
		return workmantruename;
	}

	public void setWorkmantruename(String workmantruename) {
		this.workmantruename = workmantruename;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getWorkman() {
		return workman;
	}

	public void setWorkman(String workman) {
		this.workman = workman;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	public long getFirst() {
		return first;
	}

	public void setFirst(long first) {
		this.first = first;
	}

	public int getYcs_rtsta_totaltime() {
		return ycs_rtsta_totaltime;
	}

	public void setYcs_rtsta_totaltime(int ycs_rtsta_totaltime) {
		this.ycs_rtsta_totaltime = ycs_rtsta_totaltime;
	}

	public String getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}

	public long getTotaltimel() {
		return totaltimel;
	}

	public void setTotaltimel(long totaltimel) {
		this.totaltimel = totaltimel;
	}

	public String getEarliesttime() {
		return earliesttime;
	}

	public void setEarliesttime(String earliesttime) {
		this.earliesttime = earliesttime;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAgocount() {
		return agocount;
	}

	public void setAgocount(String agocount) {
		this.agocount = agocount;
	}

	public String getApname() {
		return apname;
	}

	public void setApname(String apname) {
		this.apname = apname;
	}

	public String getAuttime() {
		return auttime;
	}

	public void setAuttime(String auttime) {
		this.auttime = auttime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getBus_customer_createdate() {
		return bus_customer_createdate;
	}

	public void setBus_customer_createdate(long bus_customer_createdate) {
		this.bus_customer_createdate = bus_customer_createdate;
	}

	public String getBus_customer_domain() {
		return bus_customer_domain;
	}

	public void setBus_customer_domain(String bus_customer_domain) {
		this.bus_customer_domain = bus_customer_domain;
	}

	public String getBus_customer_mac() {
		return bus_customer_mac;
	}

	public void setBus_customer_mac(String bus_customer_mac) {
		this.bus_customer_mac = bus_customer_mac;
	}

	public int getBus_customer_devideid() {
		return bus_customer_devideid;
	}

	public void setBus_customer_devideid(int bus_customer_devideid) {
		this.bus_customer_devideid = bus_customer_devideid;
	}

	public String getBus_customer_mobile() {
		return bus_customer_mobile;
	}

	public void setBus_customer_mobile(String bus_customer_mobile) {
		this.bus_customer_mobile = bus_customer_mobile;
	}

	public String getBus_customer_name() {
		return bus_customer_name;
	}

	public void setBus_customer_name(String bus_customer_name) {
		this.bus_customer_name = bus_customer_name;
	}

	public int getBus_customer_type() {
		return bus_customer_type;
	}

	public void setBus_customer_type(int bus_customer_type) {
		this.bus_customer_type = bus_customer_type;
	}

	public String getBus_customer_sfz() {
		return bus_customer_sfz;
	}

	public void setBus_customer_sfz(String bus_customer_sfz) {
		this.bus_customer_sfz = bus_customer_sfz;
	}

	public String getBus_customer_weixin() {
		return bus_customer_weixin;
	}

	public void setBus_customer_weixin(String bus_customer_weixin) {
		this.bus_customer_weixin = bus_customer_weixin;
	}

	public String getBus_customer_workman() {
		return bus_customer_workman;
	}

	public void setBus_customer_workman(String bus_customer_workman) {
		this.bus_customer_workman = bus_customer_workman;
	}

	public String getBus_customer_note() {
		return bus_customer_note;
	}

	public void setBus_customer_note(String bus_customer_note) {
		this.bus_customer_note = bus_customer_note;
	}

	public int getVisitnum() {
		return visitnum;
	}

	public void setVisitnum(int visitnum) {
		this.visitnum = visitnum;
	}

	public String getLastvisittime() {
		return lastvisittime;
	}

	public void setLastvisittime(String lastvisittime) {
		this.lastvisittime = lastvisittime;
	}

	/**
	 * The accessors are isWode() and setWode(), so JavaBeans introspection names this property
	 * "wode", while the field itself is named isWode. Tools working by field name and tools
	 * working by accessor name therefore see different names.
	 */
	public boolean isWode() {
		return isWode;
	}

	public void setWode(boolean isWode) {
		this.isWode = isWode;
	}

}
