/*
 * Holds one device's full record: id, area name, code and type, dorm id, creation and association
 * timestamps, class, code, mac, name, serial, a tip flag, a domain and a users string. Each
 * accessor stores or returns its field as is, so the class keeps no rule between related fields
 * such as the two class strings. Unset ints read 0, unset longs 0 and unset Strings null.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBDeviceInfo implements Serializable {

	/**
	 * This class has its own serialVersionUID, unlike the device beans that share one value.
	 */
	private static final long serialVersionUID = 711625446534195336L;
	private int ycs_linkdevice_oid;
	private String ycs_linkdevice_areaname; // 区域名
	private int ycs_linkdevice_areadevide; // 区域代码
	/**
	 * Both timestamps are raw longs; the unit comes from whoever sets them, and nothing orders
	 * creation before association.
	 */
	private long ycs_linkdevice_createdate; // 创建时间
	private long ycs_linkdevice_assotime; // 关联时间
	/**
	 * Stored separately from deviceclass below; setting one leaves the other untouched.
	 */
	private String ycs_linkdevice_class; // 设备类型名字
	private String ycs_linkdevice_code; // 设备code
	private String ycs_linkdevice_mac; // 设备mac
	private String ycs_linkdevice_name; // 设备名字
	/**
	 * Serial and code are separate Strings, so one can be set while the other stays null.
	 */
	private String ycs_linkdevice_sn; // 设备sn
	/**
	 * Area type and dorm id are ints with no range check, so any value, negative included, is
	 * kept.
	 */
	private int ycs_linkdevice_areatype; // 区域类型
	private int ycs_linkdevice_dormid; // 宿舍id
	/**
	 * A String flag; the class does not limit which values it may take.
	 */
	private String ycs_linkdevice_tiptype; // 提示的标识
	private String deviceclass; // 设备类型

	private String users;// 负责人
	/**
	 * Has no default and stays null until setYcs_linkdevice_domain is called.
	 */
	private String ycs_linkdevice_domain;

	public int getYcs_linkdevice_oid() {
		return ycs_linkdevice_oid;
	}

	public void setYcs_linkdevice_oid(int ycs_linkdevice_oid) {
		this.ycs_linkdevice_oid = ycs_linkdevice_oid;
	}

	public String getYcs_linkdevice_domain() {
		return ycs_linkdevice_domain;
	}

	public void setYcs_linkdevice_domain(String ycs_linkdevice_domain) {
		this.ycs_linkdevice_domain = ycs_linkdevice_domain;
	}

	public int getYcs_linkdevice_areadevide() {
		return ycs_linkdevice_areadevide;
	}

	public void setYcs_linkdevice_areadevide(int ycs_linkdevice_areadevide) {
		this.ycs_linkdevice_areadevide = ycs_linkdevice_areadevide;
	}

	public String getYcs_linkdevice_areaname() {
		return ycs_linkdevice_areaname;
	}

	public void setYcs_linkdevice_areaname(String ycs_linkdevice_areaname) {
		this.ycs_linkdevice_areaname = ycs_linkdevice_areaname;
	}

	public long getYcs_linkdevice_assotime() {
		return ycs_linkdevice_assotime;
	}

	public void setYcs_linkdevice_assotime(long ycs_linkdevice_assotime) {
		this.ycs_linkdevice_assotime = ycs_linkdevice_assotime;
	}

	public String getYcs_linkdevice_class() {
		return ycs_linkdevice_class;
	}

	public void setYcs_linkdevice_class(String ycs_linkdevice_class) {
		this.ycs_linkdevice_class = ycs_linkdevice_class;
	}

	public long getYcs_linkdevice_createdate() {
		return ycs_linkdevice_createdate;
	}

	public void setYcs_linkdevice_createdate(long ycs_linkdevice_createdate) {
		this.ycs_linkdevice_createdate = ycs_linkdevice_createdate;
	}

	public String getYcs_linkdevice_mac() {
		return ycs_linkdevice_mac;
	}

	public void setYcs_linkdevice_mac(String ycs_linkdevice_mac) {
		this.ycs_linkdevice_mac = ycs_linkdevice_mac;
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

	public String getYcs_linkdevice_sn() {
		return ycs_linkdevice_sn;
	}

	public void setYcs_linkdevice_sn(String ycs_linkdevice_sn) {
		this.ycs_linkdevice_sn = ycs_linkdevice_sn;
	}

	public int getYcs_linkdevice_areatype() {
		return ycs_linkdevice_areatype;
	}

	public void setYcs_linkdevice_areatype(int ycs_linkdevice_areatype) {
		this.ycs_linkdevice_areatype = ycs_linkdevice_areatype;
	}

	public int getYcs_linkdevice_dormid() {
		return ycs_linkdevice_dormid;
	}

	public void setYcs_linkdevice_dormid(int ycs_linkdevice_dormid) {
		this.ycs_linkdevice_dormid = ycs_linkdevice_dormid;
	}

	public String getYcs_linkdevice_tiptype() {
		return ycs_linkdevice_tiptype;
	}

	public void setYcs_linkdevice_tiptype(String ycs_linkdevice_tiptype) {
		this.ycs_linkdevice_tiptype = ycs_linkdevice_tiptype;
	}

	public String getDeviceclass() {
		return deviceclass;
	}

	public void setDeviceclass(String deviceclass) {
		this.deviceclass = deviceclass;
	}

	public String getUsers() {
		return users;
	}

	public void setUsers(String users) {
		this.users = users;
	}

}
