package com.evtenix.ousi.othersdks.jiankong;

import android.os.Bundle;
import android.widget.TextView;

import com.dh.DpsdkCore.Get_RealStream_Info_t;
import com.dh.DpsdkCore.IDpsdkCore;
import com.dh.DpsdkCore.Return_Value_Info_t;
import com.evtenix.ousi.MyApplication;
import com.evtenix.ousi.R;
import com.evtenix.ousi.base.BaseActivityOld;
import com.evtenix.ousi.base.SimpleJsonResult;

/**
 * Live view of one Dahua camera channel (extras channelName, channelId): asks the platform for the
 * channel's real-time stream, shows what comes back under the video surface, and closes the stream
 * when the screen closes.
 */
public class RealPlayActivity extends BaseActivityOld {

    private MyApplication mApp = MyApplication.getInstance();
    private TextView tvRealPlayStatus;
    private String channelName;
    /**
     * The open stream's sequence number, 0 while none is open.
     */
    private int realSeq;
    /**
     * Set once the screen is destroyed, so a stream opened afterwards is closed at once.
     */
    private boolean destroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_play);
        channelName = getIntent().getStringExtra("channelName");
        setTitleOnText(channelName);
        tvRealPlayStatus = (TextView) findViewById(R.id.tvRealPlayStatus);
        tvRealPlayStatus.setText("正在打开视频...");
        final String channelId = getIntent().getStringExtra("channelId");
        // The platform call waits for the platform's answer, so it runs off the main thread.
        new Thread() {
            @Override
            public void run() {
                Get_RealStream_Info_t info = new Get_RealStream_Info_t();
                info.szCameraId = channelId.getBytes();
                info.nMediaType = 1;// 视频
                info.nStreamType = 1;// 主码流
                info.nTransType = 1;// TCP
                final Return_Value_Info_t seq = new Return_Value_Info_t();
                // No media callback: there is no player to feed the picture to.
                final int ret = IDpsdkCore.DPSDK_GetRealStream(mApp.getDpsdkCreatHandle(), seq, info, null, 10000);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ret == 0) {
                            realSeq = seq.nReturnValue;
                            if (destroyed) {
                                closeRealStream();
                                return;
                            }
                            tvRealPlayStatus.setText("正在播放：" + channelName);
                        } else {
                            tvRealPlayStatus.setText("打开视频失败：" + ret);
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        closeRealStream();
    }

    private void closeRealStream() {
        if (realSeq != 0) {
            final int seqToClose = realSeq;
            realSeq = 0;
            new Thread() {
                @Override
                public void run() {
                    IDpsdkCore.DPSDK_CloseRealStreamBySeq(mApp.getDpsdkCreatHandle(), seqToClose, 10000);
                }
            }.start();
        }
    }

    @Override
    protected void reqeustSuccess(int taskId, SimpleJsonResult result) {

    }

    @Override
    protected void reqeustFailure(int taskId, SimpleJsonResult result) {

    }
}
