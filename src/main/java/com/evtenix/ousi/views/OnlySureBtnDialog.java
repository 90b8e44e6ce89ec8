/*
 * A one-button dialog cannot be cancelled by the back key or an outside touch, so its sure button
 * is the only way out. That button closes the dialog, calls the optional listener and, when
 * needFinish is set, finishes the host activity. Title and button text replace what the layout
 * shows only when they are non-empty, while the message is always set, even when null.
 */
package com.evtenix.ousi.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class OnlySureBtnDialog extends Dialog {
	private Context mContext;
    private OnSureBtnClickListener onSureBtnClickListener;
    private String title;
    private String message;
    private String btnText;
    /**
     * When true, mContext must be an Activity, since the click handler casts it; any other Context
     * fails with ClassCastException.
     */
    private boolean needFinish = false;

    public OnlySureBtnDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public OnlySureBtnDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public OnlySureBtnDialog(Context context, String title, String message, String btnText, boolean needFinish) {
        super(context, R.style.CustomProgress);
        this.title = title;
        this.message = message;
        this.btnText = btnText;
        this.mContext = context;
        this.needFinish = needFinish;
    }

    public OnlySureBtnDialog(Context context, String message, boolean needFinish) {
        super(context, R.style.CustomProgress);
        this.message = message;
        this.mContext = context;
        this.needFinish = needFinish;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both calls are needed: one blocks taps outside, the other blocks the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.view_only_sure_button_dialog);
        initViews();
    }

    private void initViews() {
        TextView tvSureTitle = (TextView) findViewById(R.id.tvSureTitle);
        TextView tvSureMessage = (TextView) findViewById(R.id.tvSureMessage);
        TextView tvSureBtn = (TextView) findViewById(R.id.tvSureBtn);
        // Null or empty text leaves the button label from the layout in place; the title check
        // below works the same way.
        if (!TextUtils.isEmpty(btnText)) {
            tvSureBtn.setText(btnText);
        }
        if (!TextUtils.isEmpty(title)) {
            tvSureTitle.setText(title);
        }
        tvSureMessage.setText(message);
        tvSureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onSureBtnClickListener != null) {
                    onSureBtnClickListener.clickSure();
                }
                // The activity finishes after the listener runs, so the listener still sees a live
                // activity.
                if (needFinish) {
                    ((Activity) mContext).finish();
                }
            }
        });
    }

    public void setOnSureBtnClickListener(OnSureBtnClickListener sureClickListener) {
        this.onSureBtnClickListener = sureClickListener;
    }

    public interface OnSureBtnClickListener {
        void clickSure();
    }
}
