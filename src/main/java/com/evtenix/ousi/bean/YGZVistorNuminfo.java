/*
 * Holds two int counters with plain accessors. It does not implement Serializable, so Java
 * serialization of an object graph reaching it throws NotSerializableException.
 */
package com.evtenix.ousi.bean;

/**
 * 员工长
 */
public class YGZVistorNuminfo {
		private int now_online_num;// 当前在线人数
		private int day_num;// 当日累计
		public int getNow_online_num() {
			return now_online_num;
		}
		public void setNow_online_num(int now_online_num) {
			this.now_online_num = now_online_num;
		}
		public int getDay_num() {
			return day_num;
		}
		public void setDay_num(int day_num) {
			this.day_num = day_num;
		}
		
		
}
