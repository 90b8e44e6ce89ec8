/*
 * Serializable pair of a day string and a list of YGZKQYichangInfo entries. The list is kept by
 * reference, and both fields are null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class YGZKQYichangData implements Serializable {
	private static final long serialVersionUID = 2688109279208449361L;

	private String day;
	private List<YGZKQYichangInfo> list_yichang;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public List<YGZKQYichangInfo> getList_yichang() {
		return list_yichang;
	}

	public void setList_yichang(List<YGZKQYichangInfo> list_yichang) {
		this.list_yichang = list_yichang;
	}

}
