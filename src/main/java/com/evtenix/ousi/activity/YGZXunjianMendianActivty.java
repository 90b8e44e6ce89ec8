/*
 * Hosts two tabs in one container: a list of monitors and a list of inspection reports. The radio
 * buttons pick the tab, move an underline and swap the shown fragment with the inherited
 * switchContent. Each fragment is created the first time its tab is chosen and then reused. After
 * the activity is recreated, fragments the fragment manager brings back are reused instead of
 * being added a second time.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.BaseFragment;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.fragmengother.YGZXJBaogaoListFragment;
import com.evtenix.ousi.fragmengother.YGZXJJiankongListFragment;

import java.util.List;

public class YGZXunjianMendianActivty extends BaseActivity implements View.OnClickListener {
    /**
     * Each stays null until first needed, and is then reused on every later tab switch.
     */
    private BaseFragment cameraListFrag, baogaoListFrag;
    /**
     * Underlines under the two tabs; exactly one is visible at a time.
     */
    private View viewLine1, viewLine2;
    private RadioButton rbJiankong, rbBaogao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ygz_activity_xunjian_mendian);
        setTitleTextBig("巡检列表");
        initViews();
        initFragment();
    }

    private void initViews() {
        rbJiankong = (RadioButton) findViewById(R.id.rbJiankong);
        rbBaogao = (RadioButton) findViewById(R.id.rbBaogao);
        viewLine1 = findViewById(R.id.viewLine1);
        viewLine2 = findViewById(R.id.viewLine2);
        rbBaogao.setOnClickListener(this);
        rbJiankong.setOnClickListener(this);
    }

    private void initFragment() {
        // After recreation the fragment manager has restored the tabs; reuse them instead of adding more.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        // Fragments of any other type are skipped by the continue and do not change mContent or
        // the underlines.
        if (restored != null) {
            for (Fragment f : restored) {
                if (f instanceof YGZXJJiankongListFragment) {
                    cameraListFrag = (BaseFragment) f;
                } else if (f instanceof YGZXJBaogaoListFragment) {
                    baogaoListFrag = (BaseFragment) f;
                } else {
                    continue;
                }
                // The restored fragment that is not hidden is the one on screen, so it becomes
                // mContent and its tab gets the underline.
                if (!f.isHidden()) {
                    mContent = (BaseFragment) f;
                    viewLine1.setVisibility(f == cameraListFrag ? View.VISIBLE : View.INVISIBLE);
                    viewLine2.setVisibility(f == cameraListFrag ? View.INVISIBLE : View.VISIBLE);
                }
            }
        }
        // Once the monitor tab has been restored, no new fragment is added; if only the report tab
        // came back, a fresh monitor tab is still added below.
        if (cameraListFrag != null) {
            return;
        }
        FragmentTransaction mFragementTransaction = getSupportFragmentManager().beginTransaction();
        cameraListFrag = new YGZXJJiankongListFragment();
        mContent = cameraListFrag;
        mFragementTransaction.add(R.id.flXunjianLay, cameraListFrag);
        // Allowing state loss means the commit does not throw if it happens after the state was
        // saved.
        mFragementTransaction.commitAllowingStateLoss();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rbJiankong:
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.INVISIBLE);
                // Rebuilt only if it was neither restored nor created earlier.
                if (cameraListFrag == null) {
                    cameraListFrag = new YGZXJJiankongListFragment();
                }
                switchContent(cameraListFrag, R.id.flXunjianLay);
                break;
            case R.id.rbBaogao:
                viewLine1.setVisibility(View.INVISIBLE);
                viewLine2.setVisibility(View.VISIBLE);
                if (baogaoListFrag == null) {
                    baogaoListFrag = new YGZXJBaogaoListFragment();
                }
                switchContent(baogaoListFrag, R.id.flXunjianLay);
                break;
            default:
                break;
        }
    }
}
