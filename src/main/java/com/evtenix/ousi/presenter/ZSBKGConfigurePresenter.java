package com.evtenix.ousi.presenter;

import android.content.Context;

import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorListener;
import com.evtenix.ousi.mvpView.IZSBKGConfigureActivityView;
import com.evtenix.ousi.utils.ToastUtil;

/**
 * Pairs a switch through the Tuya cloud on the given Wi-Fi and hands the found device to the view.
 */
public class ZSBKGConfigurePresenter {

    private Context mContext;
    private IZSBKGConfigureActivityView mView;
    private String mPassword;
    private String mSsid;
    private String mToken;

    public ZSBKGConfigurePresenter(Context context, IZSBKGConfigureActivityView view, String password,
                                   String ssid, String token) {
        this.mContext = context;
        this.mView = view;
        this.mPassword = password;
        this.mSsid = ssid;
        this.mToken = token;
    }

    /**
     * Starts pairing with the token; a found device goes to view.ResultData, an error to a toast.
     */
    public void getDeviceInfo() {
        TuyaActivator.getInstance().startActivator(mContext, mSsid, mPassword, mToken, new ITuyaActivatorListener() {
            @Override
            public void onActiveSuccess(GwDevResp gwDevResp) {
                mView.ResultData(gwDevResp);
            }

            @Override
            public void onError(String code, String error) {
                ToastUtil.showToast("配网失败：" + code + "," + error);
            }
        });
    }
}
