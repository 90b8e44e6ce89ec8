/*
 * Carries one area's attendance head counts for a statistics date as a serializable bean, with one
 * get/set pair per field. Every count is stored on its own, and nothing checks that the attended
 * and not-attended numbers add up to the total or that the category counts fit within it.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCKaoqin implements Serializable {

	/**
	 * Changing this value stops Java deserialization of instances written with the old value.
	 */
	private static final long serialVersionUID = 514123182274732568L;

	/**
	 * The statistics date is kept as an unparsed String, so its format is whatever the setter was
	 * given.
	 */
	private String tjdate;  //考勤统计日期
	private int areaid;    //园区id
	private String areaname; //园区名称
	/**
	 * A plain int that defaults to 0, so an unset count looks the same as a real zero.
	 */
	private int alluser;  // 该园区总的用户
	/**
	 * kqnums and mqnums are separate fields. For example, alluser 10 with kqnums 7 does not make
	 * mqnums 3 unless mqnums is set to 3.
	 */
	private int kqnums;  //  考勤人数
	private int mqnums;  //  未考勤人数
	private int chidaonums; //迟到人数
	private int zaotuinums; //早退人数
	private int qingjianums; //请假人数
	private int jiabannums; //加班人数
	private int kuanggongnums; //旷工人数
	private int xiujianums; // 休假人数
	private int ligangnums;  //离岗人数

	public String getTjdate() {
		return tjdate;
	}

	public void setTjdate(String tjdate) {
		this.tjdate = tjdate;
	}

	public int getAreaid() {
		return areaid;
	}

	public void setAreaid(int areaid) {
		this.areaid = areaid;
	}

	public String getAreaname() {
		return areaname;
	}

	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}

	public int getAlluser() {
		return alluser;
	}

	public void setAlluser(int alluser) {
		this.alluser = alluser;
	}

	public int getKqnums() {
		return kqnums;
	}

	public void setKqnums(int kqnums) {
		this.kqnums = kqnums;
	}

	public int getMqnums() {
		return mqnums;
	}

	public void setMqnums(int mqnums) {
		this.mqnums = mqnums;
	}

	public int getChidaonums() {
		return chidaonums;
	}

	public void setChidaonums(int chidaonums) {
		this.chidaonums = chidaonums;
	}

	public int getZaotuinums() {
		return zaotuinums;
	}

	public void setZaotuinums(int zaotuinums) {
		this.zaotuinums = zaotuinums;
	}

	public int getQingjianums() {
		return qingjianums;
	}

	public void setQingjianums(int qingjianums) {
		this.qingjianums = qingjianums;
	}

	public int getJiabannums() {
		return jiabannums;
	}

	public void setJiabannums(int jiabannums) {
		this.jiabannums = jiabannums;
	}

	public int getKuanggongnums() {
		return kuanggongnums;
	}

	public void setKuanggongnums(int kuanggongnums) {
		this.kuanggongnums = kuanggongnums;
	}

	public int getXiujianums() {
		return xiujianums;
	}

	public void setXiujianums(int xiujianums) {
		this.xiujianums = xiujianums;
	}

	public int getLigangnums() {
		return ligangnums;
	}

	public void setLigangnums(int ligangnums) {
		this.ligangnums = ligangnums;
	}
}
