/*
 * Logs the user in and keeps a drop-down list of accounts that logged in here before. The fields
 * are prefilled from the last credentials in SharePreUser. The drop-down is fed by a map in
 * SharePreSystem, keyed by user name, whose values join facID, name and password with ",;,". Login
 * checks the inputs, stores the server URLs for the chosen server, and sends task 10001. Its
 * success stores server data and credentials, saves the account, and requests user info as task
 * 10013. Success there opens MainActivity.
 */
package com.evtenix.ousi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.evtenix.ousi.MainActivity;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.Constants;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.ServerPicUrlAndWifiSSID;
import com.evtenix.ousi.bean.UserInfo;
import com.evtenix.ousi.business.UserBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.SharePreSystem;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @ClassName UserLoginActivity
 */
public class UserLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText etUserName;
    private EditText etPassword;
    private TextView tvLogin;

    private String userName, password;

    private UserBusiness mUserBusiness;

    private ImageView ivUsernameDrop;
    private UsersAdapter dropDownAdapter;
    /**
     * Holds the saved user names and is passed by reference to UsersAdapter, so removals in the
     * adapter change this list too.
     */
    private List<String> userList = new ArrayList<String>();
    private PopupWindow popView;
    private RelativeLayout llUsername;

    /**
     * Saved accounts, keyed by user name. Each value is "facID,;,name,;,password", and the
     * drop-down reads parts 1 and 2.
     */
    private Map<String, String> loginedUserInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_login);
        initViews();
        mUserBusiness = new UserBusiness(mContext);
    }

    /**
     * Written as the first part of each saved account value. It is not assigned anywhere in this
     * class.
     */
    private String facID;

    private void initViews() {
        llUsername = (RelativeLayout) findViewById(R.id.llUsername);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        tvLogin = (TextView) findViewById(R.id.tvLogin);
        ivUsernameDrop = (ImageView) findViewById(R.id.ivUsernameDrop);
        tvLogin.setOnClickListener(this);
        ivUsernameDrop.setOnClickListener(this);
        etUserName.setText(CommonUtils.IsNullOrNot(SharePreUser.getInstance().getUserName()));
        etPassword.setText(CommonUtils.IsNullOrNot(SharePreUser.getInstance().getUserPassword()));

        getSavedLoginInfo();
    }

    private void getSavedLoginInfo() {
        this.loginedUserInfos = SharePreSystem.getInstance().getSavedUserInfos();
        // The drop-down arrow is shown only when at least one saved account exists.
        if (loginedUserInfos != null && loginedUserInfos.size() > 0) {
            userList.clear();
            ivUsernameDrop.setVisibility(View.VISIBLE);
            for (String key : loginedUserInfos.keySet()) {
                userList.add(key);
            }
        } else {
            ivUsernameDrop.setVisibility(View.GONE);
        }
    }

    private void initUsersPop() {
        dropDownAdapter = new UsersAdapter(this, userList);
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_view_username_list, null);
        // Built on the first tap rather than in onCreate, so llUsername already has its laid-out
        // width, which the popup copies.
        popView = new PopupWindow(view, llUsername.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        ListView lvUsers = (ListView) view.findViewById(R.id.lvUsers);
        lvUsers.setAdapter(dropDownAdapter);
        popView.setOutsideTouchable(true);
        popView.setFocusable(true);
        ColorDrawable dw;
        // A background drawable is set together with setOutsideTouchable so that touches outside
        // the popup dismiss it.
        dw = new ColorDrawable(ContextCompat.getColor(mContext, R.color.translucent));
        popView.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUsernameDrop:
                hiddenKeyBorad(this);
                // Reuses the popup once built. It is built only when there are saved users, so an
                // empty list never shows an empty popup.
                if (popView != null) {
                    if (!popView.isShowing()) {
                        popView.showAsDropDown(llUsername);
                    }
                } else {
                    if (userList.size() > 0) {
                        initUsersPop();
                        if (popView != null && !popView.isShowing()) {
                            popView.showAsDropDown(llUsername);
                        }
                    }
                }
                break;
            case R.id.tvLogin:
                // CommonUtils.isFastClick filters rapid repeat taps, so one burst of taps sends
                // one login request.
                if (!CommonUtils.isFastClick()) {
                    userLogin();
                }
                break;

            default:
                break;
        }
    }

    private void userLogin() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }

        // The inputs are trimmed and copied into fields because reqeustSuccess saves these exact
        // values after the reply.
        userName = etUserName.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast("请输入用户名");
            return;
        }

        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast("请输入密码");
            return;
        }

        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("mobile", userName));
        params.add(new BasicNameValuePair("password", password));



        // The API and image URLs are stored before the request is sent, one pair for the "测试服务器"
        // setting and one for any other. The image URL is later replaced with the one the server
        // returns.
        if(SharePreSystem.getInstance().getServer().equals("测试服务器")){
            SharePreUser.getInstance().setServerUrl(Constants.NEW_HOST_URL_TEST_DEV);
            SharePreUser.getInstance().setServerPicUrl(Constants.HOST_URL_IMAGE_TEST);
        }else{
            SharePreUser.getInstance().setServerUrl(Constants.NEW_HOST_URL_DEV);
            SharePreUser.getInstance().setServerPicUrl(Constants.HOST_URL_IMAGE_DEV);
        }


        // Task id 10001 selects the first case in reqeustSuccess.
        mUserBusiness.userLogin(10001, params, baseHandler);
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10001:

                // The login reply carries the image base URL, the allowed Wi‑Fi SSIDs and the
                // organisation code. All three are stored before the credentials.
                ServerPicUrlAndWifiSSID serverPicUrl = JSONObject.parseObject(result.getData(), ServerPicUrlAndWifiSSID.class);
                SharePreUser.getInstance().setServerPicUrl(serverPicUrl.getImage_weburl());
                SharePreUser.getInstance().setWifiSSIDs(serverPicUrl.getSsid());
                SharePreUser.getInstance().setOrgCode(serverPicUrl.getOrg_code());
                SharePreUser.getInstance().setUserName(userName);
                SharePreUser.getInstance().setUserPassword(password);


                Map<String, String> users = SharePreSystem.getInstance().getSavedUserInfos();
                // Saving under the user name as key replaces any earlier entry for the same
                // account instead of adding a second one.
                users.put(userName, facID + ",;," + userName + ",;," + password);
                SharePreSystem.getInstance().setSavedUserInfos(users);

                // The login flag is set before the user-info request, so it stays set even if that
                // second call fails.
                SharePreSystem.getInstance().setHasLogin(true);

                getUserInfo();

                break;
            case 10013:

                // The raw user JSON is stored only when the result code is 1 and data is not
                // empty. Navigation depends only on whether the parse below gives an object.
                String data = result.getData();
                if (result.getResult() == 1 && data.length() > 0) {
                    JSONObject jb = JSONObject.parseObject(data);
                    SharePreUser.getInstance().setJsonUserinfo(jb.toJSONString());


                }
                UserInfo mUserInfo = JSONObject.parseObject(result.getData(), UserInfo.class);
                if (mUserInfo != null) {
                    Intent homeIntent = new Intent(this, MainActivity.class);
                    startActivity(homeIntent);
                    finish();
                }


                break;

            default:
                break;
        }

    }


    /**
     * @return void 返回类型
     * @Title: getUserInfo
     * 获取用户信息
     */
    private void getUserInfo() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(getResources().getString(R.string.has_no_net));
            return;
        }
        showLoading("加载中...");
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        // Sends an empty parameter list with task 10013. The fourth argument is false here.
        mUserBusiness.getUserInfo(10013, params, baseHandler, false);
    }

    @Override
    protected void reqeustFailure(int what, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Builds the rows of the saved-account drop-down. Tapping a name fills both fields, and the
     * delete icon removes that account from the list and from storage.
     */
    class UsersAdapter extends BaseAdapter {

        private Context mContext;
        private List<String> mListData;

        public UsersAdapter(Context c, List<String> data) {
            mContext = c;
            mListData = data;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, and each row's views are cached in a ViewHolder stored as the
            // view's tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.user_item_username_dropdown, null);
                holder.ivDelete = (ImageView) view.findViewById(R.id.ivDelete);
                holder.tvUser = (TextView) view.findViewById(R.id.tvUser);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.tvUser.setText(mListData.get(position));
            holder.tvUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks up the stored value for this name and splits it on ",;,". Part 1 is
                    // the user name and part 2 the password.
                    String[] infos = loginedUserInfos.get(mListData.get(position)).split(",;,");
                    etUserName.setText(infos[1]);
                    etPassword.setText(infos[2]);

                    popView.dismiss();
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = mListData.get(position);
                    // The fields are cleared if they show the last logged-in user or the account
                    // being deleted.
                    if (etUserName.getText().toString().equals(SharePreUser.getInstance().getUserName())) {
                        etUserName.setText("");
                        etPassword.setText("");
                    }
                    if (etUserName.getText().toString().equals(key)) {
                        etUserName.setText("");
                        etPassword.setText("");
                    }

                    // mListData is the same list as userList, so the activity's list shrinks too.
                    // The map entry is removed as well, so both stay in step.
                    mListData.remove(position);
                    loginedUserInfos.remove(key);
                    // When the last account goes, the arrow is hidden and the popup closed instead
                    // of leaving an empty list showing.
                    if (mListData != null && mListData.size() > 0) {
                        notifyDataSetChanged();
                    } else {
                        ivUsernameDrop.setVisibility(View.GONE);
                        popView.dismiss();
                    }

                    // The trimmed map is written back after every delete, so the removal survives
                    // a restart.
                    SharePreSystem.getInstance().setSavedUserInfos(loginedUserInfos);
                }
            });

            return view;
        }

    }

    class ViewHolder {
        private TextView tvUser;
        private ImageView ivDelete;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause to be paired in each activity.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
