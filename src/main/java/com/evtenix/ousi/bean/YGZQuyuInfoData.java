/*
 * Wraps a list of YGZQuyuInfo records. The setter keeps the caller's list reference and the getter
 * returns that same list, which is null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 区域
 */
public class YGZQuyuInfoData implements Serializable {
	private static final long serialVersionUID = -5067149808826192898L;
	private List<YGZQuyuInfo> list_area;

	public List<YGZQuyuInfo> getList_area() {
		return list_area;
	}

	public void setList_area(List<YGZQuyuInfo> list_area) {
		this.list_area = list_area;
	}
}
