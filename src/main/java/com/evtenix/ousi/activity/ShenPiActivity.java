/*
 * An approve-or-reject dialog for one approval item, driven by the "key", "id" and "type" extras.
 * The opinion field is held to 140 characters with a live counter. Confirm checks the reason and
 * the network, then sends the request through YGZBusiness as task 10203 with baseHandler. When the
 * success callback for that task reports result 1, it shows the server message, sets RESULT_OK and
 * closes.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.business.YGZBusiness;
import com.evtenix.ousi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 审批弹框界面
 */
public class ShenPiActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mLlBack;
    private LinearLayout mLlConfirm;
    private TextView mTvTextNumber;
    private EditText mEtOpinion;
    private YGZBusiness mYGZBusiness;
    /**
     * The "key" extra is used as the request parameter name, and its value is the "id" extra.
     */
    private String key = "";
    private String Id = "";
    private String type = "";
    private String reson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shen_pi);
        key = getIntent().getStringExtra("key");
        Id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        mYGZBusiness = new YGZBusiness(this);
        initView();
        setTextNumListener();
    }

    private void setTextNumListener() {
        mEtOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Input past 140 characters is cut from the end, and the cursor is moved to the
                // end. Because setText fires this watcher again, a paste that reaches 145
                // characters is trimmed one character per pass until 140 remains. The counter then
                // reads 140/140.
                if (s.length() <= 140) {
                    mTvTextNumber.setText(s.length() + "/140");
                } else {
                    CharSequence newCharSequence = s.toString().subSequence(0, s.length() - 1);
                    mEtOpinion.setText(newCharSequence);
                    mEtOpinion.setSelection(newCharSequence.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {
        switch (taskId) {
            case 10203:
                // Any other result value, or any other task id, leaves the screen open with no
                // message.
                if (!TextUtils.isEmpty(result.toString()) && result.getResult() == 1) {
                    ToastUtil.showToast(this, result.getMessage());
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reloadData() {

    }


    private void initView() {
        mEtOpinion = (EditText) findViewById(R.id.et_opinion);
        // Any type other than 同意 gets the required hint, but the check in onClick enforces a
        // reason only for 拒绝.
        if ("同意".equals(type)) {
            mEtOpinion.setHint("请输入同意理由(非必填)");
        } else {
            mEtOpinion.setHint("请输入拒绝理由(必填)");
        }
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mLlBack.setOnClickListener(this);
        mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
        mLlConfirm.setOnClickListener(this);
        mTvTextNumber = (TextView) findViewById(R.id.tv_text_number);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_confirm:
                // The reason is trimmed, so a reason of spaces alone counts as empty.
                reson = mEtOpinion.getText().toString().trim();
                if ((reson == null || reson.length() == 0) && "拒绝".equals(type)) {
                    ToastUtil.showToast(this, "请填写拒绝理由！");
                    return;
                }
                // When offline, the screen shows a toast and stops before any request is built.
                if (!hasNetBeforeCall()) {
                    ToastUtil.showToast(this, this.getResources().getString(R.string.has_no_net));
                    return;
                }
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair(key, Id));
                params.add(new BasicNameValuePair("deal_remark", reson));
                params.add(new BasicNameValuePair("type", type));
                mYGZBusiness.dealShenpi(10203, params, baseHandler);

                break;
        }
    }
}
