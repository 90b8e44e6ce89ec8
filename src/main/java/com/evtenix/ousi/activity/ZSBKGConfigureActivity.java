/*
 * Configures a Wi-Fi switch device and binds it to a chosen work area and placement on the server.
 * onCreate reads the intent extras, and initViews requests the area and place lists through
 * ZSBBusiness; reqeustSuccess turns the replies into the lists behind the bottom picker. The
 * search button runs a chain of steps: searchDevice validates, checkOrgCode asks the server, and
 * reqeustSuccess case 10159 calls loginAndGetToken. Its Tuya token feeds ZSBKGConfigurePresenter,
 * whose ResultData callback calls bindKaiguan, answered in mHandler. A separate Esptouch path
 * (clickConfigure, EsptouchAsyncTask3) broadcasts the credentials and posts a random token to each
 * device that answers.
 */
package com.evtenix.ousi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gjack.gjackwifi.esptouch.EsptouchTask;
import cn.gjack.gjackwifi.esptouch.IEsptouchListener;
import cn.gjack.gjackwifi.esptouch.IEsptouchResult;
import cn.gjack.gjackwifi.esptouch.IEsptouchTask;
import cn.gjack.gjackwifi.esptouch.util.RandomUtil;

import com.alibaba.fastjson.JSONArray;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lidroid.xutils.util.LogUtils;
import com.tuya.smart.android.device.api.response.GwDevResp;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.TuyaActivator;
import com.tuya.smart.sdk.TuyaUser;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.bean.AreaList1;
import com.evtenix.ousi.bean.PlaceBean;
import com.evtenix.ousi.business.ZSBBusiness;
import com.evtenix.ousi.mvpView.IZSBKGConfigureActivityView;
import com.evtenix.ousi.presenter.ZSBKGConfigurePresenter;
import com.evtenix.ousi.utils.CommonUtils;
import com.evtenix.ousi.utils.EspWifiAdminSimple;
import com.evtenix.ousi.utils.SharePreUser;
import com.evtenix.ousi.utils.ToastUtil;
import com.evtenix.ousi.utils.ZJKGHttpConn;
import com.evtenix.ousi.views.pickerview.OptionsPopupWindow;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements IZSBKGConfigureActivityView so the presenter created in initConfigDevice can hand the
 * found device back through ResultData.
 */
public class ZSBKGConfigureActivity extends BaseActivity implements View.OnClickListener, IZSBKGConfigureActivityView {

    /**
     * Created at the end of onCreate, which runs before onResume, so onResume can read the
     * connected SSID from it; clickConfigure also reads the BSSID from it.
     */
    private EspWifiAdminSimple mWifiAdmin;

    private TextView  tvWifiSsid;
    private EditText      etWifiPwd;
    private TextView            tvKGSearch;
    private EditText            etDeviceName;
    private TextView et_set_palce;
    private TextView testview;
    private LinearLayout llParent;
    private ZSBBusiness             mZSBBusiness;
    private ProgressDialog          mProgressDialog;
    private String                  mDeviceName;
    /**
     * Stays -1 when the "arg1" extra is absent, and is passed unchanged to the detail screen.
     */
    private int                     mDeviceId    = -1;
    private LinearLayout ll_kaiguan_name,ll_kaiguan_type,ll_kaiguan_area,ll_set_place;

    private ZSBKGConfigurePresenter mPresenter;
    private String                  deviceID;
    private String                  deviceName;
    /**
     * Read from the "isYGZ" extra; it chooses the title and whether luNum is taken from the
     * intent.
     */
    private boolean isYGZ;

