/*
 * Activity that receives WeChat SDK callbacks. onCreate keeps the screen on and hands the launch
 * intent to the inherited api, which calls back onReq or onResp on this instance. onResp logs the
 * result code and finishes for every code. The request and reload hooks from BaseActivity are
 * empty.
 */
package com.evtenix.ousi.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * 微信回调界面.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erweima);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Results come back only through onResp; nothing else in this class calls finish.
        api.handleIntent(getIntent(), this);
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

    /**
     * Incoming requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // The branches differ only in the log message; every code, including unlisted ones, ends
        // in finish().
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.e(TAG, "发送被拒绝" + resp.errCode);
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                Log.e(TAG, "发送成功" + resp.errCode);
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.e(TAG, "发送取消" + resp.errCode);
                finish();
                break;
            default:
                Log.e(TAG, resp + "发送返回" + resp.errCode);
                finish();
            break;
        }
    }
}
