/*
 * Lets the user view and change personal attendance reminders: a switch plus two pickers for how
 * many minutes before work starts and after work ends to remind. onCreate builds the views and
 * both option pickers, then requests the saved setting as task 10091. reqeustSuccess routes that
 * reply to showSetting, which sets the switch and the two labels. The header's right-hand button
 * sends the switch state and the minutes parsed back out of the labels as task 10092. A successful
 * save stores the switch in SharePreUser, passes the minutes to KaoqinCallSetUtil and closes the
 * screen. The labels are the only place the chosen minutes are kept, so the pickers, showSetting
 * and setYGZKaoqinSet must all use the same label format.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.HSHKaoqinTip;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.KaoqinCallSetUtil;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/***
 * 个人设置考勤提醒设置
 *
 */
public class YGZKaoqinSetActivity extends BaseActivity implements View.OnClickListener {
    private ToggleButton btnKQSwitch;
    private TextView tvQiandao, tvQiantui;
    private RelativeLayout rlQiandao, rlQiantui;
    private LinearLayout llParent;

    /**
     * Sent as switchstatus on save. It is inverted on every change event of btnKQSwitch instead of
     * being copied from isChecked, so it matches the toggle only while both start out equal and
     * every change passes through that listener.
     */
    private Boolean isSwitchStatus = false;
    private YGZBusiness mYGZBusiness;