    //开关类型
    private MaterialSpinner         mSpinner;
    /**
     * -1 means no preset way count; values 1 to 3 preselect spinner index luNum-1. ResultData
     * overwrites it from the spinner text.
     */
    private int                     luNum        = -1;
    private TextView                tv_area;
    /**
     * Filled in step with areaListslist, so index i of both lists describes the same area.
     */
    private List<String>            areaIDList   = new ArrayList<>();
    private List<AreaList1>      areaListslist = new ArrayList<>();
    private List<PlaceBean>         mPlaceList = new ArrayList<>();
    private OptionsPopupWindow      checkDatePop;
    private ArrayList<String>       mAreaLists;
    private ArrayList<ArrayList<String>> mChildLists;
    private ArrayList<String>            mPlaceNameLists;
    private int                     oid        = -1;
    private int                     type       = -1;
    /**
     * Empty until an area is picked in the popup; it is sent to the bind request as a string.
     */
    private String                  workarea_id    = "";
    /**
     * Holds the dict value of the picked place; it is 0 until a place is chosen.
     */
    private int placevalue;
    /**
     * ssid and password are captured in searchDevice and read later inside the asynchronous login
     * callback.
     */
    private String ssid;
    private String password;
    /**
     * 0 means the popup lists areas and 1 means it lists places; it is read both when the picker
     * is built and when a selection arrives.
     */
    private int tag = -1;
    /**
     * Shared countdown: CommitThread decrements it every 2.5 s, and a successful bind sets it to 1
     * so the thread stops.
     */
    private int         index      = 5;//请求次数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zsb_kaiguan_search_activity);
        isYGZ = getIntent().getBooleanExtra("isYGZ", false);
        Log.e("kinghom", oid + "," + type);
        if (isYGZ) {
            setTitleTextBig("开关设置");
            // luNum must be set before initViews runs, because initViews uses it to preselect the
            // spinner.
            luNum = getIntent().getIntExtra("luNum", -1);
            mDeviceId = getIntent().getIntExtra("arg1", -1);
            mDeviceName = getIntent().getStringExtra("arg2");
        }else {
            mDeviceId = getIntent().getIntExtra("arg1", -1);
            mDeviceName = getIntent().getStringExtra("arg2");
            setTitleTextBig(mDeviceName);
        }

        // Must exist before initViews, which sends the area and place requests through it.
        mZSBBusiness = new ZSBBusiness(mContext);


