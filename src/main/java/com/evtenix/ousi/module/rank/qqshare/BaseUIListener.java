/*
 * Share callback that turns each outcome of a QQ or Qzone share into a toast in the given
 * activity.
 */
package com.evtenix.ousi.module.rank.qqshare;

import android.app.Activity;

import com.evtenix.ousi.utils.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Tells the user how a QQ / Qzone share ended.
 */
public class BaseUIListener implements IUiListener {
    private final Activity activity;

    public BaseUIListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtil.showToast(activity, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        // The SDK's own error text is appended to the failure message.
        ToastUtil.showToast(activity, "分享失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtil.showToast(activity, "分享已取消");
    }
}
