package com.evtenix.ousi.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Drop-down popup built from a layout. After inflating it hands a {@link ViewHolder} over the
 * layout to the callback, which looks up the views and sets their listeners. While it shows, the
 * activity behind it is dimmed.
 */
public class CommonPopupWindow extends PopupWindow {

    private static final float DIM_ALPHA = 0.7f;

    private final Activity mActivity;

    public CommonPopupWindow(Context context, int layoutId, int width, Activity activity,
            PopupWindowCallback callback) {
        this(context, layoutId, width, null, activity, callback);
    }

    /**
     * @param description spoken by accessibility services for the popup's content; may be empty
     */
    public CommonPopupWindow(Context context, int layoutId, int width, String description,
            Activity activity, PopupWindowCallback callback) {
        super(context);
        mActivity = activity;
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        if (description != null && description.length() > 0) {
            contentView.setContentDescription(description);
        }
        setContentView(contentView);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setActivityAlpha(1f);
            }
        });
        if (callback != null) {
            callback.createView(new ViewHolder(contentView));
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setActivityAlpha(DIM_ALPHA);
    }

    private void setActivityAlpha(float alpha) {
        if (mActivity == null) {
            return;
        }
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().setAttributes(params);
    }

    /**
     * Sets up the popup's views once, right after the layout is inflated.
     */
    public interface PopupWindowCallback {
        void createView(ViewHolder holder);
    }
}
