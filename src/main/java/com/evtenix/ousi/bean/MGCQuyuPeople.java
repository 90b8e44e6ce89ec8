/*
 * Holds one person's presence record for an area as a serializable bean: names, department, first
 * and last times, online durations and the last access point seen. The fields are public and also
 * have get/set pairs, so callers can bypass the setters. Because no accessor does more than read
 * or write its field, both routes give the same result.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCQuyuPeople implements Serializable {

	private static final long serialVersionUID = 711625446534195336L;
	public String truename;
	/**
	 * These are Integer rather than int, so they may be null, and auto-unboxing a null into an int
	 * throws NullPointerException.
	 */
	public Integer depid;
	public Integer no;
	public String username;
	public String depname;
	public String zhiwu;
	/**
	 * Times and durations are Strings that are not parsed here, so their format is whatever was
	 * assigned.
	 */
	public String firsttime;
	public String endtime;
	public String totaltime;
	public String bencionlinetime;   //本园区在线时长
	/**
	 * Also an Integer and so nullable. The stored value is kept as it is, with no conversion to a
	 * boolean.
	 */
	public Integer isbenqu;
	public String user_mac;
	public String lastapmac;
	public String lastapname;
	public String userdevicetype;
	public String note;
	public String kaoqinstatus;
	public String onlineday;
	public String pjonlinetime; //周在线平均时长
	/**
	 * The int dateType fields elsewhere in this package start at 0, but this one starts at 1, so a
	 * new object reads as the second option. It is private, so it changes only through
	 * setDateType, which also accepts null.
	 */
	private Integer dateType = 1;//0:本日，1：本周

	public Integer getNo() {
		return no;
	}

	public void setNo(Integer no) {
		this.no = no;
	}

	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public Integer getDepid() {
		return depid;
	}
	public void setDepid(Integer depid) {
		this.depid = depid;
	}
	public String getDepname() {
		return depname;
	}
	public void setDepname(String depname) {
		this.depname = depname;
	}
	public String getZhiwu() {
		return zhiwu;
	}
	public void setZhiwu(String zhiwu) {
		this.zhiwu = zhiwu;
	}
	public String getFirsttime() {
		return firsttime;
	}
	public void setFirsttime(String firsttime) {
		this.firsttime = firsttime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getTotaltime() {
		return totaltime;
	}
	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}
	public String getBencionlinetime() {
		return bencionlinetime;
	}
	public void setBencionlinetime(String bencionlinetime) {
		this.bencionlinetime = bencionlinetime;
	}
	public Integer getIsbenqu() {
		return isbenqu;
	}
	public void setIsbenqu(Integer isbenqu) {
		this.isbenqu = isbenqu;
	}
	public String getUser_mac() {
		return user_mac;
	}
	public void setUser_mac(String user_mac) {
		this.user_mac = user_mac;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getLastapmac() {
		return lastapmac;
	}
	public void setLastapmac(String lastapmac) {
		this.lastapmac = lastapmac;
	}
	public String getLastapname() {
		return lastapname;
	}
	public void setLastapname(String lastapname) {
		this.lastapname = lastapname;
	}
	public String getUserdevicetype() {
		return userdevicetype;
	}
	public void setUserdevicetype(String userdevicetype) {
		this.userdevicetype = userdevicetype;
	}
	public String getKaoqinstatus() {
		return kaoqinstatus;
	}
	public void setKaoqinstatus(String kaoqinstatus) {
		this.kaoqinstatus = kaoqinstatus;
	}
	public String getOnlineday() {
		return onlineday;
	}
	public void setOnlineday(String onlineday) {
		this.onlineday = onlineday;
	}

	public String getPjonlinetime() {
		return pjonlinetime;
	}

	public void setPjonlinetime(String pjonlinetime) {
		this.pjonlinetime = pjonlinetime;
	}

	public Integer getDateType() {
		return dateType;
	}

	public void setDateType(Integer dateType) {
		this.dateType = dateType;
	}
}
