package com.evtenix.ousi.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;

/**
 * 考勤提醒
 * Fired by the alarms that KaoqinCallSetUtil sets before each work start ("isShangban" true) and
 * after each work end. Posts a notification under the alarm's id, so each alarm keeps its own
 * notification; tapping it opens MainActivity.
 */
public class CallAlarm extends BroadcastReceiver {

	private static final String CHANNEL_ID = "kaoqin_call";

	@Override
	public void onReceive(Context context, Intent intent) {
		int alarmId = intent.getIntExtra("alarm_id", 0);
		boolean isShangban = intent.getBooleanExtra("isShangban", true);

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "考勤提醒",
					NotificationManager.IMPORTANCE_HIGH));
		}

		Intent intent_start = new Intent(context, MainActivity.class);
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= 23) {
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}
		PendingIntent pendingIntent = PendingIntent.getActivity(context, alarmId, intent_start, flags);

		Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setContentTitle(isShangban ? "上班打卡提醒" : "下班打卡提醒")
				.setContentText(isShangban ? "快到上班时间了，记得签到" : "已到下班时间，记得签退")
				.setSmallIcon(R.drawable.app_logo_144_conor)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent).setAutoCancel(true)
				.build();
		manager.notify(alarmId, notification);
	}
}
