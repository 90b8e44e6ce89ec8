/*
 * Schedules and cancels wake-up broadcasts to CallAlarm shortly before each work period starts and
 * shortly after it ends. dealKaoqinCall is the entry point: when the stored switch is off, it
 * cancels the alarms described by the saved plan JSON and clears it; when on, it asks YGZBusiness
 * for a plan covering daynum days. The reply reaches mHandler, which cancels the old alarms,
 * schedules new ones and saves the new JSON. Alarm ids are rebuilt from the plan itself, so
 * cancelling depends on walking the saved plan in the same order used when scheduling.
 */
package com.evtenix.ousi.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.YGZKaoqin;
import com.evtenix.ousi.bean.YGZKaoqinData;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.receiver.CallAlarm;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 考勤通知设置
 */
public class KaoqinCallSetUtil {

	private AlarmManager mAlarmManager;
	private Context mContext;
	private YGZBusiness mYGZBusiness;
	/**
	 * Minute offsets: alarms fire shangMiu minutes before a start time and xiaMiu minutes after an
	 * end time.
	 */
	private int shangMiu, xiaMiu;// 上班提前响铃分钟，下班滞后响铃分钟
	/**
	 * Sent to the server as the "daynum" parameter.
	 */
	private int daynum = 20;// 默认天数

