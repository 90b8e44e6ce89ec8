/*
 * Bundles a single WodeXJCompanyApStatus with a list of WodeApdevide so both travel as one
 * serializable object. The accessors store and hand back the caller's own references, without
 * copying.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.List;

public class WodeApdevideData implements Serializable {
	private static final long serialVersionUID = 3760106522957584838L;

	private WodeXJCompanyApStatus apmac_apdevice;
	/**
	 * Null until setApmac_apdevice_list is called.
	 */
	private List<WodeApdevide> apmac_apdevice_list;

	public WodeXJCompanyApStatus getApmac_apdevice() {
		return apmac_apdevice;
	}

	public void setApmac_apdevice(WodeXJCompanyApStatus apmac_apdevice) {
		this.apmac_apdevice = apmac_apdevice;
	}

	public List<WodeApdevide> getApmac_apdevice_list() {
		return apmac_apdevice_list;
	}

	public void setApmac_apdevice_list(List<WodeApdevide> apmac_apdevice_list) {
		this.apmac_apdevice_list = apmac_apdevice_list;
	}

}
