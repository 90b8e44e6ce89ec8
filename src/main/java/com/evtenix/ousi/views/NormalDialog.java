/*
 * A styled dialog shows a message, an optional title row, and left, right and optional middle
 * buttons. Each button closes the dialog and then calls its own listener if one is set.
 * Constructors only store texts and flags. Views are looked up and filled in onCreate, so the
 * values must be given before the dialog is first shown. The middle row starts hidden, and only
 * the eight-argument constructor can show it or hide the title.
 */
package com.evtenix.ousi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class NormalDialog extends Dialog {
	private OnLeftBtnClickListener leftListener;
	private OnRightBtnClickListener rightListener;
	private OnMiddleBtnClickListener middleListener;
	private LinearLayout llDialogTitle;
	private LinearLayout llDialogMiddleBtn;
	private TextView		tvDialogTitle;
	private TextView		tvDialogMessage;
	private TextView		tvDialogLeftBtn;
	private TextView		tvDialogRightBtn;
	private TextView		tvDialogMiddleBtn;
	private String 			title;
	private String			message;
	private String			left;
	private String			right;
	private String middle;
	/**
	 * Defaults to true, so every constructor but the last hides the middle button; goneTitle
	 * defaults to false, so the title row stays visible even when title is null.
	 */
	private boolean goneMiddle=true;
	private boolean goneTitle;

	public NormalDialog(Context context) {
		super(context);
	}

	public NormalDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * This and the other text-taking constructors use the CustomProgress theme; the first two take
	 * the default or the given theme.
	 */
	public NormalDialog(Context context, String message) {
		super(context, R.style.CustomProgress);
		this.message = message;
	}

	public NormalDialog(Context context, String title, String message) {
		super(context, R.style.CustomProgress);
		this.message = message;
		this.title = title;
	}

	public NormalDialog(Context context, String title, String message,String left,String right) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left=left;
		this.right=right;
	}

	public NormalDialog(Context context, boolean goneTitle,boolean goneMiddle, String title, String message,String left,String middle,String right) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left=left;
		this.right=right;
		this.middle = middle;
		this.goneMiddle = goneMiddle;
		this.goneTitle = goneTitle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background means only the layout's own drawing shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.view_normal_dialog_layout);
		initViews();
	}

	private void initViews() {
		llDialogTitle= (LinearLayout) findViewById(R.id.llDialogTitle);
		llDialogMiddleBtn= (LinearLayout) findViewById(R.id.llDialogMiddleBtn);
		tvDialogTitle= (TextView) findViewById(R.id.tvDialogTitle);
		tvDialogMessage=(TextView) findViewById(R.id.tvDialogMessage);
   	 	tvDialogLeftBtn=(TextView) findViewById(R.id.tvDialogLeftBtn);
   	 	tvDialogRightBtn=(TextView) findViewById(R.id.tvDialogRightBtn);
   	 	tvDialogMiddleBtn = (TextView) findViewById(R.id.tvDialogMiddleBtn);
   	 	
   	 	// Texts not passed to the constructor are still null here, and a TextView shows null as
   	 	// empty text.
   	 	tvDialogTitle.setText(title);
   	 	tvDialogMessage.setText(message);
   	 	tvDialogLeftBtn.setText(left);
   	 	tvDialogRightBtn.setText(right);
   	 	tvDialogMiddleBtn.setText(middle);
   	 	
   	 	if(goneMiddle)
   	 		llDialogMiddleBtn.setVisibility(View.GONE);
   	 	else
   	 		llDialogMiddleBtn.setVisibility(View.VISIBLE);
   	 	if(goneTitle)
   	 		llDialogTitle.setVisibility(View.GONE);
   	 	else
   	 		llDialogTitle.setVisibility(View.VISIBLE);
   	 	
   	 	tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three buttons dismiss before calling out, so the dialog is already closed
				// when the listener runs.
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
   	 	// The listener is on the middle row container rather than tvDialogMiddleBtn, so a tap
   	 	// anywhere in the row counts; left and right use the text views themselves.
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

	public interface OnLeftBtnClickListener {
		void clickLeft();
	}
	
	public interface OnRightBtnClickListener {
		void clickRight();
	}
	
	public interface OnMiddleBtnClickListener {
		 void clickMiddle();
	}
	
	/**
	 * Listeners are read at click time, so these setters work before or after the dialog is shown.
	 */
	public void setOnLeftBtnClickListener(OnLeftBtnClickListener leftClickListener) {
		this.leftListener = leftClickListener;
	}

	public void setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
		this.rightListener = rightClickListener;
	}
	
	public void setOnMiddleBtnClickListener(OnMiddleBtnClickListener middleClickListener) {
		this.middleListener = middleClickListener;
	}
}
