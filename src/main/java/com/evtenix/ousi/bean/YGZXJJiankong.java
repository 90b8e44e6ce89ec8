/*
 * Holds one device entry: id, name, lasttime and two int counts, as a serializable bean whose
 * accessors store and return fields unchanged.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class YGZXJJiankong implements Serializable {
	private static final long serialVersionUID = -5160558054891329117L;
	private int devideid;
	private String devidename;
	private long lasttime;
	private int inspectioncount;
	/**
	 * count and inspectioncount are set independently. No code here relates them or bounds either
	 * one, so zero or negative values pass through as given.
	 */
	private int count;

	public int getDevideid() {
		return devideid;
	}

	public void setDevideid(int devideid) {
		this.devideid = devideid;
	}

	public String getDevidename() {
		return devidename;
	}

	public void setDevidename(String devidename) {
		this.devidename = devidename;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}

	public int getInspectioncount() {
		return inspectioncount;
	}

	public void setInspectioncount(int inspectioncount) {
		this.inspectioncount = inspectioncount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
