/*
 * Extends a video player view with a source-switching dialog and swipe gestures. setUp with a list
 * of SwitchVideoModel plays the first entry and keeps the list for the dialog that the switchSize
 * button opens. Picking another entry while the player is in state 2 or 5 releases the shared
 * GSYVideoManager player, then half a second later sets up the chosen URL and resumes at the saved
 * position. onTouch tracks the raw x coordinate between press and release to fire listener
 * callbacks for horizontal swipes. The fullscreen flag chooses the layout and the start button
 * images.
 */
package com.norvafen;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.evtenix.ousi.R;

import java.util.ArrayList;
import java.util.List;

public class LandLayoutVideo extends KCstandardVideoPlayer {
    /**
     * Index in mUrlList of the source now shown; it starts at 0 to match the entry setUp plays
     * first, and the dialog compares against it so the same source is not loaded again.
     */
    private int mSourcePosition = 0;
    private TextView mSwitchSize;
    private onTouchClickListerner onTouchClickListerner;
    /**
     * Raw screen x at the last press; compared with xInScreen on release to measure the horizontal
     * swipe.
     */
    private float xDownInScreen;
    private float xInScreen;
    private float xInView;
    private float yDownInScreen;
    private float yInScreen;
    private List<SwitchVideoModel> mUrlList = new ArrayList();

    /**
     * Callbacks for gestures on the player; onTouch in this class calls nextVideoClick and
     * onVideoClick.
     */
    public interface onTouchClickListerner {
        void nextVideoClick();

        void onVideoClick();

        void quanpingClick();
    }

    public LandLayoutVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideo(Context context) {
        super(context);
    }

    public LandLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void init(Context context) {
        super.init(context);
        // The layout chosen by getLayoutId must contain switchSize, because the click listener is
        // attached to it without a null check.
        this.mSwitchSize = (TextView) findViewById(R.id.switchSize);
        this.mSwitchSize.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                LandLayoutVideo.this.showSwitchDialog();
            }
        });
    }

    /**
     * Reports the start click to the callback with the current URL and extra objects before
     * preparing, so the callback sees the source that is about to load.
     */
    public void startPlayLogic() {
        if (this.mStandardVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartThumb");
            this.mStandardVideoAllCallBack.onClickStartThumb(this.mUrl, this.mObjects);
        }
        prepareVideo();
    }

    public int getLayoutId() {
        // Fullscreen uses the landscape layout; otherwise the normal one is used.
        return this.mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal;
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean res;
        // Touches on the fullscreen button return false, so the event is not consumed here; every
        // other view consumes it.
        if (v.getId() == R.id.fullscreen) {
            res = false;
        } else {
            res = true;
            switch (event.getAction()) {
                // Action 0 is a press: store where it started and reset the current point to it,
                // so a tap with no move measures a distance of 0.
                case 0:
                    this.xInView = event.getX();
                    this.xDownInScreen = event.getRawX();
                    this.yDownInScreen = event.getRawY();
                    this.xInScreen = this.xDownInScreen;
                    this.yInScreen = this.yDownInScreen;
                    break;
                case 1:
                    // horizontal swipe beyond 30px switches video
                    if (this.xDownInScreen - this.xInScreen > 30.0f) {
                        if (this.onTouchClickListerner != null) {
                            this.onTouchClickListerner.nextVideoClick();
                        }
                    } else if (this.xDownInScreen - this.xInScreen < -30.0f && this.onTouchClickListerner != null) {
                        this.onTouchClickListerner.onVideoClick();
                    }if (!(this.mChangePosition || this.mChangeVolume || this.mBrightness)) {
                        onClickUiToggle();
                        break;
                    }
                    break;
                case 2:
                    // Action 2 is a move; only the latest raw point is kept, so the distance is
                    // measured between the press and the final position.
                    this.xInScreen = event.getRawX();
                    this.yInScreen = event.getRawY();
                    break;

            }
        }
        return res;
    }

    public void setonTouchClickListerner(onTouchClickListerner onTouchClickListerner) {
        this.onTouchClickListerner = onTouchClickListerner;
    }

    public void getTouch() {
    }

    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        Log.e("jenkins", "setStateAndUi1111: " + state);
    }

    public boolean setUp(List<SwitchVideoModel> url, boolean cacheWithPlay, Object... objects) {
        // Keeps the list for the switch dialog and plays entry 0; an empty list throws
        // IndexOutOfBoundsException at get(0), after the list has already been stored.
        this.mUrlList = url;
        return setUp(((SwitchVideoModel) url.get(0)).getUrl(), cacheWithPlay, objects);
    }

    protected void updateStartImage() {
        if (this.mIfCurrentIsFullscreen) {
            ImageView imageView = (ImageView) this.mStartButton;
            // In fullscreen only state 2 shows the pause image; state 7 and every other state show
            // play.
            if (this.mCurrentState == 2) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (this.mCurrentState == 7) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        } else {
            super.updateStartImage();
        }
    }

    private void showSwitchDialog() {
        SwitchVideoTypeDialog switchVideoTypeDialog = new SwitchVideoTypeDialog(getContext());
        switchVideoTypeDialog.initList(this.mUrlList, new SwitchVideoTypeDialog.OnListItemClickListener() {
            public void onItemClick(int position) {
                String name = ((SwitchVideoModel) LandLayoutVideo.this.mUrlList.get(position)).getName();
                if (LandLayoutVideo.this.mSourcePosition != position) {
                    // A switch happens only in state 2 or 5 with a live media player; otherwise
                    // the tap is ignored and neither the label nor mSourcePosition changes.
                    if ((LandLayoutVideo.this.mCurrentState == 2 || LandLayoutVideo.this.mCurrentState == 5) && GSYVideoManager.instance().getMediaPlayer() != null) {
                        final String url = ((SwitchVideoModel) LandLayoutVideo.this.mUrlList.get(position)).getUrl();
                        LandLayoutVideo.this.onVideoPause();
                        // Saved before the player is released, so playback of the new source
                        // resumes from the same point.
                        final long currentPosition = LandLayoutVideo.this.mCurrentPosition;
                        GSYVideoManager.instance().releaseMediaPlayer();
                        LandLayoutVideo.this.cancelProgressTimer();
                        LandLayoutVideo.this.hideAllWidget();
                        // The new source is set up 500 ms later on the thread that created this
                        // Handler. setSeekOnStart must come before startPlayLogic so that the seek
                        // applies to the new start.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                LandLayoutVideo.this.setUp(url, LandLayoutVideo.this.mCache, LandLayoutVideo.this.mCachePath, LandLayoutVideo.this.mObjects);
                                LandLayoutVideo.this.setSeekOnStart(currentPosition);
                                LandLayoutVideo.this.startPlayLogic();
                                LandLayoutVideo.this.cancelProgressTimer();
                                LandLayoutVideo.this.hideAllWidget();
                            }
                        }, 500);
                        // Label and index are updated at once, before the delayed setup runs.
                        LandLayoutVideo.this.mSwitchSize.setText(name);
                        LandLayoutVideo.this.mSourcePosition = position;
                        return;
                    }
                    return;
                }
                // Choosing the current source shows a long toast with its name instead of
                // switching.
                Toast.makeText(LandLayoutVideo.this.getContext(), "已经是 " + name, 1).show();
            }
        });
        switchVideoTypeDialog.show();
    }
}
