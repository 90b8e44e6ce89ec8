/*
 * A dialog with a title, a message area and cancel/confirm buttons, inflated from one layout by
 * each constructor through initView. Callers fill the message area with text or replace it with
 * their own view, show or hide parts, and may replace the default button listeners. By default
 * cancel only dismisses, while confirm dismisses and finishes the context, which must therefore be
 * an Activity.
 */
package com.evtenix.ousi.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class UpdateMustDialogUtil extends Dialog {
	private View view;
	
	/**
	 * Separator between the two buttons; it is hidden whenever either button is hidden through its
	 * setter.
	 */
	private View divider;
	
	private Button btnCancel;
	
	private Button btnSure;
	
	private Context mContext;
	
	public UpdateMustDialogUtil(Context context) {
		super(context, R.style.Theme_Dialog_NoTitle_Custom);
		initView(context);
	}

	public UpdateMustDialogUtil(Context context, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public UpdateMustDialogUtil(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context){
		mContext = context;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.view_layout_dialog, null);
		setContentView(view);
		divider = view.findViewById(R.id.view_dialog_divider);
		
		btnCancel =(Button)view.findViewById(R.id.btn_dialog_cancel);
		btnSure =(Button)view.findViewById(R.id.btn_dialog_sure);
		// Installs the default listeners; setCancelButtonListner and setSureButtonListner replace
		// them.
		setListner();
	}
	public void setSureText(String text){
		btnSure.setText(text);
	}
	public void setCancelText(String text){
		btnCancel.setText(text);
	}
	public void setSureText(int resId){
		setSureText(mContext.getResources().getString(resId));
	}
	public void setCancelText(int resId){
		setCancelText(mContext.getResources().getString(resId));
	}
	private void setListner(){
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		btnSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses before finishing, so the dialog is not left attached to a finishing
				// Activity.
				dismiss();
				// 关闭当前Activity
				((Activity)mContext).finish();
			}
		});
	}
	
	/**
	 * 设置全局MessageText布局
	 */
	public void setMessage(String msg){
		TextView tvMsg = (TextView)view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}
	
	/**
	 * 设置全局MessageText布局
	 */
	public void setMessage(int resid){
		String msg =mContext.getResources().getString(resid);
		TextView tvMsg = (TextView)view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}
	
	/**
	 * 设置全局MessageText布局
	 * @param view
	 */
	public void setMessageView(View view){
		// Clears the container first, so the given view replaces everything in it, including the
		// default message text.
		LinearLayout tvMsgContainer = (LinearLayout)this.view.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(view);
	}
	
	/**
	 * 设置全局MessageText布局
	 * @param inflateView
	 */
	public void setView(View inflateView){
		LinearLayout tvMsgContainer = (LinearLayout)view.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(inflateView);
	}
	
	/**
	 * 设置message样式
	 * @param resid
	 */
	public void setMsgStyle(int resid){
		TextView tvMsg = (TextView)view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setTextAppearance(mContext, resid);
	}
	
	public void setTitle(String msg){
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_dialog_title);
		// Setting a title also makes the title and its top divider visible.
		setTitleEnable(true);
		tvTitle.setText(msg);
	}
	
	@Override
	public void setTitle(int resId) {
		String msg =mContext.getResources().getString(resId);
		setTitle(msg);
	}
	
	/**
	 * 设置Title的状态
	 * 
	 * @param enable
	 */
	public void setTitleEnable(boolean enable){
		TextView tvTitle = (TextView)view.findViewById(R.id.tv_dialog_title);
		View ivDividerTop = view.findViewById(R.id.wheelview_layout_divider_top);
		if(enable){
			tvTitle.setVisibility(View.VISIBLE);
			ivDividerTop.setVisibility(View.VISIBLE);
		}else{
			tvTitle.setVisibility(View.GONE);
			ivDividerTop.setVisibility(View.GONE);
		}
	}
	
	public void setCancelButtonEnable(boolean enable){
		btnCancel.setVisibility(enable? View.VISIBLE:View.GONE );
		// This setter and setSureButtonEnable both drive the shared divider, so whichever is
		// called last decides its visibility.
		divider.setVisibility(enable? View.VISIBLE:View.GONE);
	}
	
	public void setSureButtonEnable(boolean enable){
		divider.setVisibility(enable?View.VISIBLE:View.GONE);
		btnSure.setVisibility(enable? View.VISIBLE:View.GONE );
	}
	
	/**
	 * 设置取消按钮监听
	 * @param lisnter
	 */
	public void setCancelButtonListner(View.OnClickListener lisnter){
		btnCancel.setOnClickListener(lisnter);
	}
	
	/**
	 * 设置确定按钮监听
	 * @param lisnter
	 */
	public void setSureButtonListner(View.OnClickListener lisnter){
		btnSure.setOnClickListener(lisnter);
	}
	
}
