/*
 * Shows a dialog with a status line, an optional time with its icon, and a content line, closed
 * only through its commit button. The three-string constructor stores the texts. onCreate inflates
 * the layout, and initViews finds the views and passes the stored texts to setMessage. setMessage
 * can be called again later, but only after the dialog has been created.
 */
package com.evtenix.ousi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenix.ousi.R;
import com.evtenix.ousi.utils.CommonUtils;

public class SignSuccessDialog extends Dialog {
    private TextView tvSignStatus;
    private TextView tvSignTime;
    private TextView tvContent;
    private TextView tvCommit;
    private ImageView ivStatus;
    /**
     * These hold the constructor values until initViews applies them. setMessage does not write
     * back to them.
     */
    private String status;
    private String time;
    private String content;
    private OnCommitBtnClickListener onCommitBtnClickListener;

    /**
     * This constructor and the themed one leave status, time and content null, so the first
     * display hands nulls to setMessage.
     */
    public SignSuccessDialog(Context context) {
        super(context,R.style.CustomProgress);
    }

    public SignSuccessDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SignSuccessDialog(Context context,String status,String time,String content) {
        super(context,R.style.CustomProgress);
        this.status = status;
        this.time = time;
        this.content =content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        // Neither an outside touch nor the back key closes the dialog; inside this class only the
        // commit button calls dismiss.
        setCancelable(false);
        setContentView(R.layout.view_sign_success_dialog);
        initViews();
    }

    private void initViews(){
        tvSignStatus = (TextView) findViewById(R.id.tvSignStatus);
        tvSignTime = (TextView) findViewById(R.id.tvSignTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvCommit = (TextView) findViewById(R.id.tvCommit);
        ivStatus = (ImageView) findViewById(R.id.ivStatus);
        // This must follow the findViewById calls, because setMessage writes straight into those
        // views.
        setMessage(status,time,content);

        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, and a missing listener just
                // closes it.
                dismiss();
                if(onCommitBtnClickListener != null){
                    onCommitBtnClickListener.clickCommit();
                }
            }
        });
    }

    /**
     * The views are assigned only in onCreate, so calling this before the dialog is shown throws
     * NullPointerException. A null or empty time hides both the time text and the status icon, for
     * example time "" sets both to GONE.
     */
    public void setMessage(String status,String time,String content){
         tvSignStatus.setText(CommonUtils.IsNullOrNot(status));
        if(TextUtils.isEmpty(time)){
            tvSignTime.setVisibility(View.GONE);
            ivStatus.setVisibility(View.GONE);
        }else {
            tvSignTime.setVisibility(View.VISIBLE);
            ivStatus.setVisibility(View.VISIBLE);
            tvSignTime.setText(time);
        }

        tvContent.setText(CommonUtils.IsNullOrNot(content));
    }

    public void setOnCommitBtnClickListener(OnCommitBtnClickListener onCommitBtnClickListener) {
        this.onCommitBtnClickListener = onCommitBtnClickListener;
    }

    public interface OnCommitBtnClickListener{
        void clickCommit();
    }
}
