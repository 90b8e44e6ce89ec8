/*
 * Shows the installed app version and, for one organisation code, exposes a hidden pair of radio
 * buttons that switch the stored server and image URLs. onCreate reads the package version first
 * and then builds the views, because initViews prefixes versionName with V, T or D depending on
 * which known server URL is currently saved in SharePreUser. Tapping a radio button writes the new
 * URLs and server label to the shared preferences and relabels the version at once. After the
 * views are ready an UpdateHandler is created and asked to check for an update.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.Constants;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.UpdateHandler;

public class WodeAboutActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvCurrentVersion, tvHasNewVersion;
    private RadioGroup rgFuwiqi;
    private RadioButton rbKaifa, rbCeshi;
    /**
     * Number of logo taps counted inside the current 2000 ms window; reaching 9 reveals the server
     * radio group.
     */
    private int count = 0;// 初始值为0
    /**
     * Start time of the current tap window in milliseconds; starting at 0 makes the very first tap
     * open a new window.
     */
    private long exitTime = 0;
    private ImageView ivLogo;
    private int versionCode;
    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wode_activity_about);
        setTitleTextBig("关于我们");
        // Must run before initViews, which reads versionName to build the version label.
        getVersionInfo(mContext);
        initViews();
        UpdateHandler mUpdateHandler = new UpdateHandler(mContext);
        mUpdateHandler.checkUpdate();
    }

    private void initViews() {
        tvCurrentVersion = (TextView) findViewById(R.id.tvCurrentVersion);
        tvHasNewVersion = (TextView) findViewById(R.id.tvHasNewVersion);
        rgFuwiqi = (RadioGroup) findViewById(R.id.rgFuwiqi);
        rbKaifa = (RadioButton) findViewById(R.id.rbKaifa);
        rbCeshi = (RadioButton) findViewById(R.id.rbCeshi);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        // Only the saved server URL decides the prefix: the release host gives V, the test host
        // gives T and checks the test button, the dev host gives D and checks the dev button, and
        // any other URL shows the bare version name.
        if (SharePreUser.getInstance().getServerUrl().equals(Constants.HOST_URL)) {
            tvCurrentVersion.setText("V" + versionName);
        } else if (SharePreUser.getInstance().getServerUrl().equals(Constants.NEW_HOST_URL_TEST_DEV)) {
            tvCurrentVersion.setText("T" + versionName);
            rbCeshi.setChecked(true);
            rbKaifa.setChecked(false);
        } else if (SharePreUser.getInstance().getServerUrl().equals(Constants.NEW_HOST_URL_DEV)) {
            tvCurrentVersion.setText("D" + versionName);
            rbCeshi.setChecked(false);
            rbKaifa.setChecked(true);
        } else {
            tvCurrentVersion.setText(versionName);
        }
        ivLogo.setOnClickListener(this);
        rbKaifa.setOnClickListener(this);
        rbCeshi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbCeshi:
                SharePreUser.getInstance().setServerUrl(Constants.NEW_HOST_URL_TEST_DEV);
                SharePreUser.getInstance().setServerPicUrl(Constants.HOST_URL_IMAGE_TEST);
                SharePreSystem.getInstance().setServer("测试服务器");
                tvCurrentVersion.setText("T" + versionName);
                break;
            case R.id.rbKaifa:
                SharePreUser.getInstance().setServerUrl(Constants.NEW_HOST_URL_DEV);
                SharePreUser.getInstance().setServerPicUrl(Constants.HOST_URL_IMAGE_DEV);
                SharePreSystem.getInstance().setServer("正式服务器");
                tvCurrentVersion.setText("D" + versionName);
                break;
            // Hidden switch, active only for org code "evtenix". A tap more than 2000 ms after the
            // window start resets the count and opens a new window. Later taps only increment it.
            case R.id.ivLogo:
                if ("evtenix".equals(SharePreUser.getInstance().getOrgCode())) {
                    if ((System.currentTimeMillis() - exitTime) > 2000) {
                        exitTime = System.currentTimeMillis();
                        count = 0;
                    } else {
                        count++;
                    }

                    // Worked example: the first tap after a quiet spell sets count to 0 and stamps
                    // exitTime, and each of the next nine taps within 2000 ms of that stamp adds
                    // one, so ten taps in two seconds reach 9. Later taps in the same window go
                    // past 9 without hiding the group again.
                    if (count == 9) {
                        rgFuwiqi.setVisibility(View.VISIBLE);
                    }
                }

                break;
            default:
                break;
        }
    }

    private void getVersionInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            String pkgName = context.getApplicationContext().getPackageName();
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Fallback used when the package manager cannot find this app's own package, so the
            // label still has a version to show.
            versionName = "1.0.1";
            versionCode = 1;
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
}
