/*
 * Runs a code-match session for the device whose handle arrives as extra arg1, through the
 * AirplugKit held by MyApplication. onStart registers this activity for kit events 300 to 399 on
 * that handle, and onStop unregisters it. Tapping tvBegin starts the match, and callback changes
 * the screen per event: 301 shows the background image, 302 shows a progress percentage, 303 shows
 * a success dialog and 305 a failure dialog with retry. Dialog buttons clear the ActivityManagers
 * list.
 */
package com.evtenix.ousi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galaxywind.wukit.kits.WukitEventHandler;
import com.galaxywind.wukit.support_devs.wukong.AirplugKit;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.ActivityManagers;
import com.evtenix.ousi.base.BaseActivity;
import com.evtenix.ousi.base.SimpleJsonResult;
import com.evtenix.ousi.views.LikeIOSDialog;
import com.evtenix.ousi.views.OnlySureBtnDialog;

public class ZSBCZCloudMatchActivity extends BaseActivity implements WukitEventHandler {

    private ImageView ivBG;
    private TextView tvBegin;

    /**
     * Stays null when the application kit is not an AirplugKit; startMatch and stopMatch use it
     * unchecked, so they need that case.
     */
    AirplugKit acKit;

    int handle;
    /**
     * Set by event 301 and cleared by 303 and 305; a 305 arriving without an earlier 301 shows no
     * dialog.
     */
    private boolean isMatching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added to ActivityManagers' list, which the success and failure dialog buttons clear.
        ActivityManagers.addActivityToList(this);
        setContentView(R.layout.zsb_acticity_chazuo_cloud_match);
        setTitleTextBig("空调云匹配");

        ivBG = (ImageView) findViewById(R.id.ivBG);
        tvBegin = (TextView) findViewById(R.id.tvBegin);

        // getExtras() must be non-null here; the handle defaults to 0 when arg1 is missing.
        handle = getIntent().getExtras().getInt("arg1", 0);
        if (MyApplication.getKit() instanceof AirplugKit) {
            acKit = (AirplugKit) MyApplication.getKit();
        }

        tvBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMatch();
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unRegisterEvent in onStop, using the same event range and handle.
        MyApplication.getKit().registerEvent(300, 399, handle, this);
    }

    private void startMatch() {
        tvBegin.setVisibility(View.VISIBLE);
        ivBG.setVisibility(View.GONE);
        acKit.acStartCodeMatch(handle, 120);
    }

    private void stopMatch() {
        acKit.acStopCodeMatch(handle);
        tvBegin.setVisibility(View.VISIBLE);
        ivBG.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.getKit().unRegisterEvent(300, 399, handle, this);
    }


    @Override
    public void callback(int skdEvent, int obj_handle, int err_no) {

        switch (skdEvent) {
            case 301: {
                ivBG.setImageResource(R.drawable.bg_kongtiaopeizhibeijintu);
                tvBegin.setVisibility(View.GONE);
                ivBG.setVisibility(View.VISIBLE);
                isMatching = true;
            }
            break;

            case 302: {
                // err_no carries the percentage shown; for example 45 displays "正在匹配 ：45%".
                showLoading("正在匹配 ：" + err_no + "%");
            }
            break;


            case 303: {
                isMatching = false;
                dismissLoading();
                OnlySureBtnDialog dia = new OnlySureBtnDialog(mContext, "匹配成功！", false);
                dia.show();
                dia.setOnSureBtnClickListener(new OnlySureBtnDialog.OnSureBtnClickListener() {
                    @Override
                    public void clickSure() {
                        ActivityManagers.clearList();
                    }
                });
            }
            break;


            case 305: {
                // Retry stops the running match before starting a new one; cancel stops it before
                // clearing the activity list.
                if (isMatching) {
                    dismissLoading();
                    LikeIOSDialog dialog = new LikeIOSDialog(mContext, "匹配失败，您可以重试或者退出重新配置插座再次进行匹配！", "重试", "重配插座");
                    dialog.show();
                    dialog.setOnLeftBtnClickListener(new LikeIOSDialog.OnLeftBtnClickListener() {
                        @Override
                        public void clickLeft() {
                            stopMatch();
                            startMatch();
                        }
                    });
                    dialog.setOnRightBtnClickListener(new LikeIOSDialog.OnRightBtnClickListener() {
                        @Override
                        public void clickRight() {
                            ActivityManagers.clearList();
                        }
                    });
                    dialog.setOCancelBtnClickListener(new LikeIOSDialog.OnCancelBtnClickListener() {
                        @Override
                        public void clickCancel() {
                            stopMatch();
                            ActivityManagers.clearList();
                        }
                    });
                }
                // Cleared after the dialog is set up, so any later 305 shows no further dialog.
                isMatching = false;
            }
            break;
            default:
                break;
        }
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
}
