/*
 * Sends the phone's current Wi-Fi SSID, BSSID and a typed password to a device over ESP-Touch,
 * then shows which devices answered. onResume fills the SSID from the connected network each time
 * the screen appears. A click checks that the SSID is set and starts EsptouchAsyncTask. The task
 * runs the blocking library call off the main thread and then, on the main thread, writes the
 * results and re-enables the button.
 */
package com.evtenix.ousi.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.gjack.gjackwifi.esptouch.EsptouchTask;
import cn.gjack.gjackwifi.esptouch.IEsptouchResult;
import cn.gjack.gjackwifi.esptouch.IEsptouchTask;
import cn.gjack.gjackwifi.esptouch.util.RandomUtil;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.utils.EspWifiAdminSimple;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.List;

/**
 * Adds an Espressif device: ESP-Touch sends the Wi-Fi's SSID and password to the device, and the
 * devices that joined are listed below the button.
 */
public class YGZEsptouchDemoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Supplies the SSID and BSSID of the network the phone is on. Both are passed to the ESP-Touch
     * task.
     */
    private EspWifiAdminSimple mWifiAdmin;
    private EditText etSsid;
    private EditText etPwd;
    private Button btnConfirm;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esptouch_demo);
        setTitleTextBig("添加设备");
        mWifiAdmin = new EspWifiAdminSimple(mContext);
        etSsid = (EditText) findViewById(R.id.etEsptouchSsid);
        etPwd = (EditText) findViewById(R.id.etEsptouchPwd);
        btnConfirm = (Button) findViewById(R.id.btnEsptouchConfirm);
        tvResult = (TextView) findViewById(R.id.tvEsptouchResult);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reread on every resume, so coming back from the system Wi-Fi settings shows the new
        // network. A null (no Wi-Fi) becomes empty text, which onClick then refuses.
        String apSsid = mWifiAdmin.getWifiConnectedSsid();
        etSsid.setText(apSsid == null ? "" : apSsid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnEsptouchConfirm:
                String ssid = etSsid.getText().toString();
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtil.showToast("未连接WIFI");
                    return;
                }
                // Kept disabled until onPostExecute, so a second task cannot start while one is
                // still running.
                btnConfirm.setEnabled(false);
                tvResult.setText("");
                // The order must match how doInBackground reads them: params[0] is the SSID,
                // params[1] the BSSID and params[2] the password.
                new EsptouchAsyncTask().execute(ssid, mWifiAdmin.getWifiConnectedBssid(),
                        etPwd.getText().toString());
                break;
            default:
                break;
        }
    }

    private class EsptouchAsyncTask extends AsyncTask<String, Void, List<IEsptouchResult>> {

        @Override
        protected void onPreExecute() {
            showLoading("正在配置，请稍候...");
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            IEsptouchTask task = new EsptouchTask(params[0], params[1], params[2], false,
                    RandomUtil.random40(), mContext);
            // This blocks until the library finishes, which is why it runs in doInBackground. The
            // count of 1 asks for the first device that answers.
            return task.executeForResults(1);
        }

        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            dismissLoading();
            btnConfirm.setEnabled(true);
            // Only the first entry's success flag decides between listing every returned device
            // and showing the failure text.
            if (result.get(0).isSuc()) {
                StringBuilder sb = new StringBuilder();
                for (IEsptouchResult r : result) {
                    // Each device gets one line with its BSSID and IP address, ending in a
                    // newline.
                    sb.append("配置成功, bssid = ").append(r.getBssid())
                            .append(", InetAddress = ").append(r.getInetAddress().getHostAddress())
                            .append("\n");
                }
                tvResult.setText(sb.toString());
            } else {
                tvResult.setText("配置失败");
            }
        }
    }

    /**
     * There is no server data on this screen, so reload and the request callbacks stay empty.
     */
    @Override
    protected void reloadData() {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }
}
