/*
 * Holds one person's online statistics for a date and device as a serializable bean. Each value is
 * kept as given, and no accessor computes anything.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCTongjiPeople implements Serializable {

	/**
	 * Declared public here, so other code can read it. Java serialization only needs the value to
	 * stay unchanged for old streams to load.
	 */
	public static final long serialVersionUID = 711625446534195336L;

	private String date;
	private String domain;
	/**
	 * The device id is a String here, whereas MGCRenQuyu holds apdevideid as an Integer, so
	 * joining the two needs a conversion.
	 */
	private String devideid;
	private String devidename;
	private String deptname;
	private String mac;
	private String truename;
	private String zhiwu;
	/**
	 * This is an Integer here but a String in MGCQuyuPeople. It is nullable, so unboxing an unset
	 * value throws NullPointerException.
	 */
	private Integer onlineday;
	private String firsttime;
	private String endtime;
	/**
	 * totaltimes, pingjuntotaltimes, totaltime and pingjuntotaltime are four independent fields,
	 * and setting the seconds form does not fill the other. For example, setTotaltimes("3600")
	 * leaves getTotaltime() null.
	 */
	private String totaltimes; //总时长，单位：秒
	private String pingjuntotaltimes;  //平均每日在线时长
	private String totaltime; //总时长
	private String pingjuntotaltime;  //平均每日在线时长
	/**
	 * note is free text stored as given and stays null until set.
	 */
	private String note;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getDevideid() {
		return devideid;
	}
	public void setDevideid(String devideid) {
		this.devideid = devideid;
	}
	public String getDevidename() {
		return devidename;
	}
	public void setDevidename(String devidename) {
		this.devidename = devidename;
	}
	public String getDeptname() {
		return deptname;
	}
	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}
	public String getMac() {
		return mac;
	}
	public void setMac(String mac) {
		this.mac = mac;
	}
	public String getTruename() {
		return truename;
	}
	public void setTruename(String truename) {
		this.truename = truename;
	}
	public String getZhiwu() {
		return zhiwu;
	}
	public void setZhiwu(String zhiwu) {
		this.zhiwu = zhiwu;
	}
	public Integer getOnlineday() {
		return onlineday;
	}
	public void setOnlineday(Integer onlineday) {
		this.onlineday = onlineday;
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
	public String getTotaltimes() {
		return totaltimes;
	}
	public void setTotaltimes(String totaltimes) {
		this.totaltimes = totaltimes;
	}
	public String getPingjuntotaltimes() {
		return pingjuntotaltimes;
	}
	public void setPingjuntotaltimes(String pingjuntotaltimes) {
		this.pingjuntotaltimes = pingjuntotaltimes;
	}
	public String getTotaltime() {
		return totaltime;
	}
	public void setTotaltime(String totaltime) {
		this.totaltime = totaltime;
	}
	public String getPingjuntotaltime() {
		return pingjuntotaltime;
	}
	public void setPingjuntotaltime(String pingjuntotaltime) {
		this.pingjuntotaltime = pingjuntotaltime;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
}
