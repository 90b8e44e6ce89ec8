// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack (not
// served by any registry): the standard player's events on top of VideoAllCallBack.
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack extends VideoAllCallBack {
    /** Playing was started from the cover (thumb), before the stream is prepared. */
    void onClickStartThumb(String url, Object... objects);
}
