/*
 * Builds an RTSP address for one camera entrance from the device details, and stores it in the
 * static flowURL that FullScreenActivity reads. It then either opens that address in a floating
 * 150 dp player or closes the player. Playback starts only when isClose is true and the device's
 * NVR flag is 1; any other flag shows a toast instead.
 */
package com.norvafen.flowvideo;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.norvafen.LandLayoutVideo;
import com.norvafen.SwitchVideoModel;
import com.evtenix.ousi.bean.ZSBJKInfo;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class FlowVideoUtils {
    private static String TAG = "jenkins";
    /**
     * Written on every call, including the close and toast paths, so it always holds the last
     * address built.
     */
    public static String flowURL;//视频地址
    /**
     * 点击小窗播放
     */
    public static void smallGFlowVideo(Context context, ZSBJKInfo mZSBJKInfo, LandLayoutVideo mShowPlayer, boolean isClose) {
        String smallHead = "rtsp://";                     //默认头
        String smallName = mZSBJKInfo.getUsername();      //用户名称
        String smallPass = mZSBJKInfo.getPassword();      //用户密码
        String smallIP = mZSBJKInfo.getIp();              //IP
        String smallPort = mZSBJKInfo.getPort();          //端口
        String smallVideoSplitter = "/Streaming/";        //视频分隔符
        String smallChannels = "Channels/";               //视频通道
        String entrance = String.valueOf(mZSBJKInfo.getEntrance());            //入口编号
        String smallVideoHost = "01";                     //主辅码流
        //拼接分屏视频URL
        String smallREC = smallHead + smallName + ":" + smallPass
                + "@" + smallIP + ":" + smallPort + smallVideoSplitter;
        // Entrance 2 gives a path ending in /Streaming/Channels/201: the channel number followed
        // by the fixed "01" stream suffix.
        flowURL = smallREC + smallChannels  + entrance +smallVideoHost;
        // The log line repeats the address without the user name and password.
        Log.e(TAG, "smallGFlowVideo: " + smallHead + smallIP + ":" + smallPort
                + smallVideoSplitter + smallChannels + entrance + smallVideoHost);
        if (isClose) {
            //打开流视频
            if (mZSBJKInfo.getNvr() == 1) {
                String name = "普通";
                SwitchVideoModel switchVideoModel = new SwitchVideoModel(name, flowURL);
                List<SwitchVideoModel> list = new ArrayList<>();
                list.add(switchVideoModel);
                // packet-buffering 0 turns off ijkplayer's packet buffering, and rtsp_transport
                // tcp makes the stream use TCP. Both options go to the shared GSYVideoManager
                // before setUp, so they apply to this playback.
                VideoOptionModel videoOptionModel =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                VideoOptionModel videoOptionModel2 =
                        new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");
                List<VideoOptionModel> list2 = new ArrayList<>();
                list2.add(videoOptionModel);
                list2.add(videoOptionModel2);
                GSYVideoManager.instance().setOptionModelList(list2);
                mShowPlayer.setUp(list, false, "");
                mShowPlayer.startPlayLogic();
                // Converts 150 dp to pixels for a square floating window on this screen.
                int size = CommonUtil.dip2px(context, 150);
                mShowPlayer.showSmallVideo(new Point(size, size), true, true);

            
            } else {
                Toast.makeText(context, "非NVR或军视", Toast.LENGTH_SHORT).show();
            }
        } else {
            //释放当前播放器
            mShowPlayer.hideSmallVideo();
            LandLayoutVideo.releaseAllVideos();
        }
    }

}
