/*
 * A drop-down window offers three text options, each of which closes the window and then calls its
 * own optional callback. tv_laomo drives the left listener, tv_qinfen the model listener and
 * tv_jiaynou's counterpart tv_jiayou the right listener. The listeners are set independently, and
 * a null listener is simply skipped. showDialog anchors the window directly below a given view.
 */
package com.evtenix.ousi.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtenix.ousi.R;

public class MyRecordDialog extends PopupWindow {

	private View mPopView;
	private Activity mContext;
	private OnLeftClickListener  LeftClickListener;
	private OnRigthClickListener  RigthClickListener;
	private OnModelClickListener  ModelClickListener;
	
	
	private TextView mTvQinfen,mTvLaomo,mTvJiayou;

	public MyRecordDialog(Activity activity) {
		super(activity);
		mContext = activity;
		initView(mContext);
		setPopuWindow();
	}

	private void setPopuWindow() {
		this.setContentView(mPopView); // 设置View
		this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT); // 设置宽
		this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT); // 设置高
		this.setFocusable(true);

		// The window gets a background drawable, but outside touches are turned off, so a tap
		// outside does not close it; the options close it.
		this.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
		this.setOutsideTouchable(false);
		this.setAnimationStyle(R.style.TopAnimation);
	}

	private void initView(Activity context) {
		mPopView = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.record_dialog, null);
		mTvLaomo = (TextView) mPopView.findViewById(R.id.tv_laomo);
		mTvQinfen = (TextView) mPopView.findViewById(R.id.tv_qinfen);
		mTvJiayou = (TextView) mPopView.findViewById(R.id.tv_jiayou);
		mTvLaomo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The window is already closed by the time the callback runs; the other two
				// options follow the same order.
				dismiss();
				if (LeftClickListener != null) {
					LeftClickListener.onclick();
				}
			}
		});
		mTvQinfen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if(ModelClickListener != null){
					ModelClickListener.onclick();
				}
			}
		});
		mTvJiayou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (RigthClickListener != null) {
					RigthClickListener.onclick();
				}

			}
		});

	}
	public interface OnLeftClickListener {
		public void onclick();
	}
	public void setOnLeftClickListener(OnLeftClickListener listener){
		LeftClickListener = listener;
	}
	public interface OnModelClickListener {
		public void onclick();
	}
	public void setOnModelClickListener(OnModelClickListener listener){
		ModelClickListener = listener;
	}
	public interface OnRigthClickListener {
		public void onclick();
	}

	public void setOnRigthClickListener(OnRigthClickListener listener) {
		RigthClickListener = listener;
	}
	/**
	 * Unlike MyPopuDialog's toggle, this does no isShowing check and always shows at offset 0,0
	 * under the view.
	 */
	public void showDialog(View view){
		this.showAsDropDown(view, 0, 0);
	}
}
