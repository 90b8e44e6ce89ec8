/*
 * Represents one access-point entry as a serializable bean, with online, other and total counts
 * plus a checked flag. The total is stored separately, so onlinecount 3 and othercount 2 do not
 * give sumcount 5 unless sumcount is set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class MGCRenQuyu  implements Serializable {
	private static final long serialVersionUID = -3707825459634274416L;
	public Integer apdevideid;
	public String apdevidename;
	public Integer onlinecount;
	public Integer othercount;
	public Integer sumcount;
	/**
	 * The accessors isChecked and setChecked give the bean property the name checked. It starts as
	 * false.
	 */
	private boolean  isChecked;

	public Integer getOthercount() {
		return othercount;
	}

	public void setOthercount(Integer othercount) {
		this.othercount = othercount;
	}

	public Integer getOnlinecount() {
		return onlinecount;
	}

	public void setOnlinecount(Integer onlinecount) {
		this.onlinecount = onlinecount;
	}

	public Integer getSumcount() {
		return sumcount;
	}

	public void setSumcount(Integer sumcount) {
		this.sumcount = sumcount;
	}

	public Integer getApdevideid() {
		return apdevideid;
	}
	public void setApdevideid(Integer apdevideid) {
		this.apdevideid = apdevideid;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	public String getApdevidename() {
		return apdevidename;
	}
	public void setApdevidename(String apdevidename) {
		this.apdevidename = apdevidename;
	}
}
