package com.norvafen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's standard player: the GSY standard player plus taking a picture of the video area.
 * Subclasses give the layout.
 */
public abstract class KCstandardVideoPlayer extends StandardGSYVideoPlayer {

    public KCstandardVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public KCstandardVideoPlayer(Context context) {
        super(context);
    }

    public KCstandardVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws the video area into a bitmap of this view's size. Returns null while the view has no
     * size yet.
     */
    public Bitmap screenShot() {
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mTextureViewContainer.draw(new Canvas(bitmap));
        return bitmap;
    }
}
