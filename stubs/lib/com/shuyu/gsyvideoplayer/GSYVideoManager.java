// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager (not served by any
// registry): the one shared "media player". It keeps the options, opens a placeholder player for
// the view that starts playing (no decoding) and knows which view shows the stream.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class GSYVideoManager {
    private static GSYVideoManager videoManager;

    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private IjkMediaPlayer mediaPlayer;
    /** The view that shows the stream now. */
    private GSYVideoPlayer listener;
    /** The inline view while a full-screen or small window copy shows its stream. */
    private GSYVideoPlayer lastListener;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    /** Options for the next stream that is opened. */
    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** The open player, or null when none is open. */
    public IjkMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void releaseMediaPlayer() {
        mediaPlayer = null;
    }

    /** Opens a player for the view; a different view that was playing goes back to its normal state. */
    void prepare(GSYVideoPlayer player) {
        if (listener != null && listener != player) {
            listener.onCompletion();
        }
        listener = player;
        Debuger.printfLog("prepare " + player.mUrl + " options " + optionModelList);
        mediaPlayer = new IjkMediaPlayer();
    }

    GSYVideoPlayer listener() {
        return listener;
    }

    void setListener(GSYVideoPlayer listener) {
        this.listener = listener;
    }

    GSYVideoPlayer lastListener() {
        return lastListener;
    }

    void setLastListener(GSYVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }
}
