/*
 * Groups ZBSDevice entries into two lists, commonDevice and efficientDevice, both null until set.
 * The setters keep the caller's list and the getters return it, so edits through either reference
 * are shared.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ZBSDeviceData implements Serializable {
	/**
	 * serialVersionUID is checked per class, so sharing ZBSDevice's value affects neither class.
	 * ArrayList and ZBSDevice are both Serializable, so the whole holder serializes.
	 */
	private static final long serialVersionUID = -7625151968159827410L;
	private ArrayList<ZBSDevice> commonDevice;// 通用设备
	private ArrayList<ZBSDevice> efficientDevice;// 专用设备

	public ArrayList<ZBSDevice> getEfficientDevice() {
		return efficientDevice;
	}

	public void setEfficientDevice(ArrayList<ZBSDevice> efficientDevice) {
		this.efficientDevice = efficientDevice;
	}

	public ArrayList<ZBSDevice> getCommonDevice() {
		return commonDevice;
	}

	public void setCommonDevice(ArrayList<ZBSDevice> commonDevice) {
		this.commonDevice = commonDevice;
	}

}
