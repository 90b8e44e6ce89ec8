/*
 * A reusable dialog built from one inflated layout with a title, a message area, and cancel and
 * confirm buttons separated by a divider. Every constructor runs initView, which caches the root
 * view and the two buttons and gives each button a default listener that only dismisses. Setters
 * then change texts, visibility and listeners on those cached views, looking up title and message
 * views again on each call. A separate static helper shows a two-choice image-source dialog and
 * reports the tapped choice through OnChoiceImageSourceListener.
 */
package com.evtenix.ousi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;

/**
 * 通用对话框
 */
public class DialogUtil extends Dialog {

	/**
	 * Root of the inflated layout, which every later view lookup searches, and the single divider
	 * shared by both button-visibility setters.
	 */
	private View view, divider;
	/**
	 * Kept so the int overloads can turn resource ids into strings and so the message style can be
	 * applied.
	 */
	private Context mContext;
	/** 取消按钮 */
	private Button btnCancel;
	/** 确定按钮 */
	private Button btnSure;

	/**
	 * Uses the custom no-title theme; the other two constructors use the theme or cancel behaviour
	 * their caller passes in.
	 */
	public DialogUtil(Context context) {
		super(context, R.style.Theme_Dialog_NoTitle_Custom);
		initView(context);
	}

	public DialogUtil(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initView(context);
	}

	public DialogUtil(Context context, int theme) {
		super(context, theme);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and then passed to setContentView, so the dialog window becomes
		// its parent.
		view = inflater.inflate(R.layout.view_layout_dialog, null);
		setContentView(view);
		divider = view.findViewById(R.id.view_dialog_divider);
		btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
		btnSure = (Button) view.findViewById(R.id.btn_dialog_sure);
		// Must run after the button lookups above, because it attaches listeners to those fields.
		setListner();
	}
	
	/**
	 * 按钮文字
	 * @param text
	 */
	public void setSureText(String text) {
		btnSure.setText(text);
	}
	
	/**
	 * 按钮文字
	 * @param text
	 */
	public void setCancelText(String text) {
		btnCancel.setText(text);
	}
	
	/**
	 * 按钮文字
	 * @param resId
	 */
	public void setSureText(int resId) {
		setSureText(mContext.getResources().getString(resId));
	}
	
	/**
	 * 按钮文字
	 * @param resId
	 */
	public void setCancelText(int resId) {
		setCancelText(mContext.getResources().getString(resId));
	}

	private void setListner() {
		// 取消按钮监听
		btnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Default behaviour only; setCancelButtonListner and setSureButtonListner replace
				// this listener outright, so a replacement must call dismiss itself if the dialog
				// should close.
				DialogUtil.this.dismiss();
			}

		});
		// 确定按钮监听
		btnSure.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.this.dismiss();
			}

		});

	}

	/**
	 * 设置
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}

	/**
	 * 设置
	 * 
	 * @param resid
	 */
	public void setMessage(int resid) {
		String msg = mContext.getResources().getString(resid);
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		tvMsg.setText(msg);
	}
	
	/**
	 * 设置内容View
	 * @param view
	 */
	public void setMessageView(View view){
		// Clears whatever the message container held, including the default message view if the
		// layout places it there, and adds the given view as its only child; setView below does
		// exactly the same.
		LinearLayout tvMsgContainer = (LinearLayout)this.view.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(view);
	}

	/**
	 * 设置主体
	 * 
	 * @param view
	 */
	public void setView(View view) {
		LinearLayout tvMsgContainer = (LinearLayout) this.view.findViewById(R.id.ll_dialog_msg_container);
		tvMsgContainer.removeAllViews();
		tvMsgContainer.addView(view);
	}

	/**
	 * 设置中间message字体风格
	 * 
	 * @param resid
	 */
	public void setMsgStyle(int resid) {
		TextView tvMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
		// Uses the Context-taking form of setTextAppearance, which applies the style resource to
		// the message text.
		tvMsg.setTextAppearance(mContext, resid);
	}

	/**
	 * 设置title名称
	 * 
	 * @param msg
	 */
	public void setTitle(String msg) {
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		// Showing the title first means any call that sets a title also reveals it and its top
		// divider.
		setTitleEnable(true);
		tvTitle.setText(msg);
	}

	/**
	 * 设置title名称
	 * 
	 * @param resId
	 */
	@Override
	public void setTitle(int resId) {
		// Overrides Dialog.setTitle so resource titles go into the layout's own title view rather
		// than the window title.
		String msg = mContext.getResources().getString(resId);
		setTitle(msg);
	}

	/**
	 * 设置title是否显示
	 * 
	 * @param enable
	 */
	public void setTitleEnable(boolean enable) {

		TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
		View ivDividerTop = (View) view.findViewById(R.id.wheelview_layout_divider_top);
		// Title and top divider always change together; GONE removes their space from the layout
		// rather than leaving a gap.
		if (enable) {
			tvTitle.setVisibility(View.VISIBLE);
			ivDividerTop.setVisibility(View.VISIBLE);
		} else {
			tvTitle.setVisibility(View.GONE);
			ivDividerTop.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置取消按钮是否显示
	 * 
	 * @param enable
	 */
	public void setCancelButtonEnable(boolean enable) {
		// Both button setters toggle the same divider, so the last call decides its visibility;
		// hiding one button after showing the other also hides the divider.
		btnCancel.setVisibility(enable ? View.VISIBLE : View.GONE);
		divider.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置确定按钮是否显示
	 * 
	 * @param enable
	 */
	public void setSureButtonEnable(boolean enable) {
		divider.setVisibility(enable ? View.VISIBLE : View.GONE);
		btnSure.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置取消按钮onclick监听
	 * 
	 * @param lisnter
	 */
	public void setCancelButtonListner(android.view.View.OnClickListener lisnter) {
		btnCancel.setOnClickListener(lisnter);
	}

	/**
	 * 设置确定按钮onclick监听
	 * 
	 * @param lisnter
	 */
	public void setSureButtonListner(android.view.View.OnClickListener lisnter) {
		btnSure.setOnClickListener(lisnter);
	}
	
	/**
	 * 图片来源
	 * @param activity
	 * @param listener
	 */
	public static void showImageSourceDialog(final Activity activity, final OnChoiceImageSourceListener listener){
		try {
			// Skips showing a window for an Activity that is finishing; a null activity throws
			// here and is caught below.
			if(!activity.isFinishing()){
				final AlertDialog dialog = new AlertDialog.Builder(activity).create(); //先得到构造器  
		        dialog.setCanceledOnTouchOutside(true);
		        // The custom layout is set after show(), once the dialog window exists, so it
		        // replaces the alert's default content.
		        dialog.show();
		        View view  = LayoutInflater.from(activity).inflate(R.layout.view_dialog_image_source_layout, null);
		        dialog.setContentView(view);
		        TextView tvPhotograph = (TextView) view.findViewById(R.id.tvPhotograph);
		        TextView tvAlbum = (TextView) view.findViewById(R.id.tvAlbum);
		        
		        tvPhotograph.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// Each choice dismisses first and then notifies; with a null listener a
						// tap only closes the dialog.
						dialog.dismiss();
						if(listener != null){
							listener.clickPhotograph();
						}
					}
				});
		        tvAlbum.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						if(listener != null){
							listener.clickAlbum();
						}
					}
				});
			}
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 图片来源
	 *
	 */
	public interface OnChoiceImageSourceListener{
		/**相册*/
		public void clickAlbum();
		/**拍照*/
		public void clickPhotograph();
	}

}
