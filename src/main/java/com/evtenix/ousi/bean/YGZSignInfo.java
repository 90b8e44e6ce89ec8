/*
 * Carries three Strings, kaoqintype, tip1 and tip2, as a serializable bean. Each is null until its
 * setter runs and is returned unchanged.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

/**
 * 员工长
 */
public class YGZSignInfo implements Serializable {
	private static final long serialVersionUID = 3460065564804082838L;
	private String kaoqintype;
	private String tip1;
	private String tip2;
	public String getKaoqintype() {
		return kaoqintype;
	}
	public void setKaoqintype(String kaoqintype) {
		this.kaoqintype = kaoqintype;
	}
	public String getTip2() {
		return tip2;
	}
	public void setTip2(String tip2) {
		this.tip2 = tip2;
	}
	public String getTip1() {
		return tip1;
	}
	public void setTip1(String tip1) {
		this.tip1 = tip1;
	}

	
}
