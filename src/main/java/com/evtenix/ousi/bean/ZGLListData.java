/*
 * Carries a flat set of summary counters about company users, guests, devices and dorms, filled
 * field by field through the setters and read back through the getters. The class computes nothing
 * and keeps no relation between its values, so whoever fills it decides how totals and their parts
 * agree. Every field is a primitive, so an unset value reads as 0 or 0.0 rather than null.
 */
package com.evtenix.ousi.bean;

import java.io.Serializable;

public class ZGLListData implements Serializable {
	/**
	 * ZGLPagerData declares this same value; Java serialization checks it together with the class
	 * name, so the match does not mix the two types up.
	 */
	private static final long serialVersionUID = -3707825459634274416L;
	private int companyAllUserNum;
	private int companyOnlinenum;
	private int guestSumCount;
	private int guestCount;
	private int guestKnowCount;
	private int deviceSumCount;
	private int deviceUnlinkCount;
	/**
	 * The only non-integer value; as a double it keeps fractional amounts, unlike the int counters
	 * around it.
	 */
	private double deviceSumEle;
	private int kaoqinyichangnum;

	/**
	 * The dorm counters, like the others, take any int a setter gives them, negatives included,
	 * with no range check.
	 */
	private int dormInstayUserCount;
	private int dormOnlineUserCount;
	private int dormKongBedCount;

	public int getGuestKnowCount() {
		return guestKnowCount;
	}

	public void setGuestKnowCount(int guestKnowCount) {
		this.guestKnowCount = guestKnowCount;
	}

	public double getDeviceSumEle() {
		return deviceSumEle;
	}

	public void setDeviceSumEle(double deviceSumEle) {
		this.deviceSumEle = deviceSumEle;
	}

	public int getCompanyAllUserNum() {
		return companyAllUserNum;
	}

	public void setCompanyAllUserNum(int companyAllUserNum) {
		this.companyAllUserNum = companyAllUserNum;
	}

	public int getDeviceSumCount() {
		return deviceSumCount;
	}

	public void setDeviceSumCount(int deviceSumCount) {
		this.deviceSumCount = deviceSumCount;
	}

	public int getDeviceUnlinkCount() {
		return deviceUnlinkCount;
	}

	public void setDeviceUnlinkCount(int deviceUnlinkCount) {
		this.deviceUnlinkCount = deviceUnlinkCount;
	}

	public int getCompanyOnlinenum() {
		return companyOnlinenum;
	}

	public void setCompanyOnlinenum(int companyOnlinenum) {
		this.companyOnlinenum = companyOnlinenum;
	}

	public int getGuestCount() {
		return guestCount;
	}

	public void setGuestCount(int guestCount) {
		this.guestCount = guestCount;
	}

	public int getGuestSumCount() {
		return guestSumCount;
	}

	public void setGuestSumCount(int guestSumCount) {
		this.guestSumCount = guestSumCount;
	}

	public int getKaoqinyichangnum() {
		return kaoqinyichangnum;
	}

	public void setKaoqinyichangnum(int kaoqinyichangnum) {
		this.kaoqinyichangnum = kaoqinyichangnum;
	}

	public int getDormInstayUserCount() {
		return dormInstayUserCount;
	}

	public void setDormInstayUserCount(int dormInstayUserCount) {
		this.dormInstayUserCount = dormInstayUserCount;
	}

	public int getDormOnlineUserCount() {
		return dormOnlineUserCount;
	}

	public void setDormOnlineUserCount(int dormOnlineUserCount) {
		this.dormOnlineUserCount = dormOnlineUserCount;
	}

	public int getDormKongBedCount() {
		return dormKongBedCount;
	}

	public void setDormKongBedCount(int dormKongBedCount) {
		this.dormKongBedCount = dormKongBedCount;
	}

}
