/*
 * Holds one device record with identity strings, a creation timestamp, an online flag and several
 * time values, which callers fill and read through accessors. The time values are Strings, so this
 * class neither adds nor formats them, and whatever text a caller sets is returned unchanged. Two
 * fields start with defaults, datetype at 1 and datadate at an empty string, and every other field
 * starts at null, 0 or false.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBCGHasNet implements Serializable {
	/**
	 * ZSBCGNoNet and ZSBChazuo declare the same value, which is allowed because serialization
	 * matches on class name as well.
	 */
	private static final long serialVersionUID = 3402794065168038762L;
	private String ycs_linkdevice_name; // 设备名字
	private int ycs_linkdevice_oid; // 设备id
	private String ycs_linkdevice_code; // 设备sn
	private String ycs_linkdevice_mac; // 设备mac
	private String ycs_linkdevice_place; // 设备区域
	/**
	 * Stored as a long with no conversion; the unit is whatever the caller supplies.
	 */
	private long ycs_linkdevice_createdate; // 设备创建日期
	private boolean isOnline; // 在线状态
	private String users; // 负责人
	private String onlinetime; // 累计在线时间
	private String unlinetime;// 累计断网时间
	private String totaltime; // 总时间
	private String totaltimel;// 显示的总时间
	/**
	 * A long like the creation date, kept apart from the String time fields.
	 */
	private long first; // 第一个时间
	private int datetype = 1;
	/**
	 * Starts as an empty string rather than null, so calling string methods on an unset value does
	 * not throw.
	 */
	private String datadate = "";

	public int getYcs_linkdevice_oid() {
		return ycs_linkdevice_oid;
	}

	public void setYcs_linkdevice_oid(int ycs_linkdevice_oid) {
		this.ycs_linkdevice_oid = ycs_linkdevice_oid;
	}

	public String getYcs_linkdevice_name() {
		return ycs_linkdevice_name;
	}

	public void setYcs_linkdevice_name(String ycs_linkdevice_name) {
		this.ycs_linkdevice_name = ycs_linkdevice_name;
	}

	public String getYcs_linkdevice_code() {
		return ycs_linkdevice_code;
	}

	public void setYcs_linkdevice_code(String ycs_linkdevice_code) {
		this.ycs_linkdevice_code = ycs_linkdevice_code;
	}

	public String getYcs_linkdevice_mac() {
		return ycs_linkdevice_mac;
	}

	public void setYcs_linkdevice_mac(String ycs_linkdevice_mac) {
		this.ycs_linkdevice_mac = ycs_linkdevice_mac;
	}

	public String getYcs_linkdevice_place() {
		return ycs_linkdevice_place;
	}

	public void setYcs_linkdevice_place(String ycs_linkdevice_place) {
		this.ycs_linkdevice_place = ycs_linkdevice_place;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

	public long getYcs_linkdevice_createdate() {
		return ycs_linkdevice_createdate;
	}

	public void setYcs_linkdevice_createdate(long ycs_linkdevice_createdate) {
		this.ycs_linkdevice_createdate = ycs_linkdevice_createdate;
	}

	/**
	 * With the field named isOnline, this pair is isOnline/setOnline, so JavaBean introspection
	 * names the property online, not isOnline.
	 */
	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public long getFirst() {
		return first;
	}

	public void setFirst(long first) {
		this.first = first;
	}

	public String getOnlinetime() {
		return onlinetime;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	public String getTotaltime() {
		return totaltime;
	}

	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}

	public String getTotaltimel() {
		return totaltimel;
	}

	public void setTotaltimel(String totaltimel) {
		this.totaltimel = totaltimel;
	}

	public String getUnlinetime() {
		return unlinetime;
	}

	public void setUnlinetime(String unlinetime) {
		this.unlinetime = unlinetime;
	}

	public int getDatetype() {
		return datetype;
	}

	public void setDatetype(int datetype) {
		this.datetype = datetype;
	}

	public String getDatadate() {
		return datadate;
	}

	public void setDatadate(String datadate) {
		this.datadate = datadate;
	}

}
