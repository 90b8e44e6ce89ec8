// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoPlayer (not served by any
// registry): a plain player view that takes a URL and goes through the player states (normal,
// preparing, playing, paused) without decoding anything. It opens full-screen and small-window
// copies of itself in the activity's content and hands the stream to them and back.
// Its controls are looked up by the ids the player layouts give them (the library's ids end up in
// the app's R, as the real library's do).
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.io.File;
import java.lang.reflect.Constructor;

public abstract class GSYVideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Only these four states are ever set in this stub. The library also has buffering,
     * auto-complete and error states.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    /** Ids of the full-screen and small-window copies in the activity's content. */
    public static final int FULLSCREEN_ID = 85597;
    public static final int SMALL_ID = 84778;

    /** The progress moves this many milliseconds on each tick while playing. */
    private static final int PROGRESS_TICK = 1000;
    /** A drag across the whole width seeks this many milliseconds. */
    private static final int SEEK_PER_WIDTH = 60000;

    protected String mUrl;
    protected Object[] mObjects;
    protected boolean mCache;
    protected File mCachePath;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected long mCurrentPosition;
    protected long mSeekOnStart;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation = true;
    protected boolean mNeedLockFull;
    protected boolean mLockCurr;

    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    protected View mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ImageView mLockScreen;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;

    protected final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Set on the small-window copy, which shows the stream without controls. */
    private boolean mSmallWindow;
    /** Bars the full-screen copy hid, shown again when it closes. */
    private boolean mHidActionBar;
    private boolean mHidStatusBar;
    private float mDownX;
    private float mDownY;
    private int mThreshold;

    private final Runnable mPreparedTask = new Runnable() {
        @Override
        public void run() {
            onPrepared();
        }
    };

    /**
     * The position is only a counter that grows by one tick each second while playing and never
     * stops at an end. The library reads the position from its media player instead.
     */
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            mCurrentPosition += PROGRESS_TICK;
            mHandler.postDelayed(this, PROGRESS_TICK);
        }
    };

    public GSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    protected abstract void updateStartImage();

    protected void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        mTextureViewContainer = (ViewGroup) findViewById(R.id.surface_container);
        mStartButton = findViewById(R.id.start);
        mTopContainer = (ViewGroup) findViewById(R.id.layout_top);
        mBottomContainer = (ViewGroup) findViewById(R.id.layout_bottom);
        mBackButton = (ImageView) findViewById(R.id.back);
        mTitleTextView = (TextView) findViewById(R.id.title);
        mFullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        mLockScreen = (ImageView) findViewById(R.id.lock_screen);
        mThreshold = CommonUtil.dip2px(context, 20);

        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mFullscreenButton.setOnTouchListener(this);
        mBackButton.setOnClickListener(this);
        mLockScreen.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
    }

    /**
     * Keeps the source for the next start; the first object, when it is text, is the title.
     */
    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        return setUp(url, cacheWithPlay, (File) null, objects);
    }

    /**
     * Always returns true, while the library's setUp can refuse a new source and return false. The
     * cache flag and path are only stored and copied to window copies, and no caching proxy is
     * started as in the library.
     */
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Object... objects) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mObjects = objects;
        if (objects != null && objects.length > 0 && objects[0] instanceof String) {
            mTitleTextView.setText((String) objects[0]);
        }
        mHandler.removeCallbacks(mPreparedTask);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /**
     * Opens the stream through the shared manager. It reports prepared (and playing) on the main
     * looper's next turn, as the real player does once the stream is open.
     */
    protected void prepareVideo() {
        GSYVideoManager.instance().prepare(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        mHandler.post(mPreparedTask);
    }

    protected void onPrepared() {
        if (GSYVideoManager.instance().listener() != this || mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        // The start offset only sets the counter, and no seek is made.
        mCurrentPosition = mSeekOnStart;
        mSeekOnStart = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mObjects);
        }
    }

    /** Another view took the stream, or all players were released. */
    protected void onCompletion() {
        mHandler.removeCallbacks(mPreparedTask);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_PLAYING) {
            startProgressTimer();
        } else {
            cancelProgressTimer();
        }
        updateStartImage();
    }

    /**
     * Only the state and the counter change here, while the library also pauses its media player.
     */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    protected void startProgressTimer() {
        cancelProgressTimer();
        mHandler.postDelayed(mProgressTask, PROGRESS_TICK);
    }

    protected void cancelProgressTimer() {
        mHandler.removeCallbacks(mProgressTask);
    }

    /** Where the next start begins, in milliseconds. */
    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public static void releaseAllVideos() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() != null) {
            manager.listener().onCompletion();
        }
        manager.releaseMediaPlayer();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            clickStartIcon();
        } else if (id == R.id.fullscreen) {
            if (mIfCurrentIsFullscreen) {
                backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (id == R.id.back) {
            if (mIfCurrentIsFullscreen) {
                backFromWindowFull(getContext());
            }
        } else if (id == R.id.lock_screen) {
            // The lock is shown through selection and opacity, whereas the library swaps the lock
            // button's image.
            mLockCurr = !mLockCurr;
            mLockScreen.setSelected(mLockCurr);
            mLockScreen.setAlpha(mLockCurr ? 1f : 0.5f);
            if (mLockCurr) {
                hideAllWidget();
            }
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurr);
            }
        }
    }

    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onClickStartError(mUrl, mObjects);
            }
            return;
        }
        // No mobile-network prompt comes before a start, unlike the library. Completed and error
        // states never occur here, so there is no restart from them.
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        }
    }

    /**
     * On the video area: a tap shows or hides the controls; with touch widgets on, a horizontal
     * drag seeks, a vertical drag changes the brightness (left half) or the volume (right half).
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() != R.id.surface_container) {
            return false;
        }
        if (mSmallWindow) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mChangePosition = false;
                mChangeVolume = false;
                mBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsTouchWiget && !mLockCurr && !(mChangePosition || mChangeVolume || mBrightness)) {
                    if (Math.abs(x - mDownX) > mThreshold) {
                        mChangePosition = true;
                    } else if (Math.abs(y - mDownY) > mThreshold) {
                        if (mDownX < getWidth() * 0.5f) {
                            mBrightness = true;
                        } else {
                            mChangeVolume = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag seeks a fixed 60 s per full width: a drag to the right over half the
                // width adds 30000 ms, and the position never drops below 0. The library scales
                // the drag by the video's duration and shows a progress dialog.
                if (mChangePosition) {
                    if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                        mCurrentPosition = Math.max(0, mCurrentPosition + (long) ((x - mDownX) / getWidth() * SEEK_PER_WIDTH));
                    }
                } else if (mChangeVolume) {
                    // Volume and brightness change only once, when the finger lifts, and no dialog
                    // is shown. The library changes them during the drag and shows a dialog. For
                    // example, with a maximum volume of 15, a drag up half the height adds 7.
                    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                            + (int) ((mDownY - y) / getHeight() * max);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, volume)), 0);
                } else if (mBrightness) {
                    Activity activity = CommonUtil.scanForActivity(getContext());
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    float current = lp.screenBrightness < 0 ? 0.5f : lp.screenBrightness;
                    lp.screenBrightness = Math.max(0.01f, Math.min(1f, current + (mDownY - y) / getHeight()));
                    activity.getWindow().setAttributes(lp);
                } else {
                    onClickUiToggle();
                }
                break;
        }
        return true;
    }

    protected void onClickUiToggle() {
        if (mLockCurr) {
            mLockScreen.setVisibility(mLockScreen.getVisibility() == VISIBLE ? GONE : VISIBLE);
            return;
        }
        if (mTopContainer.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            mTopContainer.setVisibility(VISIBLE);
            mBottomContainer.setVisibility(VISIBLE);
            mStartButton.setVisibility(VISIBLE);
            mLockScreen.setVisibility(mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        }
    }

    protected void hideAllWidget() {
        mTopContainer.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
        mStartButton.setVisibility(INVISIBLE);
        if (!mLockCurr) {
            mLockScreen.setVisibility(GONE);
        }
    }

    /**
     * Adds a full-screen copy of this player (same class, made with its (Context, Boolean)
     * constructor) over the activity's content and hands it the stream.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            ((GSYVideoPlayer) old).handBack();
        }
        if (actionBar) {
            showActionBar(activity, false);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (mRotateViewAuto) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        GSYVideoPlayer full = newWindowPlayer(context, true);
        full.setId(FULLSCREEN_ID);
        full.mHidActionBar = actionBar;
        full.mHidStatusBar = statusBar;
        content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mShowFullAnimation) {
            full.setAlpha(0f);
            full.animate().alpha(1f).setDuration(300);
        }
        handOver(full);
        return full;
    }

    /**
     * Closes the full-screen copy, if the activity shows one, and gives the stream back to the
     * inline player. Returns whether there was one.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = content.findViewById(FULLSCREEN_ID);
        if (view == null) {
            return false;
        }
        GSYVideoPlayer full = (GSYVideoPlayer) view;
        if (full.mHidActionBar) {
            showActionBar(activity, true);
        }
        if (full.mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (full.mLockLand || full.mRotateViewAuto) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        full.handBack();
        if (full.mVideoAllCallBack != null) {
            full.mVideoAllCallBack.onQuitFullscreen(full.mUrl, full.mObjects);
        }
        return true;
    }

    /**
     * Shows the stream in a small window of the given size at the bottom right of the activity's
     * content. It sits over the content, so the bar flags do not move it.
     */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup content = (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
        View old = content.findViewById(SMALL_ID);
        if (old != null) {
            ((GSYVideoPlayer) old).handBack();
        }
        GSYVideoPlayer small = newWindowPlayer(getContext(), false);
        small.setId(SMALL_ID);
        small.mSmallWindow = true;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size.x, size.y);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        content.addView(small, lp);
        handOver(small);
        small.hideAllWidget();
    }

    public void hideSmallVideo() {
        ViewGroup content = (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
        View small = content.findViewById(SMALL_ID);
        if (small != null) {
            ((GSYVideoPlayer) small).handBack();
        }
    }

    /** Copies the source and settings to a window copy. */
    protected void cloneParams(GSYVideoPlayer from, GSYVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mObjects = from.mObjects;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mCurrentPosition = from.mCurrentPosition;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        to.mIsTouchWiget = from.mIsTouchWiget;
        to.mRotateViewAuto = from.mRotateViewAuto;
        to.mLockLand = from.mLockLand;
        to.mShowFullAnimation = from.mShowFullAnimation;
        to.mNeedLockFull = from.mNeedLockFull;
        to.mTitleTextView.setText(from.mTitleTextView.getText());
    }

    /** The window copy takes the stream and state of this player. */
    private void handOver(GSYVideoPlayer to) {
        cloneParams(this, to);
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            manager.setLastListener(this);
            manager.setListener(to);
        }
        to.setStateAndUi(mCurrentState);
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            to.mHandler.post(to.mPreparedTask);
        }
        cancelProgressTimer();
    }

    /** A window copy gives the stream and its state back to the player it came from and goes away. */
    private void handBack() {
        mHandler.removeCallbacks(mPreparedTask);
        cancelProgressTimer();
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.listener() == this) {
            GSYVideoPlayer origin = manager.lastListener();
            manager.setListener(origin);
            manager.setLastListener(null);
            if (origin != null) {
                origin.mCurrentPosition = mCurrentPosition;
                origin.setStateAndUi(mCurrentState);
                if (mCurrentState == CURRENT_STATE_PREPAREING) {
                    origin.mHandler.post(origin.mPreparedTask);
                }
            }
        }
        ((ViewGroup) getParent()).removeView(this);
    }

    private GSYVideoPlayer newWindowPlayer(Context context, boolean full) {
        try {
            Constructor<? extends GSYVideoPlayer> constructor = getClass().getConstructor(Context.class, Boolean.class);
            return constructor.newInstance(context, full);
        } catch (Exception e) {
            throw new IllegalStateException(getClass().getName() + " needs a public (Context, Boolean) constructor", e);
        }
    }

    private static void showActionBar(Activity activity, boolean show) {
        if (activity instanceof AppCompatActivity) {
            ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
            if (bar != null) {
                if (show) {
                    bar.show();
                } else {
                    bar.hide();
                }
            }
        } else if (activity.getActionBar() != null) {
            if (show) {
                activity.getActionBar().show();
            } else {
                activity.getActionBar().hide();
            }
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Whether touch gestures (seek, volume, brightness) work on the video area. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    /** Whether the full-screen copy follows the sensor's orientation (when not locked to landscape). */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    /** Whether the full-screen copy turns the activity to landscape. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    /** Whether the full-screen copy fades in. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    /** Whether the full-screen copy shows a lock button. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public View getStartButton() {
        return mStartButton;
    }
}