        initViews();
        // When "isKaiGuan" is false, the four rows keep the visibility the layout gives them.
        if (getIntent().getBooleanExtra("isKaiGuan",false)){
            ll_kaiguan_name.setVisibility(View.VISIBLE);
            ll_kaiguan_type.setVisibility(View.VISIBLE);
            ll_kaiguan_area.setVisibility(View.VISIBLE);
            ll_set_place.setVisibility(View.VISIBLE);
        }
        mWifiAdmin = new EspWifiAdminSimple(mContext);

    }


    @Override
    public void clickHeadRightImage() {

        super.clickHeadRightImage();
        // Opens the detail screen with mDeviceId, which may be -1.
        startActivity(new Intent(mContext, ZSBKGDetailActivity.class).putExtra("arg1",
                mDeviceId));

    }

    private void initViews() {
        llParent = (LinearLayout) findViewById(R.id.llParent);
        tvWifiSsid = (TextView) findViewById(R.id.tvWifiSsid);
        etWifiPwd = (EditText) findViewById(R.id.etWifiPwd);
        tvKGSearch = (TextView) findViewById(R.id.tvKGSearch);
        etDeviceName = (EditText) findViewById(R.id.et_deviceName);
        et_set_palce = (TextView) findViewById(R.id.et_place);
        et_set_palce.setOnClickListener(this);
        testview = (TextView) findViewById(R.id.test_view);
        ll_kaiguan_name = (LinearLayout) findViewById(R.id.ll_kaiguan_name);
        ll_kaiguan_type = (LinearLayout) findViewById(R.id.ll_kaiguan_type);
        ll_kaiguan_area = (LinearLayout) findViewById(R.id.ll_kaiguan_area);
        ll_set_place = (LinearLayout) findViewById(R.id.ll_set_place);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        mSpinner = (MaterialSpinner) findViewById(R.id.sp_type);
        // These labels must match the strings ResultData compares against when it derives luNum.
        mSpinner.setItems("1路开关", "2路开关", "3路开关");
        mSpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                Toast.makeText(mContext, mSpinner.getText(), Toast.LENGTH_SHORT).show();
            }
        });
        // For example, luNum 2 selects index 1, "2路开关"; only values 1 to 3 fall on an item.
        if (luNum!=-1)
        {
            mSpinner.setSelectedIndex(luNum-1);
        }
        Log.e("kinghom2:",""+luNum);
        etDeviceName.setText(mDeviceName);
        tvKGSearch.setOnClickListener(this);

        // Both requests are sent at once, so mAreaLists and mPlaceNameLists stay null until their
        // replies reach reqeustSuccess.
        getAreaList();
        getPlaceList();
    }


    @Override
    protected void onResume() {
        // Re-read on every resume, so the label follows a network change made while the screen was
        // in the background.
        String apSsid = mWifiAdmin.getWifiConnectedSsid();
        if (!TextUtils.isEmpty(apSsid)) {

            tvWifiSsid.setText(apSsid);
        } else {
            tvWifiSsid.setText("");
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area:
                // tag must be set before initOptionData, which picks the picker contents from it.
                tag = 0;
                initOptionData();
                checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.et_place:
                tag = 1;
                initOptionData();
                checkDatePop.showAtLocation(llParent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tvKGSearch:
                // isFastClick filters repeated taps, so one search chain starts per burst of
                // clicks.
                if (!CommonUtils.isFastClick()){
                    searchDevice();
                }

                break;
        }
    }


    private void clickConfigure() {
        // Takes the SSID from the label filled in onResume; an empty label stops with a toast.
        String ssid = tvWifiSsid.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showToast("未连接WIFI");
            return;
        }
        String apSsid = tvWifiSsid.getText().toString();
        String apPassword = etWifiPwd.getText().toString();
        String apBssid = mWifiAdmin.getWifiConnectedBssid();

        // The values are passed as Strings because the AsyncTask takes String parameters; "1" asks
        // for one result.
        String isSsidHiddenStr = "NO";
        String randomToken = RandomUtil.random40();
        String taskResultCountStr = "1";

        new EsptouchAsyncTask3().execute(apSsid, apBssid, apPassword, isSsidHiddenStr, taskResultCountStr, randomToken);
    }


    /**
     * 开启搜索
     * 1、校验当前连接的WIFI是否有效。
     * 2、校验是否已选择放置区域和放置地点。
     * 3、检查机构编号对应的账号。
     */
    private void searchDevice() {
        // Unlike clickConfigure, this asks WiFiUtil for the SSID directly.
        ssid = WiFiUtil.getCurrentSSID(mContext);
        password = etWifiPwd.getText().toString();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.showToast("未连接WIFI");
            return;
        } else if (tv_area.getText().equals("请选择放置区域")||et_set_palce.getText().equals("放置地点")){
            Toast.makeText(mContext,"请正确选择放置区域和放置地点",Toast.LENGTH_SHORT).show();
            return;
        }
        checkOrgCode();


    }

    /**
     * 判断机构编号是否已注册涂鸦账号
     */
    private void checkOrgCode() {

        List<NameValuePair> params = new ArrayList<>();
        Log.e("kinghom", SharePreUser.getInstance().getOrgCode());
        params.add(new BasicNameValuePair("org_code", SharePreUser.getInstance().getOrgCode()));
        // The reply reaches reqeustSuccess under task id 10159, which decides whether
        // loginAndGetToken runs.
        mZSBBusiness.CheckUsefulByOrgCode(10159, params, baseHandler);
    }

    /**
     * 登录涂鸦账号并获取token
     */
    private void loginAndGetToken(){
        TuyaUser.getUserInstance().loginWithEmail("86",SharePreUser.getInstance().getOrgCode()+"@tenant.example", "YOUR_TUYA_ACCOUNT_PASSWORD", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                Log.e("aa","涂鸦账号登录成功");
                // The activator token is requested only after the login succeeds, so a failed
                // login never reaches device configuration.
                TuyaActivator.getInstance().getActivatorToken(new ITuyaActivatorGetToken() {
                    @Override
                    public void onSuccess(String  s) {
                        Log.e("aa","token获取成功!"+ssid);
                        // Uses the ssid and password fields captured in searchDevice, not values
                        // read at this moment.
                        initConfigDevice(ssid,password,s);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        ToastUtil.showToast("token获取失败!");
                    }
                });
            }

            @Override
            public void onError(String s, String s1) {
                Log.e("aa","登录失败");
                ToastUtil.showToast("登录失败!"+s+","+s1);
            }
        });
    }
    /**
     * 新建配网业务类，开始搜索设备。
     */
    private void initConfigDevice(String ssid, String passwrod,String token) {

        // The loading shown here is dismissed at the start of ResultData.
        showLoading("搜索设备中,请稍后...");
        // The presenter takes the password before the ssid, then the token.
        mPresenter = new ZSBKGConfigurePresenter(mContext, this, passwrod,ssid,token);

        mPresenter.getDeviceInfo();
    }

    /**
     * 搜索到设备后，按所选路数、区域和地点绑定该设备。
     *
     * @param gwDevResp
     */
    @Override
    public void ResultData(GwDevResp gwDevResp) {

        dismissLoading();
        // Looks up the device by the gateway id of the response; the same lookup is repeated on
        // the next line to store the id.
        testview.setText("设备id:"+TuyaUser.getDeviceInstance().getDev(gwDevResp.getGwId()).getDevId());
        deviceID = TuyaUser.getDeviceInstance().getDev(gwDevResp.getGwId()).getDevId();
        deviceName = etDeviceName.getText().toString().trim();
        // Any spinner text other than the first two labels maps to 3, so "3路开关" gives luNum 3.
        if (mSpinner.getText().toString().trim().equals("1路开关")){
            luNum = 1;
        }else if (mSpinner.getText().toString().trim().equals("2路开关")){
            luNum = 2;
        }else {
            luNum = 3;
        }
        showLoading("正在绑定设备,请稍后...");
        // Fills mDeviceName only when it is empty; the bind call below takes deviceName from the
        // edit box.
        if (mDeviceName==null||mDeviceName.equals("")){
            mDeviceName = etDeviceName.getText().toString().trim();
        }

        // The area type is fixed at 1 for this bind.
        bindKaiguan(deviceID, deviceName, luNum, 1, workarea_id, placevalue);

    }

    private void bindKaiguan(String sn, String oname, int num, int areatype, String workarea_id,int placevalue) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("sn", sn));
        params.add(new BasicNameValuePair("oname", oname));
        // Numbers are turned into strings by concatenation, e.g. num 2 becomes "2".
        params.add(new BasicNameValuePair("num", "" + num));
        params.add(new BasicNameValuePair("areatype", "" + areatype));

        params.add(new BasicNameValuePair("workarea_id", "" + workarea_id));
        params.add(new BasicNameValuePair("placevalue", "" + placevalue));
        LogUtils.e("参数类型：" + params.toString());
        // The reply goes to mHandler rather than baseHandler and is handled there under 10045.
        mZSBBusiness.bindKaiguan(10045, params, mHandler);
    }

    /**
     * 获取区域列表
     */
    private void getAreaList(){

        List<NameValuePair> params = new ArrayList<>();
        // The loading indicator is shown only for the area request; the place request adds none.
        showLoading("获取区域列表，请稍后....");
        mZSBBusiness.getAreaList(10114, params, baseHandler);
    }

    /**
     * 获取放置地点列表
     */
    private void getPlaceList(){

        List<NameValuePair> params = new ArrayList<>();
        mZSBBusiness.getPlaceList(10115, params, baseHandler);
    }


    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        // Dispatches on the task id used when the request was sent: 10114 areas, 10115 places,
        // 10159 the org-code check.
        switch (taskId){
            case 10114:
                if (result.getResult() == 1) {
                    areaIDList.clear();
                    areaListslist.clear();
                    // The cleared list is replaced by a fresh one parsed from the rows JSON, so
                    // nothing from an earlier reply remains.
                    areaListslist=new ArrayList<>(JSONArray.parseArray(result.getRows(),AreaList1.class));
                    mAreaLists = new ArrayList<>();
                    for (int i = 0;i<areaListslist.size();i++)
                    {
                        mAreaLists.add(areaListslist.get(i).getName());
                        // Inserting at index i keeps areaIDList aligned with areaListslist.
                        areaIDList.add(i,areaListslist.get(i).getWorkarea_id());
                    }
                }
                break;
            case 10115:
                if (result.getResult() == 1) {
                    mPlaceList.clear();
                    // Place names are copied into mPlaceNameLists in the same order, so a picker
                    // index maps back to mPlaceList.
                    mPlaceList=new ArrayList<>(JSONArray.parseArray(result.getRows(),PlaceBean.class));
                    mPlaceNameLists = new ArrayList<>();
                    for (int i = 0;i<mPlaceList.size();i++)
                    {
                        mPlaceNameLists.add(mPlaceList.get(i).getDict_text());
                    }
                }
                break;
            case 10159:
                // Result 1 continues to the Tuya login; any other result stops the chain with a
                // toast.
                if (result.getResult()==1){
                    loginAndGetToken();
                }else {
                    Toast.makeText(mContext,"此账号没有注册涂鸦云账号!",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    private void onEsptoucResultAddedPerform(final IEsptouchResult result) {
        // The toast is posted to the main thread, whichever thread calls the Esptouch listener.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String text = result.getBssid() + " is connected to the wifi";
                Toast.makeText(mContext, text,
                        Toast.LENGTH_LONG).show();
            }

        });
    }

    private void initOptionData() {
        // A new popup is built on every open, so it shows the lists as they stand at that moment.
        checkDatePop = new OptionsPopupWindow(mContext);
        checkDatePop.setToogleBtn(false);
        checkDatePop.hiddenAnyueBtn(true);
        // Tag values other than 0 and 1 leave the picker without items.
        switch (tag){
            case 0:
                checkDatePop.setPicker(mAreaLists);
                break;
            case 1:
                checkDatePop.setPicker(mPlaceNameLists);
                break;
        }
        checkDatePop.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the list the picker was built from; choosing the third area
                // gives options1 2, which reads areaListslist.get(2) for the name and the workarea
                // id.
                switch (tag){
                    case 0:
                        tv_area.setText(areaListslist.get(options1).getName());
                        workarea_id = areaListslist.get(options1).getWorkarea_id();
                        break;
                    case 1:
                        et_set_palce.setText(mPlaceList.get(options1).getDict_text());
                        placevalue = mPlaceList.get(options1).getDict_value();
                        break;
                }

            }
        });

    }
    @Override
    protected void reloadData() {

    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bind result arrives as a serializable SimpleJsonResult under the "resultData"
            // key.
            Bundle b = msg.getData();
            switch (msg.what) {
                case 10045: {
                    SimpleJsonResult resultDate = (SimpleJsonResult) b.getSerializable("resultData");
                    if (resultDate.getResult() == 1) {
                        // Setting index to 1 makes any running CommitThread leave its loop at its
                        // next check.
                        index = 1;
                        dismissLoading();
                        Toast.makeText(mContext,"配置成功!",Toast.LENGTH_SHORT).show();
                    } else {
                        dismissLoading();
                        Toast.makeText(mContext,"配置失败!"+resultDate.getResult()+","+resultDate.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    if (index<=1){
                        dismissLoading();
                    }
                }
                break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Tuya device instance is destroyed together with the activity.
        TuyaUser.getDeviceInstance().onDestroy();
    }


    /**
     * Loops on a 2.5 s sleep over the shared index; mac and token are only stored.
     */
    class CommitThread extends Thread {
        private String mac;
        private String token;

        public CommitThread(String mac, String token) {
            this.mac = mac;
            this.token = token;
        }

        @Override
        public void run() {
            // Starting from index 5, the checks see 5, 4, 3, 2 and decrement each time, then see 1
            // and break, so the thread runs about 12.5 s unless index is set to 1 sooner.
            while (true) {
                try {
                    Thread.sleep(2500);
                    if (index <= 1) {
                        break;
                    }
                    index--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Esptouch配网结果回调
     */
    private IEsptouchListener myListener = new IEsptouchListener() {
        @Override
        public void onEsptouchResultAdded(final IEsptouchResult result) {
            onEsptoucResultAddedPerform(result);
        }
    };
    /**
     * Rebuilt in onPostExecute; it is reset on each result, so it describes only the latest one.
     */
    String dialogMessage;
    private class EsptouchAsyncTask3 extends AsyncTask<String, Void, List<IEsptouchResult>> {
        /**
         * Guards mEsptouchTask between its creation in doInBackground and the cancel listener, so
         * a cancel sees either no task or a fully set-up one.
         */
        private final Object mLock = new Object();
        private IEsptouchTask mEsptouchTask;


        @Override
        protected void onPreExecute() {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setMessage("正在配置，请稍候...");
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // A cancel before the task exists has nothing to interrupt and leaves the
                    // background work to start.
                    synchronized (mLock) {
                        if (mEsptouchTask != null) {
                            mEsptouchTask.interrupt();
                        }
                    }
                }
            });
            mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "配置中...", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            mProgressDialog.show();
            // getButton is called after show, since the dialog's buttons exist only once it is
            // shown; the button stays disabled until onPostExecute.
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }

        @Override
        protected List<IEsptouchResult> doInBackground(String... params) {
            int taskResultCount = -1;
            synchronized (mLock) {
                String apSsid = params[0];
                String apBssid = params[1];
                String apPassword = params[2];
                String isSsidHiddenStr = params[3];
                String taskResultCountStr = params[4];
                String randomToken = params[5];
                // The task is built with the hidden-SSID flag set to true.
                boolean isSsidHidden = true;
                // "1" parses to 1; a non-numeric string would throw NumberFormatException.
                taskResultCount = Integer.parseInt(taskResultCountStr);
                mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, isSsidHidden, randomToken, mContext);
                mEsptouchTask.setEsptouchListener(myListener);
            }
            // Runs outside the lock so the cancel listener can take the lock and interrupt the
            // blocking call.
            List<IEsptouchResult> resultList = mEsptouchTask.executeForResults(taskResultCount);
            return resultList;
        }



        @Override
        protected void onPostExecute(List<IEsptouchResult> result) {
            // Re-enables the button and relabels it "确定" once the broadcast has ended.
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            mProgressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText("确定");

            // The first result decides the whole outcome: cancelled ends the handling, otherwise
            // its success flag picks the success loop or the failure message.
            IEsptouchResult firstResult = result.get(0);
            // check whether the task is cancelled and no results received
            if (!firstResult.isCancelled()) {
                int count = 0;
                // max results to be handled
                final int maxDisplayCount = 5;
                if (firstResult.isSuc()) {
                    for (IEsptouchResult resultInList : result) {
                        dialogMessage = "";
                        dialogMessage += "配置成功, bssid = " + resultInList.getBssid()

                                +",InetAddress = " + resultInList.getInetAddress().getHostAddress() +"\n";

                        count++;
                        // Each device gets its own random token; saving it under "Mtoken"
                        // overwrites the previous one, so the preferences keep the last device's
                        // token.
                        String ran=RandomUtil.random40();
                        ZJKGHttpConn conn= new ZJKGHttpConn();
                        SharedPreferences sp = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
                        editor.putString("Mtoken", ran);
                        editor.commit();
                        try {
                            // Sends the token to the address the device reported during
                            // configuration.
                            conn.PostToken(ran,resultInList.getInetAddress().getHostAddress());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // count is raised before this check, so with seven results tokens go to
                        // five devices and the loop stops on the fifth without starting its
                        // CommitThread.
                        if (count >= maxDisplayCount) {
                            break;
                        }

                        // With three results, the first pass has count 1 and appends "there's 2
                        // more result(s)".
                        if (count < result.size()) {
                            dialogMessage += "\nthere's " + (result.size() - count)
                                    + " more result(s) without showing\n";
                        }
                        dialogMessage +="\ntoken = "+ ran;

                        showLoading("配置成功，提交中...");

                        String bssid = resultInList.getBssid();

                        // Every thread started here shares the same index counter, so several
                        // threads count it down together.
                        new CommitThread(bssid, ran).start();
                    }

                } else {
                    // Shown only when the first result was not cancelled and not successful; a
                    // cancelled result leaves the dialog text unchanged.
                    mProgressDialog.setMessage("配置失败");
                }
            }
        }
    }
}