    private OptionsPopupWindow qiandaoPop, qiantuiPop;
    /**
     * Each picker has one first-column entry and one matching list of second-column items loaded
     * from a string-array resource.
     */
    private ArrayList<String> qiandao, qiantui;//选择器第一列
    private ArrayList<ArrayList<String>> qiandaoTips, qiantuiTips;//选项

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_kaoqin_setting);
        setTitleTextBig("个人考勤提醒设置");
        showHeadRightText("确定");
        initViews();
        initOptionData();
        getYGZKaoqinSet();
    }

    private void initViews() {
        tvQiandao = (TextView) findViewById(R.id.tvQiandao);
        tvQiantui = (TextView) findViewById(R.id.tvQiantui);

        btnKQSwitch = (ToggleButton) findViewById(R.id.btnKQSwitch);
        rlQiandao = (RelativeLayout) findViewById(R.id.rlQiandao);
        rlQiantui = (RelativeLayout) findViewById(R.id.rlQiantui);

        llParent = (LinearLayout) findViewById(R.id.llParent);

        rlQiandao.setOnClickListener(this);
        rlQiantui.setOnClickListener(this);

        // Showing and hiding the two rows here also serves showSetting, because its setChecked
        // call changes the state and so fires this listener.
        btnKQSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSwitchStatus = !isSwitchStatus;
                if (isChecked) {
                    rlQiandao.setVisibility(View.VISIBLE);
                    rlQiantui.setVisibility(View.VISIBLE);
                } else {
                    rlQiandao.setVisibility(View.GONE);
                    rlQiantui.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlQiandao:
                // A tap for which CommonUtils.isFastClick returns true is ignored; otherwise the
                // popup opens anchored to the bottom of llParent.
                if (!CommonUtils.isFastClick()) {
                    qiandaoPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.rlQiantui:
                if (!CommonUtils.isFastClick()) {
                    qiantuiPop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void clickHeadRightText() {
        // The request is asynchronous. The reply arrives in reqeustSuccess as task 10092, which
        // confirms the save and closes the screen; offline or on a failure the screen stays.
        super.clickHeadRightText();
        setYGZKaoqinSet();
    }

    private void initOptionData() {
        qiandaoPop = new OptionsPopupWindow(mContext);
        qiantuiPop = new OptionsPopupWindow(mContext);

        qiandao = new ArrayList<>();
        qiantui = new ArrayList<>();
        qiandaoTips = new ArrayList<ArrayList<String>>();
        qiantuiTips = new ArrayList<ArrayList<String>>();

        // The single first-column label pairs with index 0 of qiandaoTips. The two lists must stay
        // parallel because the select listener indexes qiandaoTips by options1.
        qiandao.add("上班提前");
        ArrayList<String> qiandaoM = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.array_qiandao_tips)));
        qiandaoTips.add(qiandaoM);

        qiantui.add("下班延迟");
        ArrayList<String> qiantuiM = new ArrayList<>(
                Arrays.asList(getResources().getStringArray(R.array.array_qiantui_tips)));
        qiantuiTips.add(qiantuiM);

        qiandaoPop.setPicker(qiandao, qiandaoTips, false);
        qiandaoPop.hiddenThird(true);
        qiandaoPop.hiddenAnyueBtn(true);

        qiantuiPop.setPicker(qiantui, qiantuiTips, false);
        qiantuiPop.hiddenThird(true);
        qiantuiPop.hiddenAnyueBtn(true);

        qiandaoPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Builds the label that setYGZKaoqinSet reads back: an item such as "5min" becomes
                // "提前5分钟", which is later stripped to "5".
                String text = "提前" + qiandaoTips.get(options1).get(option2).replace("min", "分钟");
                tvQiandao.setText(text);
            }
        });

        qiantuiPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String text = "延迟" + qiantuiTips.get(options1).get(option2).replace("min", "分钟");
                tvQiantui.setText(text);
            }
        });
    }

    /**
     * Left empty, so a failed load or save leaves the screen open with whatever the labels show.
     */
    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10091:
                // A null parse result, for example from an empty data field, leaves the view in
                // its default state.
                HSHKaoqinTip data = JSONObject.parseObject(result.getData(), HSHKaoqinTip.class);
                if (data != null) {
                    showSetting(data);
                }
                break;

            case 10092:
                HSHKaoqinTip dataSet = JSONObject.parseObject(result.getData(), HSHKaoqinTip.class);
                if (dataSet != null) {
                    // Only a non-null reply updates the stored switch and the reminder schedule,
                    // but the success toast and finish run in either case.
                    SharePreUser.getInstance().setKaoqinCall(dataSet.isSwitchstatus());
                    KaoqinCallSetUtil kaoqinCallSetUtil = new KaoqinCallSetUtil(mContext, dataSet.getShangban(),
                            dataSet.getXiaban());
                    kaoqinCallSetUtil.dealKaoqinCall();

                }
                Toast.makeText(this, "考勤提醒设置成功", Toast.LENGTH_SHORT).show();
                finish();
                break;

            default:
                break;
        }
    }

    //个人设置-考勤提醒
    private void showSetting(HSHKaoqinTip data) {
        // Only an enabled setting touches the toggle, and it inverts the toggle rather than
        // setting it. The resulting change event flips isSwitchStatus and shows the rows. A
        // disabled setting leaves the toggle unchanged.
        if (data.isSwitchstatus()) {
            btnKQSwitch.setChecked(!btnKQSwitch.isChecked());
        }
        if (!btnKQSwitch.isChecked()) {
            rlQiandao.setVisibility(View.GONE);
            rlQiantui.setVisibility(View.GONE);
        } else {
            // The labels are rebuilt from the server minutes in the picker format. For example,
            // shangban 5 gives "提前5分钟", so setYGZKaoqinSet can strip it back to "5".
            rlQiandao.setVisibility(View.VISIBLE);
            rlQiantui.setVisibility(View.VISIBLE);

            //显示数据
            tvQiandao.setText("提前" + data.getShangban() + "分钟");
            tvQiantui.setText("延迟" + data.getXiaban() + "分钟");
        }
    }


    private void getYGZKaoqinSet() {
        // Without a network, a reload page replaces the content; reloadData repeats this request.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            showReloadView(R.drawable.exception_no_net_page);
        } else {
            showLoading("加载中...");
            // The load request takes no parameters. mYGZBusiness is created on first use and
            // shared with the save request.
            List<NameValuePair> params = new ArrayList<>();

            if (mYGZBusiness == null) {
                mYGZBusiness = new YGZBusiness(mContext);
            }

            mYGZBusiness.getYGZKaoqinSet(10091, params, baseHandler);
        }
    }

    private void setYGZKaoqinSet() {
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
        } else {
            List<NameValuePair> params = new ArrayList<>();
            // When checked, the minutes are recovered by removing the label prefix and suffix, so
            // "延迟10分钟" is sent as "10". When unchecked, both minute fields are sent as "0". In
            // both branches switchstatus comes from isSwitchStatus, not from btnKQSwitch.
            if (btnKQSwitch.isChecked()) {
                params.add(new BasicNameValuePair("switchstatus", isSwitchStatus + ""));
                params.add(new BasicNameValuePair("shangban", tvQiandao.getText().toString()
                        .replace("提前", "").replace("分钟", "")));
                params.add(new BasicNameValuePair("xiaban", tvQiantui.getText().toString()
                        .replace("延迟", "").replace("分钟", "")));
            } else {
                params.add(new BasicNameValuePair("switchstatus", isSwitchStatus + ""));
                params.add(new BasicNameValuePair("shangban", "0"));
                params.add(new BasicNameValuePair("xiaban", "0"));
            }
            showLoading("加载中...");

            if (mYGZBusiness == null) {
                mYGZBusiness = new YGZBusiness(mContext);
            }
            mYGZBusiness.setYGZKaoqinSet(10092, params, baseHandler);
        }
    }

    @Override
    protected void reloadData() {
        // The network is checked here too, so a failed retry only shows a toast and does not show
        // the reload page again.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToast(R.string.has_no_net);
        } else {
            getYGZKaoqinSet();
        }
    }
}
