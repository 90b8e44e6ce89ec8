/*
 * Describes one named area with an id and two int counts, set and read through plain accessors,
 * with no logic of its own.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZSBArea implements Serializable {
	private static final long serialVersionUID = -7625151968159827410L;
	private String name;
	/**
	 * The explicit 0 initializers equal the int default, so a fresh instance reads 0 for each
	 * while name stays null.
	 */
	private int devideid = 0;
	private int normalcount=0;
	private int efficientcount=0;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getDevideid() {
		return devideid;
	}
	public void setDevideid(int devideid) {
		this.devideid = devideid;
	}
	public int getNormalcount() {
		return normalcount;
	}
	public void setNormalcount(int normalcount) {
		this.normalcount = normalcount;
	}
	public int getEfficientcount() {
		return efficientcount;
	}
	public void setEfficientcount(int efficientcount) {
		this.efficientcount = efficientcount;
	}
	
	
	
}
