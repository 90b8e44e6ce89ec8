/*
 * Holds the identity fields of a device record, without online state or time data: name, id, code,
 * area, creation timestamp and a users string. Values pass straight through the accessors with no
 * checks.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBCGNoNet implements Serializable {
	/**
	 * Same value as ZSBCGHasNet; the two classes share field names but remain distinct types to
	 * serialization.
	 */
	private static final long serialVersionUID = 3402794065168038762L;
	private String ycs_linkdevice_name; // 设备名字
	private int ycs_linkdevice_oid; // 设备id
	private String ycs_linkdevice_code; // 设备sn
	private String ycs_linkdevice_place; // 设备区域
	/**
	 * Kept as a raw long; nothing here converts or validates it.
	 */
	private long ycs_linkdevice_createdate; // 设备创建日期
	private String users; // 负责人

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

}
