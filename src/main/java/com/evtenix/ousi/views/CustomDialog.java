/*
 * A dialog with a title, a message and up to three text buttons, filled from strings given at
 * construction. onCreate sets the layout and then initViews copies the strings into the views and
 * wires the buttons. Each button dismisses the dialog first and then calls its listener if one is
 * set. Listeners are read at click time, so they can be set before or after show. The two shorter
 * constructors leave every text null and the middle button visible.
 */
package com.evtenix.ousi.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class CustomDialog extends Dialog {
	private TextView tvDialogTitle, tvDialogMessage, tvDialogLeftBtn, tvDialogRightBtn,
			tvDialogMiddleBtn;
	private OnLeftBtnClickListener leftListener;
	private OnRightBtnClickListener rightListener;
	private OnMiddleBtnClickListener middleListener;
	/**
	 * Texts copied into the views when the dialog is created; changing them after creation has no
	 * effect on a shown dialog.
	 */
	private String title, message, left, right, middle;
	/**
	 * When true, the middle button is hidden; when false, the layout's own visibility is kept.
	 */
	private boolean goneMiddle;

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustomDialog(Context context, int theme, boolean goneMiddle,String title,
			String message, String left, String right, String middle) {
		super(context, theme);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle=goneMiddle;
	}
	
	/**
	 * Same as the themed constructor, but fixes the CustomProgress style.
	 */
	public CustomDialog(Context context,boolean goneMiddle, String title,
			String message, String left, String right, String middle) {
		super(context, R.style.CustomProgress);
		this.title = title;
		this.message = message;
		this.left = left;
		this.right = right;
		this.middle = middle;
		this.goneMiddle=goneMiddle;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears the window background so that only the layout's own drawing shows around the
		// content.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.view_custom_dialog);
		// Has to follow setContentView, because findViewById searches the layout set there.
		initViews();
	}

	private void initViews() {
		tvDialogTitle = (TextView) findViewById(R.id.tvDialogTitle);
		tvDialogMessage = (TextView) findViewById(R.id.tvDialogMessage);
		tvDialogLeftBtn = (TextView) findViewById(R.id.tvDialogLeftBtn);
		tvDialogRightBtn = (TextView) findViewById(R.id.tvDialogRightBtn);
		tvDialogMiddleBtn = (TextView) findViewById(R.id.tvDialogMiddleBtn);

		tvDialogTitle.setText(title);
		tvDialogMessage.setText(message);
		tvDialogLeftBtn.setText(left);
		tvDialogRightBtn.setText(right);
		tvDialogMiddleBtn.setText(middle);
		
		if(goneMiddle){
			tvDialogMiddleBtn.setVisibility(View.GONE);
		}

		tvDialogLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before the callback, so a listener that shows another dialog does not
				// stack it on this one.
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

		tvDialogMiddleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (middleListener != null) {
					middleListener.clickMiddle();
				}
			}
		});
	}

	/**
	 * May be null; the click handler checks for null before calling it.
	 */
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
