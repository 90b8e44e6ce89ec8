/*
 * A modal dialog with a title bar, a message, left and right buttons, an optional middle button
 * and a close icon. The constructors store texts and flags, and onCreate inflates the layout and
 * has initViews apply them. Defaults: the middle button is hidden, the title bar is shown, an
 * empty title falls back to fixed text, and outside touches do not close the dialog. Each button
 * and the close icon dismiss first, then call their listener if one is set, reading the listener
 * field at click time.
 */
package com.evtenix.ousi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class LikeIOSDialog extends Dialog {
    private TextView tvDialogTitle, tvDialogMessage, tvDialogLeftBtn, tvDialogRightBtn,
            tvDialogMiddleBtn;
    private ImageView ivDialogClose;
    private OnLeftBtnClickListener leftListener;
    private OnRightBtnClickListener rightListener;
    private OnMiddleBtnClickListener middleListener;
    private OnCancelBtnClickListener cancelListener;
    private String message, left, right, middle;
    private String title;
    /**
     * -100 means no gravity was given. Any other value, whatever it is, only switches the message
     * to Gravity.LEFT; the number itself is never applied.
     */
    private int msgGravity = -100;
    /**
     * True by default, so every constructor that does not take goneMiddle hides the middle button.
     */
    private boolean goneMiddle = true;
    private RelativeLayout rlDialogTitle;
    private LinearLayout llDialogMiddleBtn;
    /**
     * False by default, so only the last constructor can hide the title bar.
     */
    private boolean goneTitle = false;

    public LikeIOSDialog(Context context) {
        super(context);
    }

    public LikeIOSDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Leaves title null, so the fallback title text is shown.
     */
    public LikeIOSDialog(Context context, String message, String left,
                         String right) {
        super(context, R.style.CustomProgress);
        this.message = message;
        this.left = left;
        this.right = right;
    }

    /**
     * Any msgGravity other than -100 gives a left-aligned message.
     */
    public LikeIOSDialog(Context context, String message, String left,
                         String right, int msgGravity) {
        super(context, R.style.CustomProgress);
        this.message = message;
        this.left = left;
        this.right = right;
        this.msgGravity = msgGravity;
    }

    public LikeIOSDialog(Context context, String title, String message, String left,
                         String right) {
        super(context, R.style.CustomProgress);
        this.message = message;
        this.left = left;
        this.right = right;
        this.title = title;
    }

    /**
     * The parameter order puts middle before right. The title stays null, so the fallback title is
     * shown.
     */
    public LikeIOSDialog(Context context, boolean goneMiddle, String message,
                         String left, String middle, String right) {
        super(context, R.style.CustomProgress);

        this.message = message;
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.goneMiddle = goneMiddle;
    }

    public LikeIOSDialog(Context context, boolean goneTitle, boolean goneMiddle, String title,
                         String message, String left, String middle, String right) {
        super(context, R.style.CustomProgress);
        this.title = title;
        this.message = message;
        this.left = left;
        this.right = right;
        this.middle = middle;
        this.goneMiddle = goneMiddle;
        this.goneTitle = goneTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Only outside touches are blocked; the back key can still cancel the dialog, and that
        // path calls no listener.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.view_like_ios_dialog);
        // Must follow setContentView, because initViews looks up views in that layout.
        initViews();
    }

    private void initViews() {
        rlDialogTitle = (RelativeLayout) findViewById(R.id.rlDialogTitle);
        llDialogMiddleBtn = (LinearLayout) findViewById(R.id.llDialogMiddleBtn);
        tvDialogTitle = (TextView) findViewById(R.id.tvDialogTitle);
        tvDialogMessage = (TextView) findViewById(R.id.tvDialogMessage);
        tvDialogLeftBtn = (TextView) findViewById(R.id.tvDialogLeftBtn);
        tvDialogRightBtn = (TextView) findViewById(R.id.tvDialogRightBtn);
        tvDialogMiddleBtn = (TextView) findViewById(R.id.tvDialogMiddleBtn);
        ivDialogClose = (ImageView) findViewById(R.id.ivDialogClose);
        if (msgGravity != -100) {
            tvDialogMessage.setGravity(Gravity.LEFT);
        }

        // TextUtils.isEmpty covers both null and "", so either one shows the fixed title.
        if (TextUtils.isEmpty(title)) {
            tvDialogTitle.setText("温馨提示");
        } else {
            tvDialogTitle.setText(title);
        }
        tvDialogMessage.setText(message);
        tvDialogLeftBtn.setText(left);
        tvDialogRightBtn.setText(right);
        tvDialogMiddleBtn.setText(middle);

        // Hides the whole middle container, not just its text, so the space it took is removed.
        if (goneMiddle) {
            llDialogMiddleBtn.setVisibility(View.GONE);
        } else {
            llDialogMiddleBtn.setVisibility(View.VISIBLE);
        }
        if (goneTitle) {
            rlDialogTitle.setVisibility(View.GONE);
        } else {
            rlDialogTitle.setVisibility(View.VISIBLE);
        }

        // The close icon calls the cancel listener, which is separate from the three button
        // listeners.
        ivDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (cancelListener != null) {
                    cancelListener.clickCancel();
                }
            }
        });

        tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (leftListener != null) {
                    leftListener.clickLeft();
                }
            }
        });
        tvDialogRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (rightListener != null) {
                    rightListener.clickRight();
                }
            }
        });

        // The click is bound to the middle container rather than its TextView, so a tap anywhere
        // in that area counts.
        llDialogMiddleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (middleListener != null) {
                    middleListener.clickMiddle();
                }
            }
        });
    }

    public void setOnLeftBtnClickListener(
            final OnLeftBtnClickListener leftClickListener) {
        this.leftListener = leftClickListener;
    }

    public void setOnRightBtnClickListener(
            final OnRightBtnClickListener rightClickListener) {
        this.rightListener = rightClickListener;
    }

    public void setOnMiddleBtnClickListener(
            final OnMiddleBtnClickListener middleClickListener) {
        this.middleListener = middleClickListener;
    }

    /**
     * Sets the listener for the close icon; it may be null.
     */
    public void setOCancelBtnClickListener(
            final OnCancelBtnClickListener cancelClickListener) {
        this.cancelListener = cancelClickListener;
    }

    public interface OnCancelBtnClickListener {
        public void clickCancel();
    }

    public interface OnLeftBtnClickListener {
        public void clickLeft();
    }

    public interface OnRightBtnClickListener {
        public void clickRight();
    }

    public interface OnMiddleBtnClickListener {
        public void clickMiddle();
    }
}
