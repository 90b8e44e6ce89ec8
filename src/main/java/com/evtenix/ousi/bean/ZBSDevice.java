/*
 * Describes one device group, with name, type, picture, counts and two flags, as a serializable
 * bean with plain accessors. ZBSDeviceData keeps two lists of these.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZBSDevice implements Serializable {
	private static final long serialVersionUID = -7625151968159827410L;
	private String devicename;// 设备名字
	/**
	 * Nothing keeps sum equal to online plus unline, because each setter writes only its own
	 * field. For example, setting online to 3 and unline to 2 leaves sum at its last value, or 0
	 * if it was never set.
	 */
	private int sum;// 总共多少设备
	private int online;// 线上设备
	private int unline;// 线下设备
	/**
	 * setOpen accepts any int, not only the 0 and 1 named in the field note. cannet, below,
	 * defaults to false.
	 */
	private int open;// 0关闭 1打开
	private String pic;
	private String devicetype;// 设备类型
	private boolean cannet;// 是否能连接

	public String getDevicename() {
		return devicename;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getOnline() {
		return online;
	}

	public void setOnline(int online) {
		this.online = online;
	}

	public int getUnline() {
		return unline;
	}

	public void setUnline(int unline) {
		this.unline = unline;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getDevicetype() {
		return devicetype;
	}

	public void setDevicetype(String devicetype) {
		this.devicetype = devicetype;
	}

	public boolean isCannet() {
		return cannet;
	}

	public void setCannet(boolean cannet) {
		this.cannet = cannet;
	}

	public int getOpen() {
		return open;
	}

	public void setOpen(int open) {
		this.open = open;
	}

}
