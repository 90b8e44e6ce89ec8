// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (not served by
// any registry): the player events the app listens to. Each gets the URL and the setUp objects.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
    /** The stream is open and playing. */
    void onPrepared(String url, Object... objects);

    /** Start was pressed without a URL to play. */
    void onClickStartError(String url, Object... objects);

    /** Playback reached the end of the stream. */
    void onAutoComplete(String url, Object... objects);

    /** The full-screen window was closed. */
    void onQuitFullscreen(String url, Object... objects);
}
