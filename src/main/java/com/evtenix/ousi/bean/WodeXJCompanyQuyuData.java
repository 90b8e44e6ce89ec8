/*
 * Serializable wrapper for a list of WodeXJCompanyQuyu. The getter and setter pass the same list
 * reference through, and the field is null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class WodeXJCompanyQuyuData implements Serializable {
	private static final long serialVersionUID = -1496618817564388587L;

	private List<WodeXJCompanyQuyu> apdevice_list;

	public List<WodeXJCompanyQuyu> getApdevice_list() {
		return apdevice_list;
	}

	public void setApdevice_list(List<WodeXJCompanyQuyu> apdevice_list) {
		this.apdevice_list = apdevice_list;
	}

}
