/*
 * Serializable wrapper around a list of WodeXJCompany. The getter returns the stored list itself,
 * so a caller's changes to it show here, and the field is null until set.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class WodeCompanyData implements Serializable {
	private static final long serialVersionUID = 3760106522957584838L;

	private List<WodeXJCompany> company_list;

	public List<WodeXJCompany> getCompany_list() {
		return company_list;
	}

	public void setCompany_list(List<WodeXJCompany> company_list) {
		this.company_list = company_list;
	}

}
