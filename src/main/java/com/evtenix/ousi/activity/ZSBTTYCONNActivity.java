/*
 * Queues an APK download through the system DownloadManager when ivDownLoad is tapped. The source
 * address depends on which constant the saved server URL matches: initViews maps it to mCurrenURL
 * (2, 0 or 1), and onClick builds the URL from that value. The id returned by enqueue is stored in
 * the "downloadplato" preferences under "plato".
 */
package com.evtenix.ousi.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.Constants;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.brokeupgrade.FileDownloader;
import com.evtenix.ousi.utils.SharePreUser;

/**
 * 投投影说明界面
 *
 */
public class ZSBTTYCONNActivity extends BaseActivity implements View.OnClickListener {
    
    private TextView tvProgress;
    
    private ProgressBar progressBar;
    
    private ImageView ivDownLoad;
    
    private RelativeLayout.LayoutParams rl;
    
    private FileDownloader fileDownloader;
    /**
     * Static, so the value is shared across instances; if the saved URL matches none of the three
     * constants, the value from any earlier assignment is kept, 0 by default.
     */
    private static int mCurrenURL = 0;

    /**
     * Path appended to the test or dev image host; case 2 uses a fixed full address instead.
     */
    private final static String mDownLoadUrl = "/download/ezcast_andriod.apk";

    private static final String MIME_APK = "application/vnd.android.package-archive";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zsbttyconn);
        setTitleTextBig("");
        initViews();
    }

    private void initViews() {
        ivDownLoad = (ImageView) findViewById(R.id.ivDownLoad);
        ivDownLoad.setOnClickListener(this);
        // Exact string comparison; e.g. a saved URL equal to Constants.HOST_URL_DEV sets 1, which
        // onClick maps to HOST_URL_IMAGE_DEV.
        if (SharePreUser.getInstance().getServerUrl().equals(Constants.HOST_URL)) {
            mCurrenURL = 2;
        }else if(SharePreUser.getInstance().getServerUrl().equals(Constants.HOST_URL_TEST)){
            mCurrenURL = 0;
        }else if(SharePreUser.getInstance().getServerUrl().equals(Constants.HOST_URL_DEV)){
            mCurrenURL = 1;
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onClick(View v) {

            // Each tap enqueues a fresh request; values other than 0, 1 and 2 do nothing.
            switch (mCurrenURL) {
                case 0:
                    initDownloadManager(Constants.HOST_URL_IMAGE_TEST + mDownLoadUrl);
                    break;
                case 1:
                    initDownloadManager(Constants.HOST_URL_IMAGE_DEV + mDownLoadUrl);
                    break;
                case 2:
                    initDownloadManager("https://downloads.example/download/ezcast_andriod.apk");
                    break;
                default:
                    break;
            }
    }

    //使用系统下载器下载
    private void initDownloadManager(String downurl) {
        DownloadManager dManager = (DownloadManager) getSystemService(
                Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downurl);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //设置下载路径和文件名
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ezcast_andriod.apk");
        request.setDescription("下载进度：");
        // The notification stays visible while downloading and after completion, and the MIME type
        // marks the saved file as an Android package.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType(MIME_APK);
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);

        // enqueue returns the id that identifies this download to DownloadManager.
        long refernece = dManager.enqueue(request);

        // Mode 0 is MODE_PRIVATE; commit writes synchronously and replaces any id saved by an
        // earlier tap.
        SharedPreferences sPreferences = getSharedPreferences("downloadplato",
                0);

        sPreferences.edit()

                .putLong("plato", refernece)

                .commit();

    }

}
