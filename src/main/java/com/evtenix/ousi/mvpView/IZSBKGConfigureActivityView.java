package com.evtenix.ousi.mvpView;

import com.tuya.smart.android.device.api.response.GwDevResp;

/**
 * The switch-pairing screen as its presenter sees it: it is handed the device that pairing found.
 */
public interface IZSBKGConfigureActivityView {

    void ResultData(GwDevResp gwDevResp);
}
