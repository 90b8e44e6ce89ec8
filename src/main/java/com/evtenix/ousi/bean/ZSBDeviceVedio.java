/*
 * Holds the connection settings for one device: a numeric device id, ip, port and http port,
 * username and password, a type, an nvr and an entrance value, a creation time and a boolean flag.
 * Every value is set and read back unchanged, and the ports are Strings, so nothing here parses or
 * checks them. ZSBDeviceExtraData keeps one of these in its videoData field.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBDeviceVedio implements Serializable {

	/**
	 * Same value as ZSBDeviceExtraData; allowed because the class names differ.
	 */
	private static final long serialVersionUID = 7605826691367017308L;
	private int ycs_device_jiankong_deviceid;
	/**
	 * Port is kept as text; a caller needing a number must parse it and handle bad input itself.
	 */
	private String ycs_device_jiankong_port;
	private String ycs_device_jiankong_username;
	private String ycs_device_jiankong_password;
	private String ycs_device_jiankong_type;
	/**
	 * For this boolean the getter is isYcs_device_jiankong_isback, so introspection names the
	 * property ycs_device_jiankong_isback.
	 */
	private boolean ycs_device_jiankong_isback;
	/**
	 * Creation time is a String here, unlike the long timestamps in the other device beans.
	 */
	private String ycs_device_jiankong_createtime;

	/**
	 * The ip is stored as given, with no format check.
	 */
	private String ycs_device_jiankong_ip;
	private String ycs_device_jiankong_nvr;
	private String ycs_device_jiankong_entrance;
	/**
	 * A second port value, also a String, kept apart from the port above.
	 */
	private String ycs_device_jiankong_httpport;

	public int getYcs_device_jiankong_deviceid() {
		return ycs_device_jiankong_deviceid;
	}

	public void setYcs_device_jiankong_deviceid(int ycs_device_jiankong_deviceid) {
		this.ycs_device_jiankong_deviceid = ycs_device_jiankong_deviceid;
	}

	public String getYcs_device_jiankong_username() {
		return ycs_device_jiankong_username;
	}

	public void setYcs_device_jiankong_username(String ycs_device_jiankong_username) {
		this.ycs_device_jiankong_username = ycs_device_jiankong_username;
	}

	public String getYcs_device_jiankong_password() {
		return ycs_device_jiankong_password;
	}

	public void setYcs_device_jiankong_password(String ycs_device_jiankong_password) {
		this.ycs_device_jiankong_password = ycs_device_jiankong_password;
	}

	public String getYcs_device_jiankong_port() {
		return ycs_device_jiankong_port;
	}

	public void setYcs_device_jiankong_port(String ycs_device_jiankong_port) {
		this.ycs_device_jiankong_port = ycs_device_jiankong_port;
	}

	public String getYcs_device_jiankong_type() {
		return ycs_device_jiankong_type;
	}

	public void setYcs_device_jiankong_type(String ycs_device_jiankong_type) {
		this.ycs_device_jiankong_type = ycs_device_jiankong_type;
	}

	public String getYcs_device_jiankong_createtime() {
		return ycs_device_jiankong_createtime;
	}

	public void setYcs_device_jiankong_createtime(String ycs_device_jiankong_createtime) {
		this.ycs_device_jiankong_createtime = ycs_device_jiankong_createtime;
	}

	public boolean isYcs_device_jiankong_isback() {
		return ycs_device_jiankong_isback;
	}

	public void setYcs_device_jiankong_isback(boolean ycs_device_jiankong_isback) {
		this.ycs_device_jiankong_isback = ycs_device_jiankong_isback;
	}

	public String getYcs_device_jiankong_ip() {
		return ycs_device_jiankong_ip;
	}

	public void setYcs_device_jiankong_ip(String ycs_device_jiankong_ip) {
		this.ycs_device_jiankong_ip = ycs_device_jiankong_ip;
	}

	public String getYcs_device_jiankong_nvr() {
		return ycs_device_jiankong_nvr;
	}

	public void setYcs_device_jiankong_nvr(String ycs_device_jiankong_nvr) {
		this.ycs_device_jiankong_nvr = ycs_device_jiankong_nvr;
	}

	public String getYcs_device_jiankong_entrance() {
		return ycs_device_jiankong_entrance;
	}

	public void setYcs_device_jiankong_entrance(String ycs_device_jiankong_entrance) {
		this.ycs_device_jiankong_entrance = ycs_device_jiankong_entrance;
	}

	public String getYcs_device_jiankong_httpport() {
		return ycs_device_jiankong_httpport;
	}

	public void setYcs_device_jiankong_httpport(String ycs_device_jiankong_httpport) {
		this.ycs_device_jiankong_httpport = ycs_device_jiankong_httpport;
	}
}