	public KaoqinCallSetUtil(Context context, int shangMiu, int xiaMiu) {
		this.mContext = context;
		mYGZBusiness = new YGZBusiness(mContext);
		this.shangMiu = shangMiu;
		this.xiaMiu = xiaMiu;

		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * 取消上次电话设置
	 */
	private void cancelOldCall() {
		// Reads the JSON that the handler saved after the last successful scheduling; with nothing
		// stored there are no alarms to cancel.
		String data = SharePreUser.getInstance().getKaoqinCallData();
		if (TextUtils.isEmpty(data)) {
			return;
		}
		try {
			List<YGZKaoqin> list = new ArrayList<YGZKaoqin>(JSONArray.parseArray(data, YGZKaoqin.class));
			if (list != null && list.size() > 0) {
				// 以首日日期（如20160101）作为提醒id起始值
				int alarmId = -1;
				try {
					// A day string in yyyy-MM-dd form becomes an eight-digit integer once its
					// dashes are removed; if parsing fails the id stays -1 and nothing is
					// cancelled.
					alarmId = Integer.parseInt(list.get(0).getDay().replace("-", ""));
				} catch (Exception e) {
				}
				if (alarmId != -1) {
					for (int i = 0; i < list.size(); i++) {
						YGZKaoqin kaoqin = list.get(i);
						ArrayList<YGZKaoqinData> kaoqinList = kaoqin.getList_wtinfo();
						if (kaoqinList == null || kaoqinList.size() <= 0) {
							continue;
						}
						for (int j = 0; j < kaoqinList.size(); j++) {
							// Ids are pre-incremented: the first period's start alarm gets base+1
							// and its end alarm base+2, the next period base+3 and so on. Days
							// without periods use no ids, which matches setUserKaoqinCall exactly.
							alarmId++;
							String shangban = kaoqin.getDay() + " "
									+ kaoqinList.get(j).getShangbantime();
							String xiaban = kaoqin.getDay() + " "
									+ kaoqinList.get(j).getXiabantime();
							// The time argument is not used by cancelAlarm; the match depends only
							// on the request code and the target component.
							cancelAlarm(alarmId, DateTools.getDateStringTime(shangban, "yyyy-MM-dd HH:mm"), true);
							alarmId++;
							cancelAlarm(alarmId, DateTools.getDateStringTime(xiaban, "yyyy-MM-dd HH:mm"), false);
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}

	private void setUserKaoqinCall(List<YGZKaoqin> list) {
		int alarmId = -1;
		try {
			alarmId = Integer.parseInt(list.get(0).getDay().replace("-", ""));
		} catch (Exception e) {
		}
		if (alarmId != -1) {
			for (int i = 0; i < list.size(); i++) {
				YGZKaoqin kaoqin = list.get(i);
				ArrayList<YGZKaoqinData> kaoqinList = kaoqin.getList_wtinfo();
				if (kaoqinList == null || kaoqinList.size() <= 0) {
					continue;
				}
				for (int j = 0; j < kaoqinList.size(); j++) {
					alarmId++;
					// The offset is in milliseconds, so a shangMiu of 10 takes 600000 ms off the
					// start time.
					long shangTime = DateTools.getDateStringTime(kaoqin.getDay() + " " + kaoqinList.get(j).getShangbantime(), "yyyy-MM-dd HH:mm") - shangMiu * 60 * 1000;
					// Times at or before the stored server time get no alarm, but the id was still
					// used, so numbering stays aligned with cancelOldCall.
					if(shangTime > SharePreSystem.getInstance().getServerTime()){
						setAlarm(alarmId, shangTime, true);
					}
					alarmId++;
					long xiaTime = DateTools.getDateStringTime(kaoqin.getDay() + " " + kaoqinList.get(j).getXiabantime(), "yyyy-MM-dd HH:mm") + xiaMiu * 60 * 1000;
					if(xiaTime > SharePreSystem.getInstance().getServerTime()){
						setAlarm(alarmId, xiaTime, false);
					}
				}
			}
		}

	}

	/**
	 * 设置提醒
	 * 
	 * @param time
	 */
	private void setAlarm(int alarmId, long time, boolean isShangban) {
		Intent intent = new Intent(mContext, CallAlarm.class);
		intent.putExtra("alarm_id", alarmId);
		intent.putExtra("isShangban", isShangban);
		// Request code alarmId is what keeps one PendingIntent separate from another; the extras
		// are not part of PendingIntent matching.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmId, intent, 0);
		mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
	}

	/**
	 * 取消提醒
	 * 
	 * @param time
	 */
	private void cancelAlarm(int alarmId, long time, boolean isShangban) {
		Intent intent = new Intent(mContext, CallAlarm.class);
		intent.putExtra("alarm_id", alarmId);
		intent.putExtra("isShangban", isShangban);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, alarmId, intent, 0);
		// Cancels any alarm registered with a PendingIntent that has the same request code and
		// target.
		mAlarmManager.cancel(pendingIntent);
	}

	/**
	 * 考勤电话
	 */
	public void dealKaoqinCall() {
		boolean isCallOpen = SharePreUser.getInstance().getKaoqinCall();

		if (!isCallOpen) {
			cancelOldCall();
			SharePreUser.getInstance().clearKaoqinCallData();
		} else {
			// 获取并设置
			getUserKaoqinPlan(daynum);
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * that thread must have one, as the main thread does.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			switch (msg.what) {
			// Matches the request code passed to getUserKaoqinPlan.
			case 10093:
				try {
					SimpleJsonResult data = (SimpleJsonResult) b.getSerializable("resultData");
					if (data == null) {
						return;
					}

					// Any result other than 1, empty data or an empty list leaves the existing
					// alarms and saved JSON untouched.
					if (data.getResult() == 1) {
						if (!TextUtils.isEmpty(data.getData())) {
							List<YGZKaoqin> list = new ArrayList<YGZKaoqin>(JSONArray.parseArray(data.getData(), YGZKaoqin.class));
							if (list != null && list.size() > 0) {
								// Must run before the clear below, because cancelOldCall reads the
								// saved JSON to rebuild the old ids. The new JSON is saved only
								// after scheduling, so the next cancel can repeat these ids.
								cancelOldCall();

								SharePreUser.getInstance().clearKaoqinCallData();
								setUserKaoqinCall(list);
								SharePreUser.getInstance().setKaoqinCallData(data.getData());
							}
						}
					}
				} catch (Exception e) {
				}
				break;
			}
		}
	};

	/**
	 * 获取用户考勤方案
	 * 
	 * @param daynum
	 */
	private void getUserKaoqinPlan(int daynum) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("daynum", daynum + ""));
		mYGZBusiness.getUserKaoqinPlan(10093, params, mHandler);
	}
}
