/*
 * Changes the login password after checking the form locally. The header's right text, guarded by
 * CommonUtils.isFastClick, runs modefyPassword, which stops at the first failed check with a
 * toast: no network, empty old password, old password not equal to the one stored in SharePreUser,
 * empty new password, new password length outside 6 to 32, empty confirmation, or confirmation not
 * equal to the new password. When every check passes it keeps the new password in a field and
 * sends it with the old one under task id 10014. On success that kept value replaces the stored
 * password and the screen closes.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改登录密码
 */
public class WodeModefyPwdActivity extends BaseActivity {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;

    private UserBusiness mUserBusiness;

    /**
     * New password held between sending the request and its success callback, where it is written
     * to SharePreUser.
     */
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wode_activity_modefy_pwd);
        setTitleTextBig("修改密码");
        showHeadRightText("确定");
        initViews();
        mUserBusiness = new UserBusiness(mContext);
    }

    private void initViews() {
        etOldPwd = (EditText) findViewById(R.id.etOldPwd);
        etNewPwd = (EditText) findViewById(R.id.etNewPwd);
        etNewPwdAgain = (EditText) findViewById(R.id.etNewPwdAgain);
    }

    @Override
    public void clickHeadRightText() {
        if (!CommonUtils.isFastClick()) {
            // 修改登录密码
            modefyPassword();
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10014:
                SharePreUser.getInstance().setUserPassword(password);
                ToastUtil.showToast(this, "密码修改成功");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 修改登录密码
     */
    private void modefyPassword() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(this, getString(R.string.has_no_net));
            return;
        }
        String oldpwd = etOldPwd.getText().toString();
        if (TextUtils.isEmpty(oldpwd)) {
            ToastUtil.showToast(this, "请输入旧密码");
            return;
        } else {// 判断旧密码是否一致
            // The old password is compared with the locally stored copy before any request is
            // sent, so a mismatch never reaches the server.
            if (!oldpwd.equals(SharePreUser.getInstance().getUserPassword())) {
                ToastUtil.showToast(this, "旧密码不正确");
                return;
            }
        }

        String newpwd = etNewPwd.getText().toString();
        if (TextUtils.isEmpty(newpwd)) { // 如果新密码为空
            ToastUtil.showToast(this, "请设置一个新密码");
            return;
        } else if (newpwd.length() < 6 || newpwd.length() > 32) {// 如果新密码长度小于6或者大于32的时候
            ToastUtil.showToast(this, "请设置6-32位新密码");
            return;
        }

        String newpwdAgain = etNewPwdAgain.getText().toString();
        if (TextUtils.isEmpty(newpwdAgain)) { // 如果确认新密码为空
            ToastUtil.showToast(this, "请确认新密码");
            return;
        } else if (!newpwdAgain.equals(newpwd)) {// 如果确认新密码和新密码不一致
            ToastUtil.showToast(this, "两次密码输入不一致");
            return;
        }
        // Kept in the field because reqeustSuccess only receives the task id and result and needs
        // this value to update the stored password.
        password = newpwdAgain;

        showLoading("加载中...");

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("newpwd", newpwdAgain));
        params.add(new BasicNameValuePair("orgpwd", oldpwd));

        mUserBusiness.modefyPassword(10014, params, baseHandler);
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

}
