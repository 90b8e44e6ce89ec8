/*
 * Serializable entry with three strings (shangbantime, xiabantime, tip), each null until its
 * setter runs. The times are kept as text, with no format check.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class YGZKQYichangInfo implements Serializable {
	private static final long serialVersionUID = 2688109279208449361L;

	private String shangbantime, xiabantime, tip;

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public String getXiabantime() {
		return xiabantime;
	}

	public void setXiabantime(String xiabantime) {
		this.xiabantime = xiabantime;
	}

	public String getShangbantime() {
		return shangbantime;
	}

	public void setShangbantime(String shangbantime) {
		this.shangbantime = shangbantime;
	}

}
