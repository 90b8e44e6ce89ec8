/*
 * Shows and saves the user's personal attendance-reminder setting: an on/off toggle plus two
 * minute offsets, one before work starts and one after work ends. onCreate wires the views, builds
 * the two bottom pickers from string-array resources, then requests the stored setting under task
 * 10091; reqeustSuccess routes that reply to showSetting, which fills the toggle and the two
 * labels. Tapping the header's right text posts the flag and the minutes parsed back out of the
 * labels under task 10092, and that reply is written to shared preferences and handed to
 * KaoqinCallSetUtil before the screen closes. Between picking and saving, the two labels are the
 * only place the chosen minutes are kept.
 */
package com.evtenix.ousi.module.kaoqin;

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

public class YGZKaoqinSetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llParent;
    private TextView tvQiandao;
    private TextView tvQiantui;
    private ToggleButton btnKQSwitch;
    private RelativeLayout rlQiandao;
    private RelativeLayout rlQiantui;
    /**
     * Sent as the switchstatus parameter on save, in both the on and off branches.
     */
    private Boolean isSwitchStatus=false; //考勤状态
    private OptionsPopupWindow      qiandaoPop; //签到弹窗
    /**
     * Holds one first-column entry; the matching tips list holds one inner list per entry, so the
     * two must keep the same length or the picker's second column has nothing to index.
     */
    private ArrayList<String>       qiandao; //签到时间数据
    private ArrayList<ArrayList<String>>qiandaoTips; //签到提示数据
    private OptionsPopupWindow      qiantuiPop; //签退弹窗
    private ArrayList<String>       qiantui; //签退时间数据
    private ArrayList<ArrayList<String>>qiantuiTips; //签退提示数据
    private YGZBusiness mYGZBusiness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_kaoqin_setting);
        setTitleTextBig("个人考勤提醒设置");
        showHeadRightText("确定");
        // Order matters: onClick and the picker callbacks use views from initViews and popups from
        // initOptionData, and the 10091 reply fills those same views, so the request goes last.
        initViews();
        initOptionData(); //初始化考勤数据
        getYGZKaoqinSet(); //请求考勤提醒数据
    }

    private void initViews() {
        tvQiandao=(TextView)findViewById(R.id.tvQiandao);
        tvQiantui=(TextView)findViewById(R.id.tvQiantui);
        btnKQSwitch=(ToggleButton)findViewById(R.id.btnKQSwitch);
        rlQiandao=(RelativeLayout)findViewById(R.id.rlQiandao);
        rlQiantui=(RelativeLayout)findViewById(R.id.rlQiantui);
        llParent=(LinearLayout) findViewById(R.id.llParent);
        rlQiandao.setOnClickListener(this);
        rlQiantui.setOnClickListener(this);
        btnKQSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                isSwitchStatus=!isSwitchStatus;
                // Hiding both rows while off means neither label can be picked; the save then
                // sends 0 for both offsets instead of reading the labels.
                if (checked){
                    rlQiandao.setVisibility(View.VISIBLE);
                    rlQiantui.setVisibility(View.VISIBLE);
                }else{
                    rlQiandao.setVisibility(View.GONE);
                    rlQiantui.setVisibility(View.GONE);
                }
            }
        });





    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rlQiandao:
                // Only taps that isFastClick does not flag open the picker, so a quick double tap
                // does not stack two popups.
                if(!CommonUtils.isFastClick()) {
                    qiandaoPop.showAtLocation(llParent,Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rlQiantui:
                if(!CommonUtils.isFastClick()) {
                    qiantuiPop.showAtLocation(llParent,Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void clickHeadRightText() {
        super.clickHeadRightText();
        // The toast and finish wait for the 10092 reply; offline or on a failure the screen stays.
        setYGZKaoqinSet();
    }

    /**
     * 初始化考勤选择数据
     */
    private void initOptionData() {
        // Each popup gets its own first-column and tips lists, so the two pickers never share
        // data.
        qiandaoPop=new OptionsPopupWindow(mContext);
        qiantuiPop=new OptionsPopupWindow(mContext);
        qiandao=new ArrayList<String>();
        qiantui=new ArrayList<String>();
        qiandaoTips=new ArrayList<ArrayList<String>>();
        qiantuiTips=new ArrayList<ArrayList<String>>();
        qiandao.add("上班提前");
        // Copied into an ArrayList because setPicker takes ArrayLists and Arrays.asList only
        // returns a fixed-size view of the resource array.
        ArrayList<String> qiandaoM=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_qiandao_tips)));
        qiandaoTips.add(qiandaoM);
        qiantui.add("下班延迟");
        ArrayList<String> qiantuiM=new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.array_qiantui_tips)));
        qiantuiTips.add(qiantuiM);
        // 设置数据
        qiandaoPop.setPicker(qiandao, qiandaoTips, false);
        // Only two columns are filled, so the third is hidden on both pickers.
        qiandaoPop.hiddenThird(true);
        qiandaoPop.hiddenAnyueBtn(true);
        qiantuiPop.setPicker(qiantui,qiantuiTips,false);
        qiantuiPop.hiddenThird(true);
        qiantuiPop.hiddenAnyueBtn(true);
        qiandaoPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is always 0 because qiandao holds one entry; option2 indexes the tips
                // array. An entry such as 5min becomes 提前5分钟, the exact form setYGZKaoqinSet
                // strips back to 5.
                String tx="提前"+qiandaoTips.get(options1).get(option2).replace("min","分钟");
                tvQiandao.setText(tx);
            }
        });
        qiantuiPop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                String tx="延迟"+qiantuiTips.get(options1).get(option2).replace("min","分钟");
                tvQiantui.setText(tx);
            }
        });

    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId){
            //获取考勤提醒设置成功
            case 10091:
                // If the data parses to null, showSetting is skipped and the views keep their
                // current state.
                HSHKaoqinTip mHSHKaoqinTip=JSONObject.parseObject(result.getData(),HSHKaoqinTip.class);
                if (mHSHKaoqinTip!=null){
                    showSetting(mHSHKaoqinTip);
                }
                break;
            //保存设置成功
            case 10092:
                HSHKaoqinTip setKQ=JSONObject.parseObject(result.getData(),HSHKaoqinTip.class);
                if (setKQ!=null){
                    // The local flag and the reminder utility use the values echoed in the reply,
                    // not the labels on screen.
                    SharePreUser.getInstance().setKaoqinCall(setKQ.isSwitchstatus());
                    KaoqinCallSetUtil kaoqinCallSetUtil=new KaoqinCallSetUtil(mContext,setKQ.getShangban(),setKQ.getXiaban());
                    kaoqinCallSetUtil.dealKaoqinCall();
                }
                // The toast and finish run even when the reply data parses to null, so a save
                // counts as done once 10092 succeeds.
                Toast.makeText(YGZKaoqinSetActivity.this,"考勤提醒设置成功",Toast.LENGTH_SHORT).show();
                finish();
                break;
        }
    }

    /**
     * 显示提醒设置
     * @param mHSHKaoqinTip
     */
    private void showSetting(HSHKaoqinTip mHSHKaoqinTip) {
        if (mHSHKaoqinTip.isSwitchstatus()){
            btnKQSwitch.setChecked(!btnKQSwitch.isChecked());
        }
        // Labels are filled only when the switch ends up on; a stored shangban of 10 shows as
        // 提前10分钟, which the save step parses back to 10.
        if (!btnKQSwitch.isChecked()){
            rlQiandao.setVisibility(View.GONE);
            rlQiantui.setVisibility(View.GONE);
        }else{
            rlQiandao.setVisibility(View.VISIBLE);
            rlQiantui.setVisibility(View.VISIBLE);
            tvQiandao.setText("提前"+mHSHKaoqinTip.getShangban()+"分钟");
            tvQiantui.setText("延迟"+mHSHKaoqinTip.getXiaban()+"分钟");
        }

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {
    }

    /**
     * 获取用户考勤提醒
     *
     */
    private void getYGZKaoqinSet(){
        // Offline, the reload view replaces the request; its retry comes back through reloadData.
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            showReloadView(R.drawable.exception_no_net_page);
            return;
        } else {
            showLoading("加载中...");
            // The load request sends no parameters.
            List<NameValuePair> params = new ArrayList<>();
            // Created lazily by whichever request runs first and reused after that.
            if(mYGZBusiness==null){
                mYGZBusiness=new YGZBusiness(mContext);
            }
            mYGZBusiness.getYGZKaoqinSet(10091,params,baseHandler);
        }
    }

    /**
     * 保存考勤提醒设置
     *
     */
    private void setYGZKaoqinSet(){
        if (!hasNetBeforeCall()) {
            ToastUtil.showToastTop(getResources().getString(R.string.has_no_net));
            return;
        } else {
            List<NameValuePair> params = new ArrayList<>();
            // When on, the minutes come from the label text: 提前10分钟 minus 提前 and 分钟 leaves 10.
            // When off, both offsets are sent as 0.
            if (btnKQSwitch.isChecked()){
                params.add(new BasicNameValuePair("switchstatus",""+isSwitchStatus));
                params.add(new BasicNameValuePair("shangban",tvQiandao.getText().toString().replace("提前","").replace("分钟","")));
                params.add(new BasicNameValuePair("xiaban",tvQiantui.getText().toString().replace("延迟","").replace("分钟","")));
            }else{
                params.add(new BasicNameValuePair("switchstatus",""+isSwitchStatus));
                params.add(new BasicNameValuePair("shangban","0"));
                params.add(new BasicNameValuePair("xiaban","0"));
            }
            showLoading("加载中...");
            if(mYGZBusiness==null){
                mYGZBusiness=new YGZBusiness(mContext);
            }
            mYGZBusiness.setYGZKaoqinSet(10092,params,baseHandler);
        }
    }


    @Override
    protected void reloadData() {
        // Checks the network again, so a retry while still offline only shows a toast and leaves
        // the reload view up.
        if (!hasNetBeforeCall()){
            ToastUtil.showToast(R.string.has_no_net);
        }else{
            getYGZKaoqinSet();
        }
    }
}
