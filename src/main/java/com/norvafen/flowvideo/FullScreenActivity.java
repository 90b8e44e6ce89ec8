/*
 * Plays the stream address last built by FlowVideoUtils in a landscape player, then returns to the
 * caller with result code 1. The address travels only through the static flowURL, so
 * smallGFlowVideo must run before this activity opens; if flowURL is still null, nothing plays.
 * Tapping fullscreen_text or pressing back sets the result extras "ok" and "url" and finishes the
 * activity, and every exit releases all players.
 */
package com.norvafen.flowvideo;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.norvafen.LandLayoutVideo;
import com.norvafen.SwitchVideoModel;
import com.evtenix.ousi.R;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FullScreenActivity extends AppCompatActivity {
    private LandLayoutVideo mShowPlayer;
    private TextView fullscreen_text;
    private boolean isPlay;
    private boolean isPause;
    private Intent mIntent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getRequestedOrientation() !=  ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.full_screen_activity);
        mShowPlayer = (LandLayoutVideo) findViewById(R.id.mShowPlayer);
        fullscreen_text = (TextView) findViewById(R.id.fullscreen_text);
        if(FlowVideoUtils.flowURL != null){
            startPlayer(FlowVideoUtils.flowURL);
        }
        fullscreen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned intent holds the address that was playing under "url", beside a
                // fixed "ok" extra.
                mIntent = new Intent();
                mIntent.putExtra("ok", "ok");
                mIntent.putExtra("url", FlowVideoUtils.flowURL);
                // The caller receives result code 1 in onActivityResult for both this tap and the
                // back key.
                FullScreenActivity.this.setResult(1, mIntent);
                finish();
            }
        });
    }

    private void startPlayer(String path) {
        if(path != null){
                String source1 = path;
                String name = "清晰";
                SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, source1);
                List<SwitchVideoModel> list = new ArrayList<>();
                list.clear();
                list.add(switchVideoModel);
                VideoOptionModel videoOptionModel =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                VideoOptionModel videoOptionModel2 =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                List<VideoOptionModel> list2 = new ArrayList<>();
                list2.clear();
                list2.add(videoOptionModel);
                list2.add(videoOptionModel2);
                // Sets the same two options as the small player on the shared manager before
                // setUp: no packet buffering, and RTSP over TCP.
                GSYVideoManager.instance().setOptionModelList(list2);

            //设置播放源
                mShowPlayer.setUp(list, false, "");
            resolveNormalVideoUI();
            //关闭自动旋转
            mShowPlayer.setRotateViewAuto(false);
            //全屏时不锁定横屏
            mShowPlayer.setLockLand(false);
            //是否开启全屏动画
            mShowPlayer.setShowFullAnimation(false);
            //全屏时显示锁定按钮
            mShowPlayer.setNeedLockFull(true);

            mShowPlayer.startPlayLogic();
        }
    }
    private void resolveNormalVideoUI() {
        //隐藏title
        mShowPlayer.getTitleTextView().setVisibility(View.GONE);
        // The title text is set even though the view was hidden on the line above.
        mShowPlayer.getTitleTextView().setText("测试视频");
        //隐藏返回键
        mShowPlayer.getBackButton().setVisibility(View.GONE);
        //显示全屏按键
        mShowPlayer.getFullscreenButton().setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is handled here, so the result is set before finish. releaseAllVideos then
            // frees the player at once instead of waiting for onDestroy.
            case KeyEvent.KEYCODE_BACK:
                mIntent = new Intent();
                mIntent.putExtra("ok", "ok");
                mIntent.putExtra("url", FlowVideoUtils.flowURL);
                FullScreenActivity.this.setResult(1,mIntent);
                finish();
                //强制退出也释放视频资源
                GSYVideoPlayer.releaseAllVideos();
                break;
        }
        // Other keys, and back after the handling above, still pass to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing again here covers exits that skip both handlers, such as the system destroying
        // the activity.
        GSYVideoPlayer.releaseAllVideos();
        Log.e("jenkins", "onDestroy: ---------onDestroy---------" );
    }
}
