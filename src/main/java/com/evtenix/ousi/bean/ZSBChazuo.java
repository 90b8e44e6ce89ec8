/*
 * Holds one device's state and energy figures (power, energy totals, open status and counts) along
 * with its name, place, users, version and online and exception flags. Some totals are Strings and
 * others doubles, so formatted and numeric values sit side by side and the class keeps no link
 * between them. Every accessor stores or returns its field unchanged.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBChazuo implements Serializable {
	private static final long serialVersionUID = 3402794065168038762L;
	/**
	 * A String, while totalele below is a double; setting one never updates the other.
	 */
	private String eletotal;// 总电能
	private String opentotaltime;// 累计开启时间
	private int opentotalcount;// 开启次数
	private double ele; // 电能
	/**
	 * Open state is text rather than a boolean, so callers must agree on its values; no check is
	 * made here.
	 */
	private String isopen;// 开启状态
	private String openfirsttime;// 首次开启时间
	private double power; // 瞬时功率
	private double totalele; // 总用能
	private String devicesn;// deviceSN
	private int deviceid;
	private String devicename;
	private boolean isexception;
	
	private String place;
	private String users;
	private boolean isonline;
	private String version;
	
	/**
	 * count starts at 0 and datetype at 1 until their setters run.
	 */
	private int count = 0;
	private int datetype = 1;

	public int getOpentotalcount() {
		return opentotalcount;
	}

	public void setOpentotalcount(int opentotalcount) {
		this.opentotalcount = opentotalcount;
	}

	public String getEletotal() {
		return eletotal;
	}

	public void setEletotal(String eletotal) {
		this.eletotal = eletotal;
	}

	public int getDeviceid() {
		return deviceid;
	}

	public void setDeviceid(int deviceid) {
		this.deviceid = deviceid;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	/**
	 * Because the field is named isonline, the getter becomes isIsonline, and JavaBean
	 * introspection calls the property isonline.
	 */
	public boolean isIsonline() {
		return isonline;
	}

	public void setIsonline(boolean isonline) {
		this.isonline = isonline;
	}

	public String getOpentotaltime() {
		return opentotaltime;
	}

	public void setOpentotaltime(String opentotaltime) {
		this.opentotaltime = opentotaltime;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getEle() {
		return ele;
	}

	public void setEle(double ele) {
		this.ele = ele;
	}

	public double getTotalele() {
		return totalele;
	}

	public void setTotalele(double totalele) {
		this.totalele = totalele;
	}

	/**
	 * Same pattern as isIsonline: the property seen by introspection is isexception.
	 */
	public boolean isIsexception() {
		return isexception;
	}

	public void setIsexception(boolean isexception) {
		this.isexception = isexception;
	}

	public int getDatetype() {
		return datetype;
	}

	public void setDatetype(int datetype) {
		this.datetype = datetype;
	}

	public String getDevicesn() {
		return devicesn;
	}

	public void setDevicesn(String devicesn) {
		this.devicesn = devicesn;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public double getPower() {
		return power;
	}

	public void setPower(double power) {
		this.power = power;
	}

	public String getOpenfirsttime() {
		return openfirsttime;
	}

	public void setOpenfirsttime(String openfirsttime) {
		this.openfirsttime = openfirsttime;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}
	

}
