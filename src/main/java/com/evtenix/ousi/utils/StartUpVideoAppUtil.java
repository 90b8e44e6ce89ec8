/*
 * Opens the live stream of an NVR camera described by a ZSBJKInfo, and also holds a package
 * download and install flow. checkVedioApp builds an RTSP address from the camera fields and
 * starts ZSBXMJKURLActivity. The intent carries the address, the credentials, the user session and
 * the inspection values given to the constructor. For a download, a worker thread writes the file
 * under external storage and posts progress, error and completion messages to updateHandler, which
 * forwards them to appUpdateCb. That callback redraws the progress notification and, on success,
 * opens the installer; initNotification has to run first, because the callback uses the objects it
 * creates.
 */
package com.evtenix.ousi.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norvafen.ZSBXMJKURLActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.bean.ZSBJKInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class StartUpVideoAppUtil {
	private Notification notification;
	private PendingIntent contentIntent;
	private RemoteViews contentView;
	private NotificationManager notificationManager;
	
	private ZSBJKInfo mZSBJKInfo;
	private Context mContext;
	private int devideid;
	private String isJK;
	
	private int progress;
	/**
	 * Last progress value posted, compared with progress so that only steps of at least 5 percent
	 * reach the notification.
	 */
	private int currentprogress = 0;
	private String UPDATE_SAVEFOLDER;
	private static final String UPDATE_SAVENAME = "ExampleCamhi.apk";
	private static final int UPDATE_DOWNLOADING = 2;
	private static final int UPDATE_DOWNLOAD_ERROR = 3;
	private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
	private static final int UPDATE_DOWNLOAD_CANCELED = 5;
	private boolean canceled = false;
	private boolean isXunjian = false;
	private int xunjianDevideid = -1;
	/**
	 * Moves download events from the worker thread to the thread that owns this handler, where the
	 * notification is changed.
	 */
	Handler updateHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_DOWNLOADING:
				appUpdateCb.downloadProgressChanged(progress);
				break;
			case UPDATE_DOWNLOAD_ERROR:
				appUpdateCb.downloadCompleted(false, msg.obj.toString());
				break;
			case UPDATE_DOWNLOAD_COMPLETED:
				appUpdateCb.downloadCompleted(true, "");
				break;
			case UPDATE_DOWNLOAD_CANCELED:
				appUpdateCb.downloadCanceled();
				break;
			}
		}
	};
	interface UpdateCallback {
		void downloadProgressChanged(int progress);
		void downloadCanceled();
		void downloadCompleted(Boolean sucess, CharSequence errorMsg);
	}
	UpdateCallback appUpdateCb = new UpdateCallback() {
		@Override
		public void downloadProgressChanged(int progress) {
			contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
			contentView.setTextViewText(R.id.notificationPercent, progress + "%");
			// Id 0 is reused, so each update replaces the same notification, which
			// downloadCompleted later cancels.
			notificationManager.notify(0, notification);
		}

		@Override
		public void downloadCanceled() {

		}

		@Override
		public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
			notificationManager.cancel(0);
			if (sucess) {
				installUpdate();
			}
		}

	};


	
	/**
	 * isXunjian, devideid and isJK are only passed on to the player as extras.
	 */
	public StartUpVideoAppUtil(Context context,ZSBJKInfo mZSBJKInfo,boolean isXunjian,int devideid,String isJK) {
		this.mContext = context;
		this.mZSBJKInfo = mZSBJKInfo;
		this.isXunjian = isXunjian;
		this.devideid = devideid;
		this.isJK = isJK;
		UPDATE_SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/EvtenixOusi";
	}

	private void initNotification() {
		UPDATE_SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/EvtenixOusi";
		notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);
		contentView = new RemoteViews(mContext.getPackageName(), R.layout.view_download_progressbar);
		contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
		contentView.setTextViewText(R.id.notificationPercent, "0%");
		notification = new Notification();
		// FLAG_NO_CLEAR keeps the user from clearing the progress notification while the download
		// runs.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.icon = R.drawable.app_logo_144_conor;
		notification.tickerText = "下载...";
		notification.contentIntent = contentIntent;
		notification.contentView = contentView;
	}
	
	/** The inspected store: the player keeps its screenshots where the report screen looks for them. */
	public void setXunjianDevideid(int xunjianDevideid) {
		this.xunjianDevideid = xunjianDevideid;
	}

	public void checkVedioApp() {
		if (mZSBJKInfo !=null) {
			// Only records whose nvr value is 1 can be played; any other value shows a toast and
			// starts nothing.
			if (mZSBJKInfo.getNvr() != 1) {//not nvr jk
				Toast.makeText(mContext, "非NVR或军视", Toast.LENGTH_SHORT).show();
			}else {//nvr jk
				String strHead = "rtsp://" + mZSBJKInfo.getUsername() + ":" + mZSBJKInfo.getPassword() + "@" + mZSBJKInfo.getIp() + ":" + mZSBJKInfo.getPort() + "/Streaming/";
				String url = strHead + "Channels/" + mZSBJKInfo.getEntrance() + "01";
				
				Intent intent = new Intent(mContext, ZSBXMJKURLActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("strHead", strHead);
				intent.putExtra("name", mZSBJKInfo.getOname());
				intent.putExtra("userName", mZSBJKInfo.getUsername());
				intent.putExtra("passWord", mZSBJKInfo.getPassword());
				intent.putExtra("ip", mZSBJKInfo.getIp());
				// The port extra carries the HTTP port, while the stream address above uses
				// getPort.
				intent.putExtra("port", mZSBJKInfo.getHttpport());
				intent.putExtra("entrance", String.valueOf(mZSBJKInfo.getEntrance()));
				intent.putExtra("user_session", SharePreUser.getInstance().getSession());
				intent.putExtra("serverUrl", SharePreUser.getInstance().getServerUrl());
				intent.putExtra("isXunjian", isXunjian);
				intent.putExtra("devide_id", devideid);
				intent.putExtra("isWhereJK", isJK);
				intent.putExtra("xunjian_devideid", xunjianDevideid);
				mContext.startActivity(intent);
			}
		}
	}
	
	private void downloadPackage(final String downloadurl) {
		new Thread() {
			public void run() {
				try {
					URL url = new URL(downloadurl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// Only one 302 hop is followed by hand; the new connection replaces the first.
					if (conn.getResponseCode() == 302) {
						String location = conn.getHeaderField("Location");
						url = new URL(location);
						conn = (HttpURLConnection) url.openConnection();
						conn.connect();
					}
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File apkFile = new File(UPDATE_SAVEFOLDER, UPDATE_SAVENAME);
					// Any earlier file of the same name is removed, and the folder is created if
					// missing, before writing starts.
					if(apkFile.exists()){
						apkFile.delete();
					}
					File dicFile = new File(UPDATE_SAVEFOLDER);
					if (!dicFile.exists()) {
						dicFile.mkdirs();
					}
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[512];
					do {
						int numread = is.read(buf);
						count += numread;
						// Example: with a length of 10000 bytes, the first 512-byte read gives 5
						// percent. That is 5 above currentprogress 0, so a progress message is
						// posted.
						progress = (int) (((float) count / length) * 100);
						if ((progress - currentprogress) >= 5) {
							currentprogress = progress;
							updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
						}
						// A read of -1 at the end of the stream marks completion. It is checked
						// after the progress update, so count already includes that -1.
						if (numread <= 0) {
							updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
							break;
						}
						fos.write(buf, 0, numread);
					} while (!canceled);
					fos.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				} catch (IOException e) {
					e.printStackTrace();
					updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
				}
			}
		}.start();
	}
	
	/**
	 * Opens the saved file with the package-archive type so the system installer takes over.
	 */
	private void installUpdate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(UPDATE_SAVEFOLDER, UPDATE_SAVENAME)), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

}
