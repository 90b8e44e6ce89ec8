// Stand-in for the com.zxing camera QR scanner activity (not served by any registry), kept in stubs/:
// the camera is a device, so the "scanned" text comes from the starting intent's String extra
// "scan_result" or else the system property "capture.result". It is returned as RESULT_OK with
// String extra "arg1"; with neither set the result is RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = getIntent().getStringExtra("scan_result");
        if (code == null) {
            code = System.getProperty("capture.result");
        }
        if (code != null) {
            setResult(RESULT_OK, new Intent().putExtra("arg1", code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
