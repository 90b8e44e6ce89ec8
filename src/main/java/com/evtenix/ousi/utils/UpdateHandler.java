/*
 * Checks a server for a newer app build, asks the user whether to update, downloads the package
 * and starts the system installer. checkUpdate sends a request tagged 10017 through UserBusiness.
 * The reply comes back on updateHandler, which compares the returned code with the installed
 * versionCode and opens the update dialog. An optional update is streamed on a plain thread that
 * reports back to updateHandler, which hands each event to appUpdateCb to redraw a notification
 * bar and finally install. A mandatory update instead runs FileDownloader in an AsyncTask that
 * feeds uiHandler and a blocking progress dialog.
 */
package com.evtenix.ousi.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AppUpdateEntity;
import com.evtenix.ousi.brokeupgrade.DownloadProgressListener;
import com.evtenix.ousi.brokeupgrade.FileDownloader;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.views.CustomDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateHandler {
    private Context mContext;
    /**
     * Each constructor sets this to appUpdateCb, so every event updateHandler unpacks ends in a
     * notification redraw or an install.
     */
    private UpdateCallback mCallback;
    private UserBusiness mUserBusiness;
    private String TAG = "UpdateHandler";

    /**
     * Receives the results that updateHandler unpacks from its messages; appUpdateCb is the
     * implementation every constructor installs.
     */
    interface UpdateCallback {
        void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo);

        void downloadProgressChanged(int progress);

        void downloadCanceled();

        void downloadCompleted(Boolean sucess, CharSequence errorMsg);
    }

    /**
     * 是否取消更新
     */
    private boolean canceled;

    /**
     * 是否已经有了新版本
     */
    private boolean hasNewVersion;
    /**
     * 提示内容
     */
    private String tipsContent;
    /**
     * 当前版本
     */
    private int curVersionCode;
    /**
     * 下载进度
     */
    private int progress;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews contentView;
    private PendingIntent contentIntent;
    /**
     * Message.what codes handled by updateHandler; they must stay distinct from 10017, which the
     * same handler receives as the update-check reply.
     */
    private static final int UPDATE_CHECKCOMPLETED = 1;
    private static final int UPDATE_DOWNLOADING = 2;
    private static final int UPDATE_DOWNLOAD_ERROR = 3;
    private static final int UPDATE_DOWNLOAD_COMPLETED = 4;
    private static final int UPDATE_DOWNLOAD_CANCELED = 5;

    /**
     * The package is always written to and installed from UPDATE_SAVEFOLDER plus this name, so
     * each download replaces the previous file.
     */
    private static final String UPDATE_SAVENAME = "EvtenixOusi.apk";
    private String UPDATE_SAVEFOLDER ;
    /**
     * Last progress value that was posted to updateHandler; downloadPackage uses it to post only
     * in steps of at least 5 percent.
     */
    private int currentprogress = 0;

    private boolean promptAlreadyNew = false;

    public UpdateHandler(Context context) {
        mContext = context;
        mCallback = appUpdateCb;
        mUserBusiness = new UserBusiness(context);
        canceled = false;
        // The folder path on external storage is fixed when the handler is built and shared by
        // both download paths.
        UPDATE_SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/EvtenixOusi";
        // initNotification must run before any download so the progress callbacks have views to
        // update; getCurVersion fills curVersionCode for the comparison with the server code.
        initNotification();
        getCurVersion();
    }

    public UpdateHandler(Context context, Activity mActivity) {
        mContext = context;
        mCallback = appUpdateCb;
        canceled = false;
        UPDATE_SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/EvtenixOusi";
        mUserBusiness = new UserBusiness(context);
        initNotification();
        getCurVersion();
    }

    public UpdateHandler(Context context, boolean prompt) {
        mContext = context;
        mCallback = appUpdateCb;
        mUserBusiness = new UserBusiness(context);
        canceled = false;
        promptAlreadyNew = prompt;
        UPDATE_SAVEFOLDER = Environment.getExternalStorageDirectory().getPath() + "/EvtenixOusi";
        initNotification();
        getCurVersion();
    }

    private void initNotification() {

        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty Intent gives the notification a content intent that targets no particular
        // screen.
        contentIntent = PendingIntent.getActivity(mContext, 0, new Intent(), 0);


        // Custom layout with a 0–100 bar and a percent label; later updates change these views
        // through contentView and then re-post the notification.
        contentView = new RemoteViews(mContext.getPackageName(), R.layout.view_download_progressbar);
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        contentView.setTextViewText(R.id.notificationPercent, "0" + "%");


        // Legacy Notification fields are set directly; it is posted under id 0, the same id the
        // progress and completion callbacks use to update and cancel it.
        notification = new Notification();
        notification.icon = R.drawable.ic_download;
        notification.tickerText = "下载更新";
        notification.contentIntent = contentIntent;
        notification.contentView = contentView;
    }

    private void getCurVersion() {

        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            curVersionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, 999 means only a server code above 999 counts as
            // newer.
            curVersionCode = 999;
        }
    }

    public void checkUpdate() {
        // Reset first so that a check finding no newer build leaves hasNewVersion false.
        hasNewVersion = false;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("type", "ousi"));
        // 10017 is both the request id and the Message.what under which the reply reaches
        // updateHandler.
        mUserBusiness.checkUpdate(10017, params, updateHandler);
    }

    private void installUpdate() {
        // 安装软件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same fixed path that downloadPackage writes to; the read-permission flag lets the
        // installer open a content URI on Android 7 and later.
        intent.setDataAndType(packageUri(mContext, new File(UPDATE_SAVEFOLDER, UPDATE_SAVENAME)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }

    /** Android 7 and later refuse a file:// address handed to another app: the app's FileProvider hands the package on. */
    private static Uri packageUri(Context context, File file) {
        // The authority string must match a FileProvider configured for this folder, otherwise
        // getUriForFile throws.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, "com.evtenix.ousi.fileProvider", file) : Uri.fromFile(file);
    }

    @SuppressLint("HandlerLeak")
    Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Bundle b = msg.getData();
            switch (msg.what) {
                case UPDATE_CHECKCOMPLETED:
                    mCallback.checkUpdateCompleted(hasNewVersion, tipsContent);
                    break;
                case UPDATE_DOWNLOADING:
                    // progress is read from the shared field when the message is handled, so it
                    // may already be ahead of the value that triggered the post.
                    mCallback.downloadProgressChanged(progress);
                    break;
                case UPDATE_DOWNLOAD_ERROR:
                    // msg.obj carries the exception message; String.valueOf turns a null message
                    // into the text "null".
                    mCallback.downloadCompleted(false, String.valueOf(msg.obj));
                    break;
                case UPDATE_DOWNLOAD_COMPLETED:
                    mCallback.downloadCompleted(true, "");
                    break;
                case UPDATE_DOWNLOAD_CANCELED:
                    mCallback.downloadCanceled();
                    break;

                case 10017:
                    // The reply bundle holds a SimpleJsonResult under the key "resultData".
                    SimpleJsonResult resultDate = (SimpleJsonResult) b.getSerializable("resultData");

                    // Only a result of 1 with non-empty data is parsed; any other reply is just
                    // logged.
                    if (resultDate.getResult() == 1 && !TextUtils.isEmpty(resultDate.getData())) {
                        AppUpdateEntity updateEntity = JSON.parseObject(resultDate.getData(), AppUpdateEntity.class);
                        if (updateEntity != null) {
                            // Example: installed versionCode 100 and server code 101 opens the
                            // dialog, while a server code of 100 only logs that no new version
                            // exists.
                            if (updateEntity.getCode() > curVersionCode) {
                                hasNewVersion = true;
                                tipsContent = updateEntity.getContent();
                                showUpdateDialog(updateEntity);
                            } else {
                                Log.e(TAG, "App升级检测成功，没有新版本");
                            }
                        } else {
                            Log.e(TAG, "App升级检测成功，但数据异常");
                        }
                    } else {
                        Log.e(TAG, "App升级检测失败");

                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only progress and completion do work here: progress redraws the notification, and completion
     * removes it and installs if the download succeeded.
     */
    UpdateCallback appUpdateCb = new UpdateCallback() {

        @Override
        public void checkUpdateCompleted(Boolean hasUpdate, CharSequence updateInfo) {

        }

        @Override
        public void downloadProgressChanged(int progress) {

            // The bar maximum of 100 matches the percentage that downloadPackage computes.
            contentView.setProgressBar(R.id.notificationProgress, 100, progress, false);
            contentView.setTextViewText(R.id.notificationPercent, (progress + "%"));

            // 更新通知栏
            notificationManager.notify(0, notification);

        }

        @Override
        public void downloadCanceled() {

        }

        @Override
        public void downloadCompleted(Boolean sucess, CharSequence errorMsg) {
            // 取消通知

            notificationManager.cancel(0);
            // On failure the notification is removed and the error text is not shown anywhere.
            if (sucess) {
                installUpdate();
            }
        }
    };

    private String dealResponseResult(InputStream inputStream) {
        String resultData = "";

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        byte[] data = new byte[1024];
        int len = 0;

        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        resultData = new String(byteArrayOutputStream.toByteArray());

        return resultData;
    }

    /**
     * Network and file I/O run on a separate thread; every outcome returns through updateHandler
     * messages.
     */
    private void downloadPackage(final AppUpdateEntity updateEntity) {

        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(updateEntity.getDownloadurl());

                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();

                    // 处理重定向
                    if (conn.getResponseCode() == 302) {
                        String location = conn.getHeaderField("Location");
                        url = new URL(location);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                    }
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    try {

                    File apkFile = new File(UPDATE_SAVEFOLDER, UPDATE_SAVENAME);
                    // Any earlier package is deleted and the folder is created before the new file
                    // is opened.
                    if (apkFile.exists()) {
                        apkFile.delete();
                    }

                    File dicFile = new File(UPDATE_SAVEFOLDER);
                    if (!dicFile.exists()) {
                        dicFile.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(apkFile);
                    try {

                    int count = 0;

                    byte[] buf = new byte[512];
                    do {
                        int numread = is.read(buf);
                        count += numread;
                        // Example: count 5,120 of length 10,000 gives 0.512 × 100, which is 51
                        // percent.
                        progress = (int) (((float) count / length) * 100);
                        //避免下载进度一直发送消息队列，做一些处理
                        if (progress - currentprogress >= 5) {
                            currentprogress = progress;
                            // 更新进度监听器
                            updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOADING));
                        }
                        // read returns -1 at end of stream; that ends the loop and reports
                        // completion before anything more is written.
                        if (numread <= 0) {
                            // 下载完成
                            updateHandler.sendEmptyMessage(UPDATE_DOWNLOAD_COMPLETED);
                            break;
                        }

                        fos.write(buf, 0, numread);
                    } while (!canceled);// 检查是否取消

                    } finally {
                        // The file stream is closed on every exit from the copy loop, including an
                        // exception.
                        fos.close();
                    }
                    } finally {
                        // The input stream and connection are released even if creating or writing
                        // the file failed.
                        is.close();
                        conn.disconnect();
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();

                    // Errors become UPDATE_DOWNLOAD_ERROR messages, which remove the notification
                    // without installing.
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                } catch (IOException e) {
                    e.printStackTrace();
                    updateHandler.sendMessage(updateHandler.obtainMessage(UPDATE_DOWNLOAD_ERROR, e.getMessage()));
                }
            }
        }.start();
    }

    private void testAppUpdate(AppUpdateEntity updateEntity) {
        updateEntity.setContent("更新内容");
        updateEntity.setMustupdate(false);
        updateEntity.setType("android");
        updateEntity.setCode(101);
        updateEntity.setVersion("1.0.1");
        updateEntity.setDownloadurl("http://downloads.example/app/sample.apk");
    }

    private FileDownloader fileDownloader;

    /**
     * Mandatory updates get a warning prefix and no ignore button; an optional update is not shown
     * at all if the user earlier ignored this exact code.
     */
    private void showUpdateDialog(final AppUpdateEntity updateEntity) {
        final String title = "有新版本：V" + updateEntity.getVersion();
        final String right = "立即更新";
        final String left = "下次再说";
        final String middle = "忽略此版本";
        String message = updateEntity.getContent();
        if (updateEntity.getMustupdate()) {
            message = "本次版本必须更新,否则将不能继续使用!" + "\n" + message;
        }

        // Adds a mobile-data notice when the device is not on Wi-Fi.
        if (!NetUtil.isWifi()) {
            message += "\n您当前连接的是移动网络，更新会产生流量！";
        }

        CustomDialog dialog;
        if (updateEntity.getMustupdate()) {
            dialog = new CustomDialog(mContext, updateEntity.getMustupdate().booleanValue(), title, message, left, right, "");
        } else {
            //非必须更新，并且上次已记录版本
            if (SharePreUser.getInstance().getHulueCode() == updateEntity.getCode()) {
                return;
            }

            dialog = new CustomDialog(mContext, updateEntity.getMustupdate().booleanValue(), title, message, left, right, middle);
        }
        // Neither the back key nor an outside tap closes the dialog, so the user must choose a
        // button.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        dialog.setOnLeftBtnClickListener(new CustomDialog.OnLeftBtnClickListener() {
            @Override
            public void clickLeft() {

                // Declining a mandatory update clears the ActivityManagers lists and finishes the
                // host; mContext must be an Activity or the cast throws.
                if (updateEntity.getMustupdate()) {//必须更新的时候，选择暂不更新就退出
                    ActivityManagers.clearList();
                    ActivityManagers.clearMain();
                    ActivityManagers.clearMap();
                    ((Activity) mContext).finish();
                }
            }
        });

        dialog.setOnRightBtnClickListener(new CustomDialog.OnRightBtnClickListener() {
            @Override
            public void clickRight() {
                // Mandatory updates go through upgradeSystem with a fixed distribution URL and a
                // blocking dialog; optional ones reset the notification to 0% and stream the
                // entity's own download URL.
                if (updateEntity.getMustupdate()) {//强制版本更新使用分发平台升级
                     upgradeSystem("http://www.pgyer.com/apiv2/app/install?appKey=YOUR_APP_KEY&_api_key=YOUR_API_KEY");
                } else {
                    contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    contentView.setTextViewText(R.id.notificationPercent, ("0" + "%"));
                    notificationManager.notify(0, notification);
                    downloadPackage(updateEntity);
                }
            }
        });

        dialog.setOnMiddleBtnClickListener(new CustomDialog.OnMiddleBtnClickListener() {
            @Override
            public void clickMiddle() {
                // Stores this code so that the optional-update check skips this release from then
                // on.
                SharePreUser.getInstance().setHulueCode(updateEntity.getCode());
            }
        });
    }

    /**
     * FileDownloader runs inside doInBackground; its size reports go to uiHandler as arg1, and its
     * completion launches the installer directly.
     */
    private void upgradeSystem(final String url) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                Log.i("111", "url : " + url);

                File file = new File(UPDATE_SAVEFOLDER, UPDATE_SAVENAME);

                fileDownloader = new FileDownloader(mContext, url, file, 1);
                try {
                    fileDownloader.download(new DownloadProgressListener() {
                        @Override
                        public void onDownloadSize(int size) {
                            Log.i("111", "size : " + size);
                            Message msg = new Message();
                            msg.arg1 = size;
                            // arg1 carries the reported size, which uiHandler displays as a
                            // percent.
                            uiHandler.sendMessage(msg);
                        }

						/*接收下载文件*/
                        @Override
                        public void onDownloadComplete(File file) {
                            installPackageViaIntent(mContext, file);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception gives false, which onPostExecute turns into a failure text in
                    // the progress dialog.
                    return false;
                }

                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (!result && tvProgress != null) {
                    tvProgress.setText("下载失败");
                }
            }

        }.execute();

        // Creates tvProgress and progressBar, which uiHandler and onPostExecute check for null
        // before using them.
        showUpgradingDialog();
    }

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        // Skips a redraw when the same value arrives twice; starting at -1 lets the first value,
        // even 0, through.
        int lastpresent = -1;
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int size = msg.arg1;
            if (tvProgress != null && lastpresent != size) {
                tvProgress.setText(String.valueOf(size) + "%");
                progressBar.setProgress(size);
                lastpresent = size;
            }
        }
    };

    /**
     * 安装
     *
     * @param context
     * @param file
     */
    public static void installPackageViaIntent(Context context, File file) {
        Intent intent = new Intent();
        // NEW_TASK allows startActivity from a context that is not an Activity, and the read grant
        // lets the installer open a FileProvider URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = packageUri(context, file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private TextView tvProgress;
    private ProgressBar progressBar;

    private void showUpgradingDialog() {

        // Reuses the UpdateMustDialogUtil frame, with the progress layout replacing the message
        // and the confirm button hidden.
        final UpdateMustDialogUtil dialog = new UpdateMustDialogUtil(mContext);
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_download_progress_layout, null);

        tvProgress = (TextView) view.findViewById(R.id.download_tv);
        // Lets the label scroll if the text is longer than its box.
        tvProgress.setMovementMethod(ScrollingMovementMethod.getInstance());

        progressBar = (ProgressBar) view.findViewById(R.id.download_proBar);
        progressBar.setProgress(0);

        dialog.setMessageView(view);
        dialog.setCancelable(false);
        dialog.setSureButtonEnable(false);
        dialog.setCancelButtonListner(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fileDownloader != null)
                    fileDownloader.killAllThread();
                dialog.dismiss();
                ActivityManagers.clearList();
                ActivityManagers.clearMain();
                ActivityManagers.clearMap();
                ((Activity) mContext).finish();
            }
        });

        dialog.show();

    }


}
